/*
 * Click handler for a dialog's cancel button: it only cancels the DialogWindow it was built with
 * and leaves the URLListActivity state untouched.
 */
package sunny.application.ui.urlpage;

import android.view.View;

import sunny.application.util.DialogWindow;

class CancelClickListener implements View.OnClickListener {

    private final DialogWindow dialog;
    final URLListActivity activity;
    
    CancelClickListener(URLListActivity activity, DialogWindow dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
    
}
