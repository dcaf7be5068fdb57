/*
 * Owns the SQLiteOpenHelper for the browser database file and hands out handles to it. open must
 * run before any other call, because the handle getters and close all dereference the helper that
 * open creates. On the first open of a new file, it seeds three default bookmarks, using a flag
 * that DbHelper.onCreate sets during the helper's first database access.
 */
package sunny.application.ui.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import browser173.application.R;

import java.util.Date;

import sunny.application.util.BrowserUtils;

public class DbManager {
	
	private DbHelper helper;
	private int reserved = 0;
	private Context context;
	/**
	 * Package-visible so DbHelper can set it; it is true only between onCreate and the end of
	 * open.
	 */
	boolean needsSeed = false;
	private int dbVersion = 1;
	
	public DbManager(Context c){
		
		this.context = c;
	}

	/**
	 * Seeded rows get bookmark 1 and a creation time but no visits or date; the favicon is a
	 * drawable resource converted to bytes.
	 */
	private void insertBookmark(String title, String url, int faviconR) {
		byte[] fav = new BrowserUtils().bitmapResourceToBytes(context, faviconR);
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("url", url);
		values.put("favicon", fav);
		values.put("bookmark", 1);
		values.put("created", new Date().getTime());
		getReadableDb().insert("hk173", null, values);
	}

	private void insertDefaultBookmarks() {
		insertBookmark("百度一下", "http://m.baidu.com/", R.drawable.icon_baidu);
		insertBookmark("Google", "http://www.google.com.hk/", R.drawable.icon_google);
		insertBookmark("淘宝商店", "http://m.taobao.com/", R.drawable.icon_taobao);
	}
	
	public void open(){
		
		helper = new DbHelper(context, "hkbrowser.db", null, dbVersion, this);
		// Opening now creates the file if it is missing, which runs onCreate synchronously and so
		// sets needsSeed before the check below reads it.
		helper.getReadableDatabase();
		
		if (needsSeed) 
			insertDefaultBookmarks(); // 执行插入操作	
		needsSeed = false; // 已经执行完了刚才的插入操作了，修改为false
	}
	
	public SQLiteDatabase getReadableDb(){
		return helper.getReadableDatabase();
	}
	
	public SQLiteDatabase getWritableDb(){
		return helper.getWritableDatabase();
	}
	
	public void close(){
		helper.close();
	}
	
}
