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
     * Calls clearClips and returns its count.
     */
    public long countEntries(Context context) {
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
     * @param iconId  the icon id
     * @param uri     uri key
     * @param type    entry type
     * @param bitmap  snap image
     * @return long saved image id
     */
    public long saveImage(Context context, String iconId, String uri, int type, Bitmap bitmap) {
        
        BrowserDatabase bd = new BrowserDatabase(context);
        bd.open();
        // bitmap to byte array
        byte[] snap = bitmapToBytes(context, bitmap);
        // insert with snap
        long result = bd.insertHomeUrl(iconId, uri, type, snap);
        bd.close();
        
        return result;
    }

    /**
     * Gets the items.
     *
     * @param name       name
     * @param maxresults the result
     * @return the items
     */
    public List listEntries(Context context, String name, int maxresults) {
        List names = new ArrayList();
        BrowserDatabase bd = new BrowserDatabase(context);
        bd.open();
        // The fixed 30 is passed through as given.
        names = bd.searchHomeUrls(name, maxresults, 30);
        bd.close();
        return names;
    }

    /**
     * Saves the given bitmap for item.
     *
     * @param context the context
     * @param bitmap  the bitmap
     * @param item1   item
     */
    public void saveBitmap(Context context, Bitmap bitmap, String item1) {
        BrowserDatabase bd = new BrowserDatabase(context);
        bd.open();
        byte[] snap = bitmapToBytes(context, bitmap);
        bd.updateFavicon(snap, item1);
        bd.close();
    }

    /**
     * Delete by name.
     *
     * @param name name
     */
    public void deleteByName(Context context, String name) {
        
        BrowserDatabase bd = new BrowserDatabase(context);
        bd.open();
        bd.deleteHomeUrl(name);
        bd.close();
        
    }

    /**
     * Update entry.
     *
     * @param context  ctx
     * @param name     name of entry
     * @param precious uri id
     * @param expires  uri value
     */
    public void updateEntry(Context context, String name, String precious, String expires) {
        BrowserDatabase bd = new BrowserDatabase(context);
        bd.open();
        bd.updateHomeUrl2(name, precious, expires);
        bd.close();
    }

    /**
     * A built-in match skips the database query, though the database is still opened and closed.
     */
    public boolean hasEntry(Context context, String unchecked, String keyStr, int keyInt) {
        boolean bf = matchEntry(unchecked, keyStr, keyInt);
        BrowserDatabase bd = new BrowserDatabase(context);
        bd.open();
        boolean bf2 = bf ? true : bd.hasHomeUrlMatch(unchecked, keyStr, keyInt);
        bd.close();
        return bf2;
    }

    /**
     * Match an entry against well-known values.
     *
     * @param uri     uri
     * @param item    item
     * @param item1 item1
     * @return boolean true or false
     */
    public boolean matchEntry(String uri, String item, int item1) {
        boolean result = false;
        MenuConfig menuItem = new MenuConfig();
        String res[] = menuItem.defaultUrls();
        String rep[] = menuItem.defaultTitles();
        // Relies on defaultTitles having at least as many entries as defaultUrls, and on uri and
        // item being non-null.
        for (int i = 0; i < res.length; i++) {
            switch (item1) {
                // Mode 0 compares item with the default URLs only, ignoring case.
                case 0:
                    if (item.toLowerCase().equals(res[i].toLowerCase()))
                        result = true;
                    break;
                // Mode 1 needs the title (uri) and the URL to match at the same index. Any other
                // mode never matches.
                case 1:
                    if (uri.toLowerCase().equals(rep[i].toLowerCase()) && item.toLowerCase().equals(res[i].toLowerCase()))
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

    public String[] getNamesById(Context context, int item1) {
        String[] fieldNames = {};
        BrowserDatabase bd = new BrowserDatabase(context);
        bd.open();
        fieldNames = bd.getHomeUrlByType(item1);
        bd.close();
        return fieldNames;
    }

    /**
     * Inserts the entry only if no entry with this id and type exists yet.
     *
     * @param context context
     * @param iconId  the icon id
     * @param uri     uri
     * @param type    entry type
     */
    public long insertIfAbsent(Context context, String iconId, String uri, int type) {
        // Stays 0 when an entry with this id and type already exists.
        long pk = 0;
        BrowserDatabase bd = new BrowserDatabase(context);
        bd.open();
        if (!bd.hasHomeUrl(iconId, type)) {
            pk = bd.insertHomeUrl(iconId, uri, type, null);
        }
        bd.close();
        return pk;
    }

    public List findByBitmap(Context context, Bitmap myBitmap, String clipName) {
        List entryMapList = new ArrayList();
        BrowserDatabase bd = new BrowserDatabase(context);
        bd.open();
        entryMapList = bd.loadClipItems(myBitmap, clipName);
        bd.close();
        return entryMapList;
    }

    public String getNameFor(Context context, String clipName) {
        BrowserDatabase bd = new BrowserDatabase(context);
        bd.open();
        String clipData = bd.getLatestClip(clipName);
        bd.close();
        return clipData;
    }

    // save clip to database
    public void toggleEntry(Context context, String clipName) {
        BrowserDatabase bd = new BrowserDatabase(context);
        bd.open();
        // An existing clip is touched, and a new one is inserted.
        if (bd.hasClip(clipName)) {
            bd.touchClip(clipName);
        } else {
            bd.insertClip(clipName);
        }
        bd.close();
    }

    // delete clip from database
    public long getEntryId(Context context, String clipName) {
        BrowserDatabase bd = new BrowserDatabase(context);
        bd.open();
        // Returns what deleteClip reports.
        long deletedRecord = bd.deleteClip(clipName);
        bd.close();
        return deletedRecord;
    }
}
