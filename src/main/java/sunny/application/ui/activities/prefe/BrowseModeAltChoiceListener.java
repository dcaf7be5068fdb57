/*
 * Handles a tap on one browse-mode entry in a menu window. It marks the preferences as changed,
 * shows the entry's text as the current browse mode, commits that same text under BrowseModeName
 * and closes the menu.
 */
package sunny.application.ui.activities.prefe;

import android.view.View;
import android.widget.TextView;

import sunny.application.util.MenuWindow;

class BrowseModeAltChoiceListener implements View.OnClickListener {

    final PreferencesActivity activity;
    private final TextView view;
    private final MenuWindow dialog;

    BrowseModeAltChoiceListener(final PreferencesActivity activity,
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
