/*
 * One click handler for several views of the downloads screen, dispatched on the clicked view's
 * id.
 */
package sunny.application.ui.activities;

import android.view.View;

import browser173.application.R;

// the download screen's tab labels, its two bar buttons and the files page's "up" row
class TabClickListener implements View.OnClickListener {

	final DownloadsListActivity activity;

	TabClickListener(DownloadsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// An id not listed falls through the switch and does nothing; DlFileBack closes the whole
		// activity.
		switch (view.getId()) {
		case R.id.Download_Name:
			activity.selectDownloadTab();
			break;
		case R.id.File_Name:
			activity.selectFileTab();
			break;
		case R.id.DlFileSet:
			activity.onBottomButtonClick();
			break;
		case R.id.DlFileBack:
			activity.finish();
			break;
		case R.id.folder_back:
			activity.navigateToParent();
			break;
		}
	}

}
