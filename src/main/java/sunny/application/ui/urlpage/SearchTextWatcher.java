/*
 * Keeps the clear and go buttons in SearchActivity in step with the search text after every edit.
 */
package sunny.application.ui.urlpage;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import browser173.application.R;

class SearchTextWatcher implements TextWatcher {

final SearchActivity activity;
    
    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        // This check reads the input field, trimmed, rather than s, so whitespace-only text such
        // as "  " counts as empty: it hides the clear button and labels go as cancel.
        if ("".equals(activity.searchInput.getText().toString().trim())) {
            activity.clearButton.setVisibility(View.INVISIBLE);
            activity.goButton.setText(R.string.cs_cancel);
        } else {
            // Any visible character shows the clear button and turns go into a search button.
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.goButton.setText(R.string.cs_search);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, 
            int count, int after) {
        
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        
    }

}
