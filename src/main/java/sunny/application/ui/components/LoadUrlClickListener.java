/*
 * Handler for a popup item whose URL is fixed when the listener is made.
 */
package sunny.application.ui.components;

import android.view.View;

import sunny.application.util.MenuWindow;

/**
 * Opens the URL in the current web view, not in a new tab, after closing the popup.
 */
class LoadUrlClickListener implements View.OnClickListener {
    final WebViewContextMenu owner;
    private final MenuWindow dialog;
    private final String url;

    LoadUrlClickListener(WebViewContextMenu owner, MenuWindow dialog, String url) {
        this.owner = owner;
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // activity.webView is read at click time, so the URL goes to whichever tab is current
        // then.
        owner.activity.webView.loadUrl(url);
    }
}
