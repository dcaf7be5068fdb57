/*
 * Creates the schema of browserdata.db the first time SQLiteOpenHelper opens the file: five
 * tables, each keyed by an auto-increment _id. Later opens create nothing, and onUpgrade is empty.
 * onCreate also raises initPending on the BrowserDatabase that owns this helper, so the owner can
 * tell a newly made database from one that already existed.
 */
package sunny.application.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database behind BrowserDatabase: downloads, home-grid slots and search records,
 * clipboard texts, and the mobile-view and ad-block URL lists.
 */
class DatabaseHelper extends SQLiteOpenHelper {

	private final BrowserDatabase owner;

	DatabaseHelper(Context context, BrowserDatabase owner) {
		// Schema version 1 and no cursor factory; the file is created or opened only when the
		// database is first requested.
		super(context, "browserdata.db", null, 1);
		this.owner = owner;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Download_Item (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, "
				+ "type INTEGER, state INTEGER, progress INTEGER, size LONG, loadsize LONG, "
				+ "filepath TEXT, date LONG);");
		db.execSQL("CREATE TABLE HomeUrl_Item (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, "
				+ "url TEXT, type INTEGER, date LONG, favicon BLOB DEFAULT NULL);");
		db.execSQL("CREATE TABLE ClipBoard_Item (_id INTEGER PRIMARY KEY AUTOINCREMENT, text TEXT, date LONG);");
		db.execSQL("CREATE TABLE MOBILE_VIEW_URL (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT);");
		db.execSQL("CREATE TABLE ADBLOCK_WHITELIST (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT);");
		// Set only here, so only when the file did not exist yet; nothing in this class clears it.
		owner.initPending = true;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
