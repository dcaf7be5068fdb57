/*
 * For any message, shows the success toast and dismisses the owner's progress dialog, on the
 * thread whose looper created it.
 */
package sunny.application.ui.activities.prefe;

import android.os.Handler;
import android.os.Message;

class CacheClearHandler extends Handler {

	final CacheClearTask task;


	CacheClearHandler(CacheClearTask task) {
		super();
		this.task = task;
	}


	public void handleMessage(Message msg) {
		task.owner.showClearSuccessToast();
		task.owner.progressDialog.dismiss();
	}
}
