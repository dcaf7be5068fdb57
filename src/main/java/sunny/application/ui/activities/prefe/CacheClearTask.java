package sunny.application.ui.activities.prefe;

import android.os.Handler;

import sunny.application.store.ItemManager;
import sunny.application.ui.components.CustomWebView;

class CacheClearTask implements Runnable {
	final DataClearer owner;
	private Handler handler;

	/**
	 * The handler is created here, so it binds to the calling thread's looper. This must be
	 * constructed on the UI thread, where run() then goes too: WebView takes calls on that thread
	 * alone.
	 */
	public CacheClearTask(DataClearer owner) {
		super();
		this.owner=owner;
		handler=new CacheClearHandler(this);
		handler.post(this);
	}


	public void run() {
		// Expects ItemManager to hold at least one item, with item 0 a CustomWebView.
		CustomWebView webView=(CustomWebView) ItemManager.getInstance().getItems().get(0);
		webView.clearCache(true);
		handler.sendEmptyMessage(0);
	}

}
