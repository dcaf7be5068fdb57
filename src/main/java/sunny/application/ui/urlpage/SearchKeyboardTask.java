/*
 * Timer task that calls showKeyboard on the search activity; a Timer runs it on its own thread,
 * not the UI thread.
 */
package sunny.application.ui.urlpage;

import java.util.TimerTask;

class SearchKeyboardTask  extends
TimerTask {

    final SearchActivity activity;
    
    SearchKeyboardTask(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showKeyboard();
    }
    
}
