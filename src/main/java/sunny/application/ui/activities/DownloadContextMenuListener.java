/*
 * Builds the long-press menu of a download row. Its three entries carry item ids 12, 13 and 15,
 * which come back to the activity when one is picked.
 */
package sunny.application.ui.activities;

import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;

import browser173.application.R;

// long-press on a download: reload, delete the task, open its folder
class DownloadContextMenuListener implements View.OnCreateContextMenuListener {

	final DownloadsListActivity activity;

	DownloadContextMenuListener(DownloadsListActivity activity) {
		this.activity = activity;
	}

	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		// Menu.NONE as the order keeps the entries in the order they are added.
		menu.add(Menu.NONE, 12, Menu.NONE, R.string.dl_reload);
		menu.add(Menu.NONE, 13, Menu.NONE, R.string.cs_dlfile_remove);
		menu.add(Menu.NONE, 15, Menu.NONE, R.string.dl_open_folder);
	}

}
