/*
 * Click listener that cancels the given DialogWindow and nothing more; its constructor accepts any
 * Activity, not only MainActivity.
 */
package sunny.application.ui.activities;

import android.app.Activity;
import android.view.View;

import sunny.application.util.DialogWindow;

class DialogCloseListener implements View.OnClickListener {
	
    final Activity activity;
    private final DialogWindow optionDialog;
    
    DialogCloseListener(Activity activity, DialogWindow optionDialog) {
    	this.activity = activity;
        this.optionDialog = optionDialog;
    }
    
	@Override
	public void onClick(View v) {
        optionDialog.cancel();
	}
	
}
