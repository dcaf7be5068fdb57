/*
 * Runs a search from SearchActivity when the keyboard's Done action fires: it hides the keyboard,
 * builds a search URL from the trimmed input and the chosen typeIndex, and passes that URL to
 * search.
 */
package sunny.application.ui.urlpage;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener 
implements TextView.OnEditorActionListener{

    final SearchActivity activity;
    
    EditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.hideKeyboard();
            String queryStr = activity.searchInput.getText().toString().trim();
            // Blank or whitespace-only input leaves target null, and search is still called with
            // null.
            String target = null;
            if (!"".equals(queryStr)) {
                target = activity.buildSearchUrl(activity.typeIndex, queryStr);
            }
            activity.search(target);
            // Returning true consumes Done; any other action returns false so the default handling
            // still runs.
            return true;
        }
        return false;
    }

}
