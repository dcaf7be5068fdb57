/*
 * Loads the URL held in a grid button's tag into the activity's web view when the button is
 * tapped; the tag is set from the tags array when the grid is built.
 */
package sunny.application.ui.urlnav;

import android.view.View;
import android.widget.Button;

class EditableUrlClickListener implements android.view.View.OnClickListener {
    final EditableUrlTable owner;
    private final Button button;

    EditableUrlClickListener(EditableUrlTable owner, Button abutton) {
        this.owner = owner;
        button = abutton;
    }

    @Override
    public void onClick(View view) {
        owner.activity.webView.loadUrl(button.getTag().toString());
    }
}
