/*
 * Closes the popup, then sends "add:urlnav" to the activity. WebViewClientImpl catches the same
 * string from a page link, so both paths end in handleUrlCommand.
 */
package sunny.application.ui.components;

import android.view.View;

import sunny.application.util.MenuWindow;

/**
 * Add-URL item of the start page's "add" image: closes the popup and opens the bookmark list to
 * pick the site.
 */
class AddUrlClickListener implements View.OnClickListener {
    final WebViewContextMenu owner;
    private final MenuWindow dialog;

    AddUrlClickListener(WebViewContextMenu owner, MenuWindow dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        owner.activity.handleUrlCommand("add:urlnav");
    }
}
