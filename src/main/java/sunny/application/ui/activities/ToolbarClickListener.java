/*
 * Sends toolbar and menu-popup button clicks to activity actions by view id, and changes text size
 * and screen brightness in steps. Any button other than the menu button first closes the visible
 * popup, so a popup action also dismisses it. The text size index stays within 1 to 5 and
 * brightness within 10 to 255, both fields living on the activity.
 */
package sunny.application.ui.activities;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import browser173.application.R;
import sunny.application.util.BrowserUtils;
import sunny.application.ui.menu2.BrightnessController;

class ToolbarClickListener implements android.view.View.OnClickListener
{
	public ToolbarClickListener(MainActivity mainactivity, LinearLayout linearlayout)
	{
		activity = mainactivity;
		layout = linearlayout;
	}

	public void onClick(View view)
	{
		// any button other than the menu button closes the open menu popup
		if (view.getId() != R.id.browser_funmenu_btn && activity.popupViewPage.getVisibility() == View.VISIBLE)
		{
			// The gesture area is hidden together with the popup.
			activity.popupViewPage.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_bottom_out));
			activity.popupViewPage.setVisibility(View.INVISIBLE);
			activity.viewPagerGestureArea.setVisibility(View.INVISIBLE);
		}
		switch (view.getId())
		{
		default:
			break;

		case R.id.bottom_appurl_voice: 
			activity.startVoiceSearch();
			break;
		case R.id.bottom_appurl_dimen: 
			activity.openCapture();
			break;
		case R.id.bottom_appurl_gesture: 
			activity.openCreateGesture();
			break;
		case R.id.browser_back_btn: 
			activity.goBackSteps(0);
			break;
		case R.id.browser_forward_btn: 
			// Forward runs only when the current web view has forward history.
			if (activity.webView.canGoForward())
				activity.goForwardSteps();
			break;
		case R.id.browser_home_btn: 
			activity.goHomeIfBlank();
			break;
		case R.id.browser_funmenu_btn: 
			activity.toggleViewPagerPopup();
			break;
		case R.id.browser_newtab_btn: 
			// The flag is set before the new-tab panel is opened with state 0.
			activity.scrollVolumeFlag = true;
			activity.updateTabPanel(0);
			break;
		case R.id.TextSize_Small: 
			// For example, at index 1 a click gives 0, which is clamped back to 1, so the smallest
			// size holds.
			activity.textSizeIndex = activity.textSizeIndex - 1;
			if (activity.textSizeIndex < 1)
				activity.textSizeIndex = 1;
			// The index is turned into a text size and applied to the current web view only.
			activity.webView.getSettings().setTextSize(new BrowserUtils().textSizeFromIndex(activity.textSizeIndex));
			break;
		case R.id.TextSize_Larger: 
			activity.textSizeIndex = activity.textSizeIndex + 1;
			if (activity.textSizeIndex > 5)
				activity.textSizeIndex = 5;
			activity.webView.getSettings().setTextSize(new BrowserUtils().textSizeFromIndex(activity.textSizeIndex));
			break;
		case R.id.BrightNess_Small: 
			// Steps are 20 with a floor of 10; for example, 25 becomes 5 and is raised to 10.
			activity.brightnessValue = activity.brightnessValue - 20;
			if (activity.brightnessValue < 10)
				activity.brightnessValue = 10;
			(new BrightnessController()).setBrightness(activity, activity.brightnessValue);
			break;
		case R.id.BrightNess_Larger: 
			// For example, 240 becomes 260 and is capped at 255.
			activity.brightnessValue = activity.brightnessValue + 20;
			if (activity.brightnessValue >= 255)
				activity.brightnessValue = 255;
			(new BrightnessController()).setBrightness(activity, activity.brightnessValue);
			break;
		}
	}

	final MainActivity activity;
	private LinearLayout layout;
}
