/*
 * Forwards a click on a view to WriteGesture.addGesture, passing the clicked view along unchanged.
 */
package sunny.application.ui.gesture;

import android.view.View;

class AddGestureClickListener implements View.OnClickListener{
	final WriteGesture gesture;

    AddGestureClickListener(WriteGesture gesture) {
        this.gesture = gesture;
    }

    @Override
    public void onClick(View v) {
        gesture.addGesture(v);
    }
}
