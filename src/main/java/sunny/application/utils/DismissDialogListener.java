/*
 * Button listener that dismisses its dialog; AndroidUtils uses it as the OK action of message
 * dialogs.
 */
package sunny.application.utils;

import android.content.DialogInterface;

class DismissDialogListener implements
		android.content.DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
