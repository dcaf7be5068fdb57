/*
 * Records a row waiting to be reported as dismissed, with its list position and view. Comparison
 * is by position in descending order: for positions 2 and 5, comparing 2 with 5 gives 5 − 2 = 3,
 * so 5 sorts first.
 */
package sunny.application.ui.swipe;

import android.view.View;

class PendingDismiss implements Comparable{
	final SwipeTouchListener owner;
    public int position;
    public View view;

    public PendingDismiss(SwipeTouchListener owner, int position, View view) {
    	this.owner = owner;
        this.position = position;
        this.view = view;
    }

    public int comparePosition(PendingDismiss other) {
        return other.position - position;
    }

	@Override
	public int compareTo(Object object) {
		return comparePosition(  (PendingDismiss)object);
	}
}
