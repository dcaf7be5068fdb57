/*
 * Dismiss callback for a PopupWindow. onDismiss is empty, so closing the popup changes nothing in
 * MainActivity.
 */
package sunny.application.ui.activities;

import android.widget.PopupWindow;

// the tab popup keeps no state of its own, so closing it needs no work
class PopupDismissListener implements PopupWindow.OnDismissListener {

	final MainActivity activity;

	PopupDismissListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
	}

}
