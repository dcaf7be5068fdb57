/*
 * Handles a tap on a bookmark row of BookmarkVsHistoryListActivity. It reads the bookmark by the
 * tapped row's id, then either fills the activity's input fields or hands the bookmark back
 * through finishWithBookmark.
 */
package sunny.application.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import sunny.application.database.model.BookmarkItem;
import sunny.application.provider.BookmarkDao;

class BookmarkItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

	BookmarkItemClickListener(BookmarkVsHistoryListActivity bookmarkvshistorylistactivity)
	{
		activity = bookmarkvshistorylistactivity;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		// l, the adapter's row id, is used as the hk173 _id.
		BookmarkItem bookmarkitem = BookmarkDao.getBookmark(activity.getContentResolver(), l);
		// While adding a URL, the bookmark fills both fields with the caret at the end of the
		// title; otherwise it opens.
		if (activity.isAddingUrl())
		{
			activity.titleInput.setText(bookmarkitem.getTitle());
			activity.urlInput.setText(bookmarkitem.getUrl());
			activity.titleInput.setSelection(activity.titleInput.getText().toString().length());
		} else
		{
			activity.finishWithBookmark(bookmarkitem);
		}
	}

	final BookmarkVsHistoryListActivity activity;
}
