/*
 * OK handler for the custom create-folder dialog: it passes the typed name to the activity's
 * createFolder and dismisses the dialog only when that call reports that no correction was needed.
 */
package sunny.application.ui.filenamager;

import android.app.Dialog;
import android.view.View;

class CreateFolderConfirmListener implements View.OnClickListener {
	final FileNamagerActivity activity;
	private final Dialog dialog;
	CreateFolderConfirmListener(FileNamagerActivity activity,Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View view) {
        // createFolder returns true when it rewrote an invalid name into the input field, so the
        // dialog stays open for the user to check the corrected text.
        if(!activity.createFolder(activity.nameInput.getText().toString())) {
            dialog.dismiss();
        }
	}
}
