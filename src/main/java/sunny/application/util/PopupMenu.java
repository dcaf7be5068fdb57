/*
 * Pop-up row of choices, each a SuggestionItem shown as its title under its icon, placed below an
 * anchor view with an arrow image on top and a header line above the row. setItems and
 * setItemClickListener have to come before show. show rebuilds the whole popup from the items each
 * time and does nothing for a null or empty list. A click delivers the pressed TextView, whose id
 * is the item's index and whose tag is the item. The popup is the screen width minus 20 px, split
 * evenly among the choices.
 */
package sunny.application.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import browser173.application.R;

import sunny.application.database.model.SuggestionItem;

import java.util.List;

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
   * context must be an Activity. The popup width is the screen width minus 20 px.
   */
  public PopupMenu(Context context, View anchor, int anchorOffset)
  {
    this.context = context;
    this.anchor = anchor;
    this.anchorOffset = anchorOffset;
    this.width = (new BrowserUtils().getScreenWidth((Activity)this.context) - 20);
  }

  public void buildPopup(List items)
  {
    int count = items.size();
    LinearLayout root = new LinearLayout(this.context);
    root.setOrientation(LinearLayout.VERTICAL);
    // One params object with weight 1 is shared by every button, so all get the same 8 px margins
    // and share the row space equally.
    LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
    LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    ImageView arrow = new ImageView(this.context);
    arrow.setImageResource(R.drawable.action_arrow_top);
    arrow.setPadding(12, 0, 0, -2);
    root.addView(arrow, arrowParams);
    LinearLayout frame = new LinearLayout(this.context);
    frame.setOrientation(LinearLayout.VERTICAL);
    frame.setBackgroundColor(Color.GRAY);
    frame.setBackgroundResource(R.drawable.fs_border_all_bg);
    TextView header = new TextView(this.context);
    // Fixed header label, not taken from string resources.
    header.setText("选择搜索引擎");
    header.setGravity(Gravity.CENTER_VERTICAL);
    header.setBackgroundResource(R.color.fs_line_blue_bottom_border);
    header.setPadding(8, 8, 8, 8);
    LinearLayout buttonRow = new LinearLayout(this.context);
    buttonRow.setOrientation(LinearLayout.HORIZONTAL);
    TextView[] buttons = new TextView[count];
    // The loop ends only through the branch below, which assembles the frame and creates the
    // window once every button exists.
    for (int j = 0; ; j++)
    {
      if (j >= count)
      {
        frame.setPadding(1, 1, 1, 1);
        frame.addView(header);
        frame.addView(buttonRow);
        root.addView(frame);
        // Created full width here, then narrowed to this.width by show.
        this.popupWindow = new PopupWindow(root, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        return;
      }
      SuggestionItem item = (SuggestionItem)items.get(j);
      buttons[j] = new TextView(this.context);
      buttonParams.setMargins(8, 8, 8, 8);
      buttons[j].setLayoutParams(buttonParams);
      // Integer division: a 720 px screen gives 700 px, so three choices get 233 px each.
      buttons[j].setWidth(this.width / count);
      // Id and tag let the shared click listener tell which choice was pressed.
      buttons[j].setId(j);
      buttons[j].setText(item.getTitle());
      buttons[j].setTag(item);
      buttons[j].setTextColor(Color.BLACK);
      buttons[j].setGravity(Gravity.CENTER);
      // Places the item's icon above its text; an icon resource of 0 draws none.
      buttons[j].setCompoundDrawablesWithIntrinsicBounds(0, item.getIconRes(), 0, 0);
      buttons[j].setCompoundDrawablePadding(4);
      buttons[j].setBackgroundResource(R.drawable.fs_long_menu_bg);
      buttons[j].setClickable(true);
      buttons[j].setTextSize(12.0F);
      buttons[j].setPadding(8, 8, 8, 8);
      // The listener is read while building, so one set after show reaches only popups built
      // later.
      if (this.itemClickListener != null)
        buttons[j].setOnClickListener(this.itemClickListener);
      buttonRow.addView(buttons[j], buttonParams);
    }
  }

  /**
   * Only valid after show has built the popup; before that popupWindow is null.
   */
  public void dismiss()
  {
    this.popupWindow.dismiss();
  }

  public void setItemClickListener(View.OnClickListener listener)
  {
    this.itemClickListener = listener;
  }

  public void setItems(List items)
  {
    this.items = items;
  }

  public void show()
  {
    if ((this.items != null) && (this.items.size() > 0))
    {
      buildPopup(this.items);
      this.popupWindow.setWidth(this.width);
      this.popupWindow.setAnimationStyle(R.style.popwin_top_to_bottom);
      this.popupWindow.setFocusable(true);
      this.popupWindow.setOutsideTouchable(true);
      // A non-null background is what lets outside touches and the back key dismiss the popup on
      // some platform releases.
      this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
      int[] location = new int[2];
      // With the anchor's top at 100 px and a height of 48 px, the popup's top lands at 100 + 48 +
      // 2 = 150; x = 10 centres the screen-minus-20 width.
      this.anchor.getLocationOnScreen(location);
      // show just below the anchor view, measured from the screen's top-left corner
      this.popupWindow.showAtLocation(this.anchor, Gravity.NO_GRAVITY, 10, location[1] + this.anchor.getHeight() + 2);
      if (this.dismissListener != null)
        this.popupWindow.setOnDismissListener(this.dismissListener);
    }
  }
}
