/*
 * Static helpers for CustomWebView; resetWebView only sets the progress to zero.
 */
package sunny.application.utils;

import sunny.application.ui.components.CustomWebView;

/** Helpers for the tabs' web views. */
public class WebViewUtils {

	/** Marks the view as loading before a new address is handed to it. */
	public static void resetWebView(CustomWebView webView) {
		webView.setProgress(0);
	}
}
