/*
 * Applies the saved custom wallpaper if the skin activity has one; otherwise it asks
 * BrowserUtils.pickImage for an image with request code 201.
 */
package sunny.application.ui.activities.prefe;

import android.graphics.drawable.Drawable;
import android.view.View;

import sunny.application.util.BrowserUtils;

class WallpaperClickListener implements View.OnClickListener {

    final SkinActivity activity;

    WallpaperClickListener(SkinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.hasCustomWallpaper()) {
            Drawable drawable = BrowserUtils.toDrawable(BrowserUtils
                    .loadSavedBitmap(activity,
                            "1_wallpaper.png"));
            activity.mainThemeLayout.setBackgroundDrawable(drawable);
            activity.refreshSkinViews(-1);
            // Skin value -1 marks the custom wallpaper rather than a built-in background index,
            // and refreshSkinViews(-1) receives the same marker.
            BrowserUtils
                    .getPrefsEditor(activity)
                    .putInt("SYS_SKIN_VALUE",
                            -1).commit();
            activity.settingChanged = true;
        } else {
            BrowserUtils.pickImage(activity, 201);
        }
    }

}
