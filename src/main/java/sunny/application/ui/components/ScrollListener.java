/*
 * Callback with the new and old scroll positions of a CustomWebView.
 */
package sunny.application.ui.components;

/** Told by CustomWebView whenever its content scrolls. */
public interface ScrollListener {
	void onScrollChanged(int l, int t, int oldl, int oldt);
}
