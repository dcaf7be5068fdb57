/*
 * Starts downloading a fixed APK after closing the option dialog, provided external storage is
 * mounted; otherwise the dialog still closes and nothing is downloaded.
 */
package sunny.application.ui.activities;

import android.view.View;

import sunny.application.util.DialogWindow;
import sunny.application.database.model.DownloadTask;
import sunny.application.store.ItemManager;
import sunny.application.utils.AndroidUtils;
import sunny.application.utils.StorageDirs;

class DownloadApkListener implements View.OnClickListener {
	
    final MainActivity activity;
    private final DialogWindow optionDialog;
    
    DownloadApkListener(MainActivity activity, DialogWindow optionDialog) {
    	this.activity = activity;
        this.optionDialog = optionDialog;
    }
    
	@Override
	public void onClick(View v) {
        optionDialog.cancel();
        if (AndroidUtils.isExternalStorageMounted(activity, true)) {
            // The task is built, then registered with ItemManager using the same address, id 0 and
            // download directory, so the pending entry matches the task before startDownload
            // begins it.
            DownloadTask dTask = new DownloadTask(0, activity, "https://cdn2.down.apk.gfan.com/asdf/Pfiles/2011/7/142543_47f63a1f-02c8-47ee-89e4-58729616ff4b.apk", 0, StorageDirs.getDownloadDirPath());
            ItemManager.getInstance().addPending(activity, dTask, "https://cdn2.down.apk.gfan.com/asdf/Pfiles/2011/7/142543_47f63a1f-02c8-47ee-89e4-58729616ff4b.apk", 0, StorageDirs.getDownloadDirPath());
            dTask.startDownload();
        }
	}
	
}
