/*
 * Handles the Delete item of the wallpaper menu: removes the saved user wallpaper, redraws the
 * skin lists, and falls back to theme 0 if that wallpaper was the active skin.
 */
package sunny.application.ui.activities.prefe;

import android.content.SharedPreferences;
import android.view.View;

import sunny.application.util.BrowserUtils;
import sunny.application.util.MenuWindow;
import sunny.application.util.SkinResources;

class ResetSkinListener implements View.OnClickListener {
	final SkinActivity activity;
	private final MenuWindow dialog;

	ResetSkinListener(SkinActivity activity, MenuWindow dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		BrowserUtils.deleteSavedBitmap(activity, "1_wallpaper.png");
		SharedPreferences prefs=BrowserUtils.getDefaultPrefs(activity);
		int skinValue=prefs.getInt("SYS_SKIN_VALUE",0);
		// A negative value means the user wallpaper was active; for example, -1 becomes 0, which
		// is stored and painted from the first theme drawable.
		if(skinValue<0){
			activity.refreshSkinViews(0);
			SharedPreferences.Editor editor= BrowserUtils.getPrefsEditor(activity);
			editor.putInt("SYS_SKIN_VALUE",0).commit();
			activity.mainThemeLayout.setBackgroundResource(SkinResources.getThemeDrawables()[0]);
		}
		else{
			activity.refreshSkinViews(skinValue);
		}
		dialog.dismiss();
	}

}
