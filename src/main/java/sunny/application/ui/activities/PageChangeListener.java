/*
 * Keeps the download screen's tab labels in step with the pager. Only onPageSelected does any
 * work; the two scroll callbacks are empty.
 */
package sunny.application.ui.activities;

import android.support.v4.view.ViewPager;

// swiping between the downloads page (0) and the files page (1) selects its tab
class PageChangeListener implements ViewPager.OnPageChangeListener {

	final DownloadsListActivity activity;

	PageChangeListener(DownloadsListActivity activity) {
		this.activity = activity;
	}

	public void onPageSelected(int page) {
		// Any page index other than 0 or 1 selects no tab.
		if (page == 0) {
			activity.selectDownloadTab();
		} else if (page == 1) {
			activity.selectFileTab();
		}
	}

	public void onPageScrolled(int page, float offset, int offsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}

}
