/*
 * A long press opens the wallpaper menu; returning false leaves the event unconsumed.
 */
package sunny.application.ui.activities.prefe;

import android.view.View;

class SkinLongClickListener implements View.OnLongClickListener {

    final SkinActivity activity;

    SkinLongClickListener(SkinActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {

        activity.showWallpaperMenu();

        return false;
    }

}
