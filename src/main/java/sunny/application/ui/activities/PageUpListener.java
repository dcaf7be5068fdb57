/*
 * Scrolls the current web view up one step; passing false avoids jumping straight to the top of
 * the page.
 */
package sunny.application.ui.activities;

import android.view.View;

class PageUpListener implements View.OnClickListener {
	
    final MainActivity activity;
    
    PageUpListener(MainActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.webView.pageUp(false);
	}
	
}
