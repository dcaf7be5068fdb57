/*
 * OK button of the activity's shared dialog. Like the cancel listener, it only cancels
 * activity.dialog, read when the click happens.
 */
package sunny.application.ui.activities;

import android.view.View;

class ManagerDialogOkListener implements android.view.View.OnClickListener
{

	ManagerDialogOkListener(BookmarkVsHistoryListActivity bookmarkvshistorylistactivity)
	{
		activity = bookmarkvshistorylistactivity;
	}

	public void onClick(View view)
	{
		activity.dialog.cancel();
	}

	final BookmarkVsHistoryListActivity activity;
}
