/*
 * Opens the pressed view's context menu on long press and returns true, consuming the event so no
 * ordinary click follows.
 */
package sunny.application.ui.activities;

import android.view.View;

class LongClickContextMenuListener implements View.OnLongClickListener {

    final MainActivity activity;

    LongClickContextMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        v.showContextMenu();
        return true;
    }
}
