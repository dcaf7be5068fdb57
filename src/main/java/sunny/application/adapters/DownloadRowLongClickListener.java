/*
 * Long-press handler for download rows; it keeps the adapter but returns false, so the press is
 * not consumed.
 */
package sunny.application.adapters;

import android.view.View;

/**
 * @class DownloadRowLongClickListener
 */
class DownloadRowLongClickListener implements View.OnLongClickListener {

	final DownloadListAdapter adapter;

	DownloadRowLongClickListener(DownloadListAdapter downloadListAdapter) {

		adapter = downloadListAdapter;

	}

	public boolean onLongClick(View view) {

		return false;
	}

}
