package sunny.application.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import browser173.application.R;

import sunny.application.database.model.SuggestionItem;

import java.util.List;

/**
 * Popup below an anchor view. It shows a header and one row of equal-width buttons, each with an
 * icon and title, one per SuggestionItem.
 */
public class PopupMenu
{
  private View anchor;
  private int anchorOffset;
  private Context context;
  private View.OnClickListener itemClickListener;
  private List items;
  private PopupWindow.OnDismissListener dismissListener;
  private PopupWindow popupWindow;
  private int width;

  /**
   * paramContext must be an Activity. The popup width is the screen width minus 20 px.
   */
  public PopupMenu(Context paramContext, View paramView, int paramInt)
  {
    this.context = paramContext;
    this.anchor = paramView;
    this.anchorOffset = paramInt;
    this.width = (new BrowserUtils().getScreenWidth((Activity)this.context) - 20);
  }

  /**
   * Each button gets its index as id and its SuggestionItem as tag, so a shared click listener can
   * tell them apart. The listener is attached only here, so set it before show.
   */
  public void buildPopup(List paramList)
  {
    int i = paramList.size();
    LinearLayout localLinearLayout1 = new LinearLayout(this.context);
    localLinearLayout1.setOrientation(1);
    // Weight 1 lets the buttons share the row. One params object is shared by every button.
    LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-2, -2, 1.0F);
    LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-2, -2);
    ImageView localImageView = new ImageView(this.context);
    localImageView.setImageResource(R.drawable.action_arrow_top);
    localImageView.setPadding(12, 0, 0, -2);
    localLinearLayout1.addView(localImageView, localLayoutParams2);
    LinearLayout localLinearLayout2 = new LinearLayout(this.context);
    localLinearLayout2.setOrientation(1);
    localLinearLayout2.setBackgroundColor(-7829368);
    localLinearLayout2.setBackgroundResource(R.drawable.fs_border_all_bg);
    TextView localTextView1 = new TextView(this.context);
    localTextView1.setText("选择搜索引擎");
    localTextView1.setGravity(16);
    localTextView1.setBackgroundResource(R.color.fs_line_blue_bottom_border);
    localTextView1.setPadding(8, 8, 8, 8);
    LinearLayout localLinearLayout3 = new LinearLayout(this.context);
    localLinearLayout3.setOrientation(0);
    TextView[] arrayOfTextView = new TextView[i];
    // Builds one button per item. The exit branch assembles the arrow, header and row, and wraps
    // them in a match_parent by wrap_content window.
    for (int j = 0; ; j++)
    {
      if (j >= i)
      {
        localLinearLayout2.setPadding(1, 1, 1, 1);
        localLinearLayout2.addView(localTextView1);
        localLinearLayout2.addView(localLinearLayout3);
        localLinearLayout1.addView(localLinearLayout2);
        this.popupWindow = new PopupWindow(localLinearLayout1, -1, -2);
        return;
      }
      SuggestionItem localSuggestionItem = (SuggestionItem)paramList.get(j);
      arrayOfTextView[j] = new TextView(this.context);
      localLayoutParams1.setMargins(8, 8, 8, 8);
      arrayOfTextView[j].setLayoutParams(localLayoutParams1);
      // Equal share of the popup width. For example, 700 px across 4 items gives 175 px each.
      arrayOfTextView[j].setWidth(this.width / i);
      arrayOfTextView[j].setId(j);
      arrayOfTextView[j].setText(localSuggestionItem.getTitle());
      arrayOfTextView[j].setTag(localSuggestionItem);
      // -16777216 is 0xFF000000, opaque black. Gravity 17 is CENTER and 16 is CENTER_VERTICAL.
      arrayOfTextView[j].setTextColor(-16777216);
      arrayOfTextView[j].setGravity(17);
      arrayOfTextView[j].setCompoundDrawablesWithIntrinsicBounds(0, localSuggestionItem.getIconRes(), 0, 0);
      arrayOfTextView[j].setCompoundDrawablePadding(4);
      arrayOfTextView[j].setBackgroundResource(R.drawable.fs_long_menu_bg);
      arrayOfTextView[j].setClickable(true);
      arrayOfTextView[j].setTextSize(12.0F);
      arrayOfTextView[j].setPadding(8, 8, 8, 8);
      if (this.itemClickListener != null)
        arrayOfTextView[j].setOnClickListener(this.itemClickListener);
      localLinearLayout3.addView(arrayOfTextView[j], localLayoutParams1);
    }
  }

  /**
   * Works only after show has built the window.
   */
  public void dismiss()
  {
    this.popupWindow.dismiss();
  }

  public void setItemClickListener(View.OnClickListener paramOnClickListener)
  {
    this.itemClickListener = paramOnClickListener;
  }

  public void setItems(List paramList)
  {
    this.items = paramList;
  }

  /**
   * Does nothing when items is null or empty. The popup is rebuilt on every call. Being focusable
   * and outside-touchable with a non-null background lets a tap outside dismiss it.
   */
  public void show()
  {
    if ((this.items != null) && (this.items.size() > 0))
    {
      buildPopup(this.items);
      this.popupWindow.setWidth(this.width);
      this.popupWindow.setAnimationStyle(R.style.popwin_top_to_bottom);
      this.popupWindow.setFocusable(true);
      this.popupWindow.setOutsideTouchable(true);
      this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
      int[] arrayOfInt = new int[2];
      this.anchor.getLocationOnScreen(arrayOfInt);
      PopupWindow localPopupWindow = this.popupWindow;
      View localView = this.anchor;
      int i = this.anchor.getHeight();
      // Screen y of the anchor's top edge. Gravity 0 measures x and y from the screen's top-left
      // corner.
      int j = arrayOfInt[1];
      // show just below the anchor view
      localPopupWindow.showAtLocation(localView, 0, 10, j + i + 2);
      if (this.dismissListener != null)
        this.popupWindow.setOnDismissListener(this.dismissListener);
    }
  }
}
