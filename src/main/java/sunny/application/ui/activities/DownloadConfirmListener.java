/*
 * Confirms the save-file dialog: it closes the dialog, then creates, registers and starts a
 * download of the URL given at construction.
 */
package sunny.application.ui.activities;

import android.app.Dialog;
import android.view.View;

import sunny.application.database.model.DownloadTask;
import sunny.application.store.ItemManager;

class DownloadConfirmListener implements View.OnClickListener {
	
    final MainActivity activity;
    private final Dialog dialog;
    private final String url;
    
    DownloadConfirmListener(MainActivity activity, Dialog dialog, String url) {
    	this.activity = activity;
        this.dialog = dialog;
        this.url = url;
    }

	@Override
	public void onClick(View v) {
		dialog.dismiss();
        String name = activity.saveFileTextField.getText().toString();
        activity.saveFileTitleField.getText().toString();

        // The text typed into saveFileTextField is passed as is, empty or not, both to the task
        // and to its pending entry in ItemManager.
        DownloadTask dTask = new DownloadTask(0, activity, url, 0, name);
        ItemManager.getInstance().addPending(activity, dTask, url, 0, name);
      dTask.startDownload();
	}
	
}
