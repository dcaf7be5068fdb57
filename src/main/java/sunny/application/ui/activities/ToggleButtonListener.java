/*
 * Click listener that hands its button to MainActivity.setCheckBoxState with the value 1 on every
 * press, leaving the state handling to the activity.
 */
package sunny.application.ui.activities;

import android.view.View;
import android.widget.Button;

class ToggleButtonListener implements View.OnClickListener {
	
    final MainActivity activity;
    private final Button button;
    
    ToggleButtonListener(MainActivity activity, Button button) {
    	this.activity = activity;
        this.button = button;
    }

	@Override
	public void onClick(View v) {
        activity.setCheckBoxState(button, 1);
	}
	
}
