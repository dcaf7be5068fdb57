/*
 * Dialog button that calls MainActivity.saveScreenshot and then dismisses the dialog, so the
 * dialog is still showing while saveScreenshot runs.
 */
package sunny.application.ui.activities;

import android.app.AlertDialog;
import android.view.View;

class ShareScreenshotListener implements View.OnClickListener {
	
    final MainActivity activity;
    private final AlertDialog dialog;
    
    ShareScreenshotListener(MainActivity activity, AlertDialog dialog) {
    	this.activity = activity;
        this.dialog = dialog;
    }

	@Override
    public void onClick(View v) {
        activity.saveScreenshot();
        dialog.dismiss();
    }
	
}
