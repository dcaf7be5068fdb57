/*
 * Cancel handler for the custom create-folder dialog; it only dismisses the dialog it was given,
 * leaving files and the list untouched.
 */
package sunny.application.ui.filenamager;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener{
	final FileNamagerActivity activity;
	private final Dialog dialog;
	DismissDialogListener(FileNamagerActivity activity,Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
