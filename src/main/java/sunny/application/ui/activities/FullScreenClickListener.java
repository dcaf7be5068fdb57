/*
 * Click handler that only calls MainActivity.toggleFullScreen; all full-screen state is kept in
 * the activity.
 */
package sunny.application.ui.activities;

import android.view.View;

// the floating button shown in full screen leaves it
class FullScreenClickListener implements View.OnClickListener {

	final MainActivity activity;

	FullScreenClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.toggleFullScreen();
	}

}
