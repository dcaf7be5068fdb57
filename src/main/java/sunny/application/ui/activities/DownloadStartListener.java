/*
 * Lets the activity receive WebView download requests: all five arguments are forwarded unchanged
 * to handleDownloadRequest, with no filtering here.
 */
package sunny.application.ui.activities;

import android.webkit.DownloadListener;

class DownloadStartListener implements DownloadListener {
    
    final MainActivity activity;
    
    DownloadStartListener(MainActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		activity.handleDownloadRequest(url, userAgent, contentDisposition, mimetype, contentLength);
	}
	
}
