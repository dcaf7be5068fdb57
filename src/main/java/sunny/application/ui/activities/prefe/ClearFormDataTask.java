package sunny.application.ui.activities.prefe;

import android.os.Handler;

import java.util.List;

import sunny.application.store.ItemManager;
import sunny.application.ui.components.CustomWebView;

/**
 * Clears saved form data in every open web view on the UI thread, where WebView takes calls, then
 * reports back through the handler.
 */
class ClearFormDataTask implements Runnable {

    final DataClearer clearer;
    private Handler handler;

    public ClearFormDataTask(DataClearer clearer) {
        this.clearer = clearer;
        // A Handler built with no Looper argument binds to the calling thread, so construct this
        // task on the UI thread; run() is posted to it.
        this.handler = new ClearFormDataHandler(this);
        handler.post(this);
    }

    @Override
    public void run() {

        List<CustomWebView> list = ItemManager.getInstance().getItems();
        for (CustomWebView webview : list) {
            webview.clearFormData();
        }

        // The message is only a signal. The handler shows the toast and dismisses the dialog on
        // its own thread.
        handler.sendEmptyMessage(0);
    }

}
