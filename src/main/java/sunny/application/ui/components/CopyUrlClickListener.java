/*
 * Handler for the copy item of a MenuWindow popup. The URL is fixed when the listener is made, not
 * read at click time.
 */
package sunny.application.ui.components;

import android.view.View;
import browser173.application.R;
import sunny.application.utils.AndroidUtils;
import sunny.application.util.MenuWindow;

/**
 * Closes the popup and copies the link; the copy also goes to the clipboard list.
 */
class CopyUrlClickListener implements View.OnClickListener {
    final WebViewContextMenu owner;
    private final MenuWindow dialog;
    private final String menuUrl;

    CopyUrlClickListener(WebViewContextMenu owner, MenuWindow dialog, String menuUrl) {
        this.owner = owner;
        this.dialog = dialog;
        this.menuUrl = menuUrl;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The toast text comes from the activity's string resources and is handed to
        // copyToClipboard together with the URL.
        AndroidUtils.copyToClipboard(owner.activity, menuUrl,
                owner.activity.getString(R.string.Commons_UrlCopyToastMessage));
    }
}
