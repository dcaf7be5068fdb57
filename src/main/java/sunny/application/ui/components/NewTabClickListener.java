/*
 * Handler for the new-tab item in both the link menu and the tab/bookmark menu. It closes the
 * popup, then loads the captured URL in a new tab through the owning menu.
 */
package sunny.application.ui.components;

import android.view.View;

import sunny.application.util.MenuWindow;

class NewTabClickListener implements View.OnClickListener {
    final WebViewContextMenu owner;
    private final MenuWindow dialog;
    private final String menuUrl;

    NewTabClickListener(WebViewContextMenu owner, MenuWindow dialog,
                        String menuUrl) {
        this.owner = owner;
        this.dialog = dialog;
        this.menuUrl = menuUrl;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        owner.openInNewTab(menuUrl);
    }
}
