/*
 * Handles tab rows dismissed by a swipe: for each position it removes the adapter row while more
 * than one row remains and closes the matching tab in the activity, then refreshes the list once.
 */
package sunny.application.ui.activities;

import android.widget.ListView;

import sunny.application.ui.tabs.TabListAdapter;
import sunny.application.ui.swipe.DismissCallback;

class MultiDeleteListener implements DismissCallback
{

	MultiDeleteListener(MainActivity mainactivity, TabListAdapter tablistadapter)
	{
		activity = mainactivity;
		adapter = tablistadapter;
	}

	public void onDismiss(ListView listview, int positions[])
	{
		int i = positions.length;
		int j = 0;
		while (j < i)
		{
			int k = positions[j];
			// With a single row left the row is kept, but closeTab still runs for that position.
			if (adapter.getCount() > 1)
				adapter.removeItem(k);
			activity.closeTab(k);
			j++;
		}
		// A single refresh after the loop covers all removals.
		adapter.notifyDataSetChanged();
	}

	final MainActivity activity;
	private final TabListAdapter adapter;

}
