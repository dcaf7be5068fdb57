package sunny.application.ui.urlpage;

import android.view.View;

class ShowMenuClickListener implements View.OnClickListener {
    final SearchActivity activity;

    ShowMenuClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startVoiceRecognition();
    }
}
