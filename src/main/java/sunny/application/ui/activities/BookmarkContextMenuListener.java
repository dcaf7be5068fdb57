/*
 * Builds the context menu for a bookmark row: it switches the activity to its bookmark tab, titles
 * the menu with the stored bookmark's title when one is found, and adds five fixed actions whose
 * item ids 12 to 16 the activity's menu handler must match.
 */
package sunny.application.ui.activities;

import android.view.ContextMenu;
import android.view.View;

import browser173.application.R;
import sunny.application.database.model.BookmarkItem;
import sunny.application.provider.BookmarkDao;

class BookmarkContextMenuListener implements android.view.View.OnCreateContextMenuListener
{

	BookmarkContextMenuListener(BookmarkVsHistoryListActivity bookmarkvshistorylistactivity)
	{
		activity = bookmarkvshistorylistactivity;
	}

	public void onCreateContextMenu(ContextMenu contextmenu, View view, android.view.ContextMenu.ContextMenuInfo contextmenuinfo)
	{
		activity.showBookmarkTab();
		// The menu info is cast to AdapterContextMenuInfo, so this listener only fits AdapterView
		// lists; the row id is the bookmark key used for the lookup.
		long l = ((android.widget.AdapterView.AdapterContextMenuInfo)contextmenuinfo).id;
		// An id of -1 skips the lookup, and a null bookmark leaves the menu without a header; the
		// five items are added in every case.
		if (l != -1L)
		{
			BookmarkItem bookmarkitem = BookmarkDao.getBookmark(activity.getContentResolver(), l);
			if (bookmarkitem != null)
				contextmenu.setHeaderTitle(bookmarkitem.getTitle());
		}
		contextmenu.add(0, 12, 0, R.string.BookmarksListActivity_MenuOpenInTab);
		contextmenu.add(0, 13, 0, R.string.BookmarksHistoryActivity_MenuCopyLinkUrl);
		contextmenu.add(0, 14, 0, R.string.Main_MenuShareLinkUrl);
		contextmenu.add(0, 15, 0, R.string.BookmarksListActivity_MenuEditBookmark);
		contextmenu.add(0, 16, 0, R.string.BookmarksListActivity_MenuDeleteBookmark);
	}

	final BookmarkVsHistoryListActivity activity;
}
