/*
 * Passes the platform's create-context-menu callback to WebViewContextMenu.buildContextMenu with
 * the menu, view and info unchanged. register installs it on the activity's WebView.
 */
package sunny.application.ui.components;

import android.view.ContextMenu;
import android.view.View;

class WebViewContextMenuListener implements View.OnCreateContextMenuListener {
    final WebViewContextMenu owner;

    WebViewContextMenuListener(WebViewContextMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        owner.buildContextMenu(menu, v, menuInfo);
    }
}
