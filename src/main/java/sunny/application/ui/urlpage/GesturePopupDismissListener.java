package sunny.application.ui.urlpage;

import android.widget.PopupWindow;

class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    final URLListActivity activity;

    PopupDismissListener2(URLListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.scheduleRefresh();
    }
}
