/*
 * Timer task that calls showKeyboard on the URL list activity, running on the Timer's thread.
 */
package sunny.application.ui.urlpage;

import java.util.TimerTask;

class UrlKeyboardTask extends TimerTask {
    final URLListActivity activity;

    UrlKeyboardTask(URLListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showKeyboard();
    }
}
