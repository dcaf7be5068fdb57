package sunny.application.ui.swipe;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener{

	final SwipeTouchListener owner;

    private final ViewGroup.LayoutParams layoutParams;
    private final View view;

    HeightUpdateListener(SwipeTouchListener touchlistener, ViewGroup.LayoutParams lp, View view) {
        this.owner = touchlistener;
    	layoutParams = lp;
        this.view = view;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        ValueAnimator val = valueAnimator;
        // Each animated height is written into the shared LayoutParams; setLayoutParams makes the
        // row lay out again with it.
        layoutParams.height = ((Integer)val.getAnimatedValue()).intValue();
        view.setLayoutParams(layoutParams);
    }
}
