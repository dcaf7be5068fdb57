/*
 * Orders GestureItem objects by name for sorting the gesture list. It uses String.compareTo, so
 * the order is case-sensitive by character code: "Zoom" sorts before "apple". A null name throws.
 */
package sunny.application.ui.gesture;

import java.util.Comparator;

class GestureNameComparator implements Comparator{
	final GestureActivity activity;

    GestureNameComparator(GestureActivity activity) {
        this.activity = activity;
    }

    public int compareByName(GestureItem lhs, GestureItem rhs) {
        return lhs.name.compareTo(rhs.name);
    }

	@Override
	public int compare(Object o1, Object o2) {
		return compareByName((GestureItem)o1, (GestureItem)o2);
	}
}
