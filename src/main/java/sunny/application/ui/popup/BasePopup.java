/*
 * Base for popups anchored to a view. Items collected with addItem and clearItems reach the
 * subclass's showItems only on the next showAsDropDown, and only if they changed since the last
 * call, so showing again reuses the laid-out content. showAsDropDown then measures the anchor on
 * screen and asks positionPopup to place the content view, which setLayoutRes installs. Subclasses
 * use showAt to display at a screen y.
 */
package sunny.application.ui.popup;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup that lists ItemData entries next to an anchor view. Subclasses lay the items out
 * (showItems) and place the popup (positionPopup); showAsDropDown runs both.
 */
public abstract class BasePopup extends PopupWindow {

	private final Context context;
	/**
	 * Raw list of ItemData in insertion order; it is passed as is to showItems.
	 */
	private final List items = new ArrayList();
	/**
	 * Set by every add or clear and reset after showItems runs, so the items are laid out once per
	 * change.
	 */
	private boolean itemsChanged;
	private PopupItemListener itemListener;
	private View anchor;

	public BasePopup(Context context) {
		super(context);
		this.context = context;
		setFocusable(true);
		setOutsideTouchable(true);
		// Both sizes wrap the content; a subclass can still size the popup inside positionPopup.
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	protected void setLayoutRes(int layoutRes) {
		// Inflating with a null parent means the layout's root layout_ attributes are not applied.
		setContentView(LayoutInflater.from(context).inflate(layoutRes, null));
	}

	protected Context getContext() {
		return context;
	}

	private DisplayMetrics getDisplay() {
		return context.getResources().getDisplayMetrics();
	}

	protected int getPopupWidth() {
		// The full screen width in pixels, not a measured popup width.
		return getDisplay().widthPixels;
	}

	protected int getScreenHeight() {
		return getDisplay().heightPixels;
	}

	/** How far the popup overlaps its anchor, in pixels. */
	protected int getOffset() {
		// Five density-independent pixels, truncated; at a density of 2.0 this gives 10.
		return (int) (5 * getDisplay().density);
	}

	protected void showAt(int y, boolean onTop) {
		// The anchor is set only by showAsDropDown, so this works only from positionPopup or
		// later. The window is placed with its left edge at x 0 and its top at y.
		showAtLocation(anchor, Gravity.NO_GRAVITY, 0, y);
	}

	protected abstract void positionPopup(Rect anchorRect, View content);

	protected abstract void showItems(List items);

	public void addItem(ItemData item) {
		items.add(item);
		itemsChanged = true;
	}

	public void clearItems() {
		items.clear();
		itemsChanged = true;
	}

	public void setItemSelectListener(PopupItemListener listener) {
		itemListener = listener;
	}

	public PopupItemListener getItemListener() {
		return itemListener;
	}

	public boolean isDismissOnClick() {
		// Always true here; a subclass overrides this to keep the popup open after a click.
		return true;
	}

	/** Fills the grid if the items changed, then shows it above or below the anchor. */
	@Override
	public void showAsDropDown(View anchor) {
		// Kept so that showAt, called from positionPopup, has a window to attach to.
		this.anchor = anchor;
		int[] location = new int[2];
		// Screen coordinates of the anchor's top-left corner; the rectangle adds its width and
		// height.
		anchor.getLocationOnScreen(location);
		Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(),
				location[1] + anchor.getHeight());
		// Skipped when nothing changed since the last show, so the existing item views stay.
		if (itemsChanged) {
			showItems(items);
			itemsChanged = false;
		}
		positionPopup(anchorRect, getContentView());
	}
}
