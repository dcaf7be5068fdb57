/*
 * Clear-button handler that puts the address screen in the same state UrlTextWatcher sets for
 * empty text.
 */
package sunny.application.ui.urlpage;

import android.view.View;

import browser173.application.R;

class ClearUrlClickListener implements View.OnClickListener {
    final URLListActivity activity;

    ClearUrlClickListener(URLListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
      // Setting the text also fires the activity's text watcher, if one is attached to this field.
      activity.urlInput.setText("");
      activity.clearView.setVisibility(View.INVISIBLE);
      activity.goButton.setText(R.string.cs_cancel);
      activity.setSearchIconsVisible(true);
    }
}
