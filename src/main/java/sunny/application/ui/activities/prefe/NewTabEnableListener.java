/*
 * Turns the new-tab option on when its menu entry is tapped. The label shown comes from the
 * entry's own text, while the stored NewTabName value is always true, so the two stay linked only
 * through which listener the entry was given.
 */
package sunny.application.ui.activities.prefe;

import android.view.View;
import android.widget.TextView;

import sunny.application.util.MenuWindow;

class NewTabEnableListener implements View.OnClickListener {

    final PreferencesActivity activity;
    private final TextView view;
    private final MenuWindow dialog;

    NewTabEnableListener(final PreferencesActivity activity,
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
                .putBoolean("NewTabName", true).commit();
        dialog.dismiss();
    }
}
