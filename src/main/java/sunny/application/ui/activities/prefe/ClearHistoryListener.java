/*
 * OK-button handler for the clear-history confirmation: dismisses that dialog before
 * DataClearer.clearHistory opens its progress dialog.
 */
package sunny.application.ui.activities.prefe;

import android.view.View;

import sunny.application.util.DialogWindow;

class ClearHistoryListener implements View.OnClickListener{
	final DataClearer clearer;
	private final DialogWindow dialog;


	ClearHistoryListener(DataClearer clearer, DialogWindow dialog) {
		super();
		this.clearer = clearer;
		this.dialog = dialog;
	}


	public void onClick(View v) {
		dialog.dismiss();
		clearer.clearHistory();
	}
}
