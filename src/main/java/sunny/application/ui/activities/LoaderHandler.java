package sunny.application.ui.activities;

import android.os.Handler;
import android.os.Message;

class LoaderHandler extends Handler {
	final BookmarkListLoader owner;
	LoaderHandler(BookmarkListLoader loader) {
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
