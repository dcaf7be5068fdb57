package sunny.application.ui.components;

import android.content.ContentResolver;
import android.view.View;

import sunny.application.provider.BookmarkDao;
import sunny.application.util.MenuWindow;

class DeleteBookmarkClickListener implements View.OnClickListener
{

	private final MenuWindow dialog;
	final WebViewContextMenu menu;
	private final long bookmarkId;

	DeleteBookmarkClickListener(WebViewContextMenu webContextMenu, MenuWindow menuWindow, long l)
	{
		super();
		this.menu = webContextMenu;
		this.dialog = menuWindow;
		this.bookmarkId = l;
	}

	@Override
	public void onClick(View v)
	{
		// Dismisses the menu first, then deletes the bookmark and refreshes the often-visited
		// list.
		dialog.dismiss();

		ContentResolver resolver;
		resolver = menu.activity.getContentResolver();
		BookmarkDao.deleteBookmark(resolver, this.bookmarkId);
		menu.activity.refreshOftenVisited();

	}

}
