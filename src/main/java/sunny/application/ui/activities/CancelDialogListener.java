package sunny.application.ui.activities;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
	
    final MainActivity activity;
    private final Dialog dialog;
    
    CancelDialogListener(MainActivity activity, Dialog dialog) {
    	this.activity = activity;
        this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
        dialog.dismiss();
	}
	
}
