package sunny.application.ui.swipe;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe-to-dismiss for ListView rows. A row dragged past half the list width, or flung sideways,
 * slides out and collapses. Positions reach the callback once every pending dismissal has
 * finished.
 */
public class SwipeTouchListener implements View.OnTouchListener {

    private long animationTime;
    ListView listView;
    DismissCallback callback;
    private float downX;
    private boolean swiping;
    private VelocityTracker velocityTracker;
    private View downView;
    private int downPosition;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    /**
     * Values below 2 mean unmeasured; onTouch keeps reading the list width until it is at least 2.
     */
    private int viewWidth = 1;
    List pendingDismisses;
    /**
     * Dismissals started but not yet collapsed; the callback fires only when this falls back to
     * zero.
     */
    int pendingCount;
    private int touchSlop;
    private boolean paused;

    // Constructor
    public SwipeTouchListener(ListView listView, DismissCallback callback) {

        pendingDismisses = new ArrayList();
        pendingCount = 0;
        this.paused = false;

        ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animationTime = listView.getContext().getResources()
                .getInteger(android.R.integer.config_shortAnimTime);
        this.listView = listView;
        this.callback = callback;
    }

    /**
     * Collapses the given View
     * @param dismissView The current View.
     * @param dismissPosition The position of the current View.
     */
    final void collapseItem(final View dismissView, final int dismissPosition) {
        final ViewGroup.LayoutParams lp = dismissView.getLayoutParams();
        final int originalHeight = dismissView.getHeight();

        // Shrinks the row to 1 pixel over the short animation time; HeightUpdateListener applies
        // each step.
        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animationTime);

        animator.addListener(new ResetAnimationListener(SwipeTouchListener.this,originalHeight));

        animator.addUpdateListener(new HeightUpdateListener(SwipeTouchListener.this,lp, dismissView));

        // Recorded before the animation starts, so ResetAnimationListener finds this row when it
        // ends.
        pendingDismisses.add(new PendingDismiss(SwipeTouchListener.this,dismissPosition, dismissView));
        animator.start();
    }

    /**
     * Creates an ScrollStateListener for use with ListView.onScrollListener
     * Makes sure that the user does not swipe off the view during scrolling
     * @return An ScrollStateListener
     */
    public AbsListView.OnScrollListener makeScrollListener() {
        return new ScrollStateListener(SwipeTouchListener.this);
    }

    /** Sets the paused flag to the inverse of the given value.
     * @param paused false to pause swiping, true to allow it
     */
    public void setPaused(boolean paused) {
        // ScrollStateListener passes true in every state except touch scrolling, so swiping is
        // paused only while the user drags the list.
        this.paused = !paused;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // If the View just got attached to this OnTouchListener, set the viewWidth
        if (viewWidth < 2)
            viewWidth = listView.getWidth();

        switch (event.getActionMasked()) {

            // the user pressed down on the screen. Do preparations for swiping.
            case MotionEvent.ACTION_DOWN: {
                // When paused, the down is not consumed and no tracker is created, so the
                // following MOVE and UP do nothing.
                if (paused) {
                    return false;
                }

                // Touched the item that should be swiped
                Rect rect = new Rect();
                int childCount = listView.getChildCount();
                int[] listViewCoordinates = new int[2];
                listView.getLocationOnScreen(listViewCoordinates);
                // Screen coordinates minus the list's screen origin give list-relative
                // coordinates, which match the children's hit rects.
                int x = (int) event.getRawX() - listViewCoordinates[0];
                int y = (int) event.getRawY() - listViewCoordinates[1];
                View child;

                // find the view that the user pressed; a row left from a cancelled gesture does not
                // count
                downView = null;
                for (int i = 0; i < childCount; i++) {
                    child = listView.getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains(x, y)) {
                        downView = child;
                        break;
                    }
                }

                // A touch outside every row creates no tracker, so the rest of the gesture is
                // ignored.
                if (downView != null) {
                    downX = event.getRawX();
                    downPosition = listView.getPositionForView(downView);
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                }
                // The list still gets the down, so its own click and scroll handling can begin.
                v.onTouchEvent(event);
                return true;
            }

            // the user lifted his touch from the screen.
            // if necessary, dismiss the View
            // or return it to its initial state
            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    break;
                }

                // calculate the difference in X coordinate between finger UP and DOWN events
                float deltaX = event.getRawX() - downX;

                // measure the fling velocity
                velocityTracker.addMovement(event);
                // 1000 ms units give pixels per second, the same units as the fling limits read
                // from ViewConfiguration.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = Math.abs(velocityTracker.getXVelocity());
                float velocityY = Math.abs(velocityTracker.getYVelocity());

                // viewWidth / 2 is integer division. On a 1080-pixel list a drag over 540 pixels
                // dismisses whatever the speed.
                boolean dismiss = false;
                boolean dismissRight = false;
                // dismiss if the View is dragged more than half its width, or flung horizontally within the fling velocity range
                if (Math.abs(deltaX) > viewWidth / 2) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (minFlingVelocity <= velocityX && velocityX <= maxFlingVelocity && velocityY < velocityX) {
                    dismiss = true;
                    dismissRight = velocityTracker.getXVelocity() > 0;
                }
                if (dismiss) {
                    // dismiss
                    final View dismissedView = downView;
                    final int dismissedPosition = downPosition;
                    // Decremented by ResetAnimationListener when this row's collapse ends.
                    ++pendingCount;
                    // Slides a full list width in the swipe direction while fading;
                    // DismissAnimationEndListener then starts the collapse.
                    downView.animate().translationX(dismissRight ? viewWidth : -viewWidth).alpha(0).setDuration(animationTime).setListener(new DismissAnimationEndListener(SwipeTouchListener.this, dismissedView,dismissedPosition));
                } else {
                    // Clearing the listener stops an earlier dismiss listener on this reused
                    // animator from firing after the snap-back.
                    downView.animate().translationX(0).alpha(1).setDuration(animationTime).setListener(null);
                }
                // Reset so a later UP or MOVE without a new DOWN is ignored.
                velocityTracker.recycle();
                velocityTracker = null;
                downX = 0;
                downView = null;
                downPosition = ListView.INVALID_POSITION;
                swiping = false;
                break;
            }

            // the user is swiping. if swiping, set the translation and alpha
            // to match the user's finger
            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null || paused) {
                    break;
                }

                velocityTracker.addMovement(event);
                float deltaX = event.getRawX() - downX;


                // Past the touch slop the gesture becomes a swipe. The parent is asked not to
                // intercept, and the list gets a cancel so it drops its own press or scroll.
                if (Math.abs(deltaX) > touchSlop) {
                    swiping = true;
                    listView.requestDisallowInterceptTouchEvent(true);

                    // Cancel ListView's touch
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    // ACTION_CANCEL carrying the pointer index bits of the current event.
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                            (event.getActionIndex()
                                    << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    listView.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }


                if (swiping) {
                    downView.setTranslationX(deltaX);
                    // Alpha falls linearly to 0 at half the width; on a 1000-pixel list a
                    // 250-pixel drag gives 0.5.
                    downView.setAlpha(
                            Math.max(0f, Math.min(1f,
                                    1f - 2f * Math.abs(deltaX) / viewWidth)));
                    // Consumed so the list does not also handle this move.
                    return true;
                }
                break;
            }
        }
        return false;
    }

}
