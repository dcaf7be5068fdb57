/*
 * Callback interface with one method that takes an int state code.
 */
package sunny.application.ui.components;

/**
 * Told by CustomSoftKeyBoard how the soft keyboard changed: -1 on the first layout, -3 while the
 * keyboard is up, -2 when it has gone down again.
 */
public interface KeyboardStateListener {
	void onStateChanged(int state);
}
