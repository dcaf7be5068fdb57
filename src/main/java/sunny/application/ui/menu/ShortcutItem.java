/*
 * Immutable menu entry; getTitle and getLabel return the same title string, and the icon is a
 * resource id.
 */
package sunny.application.ui.menu;

/** One entry of a menu grid: its label and icon. */
public class ShortcutItem {
	private final String title;
	private final int iconRes;

	public ShortcutItem(String title, int iconRes) {
		this.title = title;
		this.iconRes = iconRes;
	}

	public String getTitle() {
		return title;
	}

	public String getLabel() {
		return title;
	}

	public int getIconRes() {
		return iconRes;
	}
}
