/*
 * Runnable that stores a page icon, encoded by ImageStore.bitmapToBytes, in the "favicon" column
 * of rows under BookmarkDao.CONTENT_URI whose url matches.
 */
package sunny.application.ui.favicon;

import android.content.ContentValues;
import android.graphics.Bitmap;

import sunny.application.provider.BookmarkDao;
import sunny.application.store.ImageStore;
import sunny.application.ui.activities.MainActivity;

/** Keeps a page's icon with its bookmark and history rows, under both of its addresses. */
public class FavIconSaver implements Runnable {

	private final MainActivity activity;
	private final String url;
	private final String originalUrl;
	private final Bitmap icon;

	public FavIconSaver(MainActivity activity, String url, String originalUrl, Bitmap icon) {
		this.activity = activity;
		this.url = url;
		this.originalUrl = originalUrl;
		this.icon = icon;
	}

	public void run() {
		// Without an icon or an address nothing is written.
		if (icon == null || url == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("favicon", ImageStore.getInstance().bitmapToBytes(activity, icon));
		// With no original address both placeholders get url, e.g. "a.com/x" twice. With "a.com"
		// as the original, rows for either address are updated.
		String other = originalUrl == null ? url : originalUrl;
		activity.getContentResolver().update(BookmarkDao.CONTENT_URI, values, "url = ? OR url = ?",
				new String[] { url, other });
	}
}
