/*
 * Shares the chosen clip and its popup between two steps. onItemLongClick stores the item and
 * builds a MenuWindow at the offsets ListTouchListener recorded. onClick serves both menu items
 * and reads those fields back, so it relies on a long-press having come first.
 */
package sunny.application.ui.components;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import browser173.application.R;
import sunny.application.autocomplete.AutocompleteAdapter;
import sunny.application.database.model.SuggestionItem;
import sunny.application.store.ImageStore;
import sunny.application.util.MenuWindow;

/**
 * Long-press on a clipboard row: a menu to delete that clip or to clear them all. A clip row
 * carries its row id as its display url.
 */
class ListLongClickListener implements AdapterView.OnItemLongClickListener, View.OnClickListener {
	final UrlMenuController owner;
	private final AutocompleteAdapter adapter;
	/**
	 * Replaced on every long-press; onClick dismisses whichever popup was built last.
	 */
	private MenuWindow menu;
	private SuggestionItem clip;

	ListLongClickListener(UrlMenuController owner, AutocompleteAdapter adapter) {
		this.owner = owner;
		this.adapter = adapter;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		clip = (SuggestionItem) adapter.getItem(position);
		menu = new MenuWindow(owner.activity, R.style.CustomDialog);
		menu.setCancelable(true);
		menu.setWidth(owner.menuItemWidth);
		menu.setOffsetX(owner.menuOffsetX);
		menu.setOffsetY(owner.menuOffsetY);
		// showItem(1) is the item whose id onClick checks as WindowItem1; both items share this
		// object as their listener.
		TextView delete = menu.showItem(1);
		delete.setText(R.string.cs_menu_del);
		delete.setOnClickListener(this);
		TextView clearAll = menu.showItem(2);
		clearAll.setText(R.string.cs_empty);
		clearAll.setOnClickListener(this);
		// applyLayout comes last, after both items have their text and listener.
		menu.applyLayout();
		// Returning true consumes the long-press, so the list does not also treat it as a plain
		// click.
		return true;
	}

	@Override
	public void onClick(View item) {
		menu.dismiss();
		if (item.getId() == R.id.WindowItem1) {
			ImageStore.getInstance().deleteClip(owner.activity, clip.getDisplayUrl());
			owner.urlListActivity.initClipboardList();
		} else {
			owner.showClearAllDialog();
		}
	}
}
