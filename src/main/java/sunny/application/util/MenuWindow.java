/*
 * Small pop-up menu of up to five text items hosted in an AlertDialog. The constructor picks the
 * style and width, shows the dialog at once to reach its window, and finds the item views. Callers
 * reveal items through showItem and set offsets, width and cancelability. The setters only store
 * values; applyLayout pushes them onto the showing dialog, so it has to run after them.
 */
package sunny.application.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import browser173.application.R;

public class MenuWindow
{
  private boolean cancelable = true;
  private Context context;
  private AlertDialog dialog;
  private LinearLayout menuContainer;
  private TextView menuItem1;
  private TextView menuItem2;
  private TextView menuItem3;
  private TextView menuItem4;
  private TextView menuItem5;
  private int offsetX = 0;
  private int offsetY = 0;
  private Window window;
  /**
   * Placeholder only; the constructor always replaces it with a dimension resource.
   */
  private int width = 180;

  public MenuWindow(Context context, int style)
  {
    this.context = context;
    // A style of 0 falls back to the CustomDialog style.
    if (style == 0)
      style = R.style.CustomDialog;
    this.dialog = new AlertDialog.Builder(this.context, style).create();
    int density = BrowserUtils.getScreenDensity(context);
    this.width = ((int)context.getResources().getDimension(R.dimen.cs_long_menu_item_width));
    // A density of 480 or more switches to the wider dimension resource.
    if (density >= 480)
      this.width = ((int)context.getResources().getDimension(R.dimen.cs_long_menu_item_width_480));
    initViews();
  }

  private void initViews()
  {
    // Showing first lets AlertDialog install its own content, which the following setContentView
    // then replaces; set before show, that content would be overwritten.
    this.dialog.show();
    this.window = this.dialog.getWindow();
    this.window.setContentView(R.layout.webview_menu_window);
    this.menuContainer = ((LinearLayout)this.window.findViewById(R.id.Window_MenuItem));
    this.menuItem1 = ((TextView)this.window.findViewById(R.id.WindowItem1));
    this.menuItem2 = ((TextView)this.window.findViewById(R.id.WindowItem2));
    this.menuItem3 = ((TextView)this.window.findViewById(R.id.WindowItem3));
    this.menuItem4 = ((TextView)this.window.findViewById(R.id.WindowItem4));
    this.menuItem5 = ((TextView)this.window.findViewById(R.id.WindowItem5));
  }

  public void applyLayout()
  {
    this.dialog.setCanceledOnTouchOutside(this.cancelable);
    // The width is in pixels, set directly on the item container's layout params.
    this.menuContainer.getLayoutParams().width = this.width;
    WindowManager.LayoutParams params = this.window.getAttributes();
    // Window x and y are offsets from the position the window's gravity gives.
    params.x = this.offsetX;
    params.y = this.offsetY;
    // Hands the changed attributes back so the already visible window moves to the new offsets.
    this.dialog.onWindowAttributesChanged(params);
  }

  public void dismiss()
  {
    this.dialog.dismiss();
  }

  public void setCancelable(boolean cancelable){
    this.cancelable = cancelable;
  }

  public void setOffsetX(int offsetX){
    this.offsetX = offsetX;
  }

  public void setOffsetY(int offsetY){
    this.offsetY = offsetY;
  }

  public void setWidth(int width)
  {
    this.width = width;
  }

  /**
   * For 1 to 5, makes that item visible and returns it. Any other index returns
   * menuItem1 without changing its visibility.
   */
  public TextView showItem(int index)
  {

    // Fallback for indexes outside 1 to 5.
    TextView item = this.menuItem1;
    switch (index){
      case 1:
        item = this.menuItem1;
        item.setVisibility(View.VISIBLE);
        break;
      case 2:
        item = this.menuItem2;
        item.setVisibility(View.VISIBLE);
        break;
      case 3:
        item = this.menuItem3;
        item.setVisibility(View.VISIBLE);
        break;
      case 4:
        item = this.menuItem4;
        item.setVisibility(View.VISIBLE);
        break;
      case 5:
        item = this.menuItem5;
        item.setVisibility(View.VISIBLE);
        break;
    }
    return item;
  }
}
