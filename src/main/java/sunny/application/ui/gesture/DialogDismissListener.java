/*
 * Closes the given dialog when a view is clicked, without applying any change; the activity
 * reference is kept but not used here.
 */
package sunny.application.ui.gesture;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener{
	final GestureActivity activity;
    private final Dialog dialog;

    DialogDismissListener(GestureActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}

}
