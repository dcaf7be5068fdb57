/*
 * Callback told which list positions were swiped away. ResetAnimationListener passes all rows that
 * finished collapsing together, sorted in descending position order.
 */
package sunny.application.ui.swipe;

import android.widget.ListView;

public interface DismissCallback{
    void onDismiss(ListView listview, int positions[]);
}
