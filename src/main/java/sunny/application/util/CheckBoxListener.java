package sunny.application.util;

import android.view.View;
import android.widget.TextView;

import browser173.application.R;

import java.util.List;

/**
 * Toggles a check item between 0 and 1, in its tag and its drawable, and stores the new state in
 * the shared list.
 */
class CheckBoxListener implements View.OnClickListener {
	final DialogWindow dialog;

	private final List checkStates;

	CheckBoxListener(DialogWindow dialogwindow, List list) {
		dialog = dialogwindow;

		checkStates = list;
	}

	public void onClick(View v) {
		if (Integer.valueOf(v.getTag().toString()).intValue() == 0) {
			v.setTag(Integer.valueOf(1));
			((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.check_yes, 0);
		} else {
			v.setTag(Integer.valueOf(0));
			((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.check_no, 0);
		}

		int states = Integer.valueOf(v.getTag().toString()).intValue();
		// The view id is the list index.
		checkStates.set(v.getId(), Integer.valueOf(states));
	}
}
