/*
 * Records in dialogX and dialogY where a finger went down, measured from the screen centre, with
 * the vertical offset shifted by the cs_position_height dimension.
 */
package sunny.application.ui.activities.prefe;

import android.view.MotionEvent;
import android.view.View;

import browser173.application.R;

import sunny.application.util.BrowserUtils;

class SkinTouchListener implements View.OnTouchListener {
    final SkinActivity activity;

    SkinTouchListener(SkinActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int screenWidth = new BrowserUtils().getScreenWidth(activity);
        int screenHeight = new BrowserUtils().getScreenHeight(activity);
        int startX = screenWidth / 2;
        int startY = screenHeight / 2;
        int mainBarHeight = (int) activity.getResources().getDimension(
                R.dimen.cs_position_height);
        // Only ACTION_DOWN updates the offset, and returning false lets the view still handle the
        // touch. For example, on a 720x1280 screen with a 50px bar, a press at (500, 900) gives
        // (140, 310).
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.dialogX = (int) event.getRawX() - startX;
            activity.dialogY = (int) event.getRawY() - startY + mainBarHeight;
        }
        return false;
    }
}
