/*
 * Handles the rename dialog's cancel button by asking GestureActivity to dismiss the rename
 * dialog; which button was pressed is ignored.
 */
package sunny.application.ui.gesture;

import android.content.DialogInterface;

class DialogCancelClickListener implements DialogInterface.OnClickListener{
	final GestureActivity activity;

    DialogCancelClickListener(GestureActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dismissRenameDialog();
	}
}
