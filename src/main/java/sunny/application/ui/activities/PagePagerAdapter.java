package sunny.application.ui.activities;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

class PagePagerAdapter extends android.support.v4.view.PagerAdapter
{

	/**
	 * Every element is cast to View when added or removed, so the list must hold only View
	 * instances.
	 */
	private final ArrayList pages;

	PagePagerAdapter(MainActivity mainactivity, ArrayList arraylist)
	{
		activity = mainactivity;
		pages = arraylist;
	}

	// number of pages
	public int getCount()
	{
		return pages.size();
	}

	// adds the page at the given position to the pager
	public Object instantiateItem(View view, int i)
	{
		((ViewPager)view).addView((View)pages.get(i));
		// The page view itself is returned as its key; the identity comparison below depends on
		// that.
		return pages.get(i);
	}

	// removes the page at the given position from the pager
	public void destroyItem(View view, int i, Object obj)
	{
		((ViewPager)view).removeView((View)pages.get(i));
	}

	// whether the view is the given page
	public boolean isViewFromObject(View view, Object obj)
	{
		return view == obj;
	}

	final MainActivity activity;
}
