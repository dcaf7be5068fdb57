/*
 * Dismisses its DialogWindow on click; the fallback for cancel buttons without a listener.
 */
package sunny.application.util;

import android.view.View;

class DismissListener implements View.OnClickListener {
	final DialogWindow dialog;

	DismissListener(DialogWindow dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
