/*
 * Deletes all bookmarks off the calling thread. The constructor builds a ClearBookmarksHandler and
 * starts the thread at once; run deletes through BookmarkDao and then messages the handler.
 */
package sunny.application.ui.activities;

import android.os.Handler;

import sunny.application.provider.BookmarkDao;

public class ClearBookmarksThread implements Runnable
{

	public ClearBookmarksThread(BookmarkVsHistoryListActivity bookmarkvshistorylistactivity)
	{
		activity = bookmarkvshistorylistactivity;
		// The handler is made on the constructing thread, which therefore needs a Looper; loading
		// then starts at once.
		handler = new ClearBookmarksHandler(this);
		(new Thread(this)).start();
	}

	public void run()
	{
		BookmarkDao.deleteAllBookmarks(activity.getContentResolver());
		// Sent only after the delete call returns, so the reload sees the emptied table.
		handler.sendEmptyMessage(0);
	}

	final BookmarkVsHistoryListActivity activity;
	private Handler handler;
}
