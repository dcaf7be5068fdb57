/*
 * Writes a history row's star state straight to the provider and reloads the bookmark list after
 * each change.
 */
package sunny.application.ui.activities;

import android.widget.CompoundButton;

import sunny.application.provider.BookmarkDao;

/**
 * The star of a history row: checking it makes the page a bookmark, unchecking takes the mark off.
 * The star's tag holds the row's _id.
 */
class BookmarkStarListener implements CompoundButton.OnCheckedChangeListener
{

	BookmarkStarListener(BookmarkVsHistoryListActivity bookmarkvshistorylistactivity)
	{
		activity = bookmarkvshistorylistactivity;
	}

	public void onCheckedChanged(CompoundButton star, boolean isChecked)
	{
		// The tag must be a Long. setBookmark also refreshes created, so a newly starred page
		// sorts as newest.
		BookmarkDao.setBookmark(activity.getContentResolver(), ((Long)star.getTag()).longValue(), isChecked);
		activity.refreshBookmarkList();
	}

	final BookmarkVsHistoryListActivity activity;
}
