/*
 * OK-button handler for the history delete prompt built by DeleteClickListener: it cancels the
 * prompt, deletes the history row with the captured id, shows a success toast and reloads the
 * history list, all through the owner's activity.
 */
package sunny.application.ui.activities;

import android.view.View;
import android.widget.Toast;

import browser173.application.R;
import sunny.application.util.DialogWindow;
import sunny.application.provider.BookmarkDao;

class ConfirmDeleteListener
	implements android.view.View.OnClickListener
{

	ConfirmDeleteListener(DeleteClickListener deleteclicklistener, DialogWindow dialogwindow, long l)
	{
		owner = deleteclicklistener;
		dialog = dialogwindow;
		id = l;
	}

	public void onClick(View view)
	{
		// The prompt is closed first, so it is gone before the delete runs.
		dialog.cancel();
		BookmarkDao.deleteHistoryItem(owner.activity.getContentResolver(), id);
		Toast.makeText(owner.activity, owner.activity.getString(R.string.cs_del_success), Toast.LENGTH_LONG).show();
		owner.activity.refreshHistoryList();
	}

	final DeleteClickListener owner;
	private final DialogWindow dialog;
	private final long id;
}
