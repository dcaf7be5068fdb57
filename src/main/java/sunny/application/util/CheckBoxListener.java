/*
 * Toggles a check item on click, flipping its tag between 0 and 1 and its drawable to match. It
 * then records the new value in the state list it shares with DialogWindow.
 */
package sunny.application.util;

import android.view.View;
import android.widget.TextView;

import browser173.application.R;

import java.util.List;

class CheckBoxListener implements View.OnClickListener {
	final DialogWindow dialog;

	private final List checkStates;

	CheckBoxListener(DialogWindow dialog, List checkStates) {
		this.dialog = dialog;

		this.checkStates = checkStates;
	}

	public void onClick(View v) {
		if (Integer.parseInt(v.getTag().toString()) == 0) {
			v.setTag(Integer.valueOf(1));
			((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.check_yes, 0);
		} else {
			v.setTag(Integer.valueOf(0));
			((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.check_no, 0);
		}

		int states = Integer.parseInt(v.getTag().toString());
		// View ids run from 0 to n-1 in addCheckItems, so the id is the list index.
		checkStates.set(v.getId(), Integer.valueOf(states));
	}
}
