/*
 * Hides the find-in-page highlights on the current web view after asking the activity to schedule
 * visibility state 1.
 */
package sunny.application.ui.activities;

import android.view.View;

class ClearFindClickListener implements View.OnClickListener
{

	ClearFindClickListener(MainActivity mainactivity)
	{
		activity = mainactivity;
	}

	public void onClick(View view)
	{
		activity.scheduleVisibility(1);
		activity.webView.clearMatches();
	}

	final MainActivity activity;
}
