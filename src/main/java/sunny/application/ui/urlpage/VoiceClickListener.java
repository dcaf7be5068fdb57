/*
 * Click handler that calls startVoiceRecognition on the search activity.
 */
package sunny.application.ui.urlpage;

import android.view.View;

class VoiceClickListener implements View.OnClickListener {
    final SearchActivity activity;

    VoiceClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startVoiceRecognition();
    }
}
