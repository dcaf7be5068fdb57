/*
 * Selects the pager page fixed at construction: it stores the index in the activity's
 * viewPagerIndex and moves contentViewPager to that page.
 */
package sunny.application.ui.activities;

import android.view.View;

class TabSelectClickListener implements android.view.View.OnClickListener
{

	public TabSelectClickListener(MainActivity mainactivity, int i)
	{
		activity = mainactivity;
		tabIndex = i;
	}

	public void onClick(View view)
	{
		// The index is recorded before the pager moves to it.
		activity.viewPagerIndex = tabIndex;
		activity.contentViewPager.setCurrentItem(tabIndex);
	}

	final MainActivity activity;
	private int tabIndex;
}
