package sunny.application.ui.gesture;

import android.view.View;

/**
 * Back button handler that finishes CreateGesture.
 */
class BackClickListener implements View.OnClickListener {


    BackClickListener(CreateGesture fa){
    	activity=fa;
    }

	public void onClick(View view) {
		activity.finish();
	}
	final CreateGesture activity;
}
