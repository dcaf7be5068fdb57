/*
 * Contract for page markers: bind to a pager, then react when the hosting menu opens and closes.
 */
package sunny.application.ui.indicator;

import android.support.v4.view.ViewPager;

/** A marker that shows which page of a ViewPager is on screen. */
public interface IndicatorBase {
	void onOpen();

	void onClose();

	void setViewPager(ViewPager pager);
}
