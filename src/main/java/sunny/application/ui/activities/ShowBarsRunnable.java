/*
 * Runnable that calls MainActivity.showBottomBar when run, so the call can be posted for later.
 */
package sunny.application.ui.activities;

// shows the top and bottom bars again
class ShowBarsRunnable implements Runnable {

	final MainActivity activity;

	ShowBarsRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showBottomBar();
	}

}
