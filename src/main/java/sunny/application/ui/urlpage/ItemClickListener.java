/*
 * Handles taps on the history list: ordinary rows refill the activity from that entry, and the
 * last row opens the clear-history dialog while records exist.
 */
package sunny.application.ui.urlpage;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final URLListActivity activity;

    ItemClickListener(URLListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapter, View view, int position,
            long id) {
        if (activity.hasSearchRecords) {
            // With records present the final row is the clear entry, so with 5 rows positions 0–3
            // load history and 4 asks to clear.
            int clearEntryIndex = activity.subListView.getCount() - 1;
            if (clearEntryIndex > position) {
                activity.fillFromHistory(position);
            } else {
                activity.showClearHistoryDialog();
            }
        } else {
            activity.fillFromHistory(position);
        }
    }
}
