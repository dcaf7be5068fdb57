/*
 * Hides the new-tab panel of MainActivity with a slide-out animation, then calls updateTabPanel
 * with 1.
 */
package sunny.application.ui.activities;

import android.view.View;
import android.view.animation.AnimationUtils;

import browser173.application.R;

class HideTabListClickListener implements android.view.View.OnClickListener
{

	HideTabListClickListener(MainActivity mainactivity)
	{
		activity = mainactivity;
	}

	public void onClick(View view)
	{
		// Without a current web view the click does nothing; otherwise the new-tab panel slides
		// out and becomes invisible.
		if (activity.webView != null)
		{
			// The animation is set before the view turns invisible so the slide plays as it hides.
			// INVISIBLE keeps the panel's layout space.
			activity.newTabDiv.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_bottom_out));
			activity.newTabDiv.setVisibility(View.INVISIBLE);
			activity.updateTabPanel(1);
		}
	}

	final MainActivity activity;
}
