/*
 * Handles clicks from the four items of the clear-data MenuWindow in PreferencesActivity. Each
 * item id maps to one confirm method of the activity's dataClearer. The popup is dismissed after
 * that call, so the confirm step starts while the popup is still up.
 */
package sunny.application.ui.activities.prefe;

import android.view.View;

import browser173.application.R;

import sunny.application.util.MenuWindow;

/**
 * Sends a popup item click to the matching dataClearer handler, then closes the popup.
 */
class ClearDataItemClickListener implements View.OnClickListener {

    final PreferencesActivity activity;
    /**
     * Not final, but it is only set in the constructor; it is the popup that every click closes.
     */
    private MenuWindow dialog;

    public ClearDataItemClickListener(PreferencesActivity activity,
            MenuWindow dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Any id outside WindowItem1 to WindowItem4 does nothing, but the popup still closes.
        switch (v.getId()) {
            case R.id.WindowItem1:
                // Each case calls one dataClearer method and breaks, so exactly one runs per
                // click.
                activity.dataClearer.confirmClearHistory();
                break;
            case R.id.WindowItem2:
                activity.dataClearer.confirmClearFormData();
                break;
            case R.id.WindowItem3:
                activity.dataClearer.confirmClearCache();
                break;
            case R.id.WindowItem4:
                activity.dataClearer.confirmClearCookies();
                break;
        }

        this.dialog.dismiss();
    }
}
