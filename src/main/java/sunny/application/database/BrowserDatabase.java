/*
 * Stores and reads a browser's download records, home-grid and search entries, clipboard history,
 * mobile-view URLs and an ad-block whitelist in one SQLite database, each in its own table. open()
 * must run first: it builds the DatabaseHelper with this instance, obtains the writable database
 * that every other method uses, and, if initPending is set by then, inserts the default whitelist
 * row. Query methods return raw cursors, and the load, search and has methods walk those cursors
 * into lists, arrays or flags. close() closes the helper and ends the session.
 */
package sunny.application.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sunny.application.database.model.DownloadRecord;
import sunny.application.database.model.DownloadTask;
import sunny.application.database.model.SuggestionItem;

public class BrowserDatabase {
	private DatabaseHelper helper;
	/**
	 * Null until open() assigns it, so calling any query or write before open() throws
	 * NullPointerException.
	 */
	private SQLiteDatabase database;
	/**
	 * Checked in open() only after getWritableDatabase() returns, then cleared, so the default
	 * whitelist row is written at most once each time the flag is set.
	 */
	protected boolean initPending = false;
	final Context context;

	public BrowserDatabase(Context context) {
		this.context = context;
	}

	private void addDefaultWhitelist() {
		addAdblockWhitelist("google.com/reader");
	}

	/**
	 * Rewrites the progress columns of the download whose _id equals id, leaving url, filepath and
	 * date as inserted. Returns the number of rows changed, which is 0 when no row has that id.
	 */
	public int updateDownload(int type, int state, int progress,
			long size, long loadsize, String id) {
		String[] arg = { id };

		ContentValues values = new ContentValues();
		values.put("type", Integer.valueOf(type));
		values.put("state", Integer.valueOf(state));
		values.put("progress", Integer.valueOf(progress));

		values.put("size", Long.valueOf(size));
		values.put("loadsize", Long.valueOf(loadsize));

		return database.update("Download_Item", values, "_id=?", arg);
	}

	public long insertHomeUrl(String title, String url, int type,
			byte[] favicon) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("url", url);
		values.put("type", Integer.valueOf(type));

		// Creation time in epoch milliseconds; searchHomeUrls orders by this column, newest first.
		values.put("date", Long.valueOf(new Date().getTime()));
		values.put("favicon", favicon);

