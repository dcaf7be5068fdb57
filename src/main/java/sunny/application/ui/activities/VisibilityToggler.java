/*
 * Waits 50 ms, then posts an empty message to a VisibilityHandler bound to the constructing
 * thread.
 */
package sunny.application.ui.activities;

import android.os.Handler;

// 可见性切换器（延迟操作）
class VisibilityToggler implements Runnable {
	
	private Handler handler;
	final MainActivity activity;
	
	VisibilityToggler(MainActivity activity, int visibilityOption) {
		super();
		this.activity = activity;
		handler = new VisibilityHandler(this, visibilityOption);
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(50);
			handler.sendEmptyMessage(0);
		} catch (InterruptedException e) {
			handler.sendEmptyMessage(0);
		}
	}
	
}
