/*
 * Handles the OK button of the add-bookmark dialog. The dialog does the saving itself; this
 * listener only ties the dialog's result to a reload of the activity's bookmark list.
 */
package sunny.application.ui.activities;

import android.view.View;

import sunny.application.util.BookmarkDialog;

class AddBookmarkOkListener implements android.view.View.OnClickListener
{

	AddBookmarkOkListener(BookmarkVsHistoryListActivity bookmarkvshistorylistactivity, BookmarkDialog bookmarkdialog)
	{
		activity = bookmarkvshistorylistactivity;
		bookmarkDialog = bookmarkdialog;
	}

	public void onClick(View view)
	{
		// The list is reloaded only when the dialog reports a successful save.
		if (bookmarkDialog.trySave())
			activity.refreshBookmarkList();
	}

	final BookmarkVsHistoryListActivity activity;
	private final BookmarkDialog bookmarkDialog;
}
