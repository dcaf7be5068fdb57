/*
 * Confirms a rename from a plain view click on a custom dialog: it closes the given dialog first,
 * then has GestureActivity apply the rename.
 */
package sunny.application.ui.gesture;

import android.app.Dialog;
import android.view.View;

class DialogConfirmListener implements View.OnClickListener{
	final GestureActivity activity;
    private final Dialog dialog;

    DialogConfirmListener(GestureActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		activity.applyRename();
	}
}
