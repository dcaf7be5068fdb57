package sunny.application.ui.activities;

// shows the top and bottom bars again
class PostedTask implements Runnable {

	final MainActivity activity;

	PostedTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showBottomBar();
	}

}
