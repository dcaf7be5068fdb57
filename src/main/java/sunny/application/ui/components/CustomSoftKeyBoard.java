/*
 * Infers whether the soft keyboard is showing from changes in layout height and reports them to a
 * listener as codes. The first layout stores its bottom as the full height and sends -1. Later
 * layouts keep the largest bottom seen and send -3 whenever the bottom is below it. They send -2
 * once the bottom returns to it after a shrink.
 */
package sunny.application.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CustomSoftKeyBoard extends RelativeLayout {
	private static final String TAG = CustomSoftKeyBoard.class.getSimpleName();
	private boolean initialized = false;
	private int fullHeight;
	private boolean keyboardVisible = false;
	private KeyboardStateListener stateListener;

	public CustomSoftKeyBoard(Context context) {
		super(context);
	}

	public CustomSoftKeyBoard(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public CustomSoftKeyBoard(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!this.initialized) {
			this.initialized = true;
			this.fullHeight = bottom;
			if (this.stateListener != null)
				this.stateListener.onStateChanged(-1);
		} else {
			// Example: with a full height of 1200, a layout at 700 sends -3 on every such pass,
			// not only the first. A later layout at 1200 then sends -2.
			this.fullHeight = this.fullHeight < bottom ? bottom : this.fullHeight;
		}
		if ((this.initialized) && (this.fullHeight > bottom)) {
			this.keyboardVisible = true;
			if (this.stateListener != null)
				this.stateListener.onStateChanged(-3);
		}
		if ((!this.initialized) || (!this.keyboardVisible) || (this.fullHeight != bottom))
			return;
		this.keyboardVisible = false;
		if (this.stateListener != null) {
			this.stateListener.onStateChanged(-2);
		}

	}

	public void setOnKeyboardStateChangedListener(KeyboardStateListener listener) {
		this.stateListener = listener;
	}
}
