/*
 * Stores the brightness dialog's choices and closes it: the slider position goes under
 * BrightNessValue and the activity's default-brightness flag under BrightNessBoolean.
 */
package sunny.application.ui.activities;

import android.app.AlertDialog;
import android.view.View;
import android.widget.SeekBar;

class BrightnessSaveListener implements View.OnClickListener {
	
    final MainActivity activity;
    private final SeekBar seekBar;
    private final AlertDialog dialog;
    
    BrightnessSaveListener(MainActivity activity, SeekBar seekBar, AlertDialog dialog) {
    	this.activity = activity;
        this.seekBar = seekBar;
        this.dialog = dialog;
    }
    
	@Override
	public void onClick(View v) {
		// Each value gets its own editor and a synchronous commit, so both are written before the
		// dialog is dismissed.
		activity.settingsStore.getPrefsEditor(activity).putInt("BrightNessValue", seekBar.getProgress()).commit();
		activity.settingsStore.getPrefsEditor(activity).putBoolean("BrightNessBoolean", activity.defaultBrightnessChecked).commit();
		dialog.dismiss();
	}
	
}
