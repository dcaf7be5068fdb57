/*
 * Click handler for the OK button of the download confirmation dialog. It closes the dialog first,
 * then asks the owning UpdateManager to download the APK URL it was given.
 */
package sunny.application.ui.updater;

import android.view.View;

import sunny.application.util.DialogWindow;

class DownloadConfirmListener implements android.view.View.OnClickListener
{
	final UpdateManager owner;
	
	private final DialogWindow dialog;
	private final String url;
	DownloadConfirmListener(UpdateManager owner, DialogWindow dialog, String apkUrl)
	{
		this.owner = owner;
		this.dialog = dialog;
		this.url = apkUrl;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		owner.startDownload(this.url);
	}
}
