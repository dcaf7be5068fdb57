/*
 * Resets the search box in SearchActivity by emptying the input, hiding the clear button and
 * relabelling the go button as cancel, which is the same state SearchTextWatcher sets for empty
 * text.
 */
package sunny.application.ui.urlpage;

import android.view.View;

import browser173.application.R;

class ClearClickListener implements View.OnClickListener {

    final SearchActivity activity;
    
    ClearClickListener(SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.searchInput.setText("");
        activity.clearButton.setVisibility(View.INVISIBLE);
        activity.goButton.setText(R.string.cs_cancel);
    }

}
