/*
 * OK button of the create-folder dialog: the typed name goes to
 * DownloadsListActivity.createFolder, whose result decides whether this dialog closes.
 */
package sunny.application.ui.activities;

import android.app.Dialog;
import android.view.View;

// creates the folder; the dialog stays open while the name needs correcting
class CreateFolderOkListener implements View.OnClickListener {

	final DownloadsListActivity activity;
	private final Dialog dialog;

	CreateFolderOkListener(DownloadsListActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// A false result closes the dialog; true leaves it open.
		if (!activity.createFolder(activity.folderNameEdit.getText().toString())) {
			dialog.dismiss();
		}
	}

}
