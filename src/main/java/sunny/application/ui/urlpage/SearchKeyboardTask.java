package sunny.application.ui.urlpage;

import java.util.TimerTask;

class SearchDelayTask  extends
TimerTask {

    final SearchActivity activity;
    
    SearchDelayTask(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showKeyboard();
    }
    
}
