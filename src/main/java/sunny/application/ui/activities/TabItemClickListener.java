/*
 * Switches to the tapped tab: it shows that tab's web view and picks the home panel or the page
 * depending on whether the tab is an untitled about:blank page. It then sets the flip animations,
 * makes the displayed view the activity's current webView and tells the activity the tab changed.
 */
package sunny.application.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import sunny.application.ui.components.CustomWebView;
import sunny.application.utils.AnimationFactory;

class TabItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

	TabItemClickListener(MainActivity mainactivity)
	{
		activity = mainactivity;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		activity.webViewFlipper.setDisplayedChild(i);
		CustomWebView customwebview = (CustomWebView)activity.webViewList.get(i);
		// A blank url with a null title counts as an unloaded tab, so the home panel at the same
		// index i is shown instead.
		if (customwebview.getUrl().equals("about:blank") && customwebview.getTitle() == null)
		{
			activity.toggleHomeView(true);
			activity.homeViewFlipper.setDisplayedChild(i);
			activity.homeViewFlipper.setInAnimation(AnimationFactory.getInstance().getInAnimation());
			activity.homeViewFlipper.setOutAnimation(AnimationFactory.getInstance().getOutAnimation());
		} else
		{
			activity.toggleHomeView(false);
			if (i != activity.webViewFlipper.getDisplayedChild())
				System.out.println(i + "<----->" + activity.webViewFlipper.getDisplayedChild());
			activity.webViewFlipper.setInAnimation(AnimationFactory.getInstance().getInAnimation());
			activity.webViewFlipper.setOutAnimation(AnimationFactory.getInstance().getOutAnimation());
		}
		// webView is read back from the flipper's displayed child, so it always matches the view
		// actually on screen.
		activity.webView = (CustomWebView)activity.webViewList.get(activity.webViewFlipper.getDisplayedChild());
		// This path passes state 1 to updateTabPanel, while the new-tab toolbar button passes 0.
		activity.updateTabPanel(1);
		activity.onTabSwitched();
		// The new-tab panel is hidden after every switch.
		activity.newTabDiv.setVisibility(View.INVISIBLE);
	}

	final MainActivity activity;
}
