/*
 * Runs, on this handler's looper, the UpdateManager action for each code that checkVersion posts
 * from its worker thread.
 */
package sunny.application.ui.updater;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	final UpdateManager owner;

	UpdateHandler(UpdateManager owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// Code 1 refreshes progress, 3 opens the download dialog, 4 posts the notification and 5
		// reports no update. Any other code is ignored.
		switch (msg.what) {
		case 1:
			owner.progressBar.setProgress(owner.progress);
			break;
		case 3:
			owner.confirmDownload();
			break;
		case 4:
			owner.showUpdateNotification();
			break;
		case 5:
			owner.notifyNoUpdate();
			break;
		}
	}
}
