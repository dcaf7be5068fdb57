/*
 * Pairs one stored gesture with the library name it was found under; several items can share one
 * name.
 */
package sunny.application.ui.gesture;

import android.gesture.Gesture;

class GestureItem{
	Gesture gesture;
	String name;
}
