/*
 * OK-button handler for the clear-cache confirmation: dismisses that dialog before
 * DataClearer.clearCache opens its progress dialog.
 */
package sunny.application.ui.activities.prefe;

import android.view.View;

import sunny.application.util.DialogWindow;

class ClearCacheListener implements View.OnClickListener{
	final DataClearer clearer;
	private final DialogWindow dialog;

	ClearCacheListener(DataClearer clearer, DialogWindow dialog) {
		super();
		this.clearer = clearer;
		this.dialog = dialog;
	}
	
	
	public void onClick(View v) {
		dialog.dismiss();
		clearer.clearCache();
	}
}
