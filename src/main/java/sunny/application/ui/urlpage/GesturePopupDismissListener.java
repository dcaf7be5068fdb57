/*
 * When the popup closes, calls showKeyboardDelayed on the URL list activity.
 */
package sunny.application.ui.urlpage;

import android.widget.PopupWindow;

class GesturePopupDismissListener implements PopupWindow.OnDismissListener {
    final URLListActivity activity;

    GesturePopupDismissListener(URLListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.showKeyboardDelayed();
    }
}
