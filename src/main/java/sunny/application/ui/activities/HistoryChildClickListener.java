/*
 * Handles a tap on a history entry: in add-url mode it copies the entry's title, url and icon into
 * the activity's inputs, and in any other case it ends the activity with the entry's url.
 */
package sunny.application.ui.activities;

import android.view.View;
import android.widget.ExpandableListView;

import sunny.application.database.model.HistoryItem;

class HistoryChildClickListener implements android.widget.ExpandableListView.OnChildClickListener
{

	HistoryChildClickListener(BookmarkVsHistoryListActivity bookmarkvshistorylistactivity)
	{
		activity = bookmarkvshistorylistactivity;
	}

	public boolean onChildClick(ExpandableListView expandablelistview, View view, int i, int j, long l)
	{
		// Group i and child j index the adapter directly; the child is expected to be a
		// HistoryItem.
		HistoryItem historyitem = (HistoryItem)activity.historyList.getExpandableListAdapter().getChild(i, j);
		if (activity.isAddingUrl())
		{
			activity.titleInput.setText(historyitem.getTitle());
			activity.urlInput.setText(historyitem.getUrl());
			// Puts the cursor after the last character of the filled title.
			activity.titleInput.setSelection(activity.titleInput.getText().toString().length());
			activity.icon = historyitem.getIcon();
		} else
		{
			activity.finishWithUrl(historyitem.getUrl(), false);
		}
		// Returning false reports the click as not consumed by this listener.
		return false;
	}

	final BookmarkVsHistoryListActivity activity;
}
