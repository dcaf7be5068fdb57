/*
 * Adapter that shows each ItemData in the popup's grid as a TextView with its label and its icon
 * above the text. A row is reused when the grid passes back an old view and inflated from the item
 * layout otherwise.
 */
package sunny.application.ui.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import browser173.application.R;

import java.util.List;

class ItemAdapter extends BaseAdapter {
	final QuickPopup popup;
	private final List items;

	ItemAdapter(QuickPopup popup, List list) {
		super();

		this.popup = popup;
		items = list;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns null for every position, so item data has to be read by position from the list.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View layout, ViewGroup vgroup) {
		TextView label = (TextView) layout;
		if (layout == null)
			label = (TextView) LayoutInflater.from(popup.getContext()).inflate(R.layout.quick_popupwindow_item, popup.gridView, false);
		// Every list element must be an ItemData.
		ItemData data = (ItemData) items.get(i);
		label.setText(data.label);
		label.setCompoundDrawablesWithIntrinsicBounds(null, data.icon, null, null);
		return label;
	}
}
