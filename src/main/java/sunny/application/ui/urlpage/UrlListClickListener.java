/*
 * Click handler that asks the URLListActivity to show its search engine dialog.
 */
package sunny.application.ui.urlpage;

import android.view.View;

class UrlListClickListener implements View.OnClickListener {
    final URLListActivity activity;

    UrlListClickListener(URLListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSearchEngineDialog();
    }
}
