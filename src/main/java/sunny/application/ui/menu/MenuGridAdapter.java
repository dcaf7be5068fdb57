/*
 * Feeds ShortcutItem entries into a menu GridView, reusing cells through GridItemViewHolder. Items
 * at or beyond visibleLimit become invisible placeholders, and items at the highlighted positions
 * are greyed and given a click listener that does nothing. setItems must be called before the grid
 * asks for a count or a view, because it also creates the inflater that getView uses.
 */
package sunny.application.ui.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import browser173.application.R;

import java.util.List;

public class MenuGridAdapter extends BaseAdapter {

	private Context context;
	private List items;
	private LayoutInflater inflater;
	private int visibleLimit = 8;
	/**
	 * Positions to grey out; a value at or beyond the item count matches no cell, and MenuLayout
	 * relies on this to disable none.
	 */
	private int[] highlightedPositions;
	
	public MenuGridAdapter(Context context, int visibleLimit, int[] highlightedPositions){
		this.context = context;
		this.visibleLimit = visibleLimit;
		this.highlightedPositions = highlightedPositions;
	}
	
	public void setItems(List items){
		
		this.items = items;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount(){
		return this.items.size();
	}
	@Override
	public Object getItem(int position){
		return this.items.get(position);
	}
	
	@Override
	public long getItemId(int position){
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		GridItemViewHolder holder;
		
		if (view == null) {
			
			view = inflater.inflate(R.layout.grid_item, null);
			
			holder = new GridItemViewHolder(this);
			holder.imageView = (ImageView) view.findViewById(R.id.itemImage);
			holder.textView = (TextView) view.findViewById(R.id.itemText);
			view.setTag(holder);
			
		} else  holder = (GridItemViewHolder) view.getTag();  
			
		ShortcutItem item = (ShortcutItem) this.items.get(position);
		
		if (item != null) {
			holder.textView.setText(item.getLabel());
			holder.imageView.setImageResource(item.getIconRes());
		}
		
		view.setPadding(0, 6, 0, 6);
		
		/** 超出数量的项隐藏且不可点击 */
		if (position >= this.visibleLimit) {
			view.setBackgroundColor(Color.TRANSPARENT);
			view.setVisibility(View.INVISIBLE);
			view.setFocusable(false);
			view.setOnClickListener(new PlaceholderClickListener(this));
		}
		
		/** 指定位置的项置灰并禁用点击 */
        for (int i = 0; i < highlightedPositions.length; i++) {
        	if (position == highlightedPositions[i]) {
        		holder.textView.setTextColor(Color.parseColor("#888888"));
        		holder.imageView.setAlpha(100);
        		view.setOnClickListener(new DisabledItemClickListener(this));
        	}
        }
        
		return view;
	}

	
}
