/*
 * Moves the activity's progressMarginTop by one for each scroll step, down or up, except when the
 * view is within 5 pixels of the page bottom.
 */
package sunny.application.ui.activities;

import sunny.application.ui.components.ScrollListener;

class ContentScrollListener implements ScrollListener {
	
    final MainActivity activity;

    ContentScrollListener(MainActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Remaining distance is contentHeight × scale − view height − t; for example 1000 × 1.5 −
        // 800 − 698 = 2, below 5, so this branch is taken.
        if (activity.webView.getContentHeight() * activity.webView.getScale() - activity.webView.getHeight() - t < 5.0f) {
            // near the bottom of the page: counter stays unchanged
        } else if (t - oldt >= 1) {
            activity.progressMarginTop = activity.progressMarginTop + 1;
        } else if (oldt - t >= 1) {
            activity.progressMarginTop = activity.progressMarginTop - 1;
        }
	}
	
}
