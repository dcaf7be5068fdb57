/*
 * Carries out a confirmed bookmark delete: on click it cancels the dialog, removes the bookmark
 * with the stored id through BookmarkDao, reloads the bookmark list and shows a success toast.
 */
package sunny.application.ui.activities;

import android.view.View;
import android.widget.Toast;

import browser173.application.R;
import sunny.application.util.DialogWindow;
import sunny.application.provider.BookmarkDao;

class DeleteBookmarkClickListener
	implements android.view.View.OnClickListener
{

	DeleteBookmarkClickListener(BookmarkVsHistoryListActivity bookmarkvshistorylistactivity, DialogWindow dialogwindow, long l)
	{
		activity = bookmarkvshistorylistactivity;
		dialog = dialogwindow;
		id = l;
	}

	public void onClick(View view)
	{
		dialog.cancel();
		BookmarkDao.deleteBookmark(activity.getContentResolver(), id);
		// The reload runs after the delete, so the rebuilt list no longer contains the removed
		// bookmark.
		activity.refreshBookmarkList();
		Toast.makeText(activity, activity.getString(R.string.cs_del_success), Toast.LENGTH_LONG).show();
	}

	final BookmarkVsHistoryListActivity activity;
	private final DialogWindow dialog;
	private final long id;
}
