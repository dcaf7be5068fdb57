package sunny.application.ui.urlnav;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import sunny.application.ui.components.WebViewContextMenu;

/**
 * Opens the context menu for a URL button, positioned by the last touch offset.
 */
class UrlButtonLongClickListener implements android.view.View.OnLongClickListener {
    final UrlButtonTable owner;
    private final Button button;

    UrlButtonLongClickListener(UrlButtonTable owner, Button aButton) {
        this.owner = owner;
        button = aButton;
    }

    @Override
    public boolean onLongClick(View view) {
        long idBtn = button.getId();
        String titleText = button.getText().toString();
        String tagText = button.getTag().toString();
        // Index 0 is the left compound drawable, which is where the icon was set.
        Drawable imageBtn = button.getCompoundDrawables()[0];
        // Buttons with an empty tag get no menu and leave the event unconsumed; a shown menu
        // consumes it, so no click follows.
        if (!tagText.isEmpty())
            new WebViewContextMenu(owner.activity).showMenu(idBtn, titleText, tagText, imageBtn, owner.touchOffsetX, owner.touchOffsetY);
        return !tagText.isEmpty();
    }
}
