package sunny.application.ui.urlpage;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
    final URLListActivity activity;

    ClearTextClickListener(URLListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
      activity.openUrl(null);
    }
}
