/*
 * Scroller whose page moves always last the owning pager's scrollDuration.
 */
package sunny.application.ui.components;

import android.content.Context;
import android.widget.Scroller;

/** The scroller CustomViewPager installs: every page change takes the pager's scrollDuration. */
class PageScroller extends Scroller {

	private final int duration;

	PageScroller(CustomViewPager pager, Context context) {
		super(context);
		// The duration is copied once here, so later changes to scrollDuration do not reach this
		// scroller.
		duration = pager.scrollDuration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int ignoredDuration) {
		// The passed duration is dropped: with scrollDuration 400, every page change lasts 400 ms.
		super.startScroll(startX, startY, dx, dy, duration);
	}
}
