package sunny.application.ui.activities.prefe;

import android.os.Handler;

import java.util.List;

import sunny.application.store.ItemManager;
import sunny.application.ui.components.CustomWebView;

/**
 * Clears saved form data in every open web view on a new thread, then reports back through the
 * handler.
 */
class ClearFormDataTask implements Runnable {

    final DataClearer activity;
    private Handler handler;

    public ClearFormDataTask(DataClearer activity) {
        this.activity = activity;
        // The handler must exist before the thread starts, or run() could reach a null handler. A
        // Handler built with no Looper argument binds to the calling thread, so construct this
        // task on the UI thread.
        this.handler = new ClearFormDataHandler(this);
        new Thread(this).start();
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
