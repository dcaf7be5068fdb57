package sunny.application.ui.urlpage;

import java.util.TimerTask;

class ScheduledUpdateTask extends TimerTask {
    final URLListActivity activity;

    ScheduledUpdateTask(URLListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showKeyboard();
    }
}
