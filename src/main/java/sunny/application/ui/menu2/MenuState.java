/*
 * Holds one private boolean flag that starts out false.
 */
package sunny.application.ui.menu2;

public class MenuState {

	private boolean enabled = false;

}
