/*
 * Starts SearchActivity with a plain intent and no extras. It uses startActivity, not
 * startActivityForResult, so nothing is returned to this listener.
 */
package sunny.application.ui.activities;

import android.content.Intent;
import android.view.View;

import sunny.application.ui.urlpage.SearchActivity;

// opens the search page, which comes back with the extra "search"
class OpenSearchClickListener implements View.OnClickListener {

	final MainActivity activity;

	OpenSearchClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity, SearchActivity.class));
	}

}
