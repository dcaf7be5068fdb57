/*
 * Builds the context menu for the history list: it switches to the history tab and decodes the
 * packed list position into type, group and child. For child rows it titles the menu with the
 * entry's title and adds four actions whose ids 22 to 25 the activity's menu handler must match.
 */
package sunny.application.ui.activities;

import android.view.ContextMenu;
import android.view.View;
import android.widget.ExpandableListView;

import browser173.application.R;
import sunny.application.database.model.HistoryItem;

class HistoryContextMenuListener implements android.view.View.OnCreateContextMenuListener
{

	HistoryContextMenuListener(BookmarkVsHistoryListActivity bookmarkvshistorylistactivity)
	{
		activity = bookmarkvshistorylistactivity;
	}

	public void onCreateContextMenu(ContextMenu contextmenu, View view, android.view.ContextMenu.ContextMenuInfo contextmenuinfo)
	{
		activity.showHistoryTab();
		// This cast requires the menu to come from an ExpandableListView.
		android.widget.ExpandableListView.ExpandableListContextMenuInfo expandablelistcontextmenuinfo = (android.widget.ExpandableListView.ExpandableListContextMenuInfo)contextmenuinfo;
		// packedPosition holds type, group and child in one long; for example, the third entry of
		// the first group unpacks to child type, group 0 and child 2.
		int i = ExpandableListView.getPackedPositionType(expandablelistcontextmenuinfo.packedPosition);
		int j = ExpandableListView.getPackedPositionGroup(expandablelistcontextmenuinfo.packedPosition);
		int k = ExpandableListView.getPackedPositionChild(expandablelistcontextmenuinfo.packedPosition);
		// Group headers get no menu items.
		if (i == ExpandableListView.PACKED_POSITION_TYPE_CHILD)
		{
			// This is the same adapter lookup a child click uses, so the title matches the pressed
			// row.
			HistoryItem historyitem = (HistoryItem)activity.historyList.getExpandableListAdapter().getChild(j, k);
			contextmenu.setHeaderTitle(historyitem.getTitle());
			contextmenu.add(0, 22, 0, R.string.HistoryListActivity_MenuOpenInTab);
			contextmenu.add(0, 23, 0, R.string.BookmarksHistoryActivity_MenuCopyLinkUrl);
			contextmenu.add(0, 24, 0, R.string.Main_MenuShareLinkUrl);
			contextmenu.add(0, 25, 0, R.string.HistoryListActivity_MenuDelete);
		}
	}

	final BookmarkVsHistoryListActivity activity;
}
