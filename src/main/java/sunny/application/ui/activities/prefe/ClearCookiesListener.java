/*
 * OK-button handler for the clear-cookies confirmation: dismisses that dialog before
 * DataClearer.clearCookies opens its progress dialog.
 */
package sunny.application.ui.activities.prefe;

import android.view.View;

import sunny.application.util.DialogWindow;

class ClearCookiesListener implements View.OnClickListener{
	final DataClearer clearer;
	private final DialogWindow dialog;

	ClearCookiesListener(DataClearer clearer, DialogWindow dialog) {
		super();
		this.clearer = clearer;
		this.dialog = dialog;
	}
	
	
	public void onClick(View v) {
		dialog.dismiss();
		clearer.clearCookies();
	}

}
