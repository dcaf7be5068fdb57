/*
 * Puts every bookmark and history query against the hk173 provider behind static methods that take
 * a ContentResolver. The reads return open cursors that the caller must close. The exceptions are
 * getBookmark and hasRecords, which close their own, and queryOftenVisited, which closes its
 * cursor after building SuggestionItems. Writes go to the resolver on the calling thread;
 * ClearBookmarksThread and ClearHistoryThread call the clear methods from worker threads.
 */
package sunny.application.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import java.util.ArrayList;
import java.util.List;
import sunny.application.database.model.BookmarkItem;
import sunny.application.database.model.SuggestionItem;
import sunny.application.util.BrowserUtils;

/**
 * Bookmarks and history, both kept in the hk173 table of HkContentProvier. A row with
 * bookmark >= 1 is a bookmark; a row with a date is in the history, and visits counts its visits.
 */
public class BookmarkDao {

	public static final Uri CONTENT_URI = Uri.parse("content://browser173.application.hk173/hk173");

	private static final String[] BOOKMARK_COLUMNS = { "_id", "title", "url" };
	private static final String[] HISTORY_COLUMNS = { "_id", "title", "url", "date", "bookmark", "favicon" };
	/**
	 * The aliases give the suggestion list fixed column names. The CASE yields '2' for bookmark >=
	 * 1 and '1' otherwise, NULL included.
	 */
	private static final String[] SUGGESTION_COLUMNS = { "_id", "title AS URL_SUGGESTION_TITLE",
			"url AS URL_SUGGESTION_URL",
			"CASE WHEN bookmark >= 1 THEN '2' ELSE '1' END AS URL_SUGGESTION_TYPE" };

	/** The bookmarks, by title (sortMode 0) or newest first (1). */
	public static Cursor getBookmarks(ContentResolver cr, int sortMode) {
		// sortMode 0 sorts by title, ignoring case; any other value sorts by created, newest
		// first.
		return cr.query(CONTENT_URI, BOOKMARK_COLUMNS, "bookmark >= 1", null,
				sortMode == 0 ? "title COLLATE NOCASE ASC" : "created DESC");
	}

	/** The visited pages, last visit first. */
	public static Cursor getHistory(ContentResolver cr) {
		// Rows with date 0, such as bookmarks after clearHistory, are left out.
		return cr.query(CONTENT_URI, HISTORY_COLUMNS, "date > 0", null, "date DESC");
	}

	/** The row with this id, or null. */
	public static BookmarkItem getBookmark(ContentResolver cr, long id) {
		Cursor cursor = cr.query(CONTENT_URI, BOOKMARK_COLUMNS, "_id = ?",
				new String[] { String.valueOf(id) }, null);
		try {
			// Only the first matching row is used; finally closes the cursor even on return.
			return cursor.moveToFirst() ? new BookmarkItem(cursor.getString(1), cursor.getString(2)) : null;
		} finally {
			cursor.close();
		}
	}

	public static BookmarkItem getBookmarkById(ContentResolver cr, long id) {
		return getBookmark(cr, id);
	}

