/*
 * Confirm button of the rename dialog. The new name is read from the activity's folderNameEdit at
 * click time, not when the listener is made.
 */
package sunny.application.ui.activities;

import android.app.Dialog;
import android.view.View;

// renames the file; the dialog stays open while the new name needs correcting
class RenameOkListener implements View.OnClickListener {

	final DownloadsListActivity activity;
	private final String fileName;
	private final Dialog dialog;

	RenameOkListener(DownloadsListActivity activity, String fileName, Dialog dialog) {
		this.activity = activity;
		this.fileName = fileName;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed only when renameFile returns false; when it returns true the
		// dialog stays open.
		if (!activity.renameFile(fileName, activity.folderNameEdit.getText().toString())) {
			dialog.dismiss();
		}
	}

}
