package sunny.application.ui.activities;

import android.view.View;

import sunny.application.util.DialogWindow;

class ShowMenuListener implements View.OnClickListener {
	
    final MainActivity activity;
    private final DialogWindow optionDialog;
    
    ShowMenuListener(MainActivity activity, DialogWindow optionDialog) {
    	this.activity = activity;
        this.optionDialog = optionDialog;
    }
    
	@Override
	public void onClick(View v) {
        optionDialog.cancel();
        activity.checkUpdateOrShow();
	}
	
}
