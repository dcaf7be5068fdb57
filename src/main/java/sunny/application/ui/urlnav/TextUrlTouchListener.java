/*
 * Stores the press position on a text cell relative to half the screen width and half of the
 * height minus 80, for the tab menu opened on long press.
 */
package sunny.application.ui.urlnav;

import android.view.MotionEvent;
import android.view.View;

import sunny.application.util.BrowserUtils;

class TextUrlTouchListener implements android.view.View.OnTouchListener {
    final TextUrlTable owner;

    TextUrlTouchListener(TextUrlTable owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int x1 = (new BrowserUtils().getScreenWidth(owner.activity)) / 2,
                y1  = (new BrowserUtils().getScreenHeight(owner.activity) - 80) / 2;

        // The offset is recorded only when the press starts.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            owner.touchOffsetX = (int)motionEvent.getRawX() - x1;
            owner.touchOffsetY = (int)motionEvent.getRawY() - y1;
        }

        // Returning false leaves the touch with the view, so taps and long presses still reach
        // their listeners.
        return false;
    }
}
