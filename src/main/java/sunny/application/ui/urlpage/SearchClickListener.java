/*
 * Search-button handler for SearchActivity that follows the same steps as the Done path in
 * EditorActionListener: it hides the keyboard, builds a URL from the trimmed input and typeIndex,
 * then calls search.
 */
package sunny.application.ui.urlpage;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final SearchActivity activity;
    
    SearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        String queryStr = activity.searchInput.getText().toString().trim();
        // Empty input reaches search as null.
        String target = null;
        if (!"".equals(queryStr)) {
            target = activity.buildSearchUrl(activity.typeIndex, queryStr);
        }
        activity.search(target);
    }

}
