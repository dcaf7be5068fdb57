/*
 * Reacts to the rename dialog being cancelled, for example by the back key, by asking
 * GestureActivity to dismiss its rename dialog.
 */
package sunny.application.ui.gesture;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener{
	final GestureActivity activity;

    CancelDialogListener(GestureActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.dismissRenameDialog();
	}
}
