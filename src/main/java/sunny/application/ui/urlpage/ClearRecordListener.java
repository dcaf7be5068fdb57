/*
 * Confirm handler of the clear-history dialog: it closes the dialog, deletes the stored records in
 * ImageStore, empties the history list and detaches its footer.
 */
package sunny.application.ui.urlpage;

import android.view.View;

import java.util.ArrayList;

import sunny.application.store.ImageStore;
import sunny.application.util.DialogWindow;

class ClearRecordListener 
implements View.OnClickListener {

    private final DialogWindow dialog;
    final URLListActivity activity;
    
    ClearRecordListener(URLListActivity activity,DialogWindow dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        // The 100 argument is the same value that searchHomeUrls and insertIfAbsent in
        // URLListActivity use for these records.
        ImageStore.getInstance().deleteHomeUrl(
                activity, String.valueOf(100));
        activity.historyAdapter.setItems(new ArrayList());
        // Passing false removes the footer view and sets hasSearchRecords to false.
        URLListActivity.changeRecordFooter(activity, false);
    }

}
