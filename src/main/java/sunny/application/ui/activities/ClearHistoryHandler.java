/*
 * Gets the done message from ClearHistoryThread. On the Looper it was built on, it closes the
 * history progress dialog and then reloads the history list.
 */
package sunny.application.ui.activities;

import android.os.Handler;
import android.os.Message;

class ClearHistoryHandler extends Handler {
	final ClearHistoryThread owner;
	ClearHistoryHandler(ClearHistoryThread loader) {
		this.owner=loader;
	}
	/**
	 * This runs after the history is cleared; any message triggers the dismiss and the refresh.
	 */
	public void handleMessage(Message msg) {
		owner.activity.historyProgress.dismiss();
		owner.activity.refreshHistoryList();			
	}
}
