/*
 * Handler for the share item of a MenuWindow popup. After the popup closes, the URL is passed to
 * AndroidUtils.shareText as both of its string arguments.
 */
package sunny.application.ui.components;

import android.view.View;
import sunny.application.utils.AndroidUtils;
import sunny.application.util.MenuWindow;

/**
 * Closes the popup and shares the link.
 */
class ShareUrlClickListener implements View.OnClickListener {
    final WebViewContextMenu owner;
    private final MenuWindow dialog;
    private final String menuUrl;

    ShareUrlClickListener(WebViewContextMenu owner, MenuWindow dialog, String menuUrl) {
        this.owner = owner;
        this.dialog = dialog;
        this.menuUrl = menuUrl;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        AndroidUtils.shareText(owner.activity, menuUrl, menuUrl);
    }
}
