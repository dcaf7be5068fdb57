/*
 * WebViewClient shared by the tabs that forwards page events to one MainActivity. It chooses which
 * URLs the WebView loads itself and answers HTTP authentication from saved credentials.
 */
package sunny.application.ui.components;

import android.graphics.Bitmap;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import sunny.application.ui.activities.MainActivity;

/**
 * Hands the page events of each tab to MainActivity: page start and end, the home page's
 * "add:urlnav" command, links to other apps and HTTP authentication.
 */
public class WebViewClientImpl extends WebViewClient {

	private final MainActivity activity;

	public WebViewClientImpl(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// The base method runs before the activity is told; onPageFinished below keeps the same
		// order.
		super.onPageStarted(view, url, favicon);
		activity.onPageStarted(url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.onPageFinished(url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Only the exact string "add:urlnav" is caught; returning true stops the WebView from
		// loading it.
		if (url.equals("add:urlnav")) {
			activity.handleUrlCommand(url);
			return true;
		}
		if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("file:")
				|| url.startsWith("about:") || url.startsWith("javascript:")) {
			return false;
		}
		activity.openExternalUri(url);
		return true;
	}

	/** Answers with the name and password saved for this host and realm, if any. */
	@Override
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
		String[] saved = view.getHttpAuthUsernamePassword(host, realm);
		// Saved credentials are used only when the handler allows reusing stored ones. Otherwise
		// the request is cancelled with no prompt. The activity gets the pair before proceed.
		if (saved != null && handler.useHttpAuthUsernamePassword()) {
			activity.setHttpAuth(host, realm, saved[0], saved[1]);
			handler.proceed(saved[0], saved[1]);
		} else {
			handler.cancel();
		}
	}
}
