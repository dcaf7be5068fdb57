/*
 * Keeps the bookmark and history tabs in step with the ViewPager. Selecting page 0 or 1 calls the
 * activity's matching show method.
 */
package sunny.application.ui.activities;

class BookmarkPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener
{

	BookmarkPageChangeListener(BookmarkVsHistoryListActivity bookmarkvshistorylistactivity)
	{
		activity = bookmarkvshistorylistactivity;
	}

	/**
	 * Scroll state and offsets are ignored; only the selected page matters.
	 */
	public void onPageScrollStateChanged(int i)
	{
	}

	public void onPageScrolled(int i, float f, int j)
	{
	}

	// shows the bookmark or history tab for the given page
	public void onPageSelected(int i)
	{
		// Only pages 0 and 1 are handled; any other index does nothing.
		switch (i)
		{
		case 0:
			activity.showBookmarkTab();
			return;

		case 1:
			activity.showHistoryTab();
			break;
		}
	}

	final BookmarkVsHistoryListActivity activity;
}
