package sunny.application.ui.activities;

import android.view.View;

import browser173.application.R;

class NavTwoClickListener implements View.OnClickListener
{

	NavTwoClickListener(MainActivity mainactivity)
	{
		activity = mainactivity;
	}

	public void onClick(View view)
	{
		// All three labels and panels are reset first, so at most one pair ends up
		// active; an unmatched id leaves all hidden.
		activity.navTwoText1.setBackgroundResource(R.drawable.hview_menu_first_border_out);
		activity.navTwoText2.setBackgroundResource(R.drawable.hview_menu_border_out);
		activity.navTwoText3.setBackgroundResource(R.drawable.hview_menu_border_out);
		activity.tabHvTwoOne.setVisibility(View.GONE);
		activity.tabHvTwoTwo.setVisibility(View.GONE);
		activity.tabHvTwoThree.setVisibility(View.GONE);
		switch (view.getId())
		{
		default:
			break;

		case R.id.hvNavTwoTxt1: 
			// Each label has its own "on" border style.
			activity.navTwoText1.setBackgroundResource(R.drawable.hview_menu_first_border_on);
			activity.tabHvTwoOne.setVisibility(View.VISIBLE);
			break;

		case R.id.hvNavTwoTxt2: 
			activity.navTwoText2.setBackgroundResource(R.drawable.hview_menu_two_border_on);
			activity.tabHvTwoTwo.setVisibility(View.VISIBLE);
			break;

		case R.id.hvNavTwoTxt3: 
			activity.navTwoText3.setBackgroundResource(R.drawable.hview_menu_three_border_on);
			activity.tabHvTwoThree.setVisibility(View.VISIBLE);
			break;
		}
	}

	final MainActivity activity;
}
