/*
 * Stores the press position on a link button relative to a screen reference point in the owner
 * table, so the long-press menu can be placed from it; it returns false so taps and long presses
 * still go through.
 */
package sunny.application.ui.urlnav;

import android.view.MotionEvent;
import android.view.View;

import sunny.application.util.BrowserUtils;

class UrlButtonTouchListener implements android.view.View.OnTouchListener {
    final UrlButtonTable owner;

    UrlButtonTouchListener(UrlButtonTable owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The reference is half the width and half of the height minus 80: a 720 by 1280 screen
        // gives (360, 600).
        int x1 = (new BrowserUtils().getScreenWidth(owner.activity)) / 2,
                y1 = (new BrowserUtils().getScreenHeight(owner.activity) - 80) / 2;

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            owner.touchOffsetX = (int) motionEvent.getRawX() - x1;
            owner.touchOffsetY = (int) motionEvent.getRawY() - y1;
        }

        return false;
    }
}
