package sunny.application.ui.activities;

import android.view.View;

class RefreshClickListener implements android.view.View.OnClickListener
{

	RefreshClickListener(BookmarkVsHistoryListActivity bookmarkvshistorylistactivity)
	{
		activity = bookmarkvshistorylistactivity;
	}

	public void onClick(View view)
	{
		// Only cancels the activity's current dialog; nothing is refreshed.
		activity.dialog.cancel();
	}

	final BookmarkVsHistoryListActivity activity;
}
