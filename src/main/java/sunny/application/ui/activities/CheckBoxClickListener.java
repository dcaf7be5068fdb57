/*
 * Toggles the activity's default-brightness flag and its check icon; switching it on also applies
 * a brightness value, while switching it off leaves the current brightness as it is.
 */
package sunny.application.ui.activities;

import android.view.View;
import android.widget.Button;

import browser173.application.R;

import sunny.application.ui.menu2.BrightnessController;

class CheckBoxClickListener implements View.OnClickListener {
	
    final MainActivity activity;
    private final Button button;
    private final int progress;
    
    CheckBoxClickListener(MainActivity activity, Button button, int progress) {
    	this.activity = activity;
        this.button = button;
        this.progress = progress;
    }
    
	@Override
	public void onClick(View v) {
        if (activity.defaultBrightnessChecked) {
        	activity.defaultBrightnessChecked = false;
            button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.popdlg_btn_check_off_selected, 0, 0, 0);
        } else {
        	activity.defaultBrightnessChecked = true;
            button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.popdlg_btn_check_off_pressed, 0, 0, 0);
            // 设置屏幕亮度
            new BrightnessController().setBrightness(activity, progress);
        }
	}
	
}
