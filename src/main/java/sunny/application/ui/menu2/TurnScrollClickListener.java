package sunny.application.ui.menu2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import sunny.application.util.DialogWindow;

/**
 * OK handler for the scroll-button dialog. It saves both check results and then reapplies button
 * visibility.
 */
class TurnScrollClickListener implements android.view.View.OnClickListener {

	TurnScrollClickListener(MenuPreferences menuPrefs, DialogWindow dialog1,
			List results1, Context context1, ImageView op, ImageView op1) {
		menu = menuPrefs;
		dialog = dialog1;
		results = results1;
		context = context1;
		op_ = op;
		op1_ = op1;
	}

	public void onClick(View v) {
		dialog.dismiss();
		boolean elements[] = new boolean[2];

		// results must hold at least two Integers: index 0 for the on-screen buttons and index 1
		// for the volume keys. Non-zero means checked.
		elements[0] = ((Integer) results.get(0)).intValue() != 0;
		elements[1] = ((Integer) results.get(1)).intValue() != 0;

		// Each flag is committed through its own editor.
		menu.getPrefsEditor(context)
				.putBoolean("TurnScrollButton", elements[0]).commit();

		menu.getPrefsEditor(context)
				.putBoolean("TurnScrollVolume", elements[1]).commit();

		menu.applyScrollButtons(context, op_, op1_);
	}

	final MenuPreferences menu;
	private final Context context;
	private final DialogWindow dialog;
	private final List results;
	private final ImageView op_;
	private final ImageView op1_;
}
