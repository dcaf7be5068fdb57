/*
 * Caches the three child views of one drag cell, so getView can rebind a recycled cell without
 * looking them up again.
 */
package sunny.application.ui.menu;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 容器
 */
class DragViewHolder {
	ImageView imageView;
    ImageView dragIcon;
    TextView textView;
    final DragGridAdapter adapter;
    
    DragViewHolder(DragGridAdapter adapter){
    	this.adapter = adapter;
    }
}
