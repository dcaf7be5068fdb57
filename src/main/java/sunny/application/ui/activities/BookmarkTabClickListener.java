/*
 * Serves the tab names and the set and back buttons of BookmarkVsHistoryListActivity. Each click
 * first puts a FixedDurationScroller into the pager through reflection, then runs the action for
 * the clicked view, and finally sets the scroller's duration to 300.
 */
package sunny.application.ui.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import browser173.application.R;
import sunny.application.util.FixedDurationScroller;

class BookmarkTabClickListener implements android.view.View.OnClickListener
{

	BookmarkTabClickListener(BookmarkVsHistoryListActivity bookmarkvshistorylistactivity)
	{
		activity = bookmarkvshistorylistactivity;
	}

	public void onClick(View view)
	{
		// replaces the pager's private scroller so the page switch uses a set duration
		try
		{
			// The field is found by the name "mScroller"; if this fails, only a message is printed and
			// activity.scroller keeps its earlier value.
			java.lang.reflect.Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			// A new scroller is made and stored on the activity on every click, replacing the
			// earlier one.
			activity.scroller = new FixedDurationScroller(activity.pager.getContext(), new AccelerateInterpolator());
			field.set(activity.pager, activity.scroller);
		}
		catch (Exception exception)
		{
			System.out.println(activity.getString(R.string.cs_slide_exception));
		}
		// Ids not listed fall to default, and only the scroller steps run.
		switch (view.getId())
		{
		default:
			break;

		case R.id.Bookmark_Name: 
			activity.showBookmarkTab();
			break;

		case R.id.Histroy_Name: 
			activity.showHistoryTab();
			break;

		case R.id.BmHiSet: 
			activity.handleOkClick();
			break;

		case R.id.BmHiBack: 
			activity.finish();
			break;
		}
		// Runs after every click, including finish, so activity.scroller must already be set
		// here.
		activity.scroller.setDuration(300);
	}

	final BookmarkVsHistoryListActivity activity;
}
