/*
 * Click handler that calls the URL list activity's openUrl with null instead of typed text.
 */
package sunny.application.ui.urlpage;

import android.view.View;

class ReturnClickListener implements View.OnClickListener {
    final URLListActivity activity;

    ReturnClickListener(URLListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
      activity.openUrl(null);
    }
}
