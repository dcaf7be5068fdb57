/*
 * Handles the rename dialog's confirm button by telling GestureActivity to apply the rename; the
 * dialog and button index are ignored.
 */
package sunny.application.ui.gesture;

import android.content.DialogInterface;

class DialogConfirmClickListener implements DialogInterface.OnClickListener{
	final GestureActivity activity;

    DialogConfirmClickListener(GestureActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.applyRename();
	}
}
