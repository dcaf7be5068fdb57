/*
 * Handles a tap on an add cell of the editable grid by asking the activity to open bookmarks at
 * that cell's view id, which is its grid index.
 */
package sunny.application.ui.urlnav;

import android.view.View;
import android.widget.ImageButton;

class AddButtonClickListener implements android.view.View.OnClickListener {
    final EditableUrlTable owner;
    private final ImageButton button;

    AddButtonClickListener(EditableUrlTable owner, ImageButton abutton) {
        this.owner = owner;
        button = abutton;
    }

    @Override
    public void onClick(View view) {
        owner.activity.openBookmarksAt(button.getId());
    }
}
