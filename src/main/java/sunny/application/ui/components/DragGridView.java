/*
 * Grid of shortcut items that can be reordered by dragging a handle inside an item. On a down
 * inside the handle, onInterceptTouchEvent snapshots the item into a floating window that takes no
 * touches. onTouchEvent then hides the item and removes the trailing add item, and on each move it
 * moves the window and tracks the hovered cell. On up or cancel it restores the add item, the item
 * and the MainActivity title, and on up alone it moves the dragged item to the drop cell.
 */
package sunny.application.ui.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import browser173.application.R;

import sunny.application.ui.activities.MainActivity;
import sunny.application.ui.menu.DragGridAdapter;
import sunny.application.ui.menu.ShortcutItem;

public class DragGridView extends GridView {

	private MainActivity mainActivity;
	private ViewGroup dragItemView;
	private ImageView dragImageView;
	private WindowManager windowManager;
	private WindowManager.LayoutParams dragLayoutParams;
	private int hoverPosition; // 手指悬着的位置
	private int downPosition; // 按下项的位置
	private int touchOffsetX; // ACTION_DOWN时的偏移量 x
	private int touchOffsetY; // ACTION_DOWN时的偏移量 y
	private int windowOffsetX; // 该控件位于屏幕的位置 偏移量 x
	private int windowOffsetY; // 该控件位于屏幕的位置 偏移量 y
	private int upperBound; // 向上滚动的边界
	private int lowerBound; // 向下滚动的边界
	private int scrollMargin;

