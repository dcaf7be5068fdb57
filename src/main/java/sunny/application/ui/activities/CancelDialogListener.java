/*
 * Click listener that closes the given Dialog and does nothing else, whichever button it is
 * attached to.
 */
package sunny.application.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
	
    final Activity activity;
    private final Dialog dialog;
    
    CancelDialogListener(Activity activity, Dialog dialog) {
    	this.activity = activity;
        this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
        dialog.dismiss();
	}
	
}
