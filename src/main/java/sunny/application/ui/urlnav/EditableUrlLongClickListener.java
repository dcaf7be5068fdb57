/*
 * On long press of a shown grid link, opens the home context menu with the button's title, tag URL
 * and view id, plus the touch offsets the owner last recorded.
 */
package sunny.application.ui.urlnav;

import android.view.View;
import android.widget.Button;

import sunny.application.ui.components.WebViewContextMenu;

class EditableUrlLongClickListener implements android.view.View.OnLongClickListener {
    final EditableUrlTable owner;
    private final Button button;

    EditableUrlLongClickListener(EditableUrlTable owner, Button abutton) {
        this.owner = owner;
        button = abutton;
    }

    @Override
    public boolean onLongClick(View view) {
        int idBtn = button.getId();
        String titleText = button.getText().toString();
        String tagText = button.getTag().toString();
        new WebViewContextMenu(owner.activity).showHomeMenu(titleText, tagText, idBtn, owner.touchOffsetX, owner.touchOffsetY);
        // Returning true consumes the long press, so the tap listener does not also load the URL.
        return true;
    }
}
