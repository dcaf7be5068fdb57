/*
 * Opens FileNamagerActivity to pick a folder, passing /sdcard under the key fileNamager and yes
 * under selectFolder; the result returns to MainActivity tagged with REQUEST_CODE_FOLDER_INTENT.
 */
package sunny.application.ui.activities;

import android.content.Intent;
import android.view.View;

import sunny.application.ui.filenamager.FileNamagerActivity;

class FileChooserListener implements View.OnClickListener {
	
    final MainActivity activity;
    
    FileChooserListener(MainActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
	    Intent intent = new Intent(activity, FileNamagerActivity.class);
	    intent.putExtra("fileNamager", "/sdcard");
	    intent.putExtra("selectFolder", "yes");
	    activity.startActivityForResult(intent, MainActivity.REQUEST_CODE_FOLDER_INTENT);
	}
	
}
