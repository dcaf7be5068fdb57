/*
 * Closes the DialogWindow it was built with by calling cancel on each click; nothing else is
 * changed, so it serves as a pure close action for that dialog.
 */
package sunny.application.ui.activities;

import android.view.View;

import sunny.application.util.DialogWindow;

class CloseDialogClickListener implements android.view.View.OnClickListener
{

	CloseDialogClickListener(BookmarkVsHistoryListActivity bookmarkvshistorylistactivity, DialogWindow dialogwindow)
	{
		activity = bookmarkvshistorylistactivity;
		dialog = dialogwindow;
	}

	public void onClick(View view)
	{
		dialog.cancel();
	}

	final BookmarkVsHistoryListActivity activity;
	private final DialogWindow dialog;
}
