package sunny.application.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import sunny.application.database.BrowserDatabase;
import sunny.application.ui.menu.MenuConfig;

public class ImageStore {
    private List entries = new ArrayList();

    ImageStore() {
    }

    public static ImageStore getInstance() {
        return ImageStoreHolder.instance;
    }

    /**
     * Deletes every saved clip and returns how many there were.
     */
    public long clearClips(Context context) {
        BrowserDatabase bd = new BrowserDatabase(context);
        bd.open();
        long entryCnt = bd.clearClips();
        bd.close();
        return entryCnt;
    }

    /**
     * Saves the given icon to storage. Bitmap is only a snap.
     *
     * @param context context
     * @param title   the entry's title
     * @param url     the entry's url
     * @param type    entry type
     * @param bitmap  snap image
     * @return long saved image id
     */
    public long saveHomeUrl(Context context, String title, String url, int type, Bitmap bitmap) {
        
        BrowserDatabase bd = new BrowserDatabase(context);
        bd.open();
        // bitmap to byte array
        byte[] snap = bitmapToBytes(context, bitmap);
        // insert with snap
        long result = bd.insertHomeUrl(title, url, type, snap);
        bd.close();
        
        return result;
    }

    /**
     * Gets the newest 30 entries of a type whose title contains the text.
     *
     * @param text the text to look for
     * @param type entry type
     * @return the items
     */
    public List searchHomeUrls(Context context, String text, int type) {
        BrowserDatabase bd = new BrowserDatabase(context);
        bd.open();
        List items = bd.searchHomeUrls(text, type, 30);
        bd.close();
        return items;
    }

    /**
     * Saves the given bitmap as the icon of the entries of a type.
     *
     * @param context the context
     * @param bitmap  the bitmap
     * @param type    entry type
     */
    public void updateFavicon(Context context, Bitmap bitmap, String type) {
        BrowserDatabase bd = new BrowserDatabase(context);
        bd.open();
        byte[] snap = bitmapToBytes(context, bitmap);
        bd.updateFavicon(snap, type);
        bd.close();
    }

    /**
     * Deletes the entries of a type.
     *
     * @param type entry type
     */
    public void deleteHomeUrl(Context context, String type) {
        
        BrowserDatabase bd = new BrowserDatabase(context);
        bd.open();
        bd.deleteHomeUrl(type);
        bd.close();
        
    }

    /**
     * Update entry.
     *
     * @param context ctx
     * @param title   the new title
     * @param url     the new url
     * @param type    entry type
     */
    public void updateHomeUrl(Context context, String title, String url, String type) {
        BrowserDatabase bd = new BrowserDatabase(context);
        bd.open();
        bd.updateHomeUrl(title, url, type);
        bd.close();
    }

    /**
     * A built-in match skips the database query, though the database is still opened and closed.
     */
    public boolean hasHomeUrl(Context context, String title, String url, int mode) {
        boolean builtIn = matchesDefault(title, url, mode);
        BrowserDatabase bd = new BrowserDatabase(context);
        bd.open();
        boolean found = builtIn ? true : bd.hasHomeUrlMatch(title, url, mode);
        bd.close();
        return found;
    }

    /**
     * Match an entry against well-known values.
     *
     * @param title the title
     * @param url   the url
     * @param mode  0 compares the url, 1 the title and url
     * @return boolean true or false
     */
    public boolean matchesDefault(String title, String url, int mode) {
        boolean result = false;
        MenuConfig config = new MenuConfig();
        String urls[] = config.defaultUrls();
        String titles[] = config.defaultTitles();
        // Relies on defaultTitles having at least as many entries as defaultUrls, and on title and
        // url being non-null.
        for (int i = 0; i < urls.length; i++) {
            switch (mode) {
                // Mode 0 compares url with the default URLs only, ignoring case.
                case 0:
                    if (url.toLowerCase().equals(urls[i].toLowerCase()))
                        result = true;
                    break;
                // Mode 1 needs the title and the URL to match at the same index. Any other
                // mode never matches.
                case 1:
                    if (title.toLowerCase().equals(titles[i].toLowerCase()) && url.toLowerCase().equals(urls[i].toLowerCase()))
                        result = true;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Converts bitmap to byte array
     *
     * @param context context
     * @param bitmap  entity
     * @return byte[] byte array
     */
    public byte[] bitmapToBytes(Context context, Bitmap bitmap) {
        
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        drawable.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    public String[] getHomeUrlByType(Context context, int type) {
        BrowserDatabase bd = new BrowserDatabase(context);
        bd.open();
        String[] titleAndUrl = bd.getHomeUrlByType(type);
        bd.close();
        return titleAndUrl;
    }

    /**
     * Inserts the entry only if no entry with this id and type exists yet.
     *
     * @param context context
     * @param title   the entry's title
     * @param url     the entry's url
     * @param type    entry type
     */
    public long insertIfAbsent(Context context, String title, String url, int type) {
        // Stays 0 when an entry with this id and type already exists.
        long pk = 0;
        BrowserDatabase bd = new BrowserDatabase(context);
        bd.open();
        if (!bd.hasHomeUrl(title, type)) {
            pk = bd.insertHomeUrl(title, url, type, null);
        }
        bd.close();
        return pk;
    }

    public List loadClipItems(Context context, Bitmap icon, String limit) {
        BrowserDatabase bd = new BrowserDatabase(context);
        bd.open();
        List clipItems = bd.loadClipItems(icon, limit);
        bd.close();
        return clipItems;
    }

    public String getLatestClip(Context context, String limit) {
        BrowserDatabase bd = new BrowserDatabase(context);
        bd.open();
        String clipData = bd.getLatestClip(limit);
        bd.close();
        return clipData;
    }

    // save clip to database
    public void saveClip(Context context, String text) {
        BrowserDatabase bd = new BrowserDatabase(context);
        bd.open();
        // An existing clip is touched, and a new one is inserted.
        if (bd.hasClip(text)) {
            bd.touchClip(text);
        } else {
            bd.insertClip(text);
        }
        bd.close();
    }

    // delete clip from database
    public long deleteClip(Context context, String id) {
        BrowserDatabase bd = new BrowserDatabase(context);
        bd.open();
        // Returns what deleteClip reports.
        long deletedRecord = bd.deleteClip(id);
        bd.close();
        return deletedRecord;
    }
}
