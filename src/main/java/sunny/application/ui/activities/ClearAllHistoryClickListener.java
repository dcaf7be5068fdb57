/*
 * Connects the confirm button of a DialogWindow to activity.clearAllHistory; it keeps no state
 * beyond the two references given at construction.
 */
package sunny.application.ui.activities;

import android.view.View;

import sunny.application.util.DialogWindow;

class ClearAllHistoryClickListener implements android.view.View.OnClickListener
{

	ClearAllHistoryClickListener(BookmarkVsHistoryListActivity bookmarkvshistorylistactivity, DialogWindow dialogwindow)
	{
		activity = bookmarkvshistorylistactivity;
		dialog = dialogwindow;
	}

	public void onClick(View view)
	{
		// Confirming clears the whole history after closing the dialog.
		dialog.cancel();
		activity.clearAllHistory();
	}

	final BookmarkVsHistoryListActivity activity;
	private final DialogWindow dialog;
}
