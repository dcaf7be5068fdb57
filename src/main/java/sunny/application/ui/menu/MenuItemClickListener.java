/*
 * Sends a tap in a menu grid to the MenuLayout handler that matches the mode the layout was built
 * with. Whatever the mode, it then hides the popup menu and its gesture area.
 */
package sunny.application.ui.menu;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

	private final int mode;
	final MenuLayout menuLayout;
	
	MenuItemClickListener(MenuLayout menuLayout, int mode) {
		this.menuLayout = menuLayout;
		this.mode = mode;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Mode values must match those in MenuLayout.buildMenuForMode; any other mode runs no
		// handler but still hides the menu.
		switch (mode) {
        case 1: // 主要
        	menuLayout.onMainItemSelected(position);
            break;
        case 2: // 二级-工具
        	menuLayout.onToolItemSelected(position);
            break;
        case 3: // 二级-关于
        	menuLayout.onAboutItemSelected(position);
            break;
        }
		
		/** 点击后隐藏菜单布局 */
		menuLayout.activity.popupViewPage.setVisibility(View.INVISIBLE);
		menuLayout.activity.viewPagerGestureArea.setVisibility(View.INVISIBLE);
	}

}
