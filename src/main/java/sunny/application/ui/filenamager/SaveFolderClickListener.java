/*
 * Save handler for the path-picking mode: it returns the header path, which ends with a slash, as
 * the dlFolderPath extra with RESULT_OK and then closes the activity.
 */
package sunny.application.ui.filenamager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class SaveFolderClickListener implements View.OnClickListener {
    final FileNamagerActivity activity;

    SaveFolderClickListener(FileNamagerActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
    	String folderPath = activity.folderName.getText().toString();
    	Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("dlFolderPath", folderPath);
		intent.putExtras(bundle);
		// The result has to be set before finish for the calling activity to receive it.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
    }
}
