/*
 * Ends a history clear: once ClearHistoryTask sends its empty message, shows the success toast and
 * dismisses the clearer's progress dialog.
 */
package sunny.application.ui.activities.prefe;

import android.os.Handler;
import android.os.Message;

class ClearHistoryHandler extends Handler {
    final ClearHistoryTask owner;

    ClearHistoryHandler(final ClearHistoryTask owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(final Message msg) {
        owner.clearer.showClearSuccessToast();
        owner.clearer.progressDialog.dismiss();
    }
}
