/*
 * Adapter that shows a list of FileItem objects in a ListView, one FileListItemView per row. The
 * activity hands in its entries list through setItems and the adapter reads it by position, so the
 * list must hold only FileItem objects. Row views handed back by the list are refilled rather than
 * rebuilt.
 */
package sunny.application.ui.filenamager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class FileListAdapter extends BaseAdapter {
	private Context context = null;
	private List items = new ArrayList();

	public FileListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the given list itself, not a copy, so changes made to it later show on the next
	 * redraw.
	 */
	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as row ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileListItemView itemView = null;
		// A new row view is built only when nothing is passed in for reuse; a reused view is given
		// this position's name and icon instead.
		if (convertView == null) {
			itemView = new FileListItemView(context, (FileItem) items.get(position));
		} else {
			itemView = (FileListItemView) convertView;
			itemView.setText(((FileItem) items.get(position)).getName());
			itemView.setIcon(((FileItem) items.get(position)).getIcon());
		}
		return itemView;
	}
}
