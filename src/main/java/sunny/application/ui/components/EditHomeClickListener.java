/*
 * Edit item for a filled home slot. It closes the popup, then passes the slot id to the activity's
 * openBookmarksAt. The id is fixed when the menu is built.
 */
package sunny.application.ui.components;

import android.view.View;

import sunny.application.util.MenuWindow;

class EditHomeClickListener implements View.OnClickListener {
    final WebViewContextMenu owner;
    private final MenuWindow dialog;
    private final int id;

    EditHomeClickListener(WebViewContextMenu owner, MenuWindow dialog, int id) {
        this.owner = owner;
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.activity.openBookmarksAt(id);
    }
}
