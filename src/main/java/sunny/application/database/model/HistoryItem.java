/*
 * Holds one history row as read: its id, title, address, bookmark state and raw icon bytes. The
 * icon is decoded anew on every getIcon call.
 */
package sunny.application.database.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** A visited page of the history list. */
public class HistoryItem {
	private final long id;
	private final String title;
	private final String url;
	private final boolean bookmark;
	private final byte[] favicon;

	public HistoryItem(long id, String title, String url, boolean bookmark, byte[] favicon) {
		this.id = id;
		this.title = title;
		this.url = url;
		this.bookmark = bookmark;
		this.favicon = favicon;
	}

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public boolean isBookmarked() {
		return bookmark;
	}

	/** The page's icon, or null when none was saved. */
	public Bitmap getIcon() {
		// decodeByteArray also gives null for bytes it cannot decode.
		return favicon == null ? null : BitmapFactory.decodeByteArray(favicon, 0, favicon.length);
	}
}
