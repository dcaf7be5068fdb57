/*
 * Links list scrolling to SwipeTouchListener's pause flag. setPaused stores the inverse of its
 * argument, so swiping is paused only while the list is in touch-scroll state and allowed again
 * once it settles or flings.
 */
package sunny.application.ui.swipe;

import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener{
	final SwipeTouchListener touchListener;

    ScrollStateListener(SwipeTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        touchListener.setPaused(scrollState != SCROLL_STATE_TOUCH_SCROLL);
    }

    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
