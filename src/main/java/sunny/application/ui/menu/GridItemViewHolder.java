/*
 * Caches a menu cell's icon and label views, so MenuGridAdapter can rebind a recycled cell without
 * searching it again.
 */
package sunny.application.ui.menu;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * item的容器类
 */
class GridItemViewHolder {

	ImageView imageView;
	TextView textView;
	final MenuGridAdapter owner;
	
	GridItemViewHolder(MenuGridAdapter owner) {
		this.owner = owner;
	}
}
