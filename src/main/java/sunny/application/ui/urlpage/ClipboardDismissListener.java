/*
 * When the clipboard popup closes, this asks URLListActivity to show the soft keyboard again after
 * its 200 ms delay.
 */
package sunny.application.ui.urlpage;

import android.widget.PopupWindow;

class ClipboardDismissListener implements
PopupWindow.OnDismissListener {
    
    final URLListActivity activity;
    
    ClipboardDismissListener(URLListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.showKeyboardDelayed();
    }

}
