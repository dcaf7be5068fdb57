/*
 * Closes the skin screen when the back label is clicked, returning the result through
 * SkinActivity.finishWithResult.
 */
package sunny.application.ui.activities.prefe;

import android.view.View;

import browser173.application.R;

class BackClickListener implements View.OnClickListener {
	final SkinActivity activity;

	BackClickListener(SkinActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		switch(v.getId()){
		case R.id.SkinBack:
			activity.finishWithResult();
			break;
		}
	}

}
