/*
 * Click handler for a context-menu entry. It closes the menu window, deletes the bookmark with the
 * stored id through the activity's content resolver, then asks the activity to refresh its
 * often-visited list.
 */
package sunny.application.ui.components;

import android.view.View;

import sunny.application.provider.BookmarkDao;
import sunny.application.util.MenuWindow;

class DeleteBookmarkClickListener implements View.OnClickListener
{

	private final MenuWindow dialog;
	final WebViewContextMenu menu;
	private final long bookmarkId;

	DeleteBookmarkClickListener(WebViewContextMenu webContextMenu, MenuWindow menuWindow, long bookmarkId)
	{
		super();
		this.menu = webContextMenu;
		this.dialog = menuWindow;
		this.bookmarkId = bookmarkId;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();

		BookmarkDao.deleteBookmark(menu.activity.getContentResolver(), this.bookmarkId);
		menu.activity.refreshOftenVisited();

	}

}
