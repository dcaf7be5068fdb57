/*
 * Starts URLListActivity with the address bar's current text under the "getUrl" extra.
 */
package sunny.application.ui.activities;

import android.content.Intent;
import android.view.View;

import sunny.application.ui.urlpage.URLListActivity;

// opens the address page with the address bar's text
class UrlInputClickListener implements View.OnClickListener {

	final MainActivity activity;

	UrlInputClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, URLListActivity.class);
		// The text is copied when the click happens, so later edits to the bar do not reach the
		// started page.
		intent.putExtra("getUrl", activity.urlInputText.getText().toString());
		activity.startActivity(intent);
	}

}
