/*
 * OK handler for the scroll-button dialog. It dismisses the dialog, turns the two Integer results
 * into booleans (nonzero means checked) and writes them to the default preferences as
 * TurnScrollButton and TurnScrollVolume. It then shows or hides the scroll buttons through
 * applyScrollButtons.
 */
package sunny.application.ui.menu2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import sunny.application.util.DialogWindow;

class TurnScrollClickListener implements android.view.View.OnClickListener {

	TurnScrollClickListener(MenuPreferences menuPrefs, DialogWindow dialog,
			List results, Context context, ImageView upButton, ImageView downButton) {
		menu = menuPrefs;
		this.dialog = dialog;
		this.results = results;
		this.context = context;
		this.upButton = upButton;
		this.downButton = downButton;
	}

	public void onClick(View v) {
		dialog.dismiss();
		boolean elements[] = new boolean[2];

		// results must hold at least two Integers in item order; for example, [1, 0] stores true
		// for the buttons and false for the volume keys.
		elements[0] = ((Integer) results.get(0)).intValue() != 0;
		elements[1] = ((Integer) results.get(1)).intValue() != 0;

		// These are committed before applyScrollButtons runs, because it reads TurnScrollButton
		// back from the same preferences.
		menu.getPrefsEditor(context)
				.putBoolean("TurnScrollButton", elements[0]).commit();

		menu.getPrefsEditor(context)
				.putBoolean("TurnScrollVolume", elements[1]).commit();

		menu.applyScrollButtons(context, upButton, downButton);
	}

	final MenuPreferences menu;
	private final Context context;
	private final DialogWindow dialog;
	private final List results;
	private final ImageView upButton;
	private final ImageView downButton;
}
