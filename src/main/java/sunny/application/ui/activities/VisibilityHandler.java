/*
 * Swaps the browser bar and the find bar when its message arrives; the option fixed at
 * construction picks the direction and the message content is ignored.
 */
package sunny.application.ui.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;

// 可见性切换器（延迟操作）
class VisibilityHandler extends Handler {
	
	final VisibilityToggler owner;
	private final int visibilityOption;
	
	VisibilityHandler(VisibilityToggler activity, int visibilityOption) {
		owner = activity;
		this.visibilityOption = visibilityOption;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// 0 hides the browser bar and shows the find bar, 1 does the reverse, and any other value
		// changes nothing.
		switch (visibilityOption) {
		case 0:
			owner.activity.browserBarLayout.setVisibility(View.INVISIBLE);
			owner.activity.findBottomLayout.setVisibility(View.VISIBLE);
			break;
		case 1:
			owner.activity.browserBarLayout.setVisibility(View.VISIBLE);
			owner.activity.findBottomLayout.setVisibility(View.INVISIBLE);
			break;
		}
	}
	
}
