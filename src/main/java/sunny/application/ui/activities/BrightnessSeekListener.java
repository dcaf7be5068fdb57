/*
 * Applies brightness live as the slider moves; any change, including one made through setProgress,
 * unchecks the default-brightness option.
 */
package sunny.application.ui.activities;

import android.widget.Button;
import android.widget.SeekBar;

import browser173.application.R;

import sunny.application.ui.menu2.BrightnessController;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
	
    final MainActivity activity;
    private final Button button;
    
    BrightnessSeekListener(MainActivity activity, Button button) {
    	this.activity = activity;
        this.button = button;
    }

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// A moved slider means a custom value, so the flag and its icon are set to off before the
		// new progress is applied as brightness.
		activity.defaultBrightnessChecked = false;
        button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.popdlg_btn_check_off_selected, 0, 0, 0);
        new BrightnessController().setBrightness(activity, progress);
	}
	
}
