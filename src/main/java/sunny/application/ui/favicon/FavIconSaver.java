package sunny.application.ui.favicon;

import android.content.ContentValues;
import android.graphics.Bitmap;
import java.io.ByteArrayOutputStream;

import sunny.application.provider.BookmarkDao;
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
		if (icon == null || url == null) {
			return;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		icon.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		ContentValues values = new ContentValues();
		values.put("favicon", bytes.toByteArray());
		String other = originalUrl == null ? url : originalUrl;
		activity.getContentResolver().update(BookmarkDao.CONTENT_URI, values, "url = ? OR url = ?",
				new String[] { url, other });
	}
}
