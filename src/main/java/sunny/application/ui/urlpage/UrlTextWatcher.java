/*
 * Keeps the address screen in step with the typed text. Empty text shows the cancel label, the
 * search icons and, when there are no search records, the record footer. Any other text shows the
 * clear button and hides the icons and the footer. Typing also filters the history list and
 * updates the site icon.
 */
package sunny.application.ui.urlpage;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import browser173.application.R;

class UrlTextWatcher implements TextWatcher {
    final URLListActivity activity;

    UrlTextWatcher(URLListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }


    @Override
    public void afterTextChanged(Editable s) {
      // Android calls onTextChanged before afterTextChanged. An edit made while suppressSuggestion
      // is false therefore does no filtering; it only sets the flag so that later edits do.
      activity.suppressSuggestion = true;
        // Whitespace alone counts as empty; the field is read again instead of using s.
        if ("".equals(activity.urlInput.getText().toString().trim())) {
          activity.clearView.setVisibility(View.INVISIBLE);
          activity.goButton.setText(R.string.cs_cancel);
            // The footer is shown only when there are no search records to list.
            if (!activity.hasSearchRecords) {
              activity.setRecordFooterVisible(true);
            }
          activity.setSearchIconsVisible(true);
        } else {
          activity.clearView.setVisibility(View.VISIBLE);
          activity.setRecordFooterVisible(false);
          activity.setSearchIconsVisible(false);
        }
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (activity.suppressSuggestion) {
          activity.historyAdapter.getFilter().filter(s.toString());
          activity.historyAdapter.notifyDataSetChanged();
          // The site icon follows every edit made while the flag is set.
          activity.updateSiteIcon(s.toString());
        }        
    }
}
