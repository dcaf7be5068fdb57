/*
 * Posts activity.postedTask on mainHandler, to run no sooner than 300 ms after this runnable runs.
 */
package sunny.application.ui.activities;

class DelayedShowBarsRunnable implements Runnable {
	
	final MainActivity activity;
	
	DelayedShowBarsRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
    	activity.mainHandler.postDelayed(activity.postedTask, 300);
	}
	
}
