/*
 * Runnable that passes the page title and address to AndroidUtils.shareText for the activity.
 * Nothing happens until run is called.
 */
package sunny.application.ui.tasks;

import sunny.application.ui.activities.MainActivity;
import sunny.application.utils.AndroidUtils;

/** Shares a page's address, with its title as the subject. */
public class ShareTask implements Runnable {

	private final MainActivity activity;
	private final String url;
	private final String title;

	public ShareTask(MainActivity activity, String url, String title) {
		this.activity = activity;
		this.url = url;
		this.title = title;
	}

	public void run() {
		AndroidUtils.shareText(activity, title, url);
	}
}
