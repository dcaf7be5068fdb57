/*
 * Holds a popup entry's label and icon, both resolved from resource ids once, when the entry is
 * built.
 */
package sunny.application.ui.popup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class ItemData {
	public CharSequence label;
	public Drawable icon;

	public ItemData(Context context, int drawableRes, int titleRes) {
		Resources resources = context.getResources();
		icon = resources.getDrawable(drawableRes);
		label = resources.getString(titleRes);
	}
}
