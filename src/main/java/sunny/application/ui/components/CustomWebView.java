/*
 * A WebView that stores a progress value set from outside and reports finished loading from it. It
 * forwards each scroll change to one optional ScrollListener.
 */
package sunny.application.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The page view of one tab. It keeps the load progress that the chrome client reports and
 * passes scroll changes on to a ScrollListener.
 */
public class CustomWebView extends WebView {

	private ScrollListener scrollListener;
	/**
	 * Starts at 100, so a view whose progress was never set counts as finished.
	 */
	private int progress = 100;

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollChangedListener(ScrollListener listener) {
		scrollListener = listener;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	/** True once the page in this view has been loaded to 100 %. */
	public boolean isLoadFinished() {
		// Any value of 100 or more counts: 99 gives false, while 100 or 120 give true.
		return progress >= 100;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The WebView's own handling runs first. The listener then gets the same four values, new
		// left and top before the old ones, and is skipped while none is set.
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onScrollChanged(l, t, oldl, oldt);
		}
	}
}
