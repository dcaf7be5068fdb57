/*
 * Moves the find-in-page highlight forward on the current web view, then searches again for the
 * text field's contents and shows a toast when nothing matches.
 */
package sunny.application.ui.activities;

import android.view.View;
import android.widget.Toast;

import browser173.application.R;

class FindNextClickListener implements View.OnClickListener
{

	FindNextClickListener(MainActivity mainactivity)
	{
		activity = mainactivity;
	}

	public void onClick(View view)
	{
		// The true argument steps forward through the current search's matches.
		activity.webView.findNext(true);
		String s = activity.findTextField.getText().toString();
		// findAll returns the match count; zero shows a long toast.
		if (activity.webView.findAll(s) == 0)
			Toast.makeText(activity, activity.getString(R.string.cs_none_find_match), Toast.LENGTH_LONG).show();
	}

	final MainActivity activity;
}
