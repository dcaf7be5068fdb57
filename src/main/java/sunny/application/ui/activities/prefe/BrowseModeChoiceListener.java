/*
 * Applies a browse-mode choice from a menu window. The entry's displayed text becomes both the
 * label on the preferences screen and the string committed under BrowseModeName. The
 * settingChanged flag set first is what the back row later reports through finishWithResult.
 */
package sunny.application.ui.activities.prefe;

import android.view.View;
import android.widget.TextView;

import sunny.application.util.MenuWindow;

class BrowseModeChoiceListener implements View.OnClickListener {

    final PreferencesActivity activity;
    private final TextView view;
    private final MenuWindow dialog;

    BrowseModeChoiceListener(final PreferencesActivity activity,
            final TextView view, final MenuWindow dialog) {
        this.activity = activity;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {

        activity.settingChanged = true;
        activity.browseName.setText(view.getText().toString());
        activity.settings.getPrefsEditor(activity)
                .putString("BrowseModeName", view.getText().toString())
                .commit();
        dialog.dismiss();

    }
}
