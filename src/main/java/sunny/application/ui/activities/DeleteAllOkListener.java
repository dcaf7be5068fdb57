/*
 * Closes the delete-all dialog. If allDeleteChecked is set, it has ItemManager delete the download
 * files; it then clears all downloads and reloads the list.
 */
package sunny.application.ui.activities;

import android.view.View;

import sunny.application.store.ItemManager;

// deletes every download, and their files when that was asked for
class DeleteAllOkListener implements View.OnClickListener {

	final DownloadsListActivity activity;

	DeleteAllOkListener(DownloadsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.allDeleteDialog.dismiss();
		if (activity.allDeleteChecked) {
			ItemManager.getInstance().deleteDownloadFiles(activity);
		}
		// Runs whether or not the files were deleted, and always after that step.
		ItemManager.getInstance().clearAll(activity);
		activity.refreshDownloadList();
	}

}
