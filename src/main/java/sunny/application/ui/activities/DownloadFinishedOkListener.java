/*
 * OK handler of the download-finished dialog: it closes that dialog, then passes the stored
 * activity, folder and file name, unchanged, to BrowserUtils.openFile.
 */
package sunny.application.ui.activities;

import android.view.View;

import sunny.application.util.BrowserUtils;
import sunny.application.util.DialogWindow;

// opens the file that has just been downloaded; it is given the folder, then the file name
class DownloadFinishedOkListener implements View.OnClickListener {

	final DownloadsListActivity activity;
	private final DialogWindow dialog;
	private final String folder;
	private final String fileName;

	DownloadFinishedOkListener(DownloadsListActivity activity, DialogWindow dialog, String folder, String fileName) {
		this.activity = activity;
		this.dialog = dialog;
		this.folder = folder;
		this.fileName = fileName;
	}

	@Override
	public void onClick(View v) {
		// The dialog is cancelled before openFile runs, so it is already gone when whatever
		// openFile starts comes up.
		dialog.cancel();
		new BrowserUtils().openFile(activity, folder, fileName);
	}

}
