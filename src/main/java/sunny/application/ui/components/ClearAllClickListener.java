/*
 * OK button of the clear-all dialog that UrlMenuController shows. The dialog is dismissed first,
 * then ImageStore clears the clips and the list is built again.
 */
package sunny.application.ui.components;

import android.view.View;

import sunny.application.store.ImageStore;
import sunny.application.util.DialogWindow;

/** Confirms clearing the clipboard list: every clip is deleted and the list shown again. */
class ClearAllClickListener implements View.OnClickListener {
	final UrlMenuController owner;
	private final DialogWindow dialog;

	ClearAllClickListener(UrlMenuController owner, DialogWindow dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		ImageStore.getInstance().clearClips(owner.activity);
		owner.urlListActivity.initClipboardList();
	}
}
