/*
 * Click listener that closes the given DialogWindow through its cancel() method and takes no other
 * action when the button is pressed.
 */
package sunny.application.ui.activities;

import android.view.View;

import sunny.application.util.DialogWindow;

class DialogCancelListener implements View.OnClickListener {
	
    final MainActivity activity;
    private final DialogWindow optionDialog;
    
    DialogCancelListener(MainActivity activity, DialogWindow optionDialog) {
    	this.activity = activity;
        this.optionDialog = optionDialog;
    }
    
	@Override
	public void onClick(View v) {
        optionDialog.cancel();
	}
	
}
