/*
 * Loads the URL held in a link button's tag into the activity's web view; placeholder image cells
 * have no such listener.
 */
package sunny.application.ui.urlnav;

import android.view.View;
import android.widget.Button;

class UrlButtonClickListener implements android.view.View.OnClickListener {
    final UrlButtonTable owner;
    private final Button button;

    UrlButtonClickListener(UrlButtonTable owner, Button aButton) {
        this.owner = owner;
        button = aButton;
    }

    @Override
    public void onClick(View view) {
        owner.activity.webView.loadUrl(button.getTag().toString());
    }
}
