/*
 * Applies WriteGesture's current gesture to the given overlay view when run. The gesture field is
 * read at run time, not when the runnable is created.
 */
package sunny.application.ui.gesture;

import android.gesture.GestureOverlayView;

class SetGestureRunnable implements Runnable{
	final WriteGesture gesture;
    private final GestureOverlayView view;

    SetGestureRunnable(WriteGesture gesture, GestureOverlayView view) {
        this.gesture = gesture;
        this.view = view;
    }

	public void run() {
		view.setGesture(gesture.gesture);
	}
}
