package sunny.application.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import sunny.application.database.model.BookmarkItem;
import sunny.application.provider.BookmarkDao;

class HistoryItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

	HistoryItemClickListener(BookmarkVsHistoryListActivity bookmarkvshistorylistactivity)
	{
		activity = bookmarkvshistorylistactivity;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		// Although the name says history, this looks up a bookmark by the row id l.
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
