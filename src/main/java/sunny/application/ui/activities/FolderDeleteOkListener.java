/*
 * Confirm handler for deleting an entry on the files page. The full path is built from the folder
 * label's text and the entry name.
 */
package sunny.application.ui.activities;

import android.view.View;

import sunny.application.util.DialogWindow;
import sunny.application.util.FileUtils;

// deletes the confirmed file or folder and lists the folder again
class FolderDeleteOkListener implements View.OnClickListener {

	final DownloadsListActivity activity;
	private final DialogWindow dialog;
	private final String name;

	FolderDeleteOkListener(DownloadsListActivity activity, DialogWindow dialog, String name) {
		this.activity = activity;
		this.dialog = dialog;
		this.name = name;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		// The label text is joined to name with no separator, so it must already end in one, e.g.
		// "/sdcard/dl/" + "a.txt".
		new FileUtils().deleteFile(activity.folderNameView.getText().toString() + name, true);
		// Listing currentDir again drops the deleted entry from the view.
		activity.navigateTo(activity.currentDir);
	}

}
