/*
 * Carries out a confirmed history delete: the click cancels the dialog, removes the row keyed by
 * the captured HistoryItem's id, reloads the history list and then shows a success toast.
 */
package sunny.application.ui.activities;

import android.view.View;
import android.widget.Toast;

import browser173.application.R;
import sunny.application.util.DialogWindow;
import sunny.application.database.model.HistoryItem;
import sunny.application.provider.BookmarkDao;

class DeleteItemClickListener implements android.view.View.OnClickListener
{

	DeleteItemClickListener(BookmarkVsHistoryListActivity bookmarkvshistorylistactivity, DialogWindow dialogwindow, HistoryItem historyitem)
	{
		activity = bookmarkvshistorylistactivity;
		dialog = dialogwindow;
		item = historyitem;
	}

	public void onClick(View view)
	{
		dialog.cancel();
		// The id comes from the item object given when the dialog was built, not from a view tag
		// as in DeleteClickListener.
		BookmarkDao.deleteHistoryItem(activity.getContentResolver(), item.getId());
		activity.refreshHistoryList();
		Toast.makeText(activity, activity.getString(R.string.cs_del_success), Toast.LENGTH_LONG).show();
	}

	final BookmarkVsHistoryListActivity activity;
	private final DialogWindow dialog;
	private final HistoryItem item;
}