	/** Adds a bookmark (id -1) or changes the title and address of row id. */
	public static void saveBookmark(ContentResolver cr, long id, String title, String url, boolean bookmark) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("url", url);
		// Only an insert sets the bookmark flag and created; an update keeps both as they were.
		if (id == -1) {
			values.put("bookmark", bookmark ? 1 : 0);
			values.put("created", System.currentTimeMillis());
			cr.insert(CONTENT_URI, values);
		} else {
			cr.update(CONTENT_URI, values, "_id = ?", new String[] { String.valueOf(id) });
		}
	}

	/** Makes row id a bookmark, newest of all, or takes the mark off; its visits stay. */
	public static void setBookmark(ContentResolver cr, long id, boolean bookmark) {
		ContentValues values = new ContentValues();
		values.put("bookmark", bookmark ? 1 : 0);
		// created is refreshed on unmarking too, so a page that is marked again later sorts as
		// newest.
		values.put("created", System.currentTimeMillis());
		cr.update(CONTENT_URI, values, "_id = ?", new String[] { String.valueOf(id) });
	}

	public static void deleteBookmark(ContentResolver cr, long id) {
		cr.delete(CONTENT_URI, "_id = ?", new String[] { String.valueOf(id) });
	}

	public static void deleteHistoryItem(ContentResolver cr, long id) {
		// Deletes the whole row by id, so a history page that is also a bookmark loses its
		// bookmark too.
		deleteBookmark(cr, id);
	}

	/** Forgets every visit: pages that are not bookmarks go, bookmarks lose their visits. */
	public static void clearHistory(ContentResolver cr) {
		// IS NULL is needed because NULL < 1 is not true in SQL, so rows without a flag would
		// otherwise survive. The update then zeroes date and visits on every remaining row, all of
		// which are bookmarks.
		cr.delete(CONTENT_URI, "bookmark IS NULL OR bookmark < 1", null);
		ContentValues values = new ContentValues();
		values.put("date", 0);
		values.put("visits", 0);
		cr.update(CONTENT_URI, values, null, null);
	}

	/** Deletes all bookmarks. */
	public static void deleteAllBookmarks(ContentResolver cr) {
		cr.delete(CONTENT_URI, "bookmark >= 1", null);
	}

	/** Whether any row has this bookmark flag. */
	public static boolean hasRecords(ContentResolver cr, int flag) {
		// Compares with =, so only rows whose flag equals flag exactly count: bookmark 2 does not
		// match flag 1.
		Cursor cursor = cr.query(CONTENT_URI, BOOKMARK_COLUMNS, "bookmark = ?",
				new String[] { String.valueOf(flag) }, null);
		try {
			return cursor.getCount() > 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * History and bookmark rows whose title or address (with or without its scheme) starts with
	 * filter; all rows for a null filter. URL_SUGGESTION_TYPE is "1" for history, "2" for a
	 * bookmark.
	 */
	public static Cursor querySuggestions(ContentResolver cr, String filter, boolean useWeave) {
		if (filter == null) {
			return cr.query(CONTENT_URI, SUGGESTION_COLUMNS, null, null, "visits DESC");
		}
		String prefix = filter + "%";
		return cr.query(CONTENT_URI, SUGGESTION_COLUMNS,
				"title LIKE ? OR url LIKE ? OR url LIKE ?",
				new String[] { prefix, prefix, "%://" + prefix }, "visits DESC");
	}

	/**
	 * The most visited pages, at most limit of them, with the row id as the item's id. A page
	 * without a saved icon gets the site's icon from the assets.
	 */
	public static List<SuggestionItem> queryOftenVisited(Context context, ContentResolver cr, String limit) {
		List<SuggestionItem> items = new ArrayList<SuggestionItem>();
		Cursor cursor = cr.query(CONTENT_URI, HISTORY_COLUMNS, "visits > 0", null,
				"visits DESC LIMIT " + Integer.parseInt(limit));
		BrowserUtils utils = new BrowserUtils();
		while (cursor.moveToNext()) {
			// Indexes follow HISTORY_COLUMNS: 0 _id, 1 title, 2 url, 5 favicon.
			String url = cursor.getString(2);
			byte[] blob = cursor.getBlob(5);
			// Without saved icon bytes, BrowserUtils finds the icon by the address.
			// decodeByteArray gives null for bytes it cannot read.
			Bitmap icon = blob == null
					? utils.loadIconBitmap(context, utils.getIconFileName(context, url))
					: BitmapFactory.decodeByteArray(blob, 0, blob.length);
			SuggestionItem item = new SuggestionItem(cursor.getString(1), url, icon, url, false);
			item.setId(cursor.getInt(0));
			items.add(item);
		}
		cursor.close();
		return items;
	}
}
