/*
 * Click handler for the options of the sort-mode dialog. The clicked view's id is passed to
 * saveSortMode, so each option is told apart only by its view id.
 */
package sunny.application.ui.activities;

import android.view.View;

import sunny.application.util.DialogWindow;

class SortModeClickListener implements android.view.View.OnClickListener
{

	SortModeClickListener(BookmarkVsHistoryListActivity bookmarkvshistorylistactivity, DialogWindow dialogwindow)
	{
		activity = bookmarkvshistorylistactivity;
		dialog = dialogwindow;
	}

	public void onClick(View view)
	{
		// Dismisses first, then forwards the clicked view's id, so the dialog is gone before the
		// handler runs.
		dialog.dismiss();
		int i = view.getId();
		activity.saveSortMode(i);
	}

	final BookmarkVsHistoryListActivity activity;
	private final DialogWindow dialog;
}
