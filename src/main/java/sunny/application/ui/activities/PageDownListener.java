/*
 * Scrolls the current web view down one step; the false argument avoids jumping straight to the
 * bottom of the page.
 */
package sunny.application.ui.activities;

import android.view.View;

class PageDownListener implements View.OnClickListener {
    
    final MainActivity activity;
    
    PageDownListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.webView.pageDown(false);
    }
}
