/*
 * Removes all WebView cookies on a background thread started from the constructor, then messages a
 * handler created on the constructing thread.
 */
package sunny.application.ui.activities.prefe;

import android.os.Handler;
import android.webkit.CookieManager;

class CookieClearTask implements Runnable{
	final DataClearer owner;
	private Handler handler;
	public CookieClearTask(DataClearer owner){
		this.owner=owner;
		handler=new CookieClearHandler(this);
		new Thread(this).start();
	}
	
	public void run() {
		CookieManager manager=CookieManager.getInstance();
		manager.removeAllCookie();
		handler.sendEmptyMessage(0);
	}
}
