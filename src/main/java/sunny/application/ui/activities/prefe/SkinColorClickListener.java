/*
 * Applies a skin swatch whose view id is its skin index. The id picks the background resource, is
 * stored under SYS_SKIN_VALUE and is passed to refreshSkinViews; for example, id 3 shows
 * backgroundResIds[3].
 */
package sunny.application.ui.activities.prefe;

import android.view.View;

import sunny.application.util.BrowserUtils;

class SkinColorClickListener implements View.OnClickListener {

    final SkinActivity activity;

    SkinColorClickListener(SkinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mainThemeLayout.setBackgroundResource(activity.backgroundResIds[v.getId()]);
        BrowserUtils.getPrefsEditor(activity)
                .putInt("SYS_SKIN_VALUE", v.getId()).commit();
        activity.refreshSkinViews(v.getId());
        activity.settingChanged = true;

    }

}
