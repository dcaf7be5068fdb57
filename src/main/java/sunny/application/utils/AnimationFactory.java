/*
 * Each getter builds a fresh TranslateAnimation, so callers can run several at once without
 * sharing state. Every slide lasts 300 ms and moves by fractions of the animated view's own size.
 */
package sunny.application.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The slide animations of the browser: the top and bottom bars slide in and out of their edge,
 * and a tab switch slides the new page in from the right.
 */
public class AnimationFactory {

	private static final long DURATION = 300;

	/**
	 * Package-private so that only AnimationFactoryHolder creates the shared instance.
	 */
	AnimationFactory() {
	}

	/**
	 * The holder class is loaded on the first call, and the JVM runs its initializer once, which
	 * creates the instance.
	 */
	public static AnimationFactory getInstance() {
		return AnimationFactoryHolder.instance;
	}

	private static Animation slide(float fromX, float toX, float fromY, float toY) {
		// With RELATIVE_TO_SELF, 1 is one full width or height of the view; for example, y from -1
		// to 0 starts one height above its resting place.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
				Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, fromY,
				Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(DURATION);
		return animation;
	}

	public Animation getTopIn() {
		return slide(0, 0, -1, 0);
	}

	public Animation getTopOut() {
		return slide(0, 0, 0, -1);
	}

	public Animation getBottomIn() {
		return slide(0, 0, 1, 0);
	}

	public Animation getBottomOut() {
		return slide(0, 0, 0, 1);
	}

	public Animation getInAnimation() {
		return slide(1, 0, 0, 0);
	}

	public Animation getOutAnimation() {
		// Moves left by one full width, the counterpart of getInAnimation entering from the right.
		return slide(0, -1, 0, 0);
	}
}
