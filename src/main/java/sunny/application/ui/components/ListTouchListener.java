/*
 * Stores the touch position in UrlMenuController's menuOffsetX and menuOffsetY, where
 * ListLongClickListener reads it when it builds its popup.
 */
package sunny.application.ui.components;

import android.view.MotionEvent;
import android.view.View;

/**
 * Records where a touch went down, relative to the screen centre, so the long-press menu opens
 * there. It returns false so the list still gets the touch. The address bar uses it too.
 */
class ListTouchListener implements View.OnTouchListener {
	final UrlMenuController owner;

	ListTouchListener(UrlMenuController owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Only ACTION_DOWN updates the offsets. On a 1080 by 1920 screen, a touch at (800,
			// 300) gives 800 − 540 = 260 and 300 − 960 = −660.
			owner.menuOffsetX = (int) event.getRawX() - owner.screenHelper.getScreenWidth(owner.activity) / 2;
			owner.menuOffsetY = (int) event.getRawY() - owner.screenHelper.getScreenHeight(owner.activity) / 2;
		}
		return false;
	}
}
