package sunny.application.ui.swipe;

import android.view.View;

class PendingDismiss implements Comparable{
	final SwipeTouchListener owner;
    public int position;
    public View view;

    public PendingDismiss(SwipeTouchListener touchlistener, int pos, View v) {
    	owner = touchlistener;
        position = pos;
        view = v;
    }

    public int comparePosition(PendingDismiss pendingdismiss) {
        // Reversed subtraction gives descending order. Positions are list indices or -1, so the
        // difference cannot overflow.
        return pendingdismiss.position - position;
    }

	@Override
	public int compareTo(Object object) {
		return comparePosition(  (PendingDismiss)object);
	}
}
