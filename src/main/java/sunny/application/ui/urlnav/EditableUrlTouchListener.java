/*
 * Records the press position on a grid link button relative to a screen reference point, storing
 * it in the owner table for the long-press menu; it returns false so click and long-click handling
 * go on.
 */
package sunny.application.ui.urlnav;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import sunny.application.util.BrowserUtils;

class EditableUrlTouchListener implements android.view.View.OnTouchListener {
    final EditableUrlTable owner;
    private final Button button;

    EditableUrlTouchListener(EditableUrlTable owner, Button button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int x1 = (new BrowserUtils().getScreenWidth(owner.activity)) / 2,
                y1 = (new BrowserUtils().getScreenHeight(owner.activity) - 80) / 2;

        int idBtn = button.getId();

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

            // Buttons with an id of 3 or more, the ones from hiddenList, move the reference up by
            // 60, so the stored y offset is 60 larger; the first three keep View.NO_ID and get no
            // shift.
            if (idBtn >= 3)
                y1 = y1 - 60;

            owner.touchOffsetX = (int) motionEvent.getRawX() - x1;
            owner.touchOffsetY = (int) motionEvent.getRawY() - y1;
        }
        return false;
    }
}
