/*
 * Click handler that closes the file browser screen by calling finish on the activity it was
 * given.
 */
package sunny.application.ui.filenamager;

import android.view.View;

class CloseActivityListener implements View.OnClickListener{
	final FileNamagerActivity activity;
	CloseActivityListener(FileNamagerActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
