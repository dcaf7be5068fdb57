/*
 * Turns the new-tab option off from a menu window. It flags the preferences as changed, copies the
 * tapped entry's text into the new-tab label, commits false under NewTabName and closes the menu;
 * NewTabEnableListener does the same steps but stores true.
 */
package sunny.application.ui.activities.prefe;

import android.view.View;
import android.widget.TextView;

import sunny.application.util.MenuWindow;

class NewTabDisableListener implements View.OnClickListener {

    final PreferencesActivity activity;
    private final TextView view;
    private final MenuWindow dialog;

    NewTabDisableListener(final PreferencesActivity activity,
            final TextView view, final MenuWindow dialog) {
        this.activity = activity;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        activity.settingChanged = true;
        activity.newTabName.setText(view.getText().toString());
        activity.settings.getPrefsEditor(activity)
                .putBoolean("NewTabName", false).commit();
        dialog.dismiss();
    }
}
