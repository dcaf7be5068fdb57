/*
 * Toggles the activity's singleDeleteChecked flag. SingleDeleteOkListener reads that flag to
 * decide whether the file is deleted too.
 */
package sunny.application.ui.activities;

import android.view.View;
import android.widget.Button;

import browser173.application.R;

// the "also delete the file" check box of the delete dialog
class SingleDeleteCheckListener implements View.OnClickListener {

	final DownloadsListActivity activity;
	private final Button checkButton;

	SingleDeleteCheckListener(DownloadsListActivity activity, Button checkButton) {
		this.activity = activity;
		this.checkButton = checkButton;
	}

	@Override
	public void onClick(View v) {
		activity.singleDeleteChecked = !activity.singleDeleteChecked;
		// The icon is picked after the flag flips, so it always shows the new value; only the left
		// drawable is set.
		checkButton.setCompoundDrawablesWithIntrinsicBounds(
				activity.singleDeleteChecked ? R.drawable.check_yes : R.drawable.check_no, 0, 0, 0);
	}

}
