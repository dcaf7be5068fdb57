/*
 * Empty click handler for hidden cells past the visible limit, so taps on them are swallowed and
 * reach no menu action.
 */
package sunny.application.ui.menu;

import android.view.View;

class PlaceholderClickListener implements View.OnClickListener {
	final MenuGridAdapter owner;
    
	PlaceholderClickListener(MenuGridAdapter owner) {
		this.owner = owner;
    }
    public void onClick(View v) {}
}
