/*
 * A click listener that does nothing; greyed-out menu cells use it so that tapping them has no
 * effect.
 */
package sunny.application.ui.menu;

import android.view.View;

class DisabledItemClickListener implements View.OnClickListener {
	final MenuGridAdapter owner;
    
	DisabledItemClickListener(MenuGridAdapter owner) {
		this.owner = owner;
    }
    public void onClick(View v) {}
}
