/*
 * Connects the confirm button of a DialogWindow to activity.clearAllBookmarks; it keeps no state
 * beyond the two references given at construction.
 */
package sunny.application.ui.activities;

import android.view.View;

import sunny.application.util.DialogWindow;

class ClearAllBookmarksClickListener implements android.view.View.OnClickListener
{

	ClearAllBookmarksClickListener(BookmarkVsHistoryListActivity bookmarkvshistorylistactivity, DialogWindow dialogwindow)
	{
		activity = bookmarkvshistorylistactivity;
		dialog = dialogwindow;
	}

	public void onClick(View view)
	{
		// Confirming clears every bookmark after closing the dialog.
		dialog.cancel();
		activity.clearAllBookmarks();
	}

	final BookmarkVsHistoryListActivity activity;
	private final DialogWindow dialog;
}
