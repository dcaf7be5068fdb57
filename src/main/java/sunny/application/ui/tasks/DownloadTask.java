/*
 * Runnable that queues a download of the given address into the download folder and starts it when
 * run.
 */
package sunny.application.ui.tasks;

import sunny.application.store.ItemManager;
import sunny.application.ui.activities.MainActivity;
import sunny.application.utils.StorageDirs;

/** Starts downloading a file into the download folder, where the download list shows it. */
public class DownloadTask implements Runnable {

	private final MainActivity activity;
	private final String url;

	public DownloadTask(MainActivity activity, String url, String filename, String mimetype) {
		this.activity = activity;
		this.url = url;
	}

	public void run() {
		String dir = StorageDirs.getDownloadDirPath();
		// Fully qualified because this class has the same simple name as the model class.
		sunny.application.database.model.DownloadTask task =
				new sunny.application.database.model.DownloadTask(0, activity, url, 0, dir);
		// The task is registered with the shared ItemManager before startDownload is called.
		ItemManager.getInstance().addPending(activity, task, url, 0, dir);
		task.startDownload();
	}
}
