/*
 * Turns a tap on a files-page row into a full path and hands it to the activity's navigateTo.
 */
package sunny.application.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

import sunny.application.ui.filenamager.FileItem;

// a tapped folder is entered, a tapped file is opened
class FileItemClickListener implements AdapterView.OnItemClickListener {

	final DownloadsListActivity activity;

	FileItemClickListener(DownloadsListActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes fileItems directly, so that list must be in the same order as the rows
		// shown.
		String name = ((FileItem) activity.fileItems.get(position)).getName();
		// Example: currentDir "/sdcard/dl" and name "a.txt" give "/sdcard/dl/a.txt".
		activity.navigateTo(new File(activity.currentDir + "/" + name));
	}

}
