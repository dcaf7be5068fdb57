/*
 * Creates the single hk173 table that holds both bookmarks and visited pages, and tells the owning
 * DbManager when a brand-new database needs its default rows.
 */
package sunny.application.ui.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DbHelper extends SQLiteOpenHelper{

	private DbManager owner;
	
	public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version, DbManager owner) {
		super(context, name, factory, version);
		this.owner = owner;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sqlTable = "CREATE TABLE hk173 (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"title TEXT, " +											// 标题
				"url TEXT, " +												// 网址
				"visits INTEGER, " +										// 访问次数
				"date LONG, " +												// 日期时间
				"created LONG, " +											// 创建
				"bookmark INTEGER, " +										// 是否是书签
				"favicon BLOB DEFAULT NULL);";								// 图像小图标
		db.execSQL(sqlTable);
		// onCreate runs only when the database file does not exist yet, so this flag is how
		// DbManager.open learns that it must seed the default bookmarks.
		owner.needsSeed = true;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}
