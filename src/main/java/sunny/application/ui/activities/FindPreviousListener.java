/*
 * Backward step of the in-page search bar. It moves to the previous match, then counts the matches
 * for the search field's text and shows a toast when there are none.
 */
package sunny.application.ui.activities;

import android.view.View;
import android.widget.Toast;

import browser173.application.R;

class FindPreviousListener implements View.OnClickListener {

    final MainActivity activity;

    FindPreviousListener(MainActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.webView.findNext(false);
        String string = activity.findTextField.getText().toString();
        // findAll returns the number of matches, so 0 is the only case that shows the toast.
        int findAllSum = activity.webView.findAll(string);
        if (findAllSum == 0) {
            Toast.makeText(activity, activity.getString(R.string.cs_none_find_match), Toast.LENGTH_LONG).show();
        }
	}
    
}
