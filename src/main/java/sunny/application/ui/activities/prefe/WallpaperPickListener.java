package sunny.application.ui.activities.prefe;

import android.view.View;

import sunny.application.util.BrowserUtils;
import sunny.application.util.MenuWindow;

class WallpaperPickListener implements View.OnClickListener {
	final SkinActivity activity;
	private final MenuWindow dialog;

	WallpaperPickListener(SkinActivity activity, MenuWindow dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	/**
	 * Opens the image picker with request 201. SkinActivity.onActivityResult follows that with a
	 * crop step.
	 */
	public void onClick(View v) {
		BrowserUtils.pickImage(activity, 201);
		dialog.dismiss();
	}

}
