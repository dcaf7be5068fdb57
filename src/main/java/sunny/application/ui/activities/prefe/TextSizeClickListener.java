/*
 * Applies the text-size name bound to this listener when a menu entry is tapped. It marks settings
 * changed, shows the name on the preferences screen, commits it under TextSizeName and closes the
 * menu.
 */
package sunny.application.ui.activities.prefe;

import android.view.View;

import browser173.application.R;

import sunny.application.util.MenuWindow;

class TextSizeClickListener implements View.OnClickListener {

    final PreferencesActivity activity;
    private MenuWindow dialog;
    private String sizeName;

    /**
     * sizeName is fixed at construction, so what is saved depends on it and not on which view id
     * was tapped.
     */
    public TextSizeClickListener(final PreferencesActivity activity, MenuWindow dialog,
            String sizeName) {
        this.activity = activity;
        this.dialog = dialog;
        this.sizeName = sizeName;
    }

    @Override
    public void onClick(final View v) {
        activity.settingChanged = true;
        switch (v.getId()) {
        case R.id.WindowItem1:
            break;
        case R.id.WindowItem2:
            break;
        case R.id.WindowItem3:
            break;
        case R.id.WindowItem4:
            break;
        }

        activity.txtName.setText(sizeName);
        activity.settings.getPrefsEditor(activity)
                .putString("TextSizeName", sizeName).commit();
        dialog.dismiss();
    }
}
