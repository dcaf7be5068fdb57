/*
 * Robolectric tests for the storage layer. Bookmark and history rows go through the app's content
 * provider via BookmarkDao, home-grid and clipboard rows go through BrowserDatabase, and downloads
 * go through DownloadTask against a local HttpServer. The download tests share instance state with
 * serve(): the body array, two latches that hold the first response at its midpoint, and
 * rangeAsked, which records the Range header of the resumed request. JUnit builds a fresh instance
 * per test, so each test gets new latches and a new event list. stop() detaches the listener and
 * shuts the server down after every test.
 */
package sunny.application.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import sunny.application.database.model.DownloadRecord;
import sunny.application.database.model.DownloadTask;
import sunny.application.database.model.HistoryItem;
import sunny.application.database.model.SuggestionItem;
import sunny.application.events.EventBus;
import sunny.application.events.EventListener;
import sunny.application.provider.BookmarkDao;
import sunny.application.store.ItemManager;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final ContentResolver cr = app.getContentResolver();
    private HttpServer server;
    /**
     * Synchronized because the download test reads this list while the download is still running
     * elsewhere.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private final EventListener recorder = new EventListener() {
        public void onEvent(String name, Object data) {
            events.add(name);
        }
    };

    /**
     * Runs after every test, including failed ones; removing the recorder keeps the bus returned
     * by getInstance() from reporting to a finished test, and server stays null in tests that
     * never called serve().
     */
    @After
    public void stop() {
        EventBus.getInstance().removeListener(recorder);
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Inserts a row straight through the provider with a chosen date and visit count, so tests can
     * fix both the history order and the often-visited ranking; the tests below treat such rows as
     * history.
     */
    private void visit(String title, String url, long date, int visits) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        values.put("date", date);
        values.put("visits", visits);
        cr.insert(BookmarkDao.CONTENT_URI, values);
    }

    /**
     * Reads one column from every row left after the cursor's current position, in cursor order,
     * then closes the cursor; the caller must not use that cursor afterwards.
     */
    private List<String> column(Cursor cursor, String name) {
        List<String> values = new ArrayList<String>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndex(name)));
        }
        cursor.close();
        return values;
    }

    /**
     * Takes the _id of the first row with this exact title; it assumes such a row exists, and with
     * duplicate titles it takes whichever row the query returns first.
     */
    private long idOf(String title) {
        Cursor cursor = cr.query(BookmarkDao.CONTENT_URI, new String[] { "_id" }, "title = ?", new String[] { title }, null);
        cursor.moveToFirst();
        long id = cursor.getLong(0);
        cursor.close();
        return id;
    }

    @Test
    public void bookmarksAndHistoryAreStoredListedAndCleared() throws Exception {
        // Clears bookmarks first so the list assertions see only the rows this test adds.
        BookmarkDao.deleteAllBookmarks(cr);
        BookmarkDao.saveBookmark(cr, -1, "beta", "http://beta.example/", true);
        // The pause keeps the two saves from sharing a millisecond, so any ordering by creation
        // time is fixed.
        Thread.sleep(5);
        BookmarkDao.saveBookmark(cr, -1, "Alpha", "http://alpha.example/", true);
        // Saving with an existing id edits that row instead of adding one, so beta becomes gamma
        // and only two bookmarks remain.
        BookmarkDao.saveBookmark(cr, idOf("beta"), "gamma", "http://gamma.example/", true);
        assertEquals(Arrays.asList("Alpha", "gamma"), column(BookmarkDao.getBookmarks(cr, 0), "title"));
        assertEquals(Arrays.asList("Alpha", "gamma"), column(BookmarkDao.getBookmarks(cr, 1), "title"));
        assertEquals("http://gamma.example/", BookmarkDao.getBookmarkById(cr, idOf("gamma")).getUrl());

        // The newer row (date 3000) has fewer visits than the older one (date 2000, 2 visits), so
        // the two sort orders differ; history must list 'seen once' first, and often-visited must
        // list 'seen twice' first, so using the wrong sort key in either query fails.
        visit("seen twice", "http://two.example/", 2000, 2);
        visit("seen once", "http://one.example/", 3000, 1);
        assertEquals(Arrays.asList("seen once", "seen twice"), column(BookmarkDao.getHistory(cr), "title"));
        List<SuggestionItem> often = BookmarkDao.queryOftenVisited(app, cr, "6");
        assertEquals("http://two.example/", often.get(0).getUrl());
        assertEquals(idOf("seen twice"), often.get(0).getThumbnailId());
        assertNotNull("a page without a saved icon gets the site icon", often.get(1).getFavicon());

        // History deletes must not touch bookmarks: after clearHistory, hasRecords(cr, 1) still
        // finds Alpha and gamma.
        BookmarkDao.deleteHistoryItem(cr, idOf("seen once"));
        assertEquals(1, BookmarkDao.getHistory(cr).getCount());
        BookmarkDao.clearHistory(cr);
        assertEquals(0, BookmarkDao.getHistory(cr).getCount());
        assertTrue(BookmarkDao.hasRecords(cr, 1));

        BookmarkDao.deleteBookmark(cr, idOf("gamma"));
        // An id with no matching row yields null rather than an exception.
        assertNull(BookmarkDao.getBookmark(cr, 12345));
        assertEquals(Arrays.asList("Alpha"), column(BookmarkDao.getBookmarks(cr, 0), "title"));
        BookmarkDao.deleteAllBookmarks(cr);
        assertFalse(BookmarkDao.hasRecords(cr, 1));
    }

    @Test
    public void suggestionsMatchTheStartOfTitleOrAddressAndTellHistoryFromBookmarks() {
        BookmarkDao.deleteAllBookmarks(cr);
        BookmarkDao.saveBookmark(cr, -1, "News", "http://news.example/", true);
        visit("Weather", "http://www.nimbus.example/", 1000, 1);
        visit("Not matching", "http://other.example/newsroom", 1000, 1);
        Cursor cursor = BookmarkDao.querySuggestions(cr, "n", false);
        List<String> types = new ArrayList<String>();
        while (cursor.moveToNext()) {
            types.add(cursor.getString(cursor.getColumnIndex("URL_SUGGESTION_TITLE")) + ":"
                    + cursor.getString(cursor.getColumnIndex("URL_SUGGESTION_TYPE")));
        }
        // Sorting removes any dependence on the provider's row order before the exact list
        // comparison.
        Collections.sort(types);
        assertEquals(Arrays.asList("News:2", "Not matching:1"), types);
        assertEquals(1, BookmarkDao.querySuggestions(cr, "www.nim", false).getCount());
    }

    @Test
    public void homeGridAndClipboardRowsAreSavedReadUpdatedAndDeleted() {
        // open() returns the database itself, so construction and opening chain together; every
        // query here must come after it, and close() at the end releases it.
        BrowserDatabase db = new BrowserDatabase(app).open();
        db.insertHomeUrl("Slot four", "http://four.example/", 4, null);
        // Type 100 is stored alongside slot 4; queryItems later counts only one of these two rows,
        // so the grid query does not return every stored row.
        db.insertHomeUrl("search words", "http://search/?q=words", 100, null);
        assertArrayEquals(new String[] { "Slot four", "http://four.example/" }, db.getHomeUrlByType(4));
        // Update and delete take the type as a string, while insert and getHomeUrlByType take an
        // int.
        db.updateHomeUrl("Slot 4", "http://4.example/", "4");
        assertEquals("Slot 4", db.getHomeUrlByType(4)[0]);
        Cursor grid = db.queryItems("6");
        assertEquals(1, grid.getCount());
        db.deleteHomeUrl("4");
        // After deletion the lookup still returns an array, with a null title, rather than null
        // itself.
        assertNull(db.getHomeUrlByType(4)[0]);

        db.insertClip("first");
        db.insertClip("second");
        assertEquals(2, db.loadClipItems(null, "5").size());
        // Clips are found by title but deleted by the value getDisplayUrl returns, so that value
        // must identify the clip row.
        for (Object clip : db.loadClipItems(null, "5")) {
            if (((SuggestionItem) clip).getTitle().equals("first")) {
                db.deleteClip(((SuggestionItem) clip).getDisplayUrl());
            }
        }
        assertEquals(1, db.loadClipItems(null, "5").size());
        assertEquals("second", ((SuggestionItem) db.loadClipItems(null, "5").get(0)).getTitle());
        db.clearClips();
        assertEquals(0, db.loadClipItems(null, "5").size());
        db.close();
    }

    @Test
    public void historyItemDecodesItsIconAndHasNoneWithoutOne() {
        // Without the icon flag and bytes getIcon returns null; with a real PNG it decodes a
        // Bitmap, which is checked through its 4-pixel width.
        assertNull(new HistoryItem(1, "t", "http://t/", false, null).getIcon());
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        assertEquals(4, new HistoryItem(1, "t", "http://t/", true, png.toByteArray()).getIcon().getWidth());
    }

    // ---- downloads ----

    private final byte[] body = new byte[64 * 1024];
    /**
     * The plain request writes half the body and then waits on releaseSecondHalf for up to 5
     * seconds, which gives the test a fixed point at which to pause; firstRequestDone opens once
     * that response has been fully written.
     */
    private final CountDownLatch releaseSecondHalf = new CountDownLatch(1);
    private final CountDownLatch firstRequestDone = new CountDownLatch(1);
    /**
     * Written on the server's handler thread and read on the test thread, hence volatile.
     */
    private volatile String rangeAsked;

    /**
     * Fills the body with a repeating pattern so a misplaced or missing byte shows in the final
     * byte comparison, binds to port 0 so a free port is chosen, and returns the base URL.
     */
    private String serve() throws Exception {
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 31);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/data.bin", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            OutputStream out = exchange.getResponseBody();
            // No Range header: sends 200 with the full length announced but writes only half
            // before blocking, so the client sees a transfer stall partway through.
            if (range == null) {
                exchange.sendResponseHeaders(200, body.length);
                out.write(body, 0, body.length / 2);
                out.flush();
                try {
                    releaseSecondHalf.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                out.write(body, body.length / 2, body.length - body.length / 2);
                out.close();
                firstRequestDone.countDown();
            } else {
                rangeAsked = range;
                // Takes the offset from 'bytes=N-'. With the 65536-byte body, a resume from the
                // midpoint arrives as 'bytes=32768-65535' and gets 206 with the last 32768 bytes.
                int from = Integer.parseInt(range.substring("bytes=".length(), range.indexOf('-')));
                exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
                exchange.sendResponseHeaders(206, body.length - from);
                out.write(body, from, body.length - from);
                out.close();
            }
        });
        server.createContext("/missing", exchange -> {
            // A length of -1 tells sendResponseHeaders that no body follows.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Polls up to 500 times at 10 ms, about 5 seconds, idling the main looper each round so
     * callbacks posted there run; the final assert fails the test if the condition never held.
     */
    private void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void downloadFetchesTheFileReportsProgressPausesResumesAndIsSaved() throws Exception {
        String base = serve();
        File dir = Files.createTempDirectory("downloads").toFile();
        EventBus.getInstance().addListener(recorder);
        // The file name comes from the last path segment, with the query string dropped.
        final DownloadTask task = new DownloadTask(0, app, base + "/files/data.bin?token=1", 0, dir.getPath() + "/");
        assertEquals("data.bin", task.getFileName());
        ItemManager.getInstance().addPending(app, task, base + "/files/data.bin?token=1", 0, dir.getPath() + "/");
        task.startDownload();
        // Checked without waiting, so the start event must already be recorded when startDownload
        // returns.
        assertTrue(events.contains("EVT_DOWNLOAD_ON_START"));

        // Waits until the second entry of getSizes(), which the test treats as bytes received,
        // reaches the half the server sent before blocking.
        waitFor(() -> task.getSizes()[1] >= body.length / 2);
        ShadowLooper.idleMainLooper();
        assertTrue(events.contains("EVT_DOWNLOAD_ON_PROGRESS"));
        // setAction(2) is issued while the server is blocked mid-body. After the rest is released,
        // the count must still be exactly half and the .tmp file must remain, so bytes that arrive
        // after this call are not kept.
        task.setAction(2);
        assertEquals(2, task.getStatus());
        releaseSecondHalf.countDown();
        firstRequestDone.await(5, TimeUnit.SECONDS);
        // Gives any late read on the download thread time to land before the count is checked.
        Thread.sleep(200);
        assertEquals(body.length / 2, task.getSizes()[1]);
        assertTrue(new File(dir, "data.bin.tmp").exists());

        // setAction(0) resumes the task. The server must then see a Range from the half mark to
        // the last byte, and the finished file must hold the full body under data.bin with no .tmp
        // left.
        task.setAction(0);
        waitFor(() -> task.getStatus() == 1 && events.contains("download_finished"));
        assertEquals("bytes=" + body.length / 2 + "-" + (body.length - 1), rangeAsked);
        assertTrue(events.contains("EVT_DOWNLOAD_ON_FINISHED"));
        assertEquals(100, task.getProgress());
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "data.bin").toPath()));
        assertFalse(new File(dir, "data.bin.tmp").exists());

        // get(0) assumes the finished download is the first stored record; a state of 1 and the
        // full byte total are expected.
        BrowserDatabase db = new BrowserDatabase(app).open();
        DownloadRecord row = (DownloadRecord) db.loadDownloadItems().get(0);
        db.close();
        assertEquals(1, row.getState());
        assertEquals(body.length, row.getTotalBytes());
    }

    @Test
    public void aDownloadThatCannotBeFetchedFails() throws Exception {
        String base = serve();
        File dir = Files.createTempDirectory("downloads").toFile();
        // The 404 from /missing must end with status 3 and leave no file under the target name.
        final DownloadTask task = new DownloadTask(0, app, base + "/missing/file.zip", 0, dir.getPath() + "/");
        task.startDownload();
        waitFor(() -> task.getStatus() == 3);
        assertFalse(new File(dir, "file.zip").exists());
    }
}
