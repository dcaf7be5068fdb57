/*
 * Click listener that keeps a CreateGesture reference but does nothing on a click; CreateGesture
 * binds it to its create button.
 */
package sunny.application.ui.gesture;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {


    NoOpClickListener(CreateGesture activity){
    	this.activity=activity;
    }

	public void onClick(View view) {

	}
	final CreateGesture activity;
}
