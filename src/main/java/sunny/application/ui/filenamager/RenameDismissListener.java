/*
 * Cancel handler of the rename dialog; it dismisses the dialog it was built with and leaves the
 * entry's name unchanged.
 */
package sunny.application.ui.filenamager;

import android.app.Dialog;
import android.view.View;

class RenameDismissListener implements View.OnClickListener {
	final FileNamagerActivity activity;
	private final Dialog dialog;
	RenameDismissListener(FileNamagerActivity activity,Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View view) {
      dialog.dismiss();
	}

}
