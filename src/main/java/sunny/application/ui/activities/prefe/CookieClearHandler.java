/*
 * Handler that CookieClearTask uses to report back. The no-argument Handler constructor binds the
 * Looper of the thread that creates it, and messages are handled on that thread.
 */
package sunny.application.ui.activities.prefe;

import android.os.Handler;
import android.os.Message;

/**
 * Posts the success toast and closes the progress dialog once the cookie-clearing work reports
 * back.
 */
class CookieClearHandler extends Handler {

    final CookieClearTask owner;

    CookieClearHandler(final CookieClearTask owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(final Message msg) {
        // Handles every message the same way, whatever its what value.
        owner.owner.showClearSuccessToast();
        // owner.owner reaches the task's own owner. Its progressDialog is dismissed after the
        // toast is shown.
        owner.owner.progressDialog.dismiss();
    }
}
