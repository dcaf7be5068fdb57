/*
 * Clears the history on a thread the constructor starts, then messages a ClearHistoryHandler so
 * the screen updates on the handler's thread.
 */
package sunny.application.ui.activities;

import android.os.Handler;

import sunny.application.provider.BookmarkDao;

public class ClearHistoryThread implements Runnable {
	final BookmarkVsHistoryListActivity activity;
	private Handler handler = null;

	public ClearHistoryThread(BookmarkVsHistoryListActivity activity) {
		this.activity = activity;
		// The handler is built on the calling thread before start(), so run() never sees a null
		// handler.
		handler = new ClearHistoryHandler(this);
		new Thread(this).start();
	}

	public void run() {
		BookmarkDao.clearHistory(activity.getContentResolver());
		// Sent after both the delete and the update in clearHistory have returned.
		handler.sendEmptyMessage(0);
	}
}
