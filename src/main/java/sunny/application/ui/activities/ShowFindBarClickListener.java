package sunny.application.ui.activities;

import android.view.View;
import android.view.animation.AnimationUtils;

import browser173.application.R;

class ShowFindBarClickListener implements View.OnClickListener
{

	ShowFindBarClickListener(MainActivity mainactivity)
	{
		activity = mainactivity;
	}

	public void onClick(View view)
	{
		// Whatever the name, this opens a blank new tab, shows the home view and hides the new-tab
		// panel.
		activity.loadUrlInNewTab(null);
		activity.toggleHomeView(true);
		activity.updateTabPanel(1);
		activity.newTabDiv.setVisibility(4);
		activity.homeViewFlipper.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.fragment_enter));
	}

	final MainActivity activity;
}
