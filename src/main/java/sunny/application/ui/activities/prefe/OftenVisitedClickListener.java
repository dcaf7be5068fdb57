/*
 * Stores the often-visited page count typed into a menu window, showing it on the preferences
 * screen and committing it as an int under OftenVisitedNum.
 */
package sunny.application.ui.activities.prefe;

import android.view.View;
import android.widget.TextView;

import sunny.application.util.MenuWindow;

class OftenVisitedClickListener implements View.OnClickListener {
    final PreferencesActivity activity;
    private MenuWindow dialog;
    private TextView input;

    public OftenVisitedClickListener(final PreferencesActivity activity,
            MenuWindow dialog, TextView input) {
        this.activity = activity;
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        activity.settingChanged = true;
        dialog.dismiss();
        String number = input.getText().toString();

        activity.oftenVisitedNum.setText(number);
        // Text that is not a whole number makes Integer.valueOf throw here, after the menu is
        // closed and the label set, so nothing is committed.
        activity.settings.getPrefsEditor(activity)
                .putInt("OftenVisitedNum", Integer.valueOf(number))
                .commit();
    }
}
