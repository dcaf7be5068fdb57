/*
 * Opens an empty tab from the new-tab panel. It creates a tab with null in place of an address,
 * shows the home view, updates the tab panel, hides the panel and animates the home flipper.
 */
package sunny.application.ui.activities;

import android.view.View;
import android.view.animation.AnimationUtils;

import browser173.application.R;

class NewBlankTabClickListener implements View.OnClickListener
{

	NewBlankTabClickListener(MainActivity mainactivity)
	{
		activity = mainactivity;
	}

	public void onClick(View view)
	{
		activity.loadUrlInNewTab(null);
		activity.toggleHomeView(true);
		activity.updateTabPanel(1);
		activity.newTabDiv.setVisibility(View.INVISIBLE);
		activity.homeViewFlipper.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.fragment_enter));
	}

	final MainActivity activity;
}
