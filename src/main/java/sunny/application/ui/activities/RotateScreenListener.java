/*
 * Applies and saves the orientation picked in the dialog; the clicked view's id serves both as the
 * orientation choice and as the value stored under RotateScreen.
 */
package sunny.application.ui.activities;

import android.view.View;

import sunny.application.util.DialogWindow;

class RotateScreenListener implements View.OnClickListener {
	
    final MainActivity activity;
    private final DialogWindow optionDialog;
    
    RotateScreenListener(MainActivity activity, DialogWindow optionDialog) {
    	this.activity = activity;
        this.optionDialog = optionDialog;
    }

	@Override
	public void onClick(View v) {
		optionDialog.dismiss();
		int id = v.getId();
		activity.setScreenOrientation(id);
        activity.saveIntPref("RotateScreen", id);
	}
	
}
