/*
 * Click handler for the create-folder button that opens the activity's custom create-folder dialog
 * through showCreateFolderDialog.
 */
package sunny.application.ui.filenamager;

import android.view.View;

class ShowCreateFolderListener implements  View.OnClickListener{
	final FileNamagerActivity activity;
	ShowCreateFolderListener(FileNamagerActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
        activity.showCreateFolderDialog();
	}
}
