package sunny.application.ui.activities.prefe;

import android.os.Handler;

import java.util.List;

import sunny.application.provider.BookmarkDao;
import sunny.application.store.ItemManager;
import sunny.application.ui.components.CustomWebView;

/**
 * Clears stored history through the content resolver, then each open web view's history, on the
 * UI thread, where WebView takes calls.
 */
public class ClearHistoryTask implements Runnable {

    final DataClearer clearer;
    private Handler handler;

    public ClearHistoryTask(DataClearer clearer) {
        this.clearer = clearer;
        // Created on the constructing thread's looper, which then runs run().
        this.handler = new ClearHistoryHandler(this);
        handler.post(this);

    }

    @Override
    public void run() {

        // The stored history is cleared first, then the in-memory history of each open tab.
        BookmarkDao.clearHistory(clearer.context.getContentResolver());

        List<CustomWebView> list = ItemManager.getInstance().getItems();

        for (CustomWebView webview : list) {
            webview.clearHistory();
        }

        handler.sendEmptyMessage(0);

    }

}
