/*
 * Builds the long-press menu for a row of the files page with three entries. Their item ids are
 * 23, 24 and 25, and the chosen entry is later known only by that id.
 */
package sunny.application.ui.activities;

import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;

import browser173.application.R;

// long-press on a file or folder: rename, delete, properties
class FileContextMenuListener implements View.OnCreateContextMenuListener {

	final DownloadsListActivity activity;

	FileContextMenuListener(DownloadsListActivity activity) {
		this.activity = activity;
	}

	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		// Menu.NONE as group and order keeps the entries in the order they are added here.
		menu.add(Menu.NONE, 23, Menu.NONE, R.string.cs_folder_rename);
		menu.add(Menu.NONE, 24, Menu.NONE, R.string.cs_folder_delete);
		menu.add(Menu.NONE, 25, Menu.NONE, R.string.cs_folder_property);
	}

}
