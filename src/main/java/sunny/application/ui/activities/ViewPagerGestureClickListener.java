/*
 * Click handler that only calls MainActivity.toggleViewPagerPopup; the activity decides whether
 * the popup opens or closes.
 */
package sunny.application.ui.activities;

import android.view.View;

// a tap outside the open menu closes it
class ViewPagerGestureClickListener implements View.OnClickListener {

	final MainActivity activity;

	ViewPagerGestureClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.toggleViewPagerPopup();
	}

}
