package sunny.application.ui.activities;

import android.view.View;

import sunny.application.util.BookmarkDialog;

class ShowListClickListener implements android.view.View.OnClickListener
{

	ShowListClickListener(BookmarkVsHistoryListActivity bookmarkvshistorylistactivity, BookmarkDialog bookmarkdialog)
	{
		activity = bookmarkvshistorylistactivity;
		state = bookmarkdialog;
	}

	public void onClick(View view)
	{
		// The list is reloaded only when the dialog reports a successful save.
		if (state.trySave())
			activity.refreshBookmarkList();
	}

	final BookmarkVsHistoryListActivity activity;
	private final BookmarkDialog state;
}
