/*
 * Tracks strokes on the gesture overlay for WriteGesture and keeps its done button in step.
 * Starting a stroke clears the stored gesture and disables the button. Ending a stroke stores the
 * overlay's gesture and enables the button again.
 */
package sunny.application.ui.gesture;

import android.gesture.GestureOverlayView;
import android.graphics.Color;
import android.view.MotionEvent;

class GestureTrackingListener implements android.gesture.GestureOverlayView.OnGestureListener{
	final WriteGesture writeGesture;

    GestureTrackingListener(WriteGesture writeGesture) {
        this.writeGesture = writeGesture;
    }

	@Override
	public void onGesture(GestureOverlayView view, MotionEvent event) {
	}

	@Override
	public void onGestureCancelled(GestureOverlayView view, MotionEvent event) {
	}

	@Override
	public void onGestureEnded(GestureOverlayView view, MotionEvent event) {
		writeGesture.gesture = view.getGesture();
		// A stroke shorter than 120 units of length is wiped from the overlay at once, with no
		// fade because clear gets false. The stored gesture and the button state are still updated
		// below.
		if(writeGesture.gesture.getLength() < 120F)
			view.clear(false);
		writeGesture.doneButton.setEnabled(true);
		// The darker text marks the button as enabled; the lighter grey set in onGestureStarted
		// marks it as disabled.
		writeGesture.doneButton.setTextColor(Color.parseColor("#333333"));
	}

	@Override
	public void onGestureStarted(GestureOverlayView view, MotionEvent event) {
		writeGesture.doneButton.setEnabled(false);
		writeGesture.doneButton.setTextColor(Color.parseColor("#999999"));
		writeGesture.gesture = null;
	}
}
