/*
 * Handler for the download item of a MenuWindow popup. After the popup closes, only the URL goes
 * to handleDownloadRequest, with null for the next three arguments and 0 for the last.
 */
package sunny.application.ui.components;

import android.view.View;

import sunny.application.util.MenuWindow;

/**
 * Closes the popup and asks where to save the linked file.
 */
class DownloadUrlClickListener implements View.OnClickListener {
    final WebViewContextMenu owner;
    private final MenuWindow dialog;
    private final String menuUrl;

    DownloadUrlClickListener(WebViewContextMenu owner, MenuWindow dialog, String menuUrl) {
        this.owner = owner;
        this.dialog = dialog;
        this.menuUrl = menuUrl;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        owner.activity.handleDownloadRequest(menuUrl, null, null, null, 0);
    }
}
