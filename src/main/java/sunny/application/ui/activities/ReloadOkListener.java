/*
 * Confirm handler for restarting a download. The dialog closes, the task stops, its file and the
 * same name with ".tmp" are deleted, and the task's range is reset.
 */
package sunny.application.ui.activities;

import android.view.View;

import sunny.application.database.model.DownloadTask;
import sunny.application.util.DialogWindow;
import sunny.application.util.FileUtils;

// downloads the file again from the start, deleting what was fetched before
class ReloadOkListener implements View.OnClickListener {

	final DownloadsListActivity activity;
	private final DialogWindow dialog;
	private final DownloadTask task;

	ReloadOkListener(DownloadsListActivity activity, DialogWindow dialog, DownloadTask task) {
		this.activity = activity;
		this.dialog = dialog;
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		// Stopping first means the task is no longer writing when its files are removed.
		task.stop();
		// getFilePath is joined to getFileName with no separator, so the path must end with one,
		// e.g. "/sdcard/dl/" + "a.zip".
		String file = task.getFilePath() + task.getFileName();
		new FileUtils().deleteFile(file, true);
		new FileUtils().deleteFile(file + ".tmp", true);
		// setRange(0, 0) is the last step, after both files are gone.
		task.setRange(0, 0);
	}

}
