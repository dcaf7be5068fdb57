/*
 * Builds one horizontal row for a file list: the FileItem's icon on the left, then its name as a
 * single-line label centred vertically in the rest of the row. The two child views are created
 * once in the constructor and kept in fields, so setIcon and setText can change the shown icon or
 * name later without rebuilding the row.
 */
package sunny.application.ui.filenamager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import browser173.application.R;

public class FileListItemView extends LinearLayout {

	private TextView name_ = null;
	private ImageView icon_ = null;

	public FileListItemView(Context context, FileItem item) {
		super(context);
		setOrientation(HORIZONTAL);
		icon_ = new ImageView(context);
		icon_.setImageDrawable(item.getIcon());
		// Paddings come from dimension resources and are cut from float pixels to int. The
		// top/bottom value pads the icon vertically and the left/right value pads it horizontally.
		int pt = (int) context.getResources().getDimension(
				R.dimen.cs_filenamager_icon_tb_padding);
		int pll = (int) context.getResources().getDimension(
				R.dimen.cs_filenamager_icon_lr_padding);

		icon_.setPadding(pll, pt, pll, pt);
		addView(icon_, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		name_ = new TextView(context);
		name_.setText(item.getName());
		name_.setGravity(Gravity.CENTER_VERTICAL);
		name_.setTextSize(16);
		name_.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		name_.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		name_.setSingleLine();
		// FILL_PARENT in both directions lets the name take the remaining width and the full row
		// height, which is what lets CENTER_VERTICAL line it up with the icon.
		addView(name_, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
	}

	public void setIcon(Drawable icon) {
		icon_.setImageDrawable(icon);
	}

	public void setText(String txt) {
		name_.setText(txt);

	}
}
