/*
 * Cancels the options dialog it was given, then calls MainActivity.checkUpdateOrShow, in that
 * order, on each click.
 */
package sunny.application.ui.activities;

import android.view.View;

import sunny.application.util.DialogWindow;

class CheckUpdateListener implements View.OnClickListener {
	
    final MainActivity activity;
    private final DialogWindow optionDialog;
    
    CheckUpdateListener(MainActivity activity, DialogWindow optionDialog) {
    	this.activity = activity;
        this.optionDialog = optionDialog;
    }
    
	@Override
	public void onClick(View v) {
        optionDialog.cancel();
        activity.checkUpdateOrShow();
	}
	
}