		// Returns the new row id, or -1 if SQLite rejects the insert.
		return database.insert("HomeUrl_Item", null, values);
	}

	public Cursor queryHomeUrls(String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit) {
		return database.query("HomeUrl_Item", new String[] {
				"_id",
				"title",
				"url",
				"type",
				"date",
				"favicon" }, selection, selectionArgs,
				groupBy, having, orderBy, limit);
	}

	public String getLatestClip(String limit) {
		String str = null;
		String text;
		Cursor cursor;
		// The loop's update step copies each row's text into str, so str ends as the last row
		// read. Rows come newest first, so with limit "3" and clips dated 30, 20 and 10 the result
		// is the clip dated 10. With no rows, str stays null.
		for (cursor = queryRecentClips(limit); cursor.moveToNext(); str = text)
			text = cursor.getString(cursor
					.getColumnIndex("text"));
		cursor.close();

		return str;
	}

	public List loadDownloads(Context context) {
		List tasks = new ArrayList();
		Cursor cursor;

		for (cursor = queryDownloads(); cursor.moveToNext();) {
			int _id = cursor.getInt(cursor
					.getColumnIndex("_id"));

			String url = cursor.getString(cursor
					.getColumnIndex("url"));

			int type = cursor.getInt(cursor
					.getColumnIndex("type"));

			int state = cursor.getInt(cursor
					.getColumnIndex("state"));
			
			int progress = cursor.getInt(cursor
					.getColumnIndex("progress"));

			long size = cursor.getLong(cursor
					.getColumnIndex("size"));
			long loadsize = cursor.getLong(cursor
					.getColumnIndex("loadsize"));
			String filepath = cursor.getString(cursor
					.getColumnIndex("filepath"));

			// Of the columns read, only id, url, type and file path reach the task, together with
			// the caller's context rather than the field.
			tasks.add(new DownloadTask(_id, context, url, type, filepath));
		}
		cursor.close();

		return tasks;
	}

	public List loadClipItems(Bitmap bitmap, String limit) {
		List clipItems = new ArrayList();
		Cursor cursor;

		for (cursor = queryRecentClips(limit); cursor.moveToNext();) {
			int _id = cursor
					.getInt(cursor.getColumnIndex("_id"));
			
			String text = cursor.getString(cursor
					.getColumnIndex("text"));
			
			// Every item shares the same bitmap and carries the row id as a string, so callers can
			// pass it back to deleteClip.
			clipItems.add(new SuggestionItem(text, String.valueOf(_id), bitmap,
					"url", true));
		}
		cursor.close();

		return clipItems;
	}

	public List searchHomeUrls(String text, int type, int limit) {
		List list = new ArrayList();

		// The row limit is applied in SQL before the title filter below. With limit 5 and only two
		// of the five newest rows matching, two items come back even if older rows would match.
		Cursor cursor = queryHomeUrls("type" + "=?", new String[] { "" + type },
				null, null,
				"date desc", String.valueOf(limit));

		while (cursor.moveToNext()) {
			SuggestionItem item = new SuggestionItem();

			String title = cursor
					.getString(cursor
							.getColumnIndex("title"));
			String url = cursor.getString(cursor
					.getColumnIndex("url"));

			item.setTitle(title);
			item.setUrl(url);
			
			// Case-insensitive substring test on the title only; the url is never compared.
			if (title.toLowerCase().contains(text.toLowerCase()))
				list.add(item);
		}
		cursor.close();

		return list;
	}
	
	public BrowserDatabase open() {
		helper = new DatabaseHelper(context, this);
		database = helper.getWritableDatabase();

		if (initPending) {
			addDefaultWhitelist();
			initPending = false;
		}

		return this;
	}

	/**
	 * Stamps the row with the current time and drops the row id that insert returns.
	 */
	public void insertDownload(int type, int state, int progress, long size,
			long loadsize, String url, String filepath) {
		ContentValues values = new ContentValues();
		values.put("url", url);
		
		values.put("type", Integer.valueOf(type));
		values.put("state", Integer.valueOf(state));
		values.put("progress", Integer.valueOf(progress));

		values.put("size", Long.valueOf(size));
		values.put("loadsize", Long.valueOf(loadsize));

		values.put("type", Integer.valueOf(type));
		values.put("filepath", filepath);

		values.put("date", Long.valueOf(new Date().getTime()));
		database.insert("Download_Item", null,
				values);
	}

	/**
	 * Matches on type alone, so every home entry with that type gets the new title and url.
	 */
	public void updateHomeUrl(String title, String url, String type) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("url", url);
		String[] args = { type };
		
		database.update("HomeUrl_Item", values, "type=?", args);
	}

	public void updateFavicon(byte[] data, String type) {
		ContentValues values = new ContentValues();
		values.put("favicon", data);
		String[] args = { type };
		database.update("HomeUrl_Item", values, "type=?", args);
	}

	/**
	 * Exact, case-sensitive title comparison; the scan runs over the whole table and does not stop
	 * at the first match.
	 */
	public boolean hasHomeUrl(String title, int type) {
		boolean isSame = false;

		for(Cursor cursor = queryAllHomeUrls(); cursor.moveToNext(); ) {
			String title0 = cursor.getString(cursor.getColumnIndex("title"));
			int type0 = cursor.getInt(cursor.getColumnIndex("type"));

			if(title0.equals(title) && type0 == type) {
				isSame = true;
			}
		}
		
		return isSame;
	}
	
	/**
	 * mode 0 compares URLs only, and 1 compares title and URL, both case-insensitively. Any other
	 * value returns false.
	 */
	public boolean hasHomeUrlMatch(String title, String url, int mode) {
		boolean isSame = false;
		
		for(Cursor cursor = queryAllHomeUrls(); cursor.moveToNext(); ) {
			String title0 = cursor.getString(cursor.getColumnIndex("title"));
			String url0 = cursor.getString(cursor.getColumnIndex("url"));
			
			switch(mode) {
			case 0:
				if(url0.toLowerCase().equals(url.toLowerCase()))
					isSame = true;
				break;
			case 1:
				if(title0.toLowerCase().equals(title.toLowerCase()) && url0.toLowerCase().equals(url.toLowerCase()))
					isSame = true;
				break;
			}
		}
		
		return isSame;
	}

	public String[] getHomeUrlByType(int type) {
		String[] args = new String[2];

		// When several rows share the type, each match replaces args, so the last row in cursor
		// order wins. With no match the result is a two-element array of nulls.
		for(Cursor cursor = queryAllHomeUrls(); cursor.moveToNext(); ) {
			int type0 = cursor.getInt(cursor.getColumnIndex("type"));

			if(type0 == type) {
				args = new String[] { 
						cursor.getString(cursor.getColumnIndex("title")),
						cursor.getString(cursor.getColumnIndex("url"))
				};
			}
		}
			
		return args;
	}

	/**
	 * The database field keeps the closed connection, so open() must be called again before any
	 * further query or write.
	 */
	public void close() {
		helper.close();
	}

	public void insertClip(String text) {
		ContentValues values = new ContentValues();
		values.put("text", text);
		values.put("date", Long.valueOf(new Date().getTime()));
		database.insert("ClipBoard_Item", null,
				values);
	}

	public long clearClips() {
		return database.delete("ClipBoard_Item", null, null);
	}

	/**
	 * Refreshes the date of every clip with exactly this text, which moves it to the front of
	 * queryRecentClips.
	 */
	public void touchClip(String text) {
		String[] args = { text };
		ContentValues values = new ContentValues();
		values.put("date", Long.valueOf(new Date().getTime()));
		
		database.update("ClipBoard_Item", values, "text=?", args);
	}

	public Cursor queryClips() {
		return database.query("ClipBoard_Item", new String[] {
				"_id", "text",
				"date" }, null, null, null, null, null);
	}

	public boolean hasClip(String clip) {
		boolean isSame = false;
		
		// Exact, case-sensitive text comparison over every clip; the flag only ever turns true.
		for (Cursor cursor = queryClips(); cursor.moveToNext();) {
			if (cursor.getString(cursor
					.getColumnIndex("text")).equals(clip))
				isSame = true;
		}
		
		return isSame;
	}

	
	public long deleteClip(String id) {
		String[] arg = { id };
		
		return database.delete("ClipBoard_Item", "_id=?", arg);
	}

	public List loadDownloadItems() {
		List list = new ArrayList();

		// Unlike loadDownloads, this keeps every column, including state, progress, sizes and
		// date, in a DownloadRecord. Rows come in table order, since queryDownloads sets no ORDER
		// BY.
		for (Cursor cursor = queryDownloads(); cursor.moveToNext();) {
			int _id = cursor.getInt(cursor
					.getColumnIndex("_id"));

			String url = cursor.getString(cursor
					.getColumnIndex("url"));

			int type = cursor.getInt(cursor
					.getColumnIndex("type"));

			int state = cursor.getInt(cursor
					.getColumnIndex("state"));
			
			int progress = cursor.getInt(cursor
					.getColumnIndex("progress"));

			long size = cursor.getLong(cursor
					.getColumnIndex("size"));
			long loadsize = cursor.getLong(cursor
					.getColumnIndex("loadsize"));

			long date = cursor.getLong(cursor
					.getColumnIndex("date"));

			String filepath = cursor
					.getString(cursor
							.getColumnIndex("filepath"));
			list.add(new DownloadRecord(_id, url, type, state, progress, size,
					loadsize, date, filepath));
		}

		return list;
	}

	public int clearDownloads() {
		return database.delete("Download_Item",
				null, null);
	}

	/**
	 * Newest first by date; limit goes into the SQL LIMIT as text, and null returns every clip.
	 */
	public Cursor queryRecentClips(String limit) {
		return database.query("ClipBoard_Item", new String[] {
				"_id", "text",
				"date" }, null, null, null, null,
				"date desc",
				limit);
	}

	public int deleteDownload(String id) {
		return database.delete("Download_Item", "_id=?",
				new String[] { id });
	}

	public Cursor queryDownloads() {
		return database
				.query("Download_Item", new String[] {
						"_id",
						"url",
						"state",
						"progress",
						"size",
						"loadsize",
						"type",
						"filepath",
						"date" }, null, null,
						null, null, null);
	}

	public Cursor queryAllHomeUrls() {
		return database.query("HomeUrl_Item", new String[] {
				"_id",
				"title",
				"url",
				"type",
				"date",
				"favicon" }, null, null, null, null, null);
	}

	/**
	 * Removes every home entry with that type, not a single row.
	 */
	public void deleteHomeUrl(String type) {
		String[] args = { type };
		database.delete("HomeUrl_Item", "type=?", args);
	}

	public Cursor queryItems(String limit) {
		// Home-grid slots only: search records (type 100) share the table.
		return queryHomeUrls("type<9", null,
				null, null, "type desc", limit);
	}

	/**
	 * @Description:得到urlList
	 */
	public List loadMobileViewUrls() {
		List urlList = new ArrayList();
		Cursor cursor = queryMobileViewUrls();
		// moveToFirst guards the do-while, so an empty table yields an empty list rather than
		// reading a missing row.
		if (cursor.moveToFirst()) {
			do {
				urlList.add(cursor.getString(cursor
						.getColumnIndex("url")));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return urlList;
	}

	public Cursor queryMobileViewUrls() {
		return database.query("MOBILE_VIEW_URL",
				new String[] { "_id", "url" }, null, null,
				null, null, null);
	}

	public void addAdblockWhitelist(String url) {
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("url", url);
		database.insert("ADBLOCK_WHITELIST", null, contentvalues);
	}
}
