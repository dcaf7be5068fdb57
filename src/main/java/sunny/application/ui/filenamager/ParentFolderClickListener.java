/*
 * Click handler for the back label that moves the activity to the parent folder through
 * navigateUp.
 */
package sunny.application.ui.filenamager;

import android.view.View;

class ParentFolderClickListener implements View.OnClickListener{
	final FileNamagerActivity activity;
	ParentFolderClickListener(FileNamagerActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.navigateUp();
	}
}
