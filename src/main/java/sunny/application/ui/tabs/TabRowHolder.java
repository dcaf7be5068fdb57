/*
 * Caches one tab row's title, URL, thumbnail and delete views, so getView on a reused row skips
 * findViewById.
 */
package sunny.application.ui.tabs;

import android.widget.ImageView;
import android.widget.TextView;

class TabRowHolder {
    final TabListAdapter adapter;
    TextView titleView;
    TextView urlView;
    ImageView thumbnailView;
    ImageView deleteButton;

    TabRowHolder(TabListAdapter adapter) {
        this.adapter = adapter;
    }
}
