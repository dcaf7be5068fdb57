package sunny.application.ui.activities;

import android.view.View;

import sunny.application.util.DialogWindow;

class DismissDialogClickListener implements android.view.View.OnClickListener
{

	DismissDialogClickListener(BookmarkVsHistoryListActivity bookmarkvshistorylistactivity, DialogWindow dialogwindow)
	{
		activity = bookmarkvshistorylistactivity;
		dialog = dialogwindow;
	}

	public void onClick(View view)
	{
		// Whatever the name, confirming here clears the whole history after closing the dialog.
		dialog.cancel();
		activity.clearAllHistory();
	}

	final BookmarkVsHistoryListActivity activity;
	private final DialogWindow dialog;
}
