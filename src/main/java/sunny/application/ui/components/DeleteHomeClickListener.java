package sunny.application.ui.components;

import android.view.View;

import sunny.application.util.MenuWindow;

/**
 * Delete item for a home slot. The slot id, turned into a string, is the type deleteHomeUrl
 * removes. The home view is then redrawn.
 */
class DeleteHomeClickListener implements View.OnClickListener {
    final WebViewContextMenu owner;
    private final MenuWindow dialog;
    private final int id;

    DeleteHomeClickListener(WebViewContextMenu owner, MenuWindow dialog, int id) {
        this.owner = owner;
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.deleteShortcut(owner.activity,  String.valueOf(id));
        owner.activity.refreshAddHomeView();
    }
}
