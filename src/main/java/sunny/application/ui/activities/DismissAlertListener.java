/*
 * Click listener that dismisses the given AlertDialog and nothing else; it accepts any Activity,
 * so it can serve screens besides MainActivity.
 */
package sunny.application.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

class DismissAlertListener implements View.OnClickListener {
	
    final Activity activity;
    private final AlertDialog dialog;
    
    DismissAlertListener(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
