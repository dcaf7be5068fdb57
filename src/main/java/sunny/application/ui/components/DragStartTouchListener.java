package sunny.application.ui.components;

import android.view.MotionEvent;
import android.view.View;

import sunny.application.util.BrowserUtils;

/**
 * Records the down position relative to the horizontal centre and to one third of the screen
 * height, then hands the touch to the activity's own gesture handling (double-tap zoom).
 */
class DragStartTouchListener implements View.OnTouchListener
{
	final WebViewContextMenu menu;
  DragStartTouchListener(WebViewContextMenu webContextMenu)
  {
    super();
    menu = webContextMenu;
  }

  @Override
  public boolean onTouch(View v, MotionEvent motionevent)
  {
    int screenWidth = (new BrowserUtils()).getScreenWidth(menu.activity);
    int halfWidth = screenWidth / 2;
    int screenHeight = (new BrowserUtils()).getScreenHeight(menu.activity);
    int oneThirdHeight = screenHeight / 3;
    if(motionevent.getAction() == MotionEvent.ACTION_DOWN)
    {
      // Example: on a 480×800 screen, a touch at (300, 500) gives offsets 60 and 234.
      menu.menuOffsetX = (int)motionevent.getRawX() - halfWidth;
      menu.menuOffsetY = (int)motionevent.getRawY() - oneThirdHeight;
    }
    return menu.activity.onTouch(v, motionevent);
  }
}
