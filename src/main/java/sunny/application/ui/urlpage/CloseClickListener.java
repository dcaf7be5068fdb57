/*
 * Click handler that cancels the DialogWindow it was built with whenever the attached view is
 * clicked in URLListActivity.
 */
package sunny.application.ui.urlpage;

import android.view.View;

import sunny.application.util.DialogWindow;

class CloseClickListener implements View.OnClickListener {
    final URLListActivity activity;
    private final DialogWindow dialog;

    CloseClickListener(URLListActivity activity, DialogWindow dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
