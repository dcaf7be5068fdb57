/*
 * Exposes the hk173 table through the content provider interface, opening the database once in
 * onCreate. Every operation ignores the Uri's path and passes selection, projection and sort order
 * straight to SQLite, so callers pick rows only through the selection clause.
 */
package sunny.application.ui.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class HkContentProvier extends ContentProvider{

	DbManager dbManager;
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		
		return dbManager.getWritableDb().delete("hk173", selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		dbManager.getWritableDb().insert("hk173", null, values);
		// The new row id is not put into the returned Uri; callers get back the same Uri they
		// passed in.
		return uri;
	}

	@Override
	public boolean onCreate() {
		dbManager=new DbManager(this.getContext());
		dbManager.open();
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return dbManager.getReadableDb().query("hk173", projection, selection, selectionArgs,
			    null, null, sortOrder);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return dbManager.getReadableDb().update("hk173", values, selection, selectionArgs);
	}

}
