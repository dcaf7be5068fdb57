/*
 * Runs when a swiped row's slide-out animation ends and hands that row and its list position to
 * SwipeTouchListener.collapseItem. That call starts the height collapse that completes the
 * dismissal.
 */
package sunny.application.ui.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class DismissAnimationEndListener extends AnimatorListenerAdapter{
	final SwipeTouchListener owner;
    private final View view;
    private final int position;

    DismissAnimationEndListener(SwipeTouchListener owner, View view, int position) {
        this.owner = owner;
        this.view = view;
        this.position = position;
    }

    public void onAnimationEnd(Animator animator) {
        owner.collapseItem(view, position);
    }
}
