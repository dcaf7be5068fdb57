/*
 * Cancel button of the activity's shared dialog. activity.dialog is read at click time, so
 * whichever dialog is current then is closed.
 */
package sunny.application.ui.activities;

import android.view.View;

class ManagerDialogCancelListener implements android.view.View.OnClickListener
{

	ManagerDialogCancelListener(BookmarkVsHistoryListActivity bookmarkvshistorylistactivity)
	{
		activity = bookmarkvshistorylistactivity;
	}

	public void onClick(View view)
	{
		activity.dialog.cancel();
	}

	final BookmarkVsHistoryListActivity activity;
}
