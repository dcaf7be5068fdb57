/*
 * Loads the URL stored in a text cell's tag into the activity's web view; it reads the captured
 * cell, not the view argument.
 */
package sunny.application.ui.urlnav;

import android.view.View;
import android.widget.TextView;

class TextUrlClickListener implements android.view.View.OnClickListener {
    final TextUrlTable owner;
    private final TextView view;

    TextUrlClickListener(TextUrlTable owner, TextView aView) {
        this.owner = owner;
        view = aView;
    }

    @Override
    public void onClick(View view) {
        owner.activity.webView.loadUrl(this.view.getTag().toString());
    }
}
