/*
 * Resolves app folders on external storage: the HK173Download root, its Download path, and a
 * bookmarks-exports subfolder, creating folders when needed.
 */
package sunny.application.utils;

import android.os.Environment;

import java.io.File;

public class StorageDirs {
	/**
	 * Gets the application storage directory. Creates it, if it does not exist.
	 * 
	 * @return The application's storage directory.
	 */
	public static File getAppStorageDir() {
		File sdCard = Environment.getExternalStorageDirectory();
		// Returns null when the storage root is not writable, and getBookmarksExportDir passes
		// that null on.
		if (sdCard.canWrite()) {
			File dir = new File (sdCard, "HK173Download");
			if (!dir.exists()) {
				dir.mkdir();
			}
			return dir;
		}		
		return null;
	}
	
	public static String getDownloadDirPath() {
		// Only builds the path string, ending in a slash; it neither checks storage nor creates
		// the folder.
		String dir=Environment.getExternalStorageDirectory()+"/HK173Download/Download/";
		return dir;
	}
	
	/**
	 * Gets the bookmarks export directory. Creates it, if it does not exist.
	 * 
	 * @return The bookmarks export directory.
	 */
	public static File getBookmarksExportDir() {
		File dir = getAppStorageDir();
		if (dir != null) {
			dir = new File(dir, "bookmarks-exports");
			if (!dir.exists()) {
				dir.mkdir();
			}
		}
		return dir;
	}	
}
