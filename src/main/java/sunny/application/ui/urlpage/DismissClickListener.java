/*
 * Click handler that cancels the DialogWindow given at construction whenever the attached view in
 * SearchActivity is clicked.
 */
package sunny.application.ui.urlpage;

import android.view.View;

import sunny.application.util.DialogWindow;

class DismissClickListener implements
		android.view.View.OnClickListener {
	final SearchActivity activity;
	private final DialogWindow dialog;

	DismissClickListener(SearchActivity activity,DialogWindow dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}

}
