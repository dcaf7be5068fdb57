/*
 * Click listener that calls finish on the CreateGesture activity it was given, so a click on the
 * bound view closes that screen.
 */
package sunny.application.ui.gesture;

import android.view.View;

class BackClickListener implements View.OnClickListener {


    BackClickListener(CreateGesture activity){
    	this.activity=activity;
    }

	public void onClick(View view) {
		activity.finish();
	}
	final CreateGesture activity;
}
