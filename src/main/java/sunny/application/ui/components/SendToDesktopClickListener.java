/*
 * Handler for the send-to-desktop item of the type 1 menu. It closes the popup, then passes the
 * activity, title, URL and icon to BrowserUtils.createShortcut.
 */
package sunny.application.ui.components;

import android.graphics.drawable.Drawable;
import android.view.View;

import sunny.application.util.BrowserUtils;
import sunny.application.util.MenuWindow;

class SendToDesktopClickListener implements View.OnClickListener {
    final WebViewContextMenu owner;
    private final MenuWindow dialog;
    private final String title;
    private final String menuUrl;
    /**
     * All four values are set when the menu is built and are not read again when the item is
     * clicked.
     */
    private final Drawable menuIcon;

    SendToDesktopClickListener(WebViewContextMenu owner, MenuWindow dialog,
                               String title, String menuUrl, Drawable menuIcon) {
        this.owner = owner;
        this.dialog = dialog;
        this.title = title;
        this.menuUrl = menuUrl;
        this.menuIcon = menuIcon;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        BrowserUtils.createShortcut(owner.activity, title, menuUrl, menuIcon);
    }
}
