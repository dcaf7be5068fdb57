/*
 * OK-button handler for the clear-form-data confirmation: dismisses that dialog before
 * DataClearer.clearFormData opens its progress dialog.
 */
package sunny.application.ui.activities.prefe;

import android.view.View;

import sunny.application.util.DialogWindow;

class ClearFormDataListener implements View.OnClickListener{
	final DataClearer clearer;
	private final DialogWindow dialog;

	ClearFormDataListener(DataClearer clearer, DialogWindow dialog) {
		super();
		this.clearer = clearer;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
		clearer.clearFormData();
	}
}