	public DragGridView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		// The context must be a MainActivity, or the cast throws.
		mainActivity = (MainActivity) context;
	}

	private void removePlaceholder() {
		// Removes the last adapter item unless the finger is on that last position.
		if (hoverPosition != getAdapter().getCount() - 1) {
			DragGridAdapter dragGridAdapter = ((DragGridAdapter) getAdapter());
			dragGridAdapter.remove((ShortcutItem) dragGridAdapter.getItem(getAdapter().getCount() - 1));
		}
	}

	private void addPlaceholder() {
		DragGridAdapter dragGridAdapter = ((DragGridAdapter) getAdapter());
		// Adds the trailing item back only if the item at the hover position does not already
		// carry that title.
		if (!((ShortcutItem) dragGridAdapter.getItem(hoverPosition)).getTitle().equals("添加"))
			dragGridAdapter.add(new ShortcutItem("添加", R.drawable.app_add));
	}

	public void removeDragView() {
		if (dragImageView != null) {
			windowManager.removeView(dragImageView);
			dragImageView = null;
		}
	}

	public void updateDragPosition(int x, int y) {
		// Checks the window position from the previous move, before the update below, against a
		// fixed screen rectangle. The result switches the title between its two looks.
		if (dragLayoutParams.x > 72 && dragLayoutParams.x < 266 && dragLayoutParams.y > 20 && dragLayoutParams.y < 172) {
			mainActivity.homeTitleText.setTextColor(Color.parseColor("#f00f00"));
			mainActivity.homeTitleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.app_del_in, 0, 0, 0);
		} else {
			mainActivity.homeTitleText.setTextColor(Color.parseColor("#ffffff"));
			mainActivity.homeTitleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.app_delete, 0, 0, 0);
		}

		if (dragImageView != null) {
			dragLayoutParams.alpha = 0.8F;
			// Keeps the finger over the same point of the snapshot. Example: item left 100 and
			// down x 130 give a touch offset of 30, and raw x 160 gives a window offset of 30. The
			// window then sits at screen x 130, where the item was.
			dragLayoutParams.x = x - touchOffsetX + windowOffsetX;
			dragLayoutParams.y = y - touchOffsetY + windowOffsetY;
			windowManager.updateViewLayout(dragImageView, dragLayoutParams);
		}
		// Points between cells return INVALID_POSITION and keep the last valid hover cell.
		int position = pointToPosition(x, y);
		if (position != INVALID_POSITION) {
			hoverPosition = position;
		}
		// Outside the band between the two bounds, setSelection on the hover cell scrolls the
		// grid.
		if (y < upperBound || y > lowerBound)
			setSelection(hoverPosition);
	}

	public void showDragView(Bitmap bitmap, int x, int y) {
		// Drops any earlier floating window, so only one exists at a time.
		removeDragView();

		dragLayoutParams = new WindowManager.LayoutParams();
		dragLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		dragLayoutParams.x = x - touchOffsetX + windowOffsetX;
		dragLayoutParams.y = y - touchOffsetY + windowOffsetY;
		dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Not focusable and not touchable, so touches keep reaching this grid underneath.
		dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		dragLayoutParams.format = PixelFormat.TRANSLUCENT;
		dragLayoutParams.windowAnimations = 0;

		ImageView imageView = new ImageView(getContext());
		imageView.setImageBitmap(bitmap);
		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(imageView, dragLayoutParams);
		dragImageView = imageView;
	}

	public void handleDrop(int x, int y) {
		int position = pointToPosition(x, y);
		if (position != INVALID_POSITION) {
			hoverPosition = position;
		}
		// Drops above the first visible child go to position 0.
		if (y < getChildAt(0).getTop()) {
			hoverPosition = 0;
			System.out.println("超出上边界 ");
		} else if (y > getChildAt(getChildCount() - 1).getBottom() || (y > getChildAt(getChildCount() - 1).getTop() && x > getChildAt(getChildCount() - 1).getRight())) {
			hoverPosition = getAdapter().getCount() - 2;
			System.out.println("超出下边界");
		}
		// Moves the item by removing it from its down position and inserting it at the drop
		// position. A drop on the same cell changes nothing.
		if (hoverPosition != downPosition && hoverPosition > -1 && hoverPosition < getAdapter().getCount()) {
			DragGridAdapter dragGridAdapter = ((DragGridAdapter) getAdapter());
			ShortcutItem shortcutItem = (ShortcutItem) dragGridAdapter.getItem(downPosition);
			dragGridAdapter.remove(shortcutItem);
			dragGridAdapter.insert(shortcutItem, hoverPosition);
			System.out.println("traceinfo");
			System.out.println(downPosition);
			System.out.println(hoverPosition);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) motionEvent.getX();
			int y = (int) motionEvent.getY();
			// Both positions start at the pressed cell. A value of -1 is INVALID_POSITION and
			// leaves the event to the superclass.
			downPosition = (hoverPosition = pointToPosition(x, y));
			if (hoverPosition == -1)
				return super.onInterceptTouchEvent(motionEvent);
			// getChildAt takes an index among the visible children, hence the first-visible
			// offset.
			dragItemView = (ViewGroup) getChildAt(hoverPosition - getFirstVisiblePosition());
			touchOffsetX = x - dragItemView.getLeft();
			touchOffsetY = y - dragItemView.getTop();
			// Raw minus local coordinates gives the grid's origin on screen.
			windowOffsetX = (int) (motionEvent.getRawX() - x);
			windowOffsetY = (int) (motionEvent.getRawY() - y);
			View view = dragItemView.findViewById(R.id.drag_grid_item_drag);
			// A drag starts only inside the handle view, with 20 px of slack below it. Elsewhere
			// no floating window is made, and onTouchEvent falls through to the superclass.
			if ((view != null) && (touchOffsetX > view.getLeft()) && (touchOffsetX < view.getRight()) && (touchOffsetY > view.getTop()) && (touchOffsetY < 20 + view.getBottom())) {
				// Example: with height 800, y 300 and a zero margin, the bounds are 200 and 600.
				upperBound = Math.min(y - scrollMargin, getHeight() / 4);
				lowerBound = Math.max(scrollMargin + y, 3 * getHeight() / 4);
				dragItemView.setDrawingCacheEnabled(true);
				// The drawing cache is enabled just for this snapshot and destroyed right after
				// it.
				showDragView(Bitmap.createBitmap(dragItemView.getDrawingCache()), x, y);
				dragItemView.destroyDrawingCache();
			}
			// Returning false keeps the gesture flowing to the children and to onTouchEvent.
			return false;
		}
		return super.onInterceptTouchEvent(motionEvent);
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		// Applies only while a floating window exists. Events are consumed, so the grid neither
		// scrolls nor clicks during a drag.
		if ((dragImageView != null) && (hoverPosition != -1)) {
			switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The trailing item is gone during the drag, so it cannot be a drop target.
				removePlaceholder();
				mainActivity.homeTitleText.setText("删除");
				dragItemView.setVisibility(View.GONE);
				int downX = (int) motionEvent.getX();
				int downY = (int) motionEvent.getY();
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// The placeholder is added back before handleDrop, so the count there already
				// includes it. A cancelled drag ends the same way but drops nothing.
				addPlaceholder();
				dragItemView.setVisibility(View.VISIBLE);
				
				mainActivity.homeTitleText.setText("快速拨号");
				mainActivity.homeTitleText.setTextColor(Color.parseColor("#ffffff"));
				mainActivity.homeTitleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.app_delete, 0, 0, 0);
			
				int upX = (int) motionEvent.getX();
				int upY = (int) motionEvent.getY();
				removeDragView();
				if (motionEvent.getAction() == MotionEvent.ACTION_UP) handleDrop(upX, upY);
				break;
			case MotionEvent.ACTION_MOVE:
				updateDragPosition((int) motionEvent.getX(), (int) motionEvent.getY());
				break;
			}
			return true;
		}
		return super.onTouchEvent(motionEvent);
	}
}
