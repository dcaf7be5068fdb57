/*
 * Delete button handler for one tab row. On click, it asks the adapter's activity to close the tab
 * at the row's bound position.
 */
package sunny.application.ui.tabs;

import android.view.View;

class TabDeleteClickListener implements View.OnClickListener {
    final TabListAdapter owner;
    private final int position;

    TabDeleteClickListener(TabListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.activity.closeTab(position);
    }
}
