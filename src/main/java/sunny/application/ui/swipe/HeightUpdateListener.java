/*
 * Drives a row's collapse animation. On each frame it copies the animator's current integer into
 * the row's layout height and reapplies the params, so the list lays out again. In collapseItem
 * this runs from the row's original height, say 120, down to 1.
 */
package sunny.application.ui.swipe;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener{

	final SwipeTouchListener owner;

    private final ViewGroup.LayoutParams layoutParams;
    private final View view;

    HeightUpdateListener(SwipeTouchListener owner, ViewGroup.LayoutParams layoutParams, View view) {
        this.owner = owner;
    	this.layoutParams = layoutParams;
        this.view = view;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        layoutParams.height = ((Integer)valueAnimator.getAnimatedValue()).intValue();
        view.setLayoutParams(layoutParams);
    }
}
