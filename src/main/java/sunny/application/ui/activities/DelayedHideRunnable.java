package sunny.application.ui.activities;

class DelayedHideRunnable implements Runnable {
	
	final MainActivity activity;
	
	DelayedHideRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
    	activity.mainHandler.postDelayed(activity.postedTask, 300);
	}
	
}
