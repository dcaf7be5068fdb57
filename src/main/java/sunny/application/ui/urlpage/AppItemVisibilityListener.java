/*
 * Keyboard-state listener that hides the activity's appItemLayout for state -2 and shows it again
 * for -3.
 */
package sunny.application.ui.urlpage;

import android.view.View;

import sunny.application.ui.components.KeyboardStateListener;

class AppItemVisibilityListener implements KeyboardStateListener {
    final URLListActivity activity;

    AppItemVisibilityListener(URLListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(int state) {
        switch (state) {
        case -2:
            // INVISIBLE keeps the space the layout takes, so the views around it do not move.
            activity.appItemLayout.setVisibility(View.INVISIBLE);
            break;
        case -3:
            activity.appItemLayout.setVisibility(View.VISIBLE);
            break;
        // Any other state leaves the visibility as it is.
        default:
            break;
        }
    }
}
