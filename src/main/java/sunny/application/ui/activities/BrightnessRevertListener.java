/*
 * Handles the button that abandons a brightness change: it moves the slider back to the earlier
 * value, applies the given brightness, restores the check icon and closes the dialog.
 */
package sunny.application.ui.activities;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import browser173.application.R;

import sunny.application.ui.menu2.BrightnessController;

class BrightnessRevertListener implements View.OnClickListener {
	
    final MainActivity activity;
    private final SeekBar seekBar;
    private final int oldValue;
    private final int newValue;
    private final boolean isChecked;
    private final Button button;
    private final AlertDialog dialog;
    
    BrightnessRevertListener(MainActivity activity, SeekBar seekBar, int oldValue, int newValue, boolean isChecked, Button button, AlertDialog dialog) {
    	this.activity = activity;
        this.seekBar = seekBar;
        this.oldValue = oldValue;
        this.newValue = newValue;
        this.isChecked = isChecked;
        this.button = button;
        this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
		// If a listener such as BrightnessSeekListener is on this slider, setProgress fires it
		// when the value changes and applies oldValue; the next line runs afterwards, so newValue
		// is the brightness left in effect.
		seekBar.setProgress(oldValue);
		new BrightnessController().setBrightness(activity, newValue);
		// isChecked picks the icon: false shows check_off_selected and true shows
		// check_off_pressed, the same off and on pair CheckBoxClickListener uses.
		if (!isChecked) {
        	button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.popdlg_btn_check_off_selected, 0, 0, 0);
		} else {
        	button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.popdlg_btn_check_off_pressed, 0, 0, 0);
		}
		dialog.dismiss();
	}
	
}
