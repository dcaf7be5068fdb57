/*
 * Click handler for the add-to-navigation item in the type 0 menu. It closes the popup first, then
 * asks the owning menu to store the captured title and URL as a home shortcut slot.
 */
package sunny.application.ui.components;

import android.view.View;

import sunny.application.util.MenuWindow;

class AddNavUrlClickListener implements View.OnClickListener {
    final WebViewContextMenu owner;
    private final MenuWindow dialog;
    private final String title;
    private final String menuUrl;

    AddNavUrlClickListener(WebViewContextMenu owner, MenuWindow dialog,
                           String title, String menuUrl) {
        this.owner = owner;
        this.dialog = dialog;
        this.title = title;
        this.menuUrl = menuUrl;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        owner.addShortcut(title, menuUrl);
    }
}
