/*
 * Renders a list of ShortcutItem objects into draggable grid cells, reusing inflated cells through
 * a DragViewHolder kept in each view's tag. The item's icon resource is set as the background of
 * both the main image and the drag image.
 */
package sunny.application.ui.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import browser173.application.R;

import java.util.List;

/**
 * 可拖拽网格项的适配器
 */
public class DragGridAdapter extends ArrayAdapter {

	private List items;
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		DragViewHolder holder;
		
		// Only a freshly inflated cell looks up its child views; a recycled cell gets them from
		// its tag, so the tag must always hold a DragViewHolder.
		if (view == null) {
			
			LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(getContext());
			
			view = inflater.inflate(R.layout.hview_drag_item, null);
			holder = new DragViewHolder(this);
			
			holder.imageView = (ImageView) view.findViewById(R.id.drag_grid_item_image);
			holder.dragIcon = (ImageView) view.findViewById(R.id.drag_grid_item_drag);
			holder.textView = (TextView) view.findViewById(R.id.drag_item_txt);
	        
	        view.setTag(holder);
		} else  holder = (DragViewHolder) view.getTag();
		
		ShortcutItem item = (ShortcutItem) items.get(position);
		// A null entry leaves a recycled cell showing the item it last displayed.
		if (item != null) {
			
			holder.imageView.setBackgroundResource(item.getIconRes());
			holder.dragIcon.setBackgroundResource(item.getIconRes());
			holder.textView.setText(item.getLabel());
		}
		
		return view;
	}
	
	protected DragGridAdapter(Context context, List items){
		super(context, 0, items);
		this.items = items;
	}
}
