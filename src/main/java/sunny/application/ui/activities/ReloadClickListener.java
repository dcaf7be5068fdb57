package sunny.application.ui.activities;

import android.view.View;

class ReloadClickListener implements android.view.View.OnClickListener
{

	ReloadClickListener(BookmarkVsHistoryListActivity bookmarkvshistorylistactivity)
	{
		activity = bookmarkvshistorylistactivity;
	}

	public void onClick(View view)
	{
		// Only cancels the activity's current dialog; nothing is reloaded.
		activity.dialog.cancel();
	}

	final BookmarkVsHistoryListActivity activity;
}
