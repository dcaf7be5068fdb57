/*
 * Editor action handler for the address field. DONE, GO, UNSPECIFIED and NONE all pass the field's
 * current text to openUrl.
 */
package sunny.application.ui.urlpage;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class UrlEditorActionListener implements TextView.OnEditorActionListener {
    final URLListActivity activity;

    UrlEditorActionListener(URLListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          // Reads urlInput rather than the view argument, so the text comes from the activity's
          // field.
          activity.openUrl(activity.urlInput.getText().toString());
        } else if (actionId == EditorInfo.IME_ACTION_GO) {
          activity.openUrl(activity.urlInput.getText().toString());
        } else if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
          activity.openUrl(activity.urlInput.getText().toString());
        } else if (actionId == EditorInfo.IME_ACTION_NONE) {
          activity.openUrl(activity.urlInput.getText().toString());
        }
        // Returning false leaves the action unconsumed, so the system's default handling for it
        // still runs. Other actions, such as NEXT or SEARCH, only reach this line.
        return false;
    }
}
