/*
 * OK handler of the rename dialog: it renames the captured original name to the typed text and
 * dismisses the dialog unless renameFile reports that a folder name was corrected and needs
 * another look.
 */
package sunny.application.ui.filenamager;

import android.app.Dialog;
import android.view.View;

class RenameConfirmListener implements View.OnClickListener{
	final FileNamagerActivity activity;
	private final String fileName;
	private final Dialog dialog;
	RenameConfirmListener(FileNamagerActivity activity,
			String name,Dialog dialog) {
		this.activity = activity;
		fileName = name;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View view) {
        if(!activity.renameFile(fileName, activity.nameInput.getText().toString())) {
            dialog.dismiss();
        }
	}
	
}
