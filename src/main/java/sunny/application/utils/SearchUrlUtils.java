/*
 * Helpers for addresses the user types: a search URL built from a preference template, a rough
 * is-it-a-URL test, scheme prefixing, and a match against saved mobile-view URLs.
 */
package sunny.application.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.util.Iterator;

import sunny.application.store.ItemManager;

/**
 * Helps building search URLs.
 * 
 *
 */
public class SearchUrlUtils {
	
	public static String buildSearchUrl(Context ctx, String term) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		String defaultUrl = UrlConfig.DEFAULT_SEARCH_URL;
		String searchUrl = prefs.getString("GeneralSearchUrl", defaultUrl);
		// The GeneralSearchUrl preference, or the default, is a format string that receives the
		// encoded term, so "a b" is inserted as a%20b.
		return String.format(searchUrl, Uri.encode(term));		
	}
	
	public static boolean isUrl(String address) {
		// Any dot counts, so "example.com" and "1.5" pass while "localhost" does not.
		return (address.equals("about:blank")) || (address.equals("about:start")) || (address.contains("."));	
	}
	
	public static String normalizeUrl(String url) {
		if ((url != null) && (url.length() > 0)) {
			if (!url.startsWith("http://") 
					&& !url.startsWith("https://")
					&& !url.startsWith("file://")
					&& !url.startsWith("about:blank")
					&& !url.startsWith("about:start"))
			{
				url = "http://"+url;
			}			
		}
		return url;
	}
	
	public static boolean shouldTranscode(Context ctx, String url) {
		boolean found = false;
		if (url != null) {
			final Iterator<String> names = ItemManager.getInstance().loadMobileViewUrls(ctx).iterator();
			// Substring match against each saved entry that stops at the first hit; a null url
			// always gives false.
			while (names.hasNext() && !found) {
				if (url.contains(names.next()))
					found = true;
			}
		}
		return found;
	}	
}
