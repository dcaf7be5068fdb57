package sunny.application.ui.activities.prefe;

import android.os.Handler;

import java.util.List;

import sunny.application.provider.BookmarkDao;
import sunny.application.store.ItemManager;
import sunny.application.ui.components.CustomWebView;

/**
 * Clears stored history through the content resolver, then each open web view's history, on a new
 * thread.
 */
public class ClearHistoryTask implements Runnable {

    final DataClearer activity;
    private Handler handler;

    public ClearHistoryTask(DataClearer activity) {
        this.activity = activity;
        // Created before the thread starts so run() always has a handler, and on the constructing
        // thread's looper.
        this.handler = new ClearHistoryHandler(this);
        new Thread(this).start();

    }

    @Override
    public void run() {

        // The stored history is cleared first, then the in-memory history of each open tab.
        BookmarkDao.clearHistory(activity.context.getContentResolver());

        List<CustomWebView> list = ItemManager.getInstance().getItems();

        for (CustomWebView webview : list) {
            webview.clearHistory();
        }

        handler.sendEmptyMessage(0);

    }

}
