/*
 * Click handler for a download dialog. It closes the dialog, then queues and starts a download of
 * the address written below into the download folder.
 */
package sunny.application.ui.urlpage;

import android.view.View;

import sunny.application.database.model.DownloadTask;
import sunny.application.store.ItemManager;
import sunny.application.util.DialogWindow;
import sunny.application.utils.AndroidUtils;
import sunny.application.utils.StorageDirs;

class UrlDownloadClickListener implements View.OnClickListener {
    final URLListActivity activity;
    private final DialogWindow dialog;

    UrlDownloadClickListener(URLListActivity activity, DialogWindow dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        // Nothing is downloaded unless this reports external storage as mounted; the dialog is
        // cancelled either way.
        if (AndroidUtils.isExternalStorageMounted(activity, true)) {
            String url = "https://cdn2.down.apk.gfan.com/asdf/Pfiles/2011/7/142543_47f63a1f-02c8-47ee-89e4-58729616ff4b.apk";
            // The model class is built directly here; tasks.DownloadTask builds the same model
            // class but calls startDownload instead of start.
            DownloadTask task = new DownloadTask(0, activity, url, 0, StorageDirs.getDownloadDirPath());
            // The task is registered as pending with ItemManager before start is called.
            ItemManager.getInstance().addPending(activity, task, url, 0, StorageDirs.getDownloadDirPath());
            task.start();
        }
    }
}
