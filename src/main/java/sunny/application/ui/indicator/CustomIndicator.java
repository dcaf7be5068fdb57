/*
 * Draws a white bar under the page labels and moves it with a ViewPager. setViewPager registers
 * this view as the pager's page-change listener and copies the current item. onPageScrolled then
 * supplies a page and a fraction, onPageSelected snaps to a whole page, and onDraw turns the two
 * into pixels through getCursorLeft. onOpen and onClose flip the flag that gates drawing. Every
 * setter calls invalidate so the bar repaints.
 */
package sunny.application.ui.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import sunny.application.ui.activities.MainActivity;

/**
 * The cursor under the menu-page labels: a bar one page wide that follows the pager while it
 * scrolls. It is drawn only while the menu is open.
 */
public class CustomIndicator extends View implements IndicatorBase, ViewPager.OnPageChangeListener {

	private final Paint paint = new Paint();
	private ViewPager pager;
	/**
	 * The page at the left of the visible area and how far past it the pager has scrolled, from 0
	 * up to but not including 1; onDraw reads both.
	 */
	private int position;
	private float offset;
	private boolean open;

	public CustomIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
	}

	public void onOpen() {
		open = true;
		invalidate();
	}

	public void onClose() {
		open = false;
		invalidate();
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// setOnPageChangeListener keeps a single listener, so this replaces any listener the pager
		// already had.
		pager.setOnPageChangeListener(this);
		position = pager.getCurrentItem();
		offset = 0;
		invalidate();
	}

	/** Left edge of the cursor, in pixels. */
	float getCursorLeft() {
		// Each slot is width / pageCount pixels wide. For example, a width of 480 with three
		// pages, position 1 and offset 0.5 gives 1.5 * 480 / 3 = 240.
		return (position + offset) * getWidth() / (float) getPageCount();
	}

	private int getPageCount() {
		PagerAdapter adapter = pager == null ? null : pager.getAdapter();
		// Never fewer than three slots: with no pager, no adapter or fewer than three pages the
		// count is 3, so the bar is at most a third of the width and the divisor is never zero.
		return adapter == null || adapter.getCount() < 3 ? 3 : adapter.getCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (open) {
			float left = getCursorLeft();
			// The bar is one slot wide and spans the whole height of the view.
			canvas.drawRect(left, 0, left + getWidth() / (float) getPageCount(), getHeight(), paint);
		}
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		this.position = position;
		offset = positionOffset;
		invalidate();
	}

	/** The menu's page label follows too: the activity that shows the cursor highlights it. */
	public void onPageSelected(int position) {
		this.position = position;
		// A settled page has no fractional scroll, so the bar lands exactly on its slot.
		offset = 0;
		invalidate();
		// The label colour changes only when this view sits in a MainActivity; in any other
		// context it is left alone.
		if (getContext() instanceof MainActivity) {
			((MainActivity) getContext()).setTabTextColor(position);
		}
	}

	public void onPageScrollStateChanged(int state) {
	}
}
