package sunny.application.ui.activities.prefe;

import android.view.View;

import browser173.application.R;

import sunny.application.util.SkinResources;

class SkinBackgroundListener implements View.OnClickListener {
	final SkinActivity activity;

	SkinBackgroundListener(SkinActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		// Bg1 and any unlisted id keep index 0. Index n is stored as skin value 100+n, the offset
		// applySavedSkin subtracts.
		int resIndex=0;
		switch(v.getId()){
		case R.id.Skin_Main_Bg2:
			resIndex=1;
			break;
		case R.id.Skin_Main_Bg3:
			resIndex=2;
			break;
		case R.id.Skin_Main_Bg4:
			resIndex=3;
			break;
		case R.id.Skin_Main_Bg5:
			resIndex=4;
			break;
		case R.id.Skin_Main_Bg6:
			resIndex=5;
			break;
		}
		activity.saveSkinValue(100+resIndex);
		activity.mainThemeLayout.setBackgroundResource(SkinResources.getWaterDrawables()[resIndex]);
		activity.refreshSkinViews(100+resIndex);
		activity.settingChanged=true;
	}
}
