/*
 * Cancel button of the clear-bookmarks confirmation: it cancels the DialogWindow and touches no
 * data, so the bookmarks stay as they are.
 */
package sunny.application.ui.activities;

import android.view.View;

import sunny.application.util.DialogWindow;

class ClearBookmarksCancelListener implements View.OnClickListener {
    
    final BookmarkVsHistoryListActivity activity;
    private final DialogWindow optionDialog;

    ClearBookmarksCancelListener(BookmarkVsHistoryListActivity activity, DialogWindow optionDialog) {
        this.activity = activity;
        this.optionDialog = optionDialog;
    }

    @Override
    public void onClick(View v) {
        optionDialog.cancel();
    }
}
