/*
 * Records where the finger is at the start of each press on an add cell, relative to a point near
 * the screen centre, and stores it in the owner table for the long-press menu.
 */
package sunny.application.ui.urlnav;

import android.view.MotionEvent;
import android.view.View;

import sunny.application.util.BrowserUtils;

class AddButtonTouchListener implements android.view.View.OnTouchListener {
    final EditableUrlTable owner;

    AddButtonTouchListener(EditableUrlTable owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // The reference point is half the width and half of the height minus 80; on a 1080 by 1920
        // screen that is (540, 920), so a press at (600, 1000) stores (60, 80).
        int x1 = (new BrowserUtils().getScreenWidth(owner.activity)) / 2,
                y1 = (new BrowserUtils().getScreenHeight(owner.activity) - 80) / 2;

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            owner.touchOffsetX = (int) motionEvent.getRawX() - x1;
            owner.touchOffsetY = (int) motionEvent.getRawY() - y1;
        }

        // Returning false lets the view go on to its click and long-click handling.
        return false;
    }
}
