/*
 * Asks before deleting a history entry: the clicked view's tag carries the row id, which is handed
 * to a ConfirmDeleteListener on the OK button of a new prompt dialog that does the actual delete.
 */
package sunny.application.ui.activities;

import android.view.View;

import browser173.application.R;
import sunny.application.util.DialogWindow;

class DeleteClickListener implements android.view.View.OnClickListener
{

	DeleteClickListener(BookmarkVsHistoryListActivity bookmarkvshistorylistactivity)
	{
		activity = bookmarkvshistorylistactivity;
	}

	public void onClick(View view)
	{
		// The tag must hold a Long; a null or other tag fails here before any dialog is built.
		long l = ((Long)view.getTag()).longValue();
		DialogWindow dialogwindow = new DialogWindow(activity);
		// The prompt cannot be cancelled from outside, so it closes only through its buttons;
		// Cancel has no listener and just closes it.
		dialogwindow.setCancelable(false);
		dialogwindow.setIcon(android.R.drawable.ic_menu_help);
		dialogwindow.setTitle(activity.getString(R.string.cs_prompt_msg));
		dialogwindow.setMessage(activity.getString(R.string.cs_confirm_del));
		dialogwindow.setOkButton(activity.getString(R.string.cs_ok), new ConfirmDeleteListener(this, dialogwindow, l));
		dialogwindow.setCancelButton(activity.getString(R.string.cs_cancel), null);
		dialogwindow.show();
	}

	final BookmarkVsHistoryListActivity activity;
}
