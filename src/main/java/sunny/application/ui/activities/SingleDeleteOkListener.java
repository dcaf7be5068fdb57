/*
 * Confirm handler of the delete dialog for one download. It stops the task, removes it from
 * ItemManager, deletes its file when the check box was ticked, and reloads the list.
 */
package sunny.application.ui.activities;

import android.view.View;

import sunny.application.database.model.DownloadTask;
import sunny.application.store.ItemManager;
import sunny.application.util.FileUtils;

// deletes one download: its row (type is the row id), or its place in the pending list, and the
// file when that was asked for
class SingleDeleteOkListener implements View.OnClickListener {

	final DownloadsListActivity activity;
	private final DownloadTask task;
	private final int state;
	private final int type;

	SingleDeleteOkListener(DownloadsListActivity activity, DownloadTask task, int state, int type) {
		this.activity = activity;
		this.task = task;
		this.state = state;
		this.type = type;
	}

	@Override
	public void onClick(View v) {
		activity.deleteDialog.dismiss();
		task.stop();
		// A non-negative task id is treated as a pending entry. A negative id goes to
		// deleteDownload, keyed by type as a string, e.g. 7 becomes "7".
		if (task.getTaskId() >= 0) {
			ItemManager.getInstance().removePending(task.getTaskId());
		} else {
			ItemManager.getInstance().deleteDownload(activity, String.valueOf(type));
		}
		if (activity.singleDeleteChecked) {
			// When state is 1 the plain file name is used; otherwise ".tmp" is added, e.g. "/dl/"
			// + "a.zip" gives "/dl/a.zip" or "/dl/a.zip.tmp".
			new FileUtils().deleteFile(task.getFilePath() + task.getFileName()
					+ (state != 1 ? ".tmp" : ""), true);
		}
		activity.refreshDownloadList();
	}

}
