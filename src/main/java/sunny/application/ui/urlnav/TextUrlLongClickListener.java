package sunny.application.ui.urlnav;

import android.view.View;
import android.widget.TextView;

import sunny.application.ui.components.WebViewContextMenu;

class TextUrlLongClickListener implements android.view.View.OnLongClickListener {
    final TextUrlTable owner;
    private final TextView view;

    TextUrlLongClickListener(TextUrlTable owner, TextView aView) {
        this.owner = owner;
        view = aView;
    }

    @Override
    public boolean onLongClick(View view) {
        String titleText = this.view.getText().toString();
        String tagText = this.view.getTag().toString();
        // Cells with an empty tag get no menu and leave the event unconsumed; a shown menu
        // consumes it, so no click follows.
        if (!tagText.isEmpty())
            new WebViewContextMenu(owner.activity)
                    .showTabMenu(titleText, tagText, owner.touchOffsetX, owner.touchOffsetY);
        return !tagText.isEmpty();
    }
}
