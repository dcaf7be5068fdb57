/*
 * Shows the home context menu for an add cell on long press, passing no title or tag, the cell's
 * view id, and the touch offsets the owning table's touch listener last recorded.
 */
package sunny.application.ui.urlnav;

import android.view.View;
import android.widget.ImageButton;

import sunny.application.ui.components.WebViewContextMenu;

class AddButtonLongClickListener implements android.view.View.OnLongClickListener {
    final EditableUrlTable owner;
    private final ImageButton button;

    AddButtonLongClickListener(EditableUrlTable owner, ImageButton abutton) {
        this.owner = owner;
        button = abutton;
    }

    @Override
    public boolean onLongClick(View view) {
        int idBtn = button.getId();
        new WebViewContextMenu(owner.activity).showHomeMenu(null, null, idBtn, owner.touchOffsetX, owner.touchOffsetY);
        // Returning false leaves the long press unconsumed, so the framework still delivers the
        // click, and the bookmarks open, when the finger lifts.
        return false;
    }
}
