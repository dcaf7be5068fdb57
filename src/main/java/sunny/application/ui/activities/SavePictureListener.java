/*
 * Saves a screenshot of the current page into the image directory under a timestamp file name and
 * reports the outcome with a toast.
 */
package sunny.application.ui.activities;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import browser173.application.R;

class SavePictureListener implements View.OnClickListener {
	
    final MainActivity activity;
    private final AlertDialog dialog;
    
    SavePictureListener(MainActivity activity, AlertDialog dialog) {
    	this.activity = activity;
        this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
		String publicDownLoadDir = activity.screenshotSaver.getImageDirectory();
		String fileName = activity.screenshotSaver.getTimeStamp();
        // The missing-storage check comes before any save attempt; a failed save gets its own
        // message, and in all three cases the dialog is dismissed afterwards.
        if (!activity.screenshotSaver.isExternalStorageMounted()) {
        	Toast.makeText(activity, R.string.SDCardErrorNoSDMsg, Toast.LENGTH_LONG).show();
        } else if (activity.screenshotSaver.saveScreenshot(publicDownLoadDir, fileName, activity.webView)) {
        	Toast.makeText(activity, R.string.cs_savepic_success, Toast.LENGTH_LONG).show();
        } else {
        	Toast.makeText(activity, R.string.Commons_SDCardErrorSDUnavailable, Toast.LENGTH_LONG).show();
        }
        dialog.dismiss();
	}
	
}
