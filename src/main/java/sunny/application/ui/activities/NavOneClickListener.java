package sunny.application.ui.activities;

import android.view.View;

import browser173.application.R;

class NavOneClickListener implements View.OnClickListener
{

	NavOneClickListener(MainActivity mainactivity)
	{
		activity = mainactivity;
	}

	public void onClick(View view)
	{
		// All three labels and panels are reset first, so at most one pair ends up
		// active; an unmatched id leaves all hidden.
		activity.navOneText1.setBackgroundResource(R.drawable.hview_menu_first_border_out);
		activity.navOneText2.setBackgroundResource(R.drawable.hview_menu_border_out);
		activity.navOneText3.setBackgroundResource(R.drawable.hview_menu_border_out);
		activity.tabHvOneOne.setVisibility(View.GONE);
		activity.tabHvOneTwo.setVisibility(View.GONE);
		activity.tabHvOneThree.setVisibility(View.GONE);
		switch (view.getId())
		{
		default:
			break;

		case R.id.hvNavONETxt1: 
			// Each label has its own "on" border style.
			activity.navOneText1.setBackgroundResource(R.drawable.hview_menu_first_border_on);
			activity.tabHvOneOne.setVisibility(View.VISIBLE);
			break;

		case R.id.hvNavONETxt2: 
			activity.navOneText2.setBackgroundResource(R.drawable.hview_menu_two_border_on);
			activity.tabHvOneTwo.setVisibility(View.VISIBLE);
			break;

		case R.id.hvNavONETxt3: 
			activity.navOneText3.setBackgroundResource(R.drawable.hview_menu_three_border_on);
			activity.tabHvOneThree.setVisibility(View.VISIBLE);
			break;
		}
	}

	final MainActivity activity;
}
