/*
 * Receives the message ClearBookmarksThread sends after deleting all bookmarks. On the thread
 * whose Looper it was built on, it reloads the list and then closes the progress dialog.
 */
package sunny.application.ui.activities;

import android.os.Handler;
import android.os.Message;

class ClearBookmarksHandler extends Handler
{

	ClearBookmarksHandler(ClearBookmarksThread bookmarkloaderthread)
	{
		owner = bookmarkloaderthread;
	}

	/**
	 * Runs after the load finishes; the message content is ignored.
	 */
	public void handleMessage(Message message)
	{
		owner.activity.refreshBookmarkList();
		owner.activity.bookmarkProgress.dismiss();
	}

	final ClearBookmarksThread owner;
}
