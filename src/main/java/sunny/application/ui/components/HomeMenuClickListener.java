/*
 * Dispatches a home slot's popup items to WebViewContextMenu, using the slot's addid, url and id,
 * which are fixed when the listener is made.
 */
package sunny.application.ui.components;

import android.view.View;

import browser173.application.R;
import sunny.application.util.MenuWindow;

/**
 * Items 1 and 2 of a home slot's menu. Item 1 adds a site to an empty slot (addid 1) or opens the
 * slot's site in a new tab; item 2 switches the grid between two and three rows.
 */
class HomeMenuClickListener implements View.OnClickListener {
    final WebViewContextMenu owner;
    private final MenuWindow dialog;
    private final int addid;
    private final String url;
    private final int id;

    HomeMenuClickListener(WebViewContextMenu owner, MenuWindow dialog, int addid, String url, int id) {
        this.owner = owner;
        this.dialog = dialog;
        this.addid = addid;
        this.url = url;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The item id is checked before addid, so item 2 always toggles the rows. Example: item 1
        // with addid 1 calls addUrlAt(id), and item 1 with addid 0 opens url.
        if (view.getId() == R.id.WindowItem2) {
            owner.toggleRowCount();
        } else if (addid == 1) {
            owner.addUrlAt(id);
        } else {
            owner.openInNewTab(url);
        }
    }
}
