/*
 * Runs when ClearFormDataTask reports that form data is cleared: shows the clearer's success toast
 * and dismisses its progress dialog.
 */
package sunny.application.ui.activities.prefe;

import android.os.Handler;
import android.os.Message;

class ClearFormDataHandler extends Handler {

    final ClearFormDataTask owner;

    ClearFormDataHandler(final ClearFormDataTask owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(final Message msg) {
        owner.clearer.showClearSuccessToast();
        owner.clearer.progressDialog.dismiss();
    }
}
