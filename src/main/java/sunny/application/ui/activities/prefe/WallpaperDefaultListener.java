/*
 * Menu action that loads 1_wallpaper.png as the main layout background, stores skin value -1 and
 * marks settings changed, using the same steps as the custom branch of WallpaperClickListener,
 * then closes the menu.
 */
package sunny.application.ui.activities.prefe;

import android.graphics.drawable.Drawable;
import android.view.View;

import sunny.application.util.BrowserUtils;
import sunny.application.util.MenuWindow;

class WallpaperDefaultListener implements View.OnClickListener {

    final SkinActivity activity;
    private final MenuWindow dialog;

    WallpaperDefaultListener(SkinActivity activity, MenuWindow dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        Drawable drawable = BrowserUtils.toDrawable(BrowserUtils
                .loadSavedBitmap(activity, "1_wallpaper.png"));
        activity.mainThemeLayout.setBackgroundDrawable(drawable);
        activity.refreshSkinViews(-1);
        // -1 is the same custom-wallpaper marker the other wallpaper listener stores.
        BrowserUtils
                .getPrefsEditor(activity)
                .putInt("SYS_SKIN_VALUE", -1)
                .commit();
        activity.settingChanged = true;
        dialog.dismiss();

    }
}
