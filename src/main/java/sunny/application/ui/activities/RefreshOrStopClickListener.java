/*
 * One button with two uses, chosen by CustomWebView.isLoadFinished, which is true once the stored
 * progress reaches 100.
 */
package sunny.application.ui.activities;

import android.view.View;

import browser173.application.R;

// stops a page that is loading, reloads one that has finished
class RefreshOrStopClickListener implements View.OnClickListener {

	final MainActivity activity;

	RefreshOrStopClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (!activity.webView.isLoadFinished()) {
			activity.webView.stopLoading();
			// Only the stop branch sets the refresh icon; the reload branch leaves the icon as it
			// is.
			activity.refreshOrStopBtn.setImageResource(R.drawable.hv_refresh);
		} else {
			activity.webView.reload();
		}
	}

}
