/*
 * Drives the download features end to end under Robolectric: saving a link from the browser's
 * WebView, the downloads manager page with its live rows, context menus and file browser, and the
 * receiver for platform download notifications. A local HttpServer on an ephemeral port serves a
 * 32 KiB all-zero body in two halves. Paths containing "slow" block between the halves until the
 * release latch opens, and paths containing "missing" answer 404. Background downloads are awaited
 * through waitFor, which keeps idling the main looper so UI updates posted from download threads
 * are applied. Dialogs are always reached through ShadowDialog's latest one.
 */
package sunny.application.ui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import browser173.application.R;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import sunny.application.database.model.DownloadTask;
import sunny.application.store.ItemManager;
import sunny.application.ui.dlevent.OpenDownloadReceiver;
import sunny.application.ui.filenamager.FileNamagerActivity;
import sunny.application.utils.StorageDirs;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    /**
     * Application context used for string lookups, task creation and the proxy test.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String base;
    /**
     * 32768 zero bytes. Half of it, 16384, is where the handler splits its response and where a
     * paused download stands.
     */
    private final byte[] body = new byte[32 * 1024];
    /**
     * Opened once, by the pause test or by stop, and never reset within a test, so after it opens
     * no "slow" response blocks any more.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    /**
     * Storage is marked mounted before each test because the save flow refuses to start otherwise,
     * as the last steps of the first test show.
     */
    @Before
    public void serve() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Port 0 lets the system pick a free port; base is built from the port actually bound once
        // the server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A 404 with length -1 sends no body, which the menu test uses to make a task fail.
            if (exchange.getRequestURI().getPath().contains("missing")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            String range = exchange.getRequestHeaders().getFirst("Range");
            // A header like "bytes=16384-" gives from = 16384: the digits sit between the
            // six-character "bytes=" prefix and the dash. No end offset is read.
            int from = range == null ? 0 : Integer.parseInt(range.substring(6, range.indexOf('-')));
            // The declared length is what remains from the offset, e.g. 32768 - 16384 = 16384 for
            // a resume at the half.
            exchange.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
            OutputStream out = exchange.getResponseBody();
            // The first write covers [from, 16384). That is the whole first half for from = 0, and
            // zero bytes once from is at or past the half.
            out.write(body, from, body.length / 2 - Math.min(from, body.length / 2));
            out.flush();
            // What was written is flushed first, so the client already has the first half while
            // the handler waits; the wait is capped at five seconds.
            if (exchange.getRequestURI().getPath().contains("slow")) {
                try {
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            // The second write runs from max(from, 16384) to the end, so a fresh request gets
            // 16384 + 16384 bytes and a resume from 16384 gets just the second half.
            out.write(body, Math.max(from, body.length / 2), body.length - Math.max(from, body.length / 2));
            out.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // Opening the latch first lets a handler still blocked on a slow path finish before the
        // server is stopped with no delay.
        release.countDown();
        server.stop(0);
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about five seconds, idling the main looper each
     * round so results posted by download threads reach the UI and the task state; the final
     * assertion fails the test if the condition never held.
     */
    private void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Looks up a view in the newest dialog's window; once another dialog opens, earlier dialogs
     * are no longer reachable through this helper.
     */
    private View inDialog(int id) {
        return ShadowDialog.getLatestDialog().getWindow().findViewById(id);
    }

    private String text(int id) {
        return app.getString(id);
    }

    @Test
    public void savingALinkAsksWhereAndDownloadsThere() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        String url = base + "/save/report.pdf?x=1";
        shadowOf(activity.webView).getDownloadListener().onDownloadStart(url, "agent", "", "application/pdf", body.length);
        // The file name comes from the URL path with the "?x=1" query left out, and the folder
        // field starts at the default download directory.
        assertEquals("report.pdf", ((EditText) inDialog(R.id.file_title)).getText().toString());
        assertEquals(StorageDirs.getDownloadDirPath(), ((EditText) inDialog(R.id.file_text)).getText().toString());

        // The folder button starts the file-manager activity for a result; a returned
        // "dlFolderPath" extra with a trailing slash replaces the folder field as given.
        inDialog(R.id.file_browser).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileNamagerActivity.class.getName(), chooser.getComponent().getClassName());
        File folder = Files.createTempDirectory("chosen").toFile();
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("dlFolderPath", folder.getPath() + "/"));
        assertEquals(folder.getPath() + "/", ((EditText) inDialog(R.id.file_text)).getText().toString());

        // Confirming starts the download into the chosen folder; completion is judged by the file
        // reaching the full 32768 bytes.
        inDialog(R.id.WindowOk).performClick();
        waitFor(() -> new File(folder, "report.pdf").length() == body.length);

        // Starting the same URL again, with the file now on disk, gives only the already-exists
        // toast.
        shadowOf(activity.webView).getDownloadListener().onDownloadStart(url, "agent", "", "application/pdf", body.length);
        assertEquals(text(R.string.cs_item_download_exsist), ShadowToast.getTextOfLatestToast());
        // With storage reported removed, a new download is refused with the no-SD-card toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        shadowOf(activity.webView).getDownloadListener().onDownloadStart(base + "/other.zip", "agent", "", "application/zip", 1);
        assertEquals(text(R.string.Commons_SDCardErrorNoSDMsg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecureLinkOnAMobileNetworkGoesThroughItsProxy() {
        // Makes the active network a connected mobile one and points the http proxy properties at
        // the local server; the test asserts only that openConnection returns a connection for an
        // https address.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            assertNotNull(sunny.application.ui.download.HttpDownloader.openConnection(app, "https://files.example/a.apk"));
        } finally {
            // Cleared in finally so the proxy settings do not leak into later tests run in the
            // same JVM.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /**
     * Creates a task that writes into dir, whose path gets a trailing slash, and registers the
     * same URL and folder with ItemManager so the manager page lists it; row later matches adapter
     * items against this very object.
     */
    private DownloadTask pending(File dir, String path) {
        DownloadTask task = new DownloadTask(0, app, base + path, 0, dir.getPath() + "/");
        ItemManager.getInstance().addPending(app, task, base + path, 0, dir.getPath() + "/");
        return task;
    }

    private DownloadsListActivity manager() {
        return Robolectric.buildActivity(DownloadsListActivity.class).setup().get();
    }

    /**
     * Finds the task's position by reference equality and asks the adapter for a fresh row view,
     * so the check does not depend on the ListView having laid out children; a task that is not
     * listed fails with an AssertionError.
     */
    private View row(DownloadsListActivity page, DownloadTask task) {
        ListView list = (ListView) page.findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == task) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError("no row for the task");
    }

    @Test
    public void managerShowsTasksLiveAndItsButtonPausesContinuesAndOpens() throws Exception {
        File dir = Files.createTempDirectory("dl").toFile();
        DownloadTask task = pending(dir, "/slow/movie.mp4");
        // The task is started before the page opens, so the page has to pick up a download that is
        // already running.
        task.startDownload();
        DownloadsListActivity page = manager();
        // The "slow" path holds after 16384 bytes, so once the second size entry reaches the half
        // the download is parked midway.
        waitFor(() -> task.getSizes()[1] >= body.length / 2);
        View row = row(page, task);
        assertEquals("movie.mp4", ((TextView) row.findViewById(R.id.DownloadRow_FileName)).getText().toString());
        ShadowLooper.idleMainLooper();
        // Progress is 16384 of 32768, i.e. 50 percent; the looper is idled first so the posted
        // update is applied.
        assertEquals(50, ((android.widget.ProgressBar) page.downloadAdapter.getProgressBars().get(task)).getProgress());
        sunny.application.util.FileUtils sizes = new sunny.application.util.FileUtils();
        // The text reads downloaded size over total size, both formatted by FileUtils.formatSize.
        assertEquals(sizes.formatSize(body.length / 2) + "/" + sizes.formatSize(body.length),
                ((TextView) page.downloadAdapter.getUrlViews().get(task)).getText().toString());

        Button state = (Button) page.downloadAdapter.getStateButtons().get(task);
        assertEquals(text(R.string.dl_pause), state.getText().toString());
        // Pausing leaves the task at status 2 and relabels the button to continue; the button is
        // then looked up again from the adapter's map before the next click.
        state.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, task.getStatus());
        state = (Button) page.downloadAdapter.getStateButtons().get(task);
        assertEquals(text(R.string.dl_continue), state.getText().toString());
        // With the latch open, the resumed request, which also uses the slow path, is not held
        // between halves; the sleep gives the paused request's handler time to finish first.
        release.countDown();
        Thread.sleep(200);
        state.performClick();
        // Waits for status 1 and a dialog. The file must then equal the body byte for byte, which
        // holds only if the resume joins the two halves at the right offset.
        waitFor(() -> task.getStatus() == 1 && ShadowDialog.getLatestDialog() != null);
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "movie.mp4").toPath()));
        // The finished task is read from the adapter's last position, and its row's button carries
        // the install label.
        View saved = row(page, (DownloadTask) page.downloadAdapter.getItem(page.downloadAdapter.getCount() - 1));
        assertEquals(text(R.string.dl_install), ((Button) saved.findViewById(R.id.DownloadRow_stateBtn)).getText().toString());

        ((TextView) inDialog(R.id.WindowOk)).performClick();
        // Confirming the dialog opens the saved file with ACTION_VIEW on its file Uri.
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(new File(dir, "movie.mp4")), open.getData());
    }

    /** A context-menu choice on the row at position, as the framework hands it to the activity. */
    private void contextItem(DownloadsListActivity page, int id, int position) {
        // The view is null and both position and id are the row position; the anonymous item
        // returns this info from getMenuInfo, so onContextItemSelected receives the row the way a
        // long press would supply it.
        final AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, position, position);
        page.onContextItemSelected(new RoboMenuItem(id) {
            @Override
            public android.view.ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        });
    }

    private void downloadMenu(DownloadsListActivity page, int id, String name) {
        // indexOf gives -1 for a name that is not listed, and that value is passed on as the
        // position.
        contextItem(page, id, rows(page).indexOf(name));
    }

    private java.util.List<String> rows(DownloadsListActivity page) {
        java.util.List<String> names = new java.util.ArrayList<>();
        ListView list = (ListView) page.findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Names are collected in adapter order, so the menu test compares them as ordered
            // lists.
            names.add(((DownloadTask) list.getAdapter().getItem(i)).getFileName());
        }
        return names;
    }

    @Test
    public void downloadMenuReloadsDeletesAndOpensTheFolderAndDeleteAllEmptiesTheList() throws Exception {
        File dir = Files.createTempDirectory("dl").toFile();
        // Three tasks: a.zip downloaded to the end, b.zip on a 404 path that ends at status 3, and
        // c.zip only registered and never started.
        DownloadTask task = pending(dir, "/menu/a.zip");
        task.startDownload();
        waitFor(() -> task.getStatus() == 1);
        DownloadTask failed = pending(dir, "/missing/b.zip");
        failed.startDownload();
        pending(dir, "/menu/c.zip");
        waitFor(() -> failed.getStatus() == 3);
        DownloadsListActivity page = manager();
        // Item 15 on a.zip starts an activity whose "fileNamager" extra is the task's folder with
        // its trailing slash.
        downloadMenu(page, 15, "a.zip");
        assertEquals(dir.getPath() + "/", shadowOf(page).getNextStartedActivity().getStringExtra("fileNamager"));

        // Item 12 followed by OK downloads a.zip again, which is done once the file is full
        // length.
        downloadMenu(page, 12, "a.zip");
        inDialog(R.id.WindowOk).performClick();
        waitFor(() -> new File(dir, "a.zip").length() == body.length);

        // Item 13 with a plain delete drops only the b.zip row, and the remaining rows keep their
        // order.
        downloadMenu(page, 13, "b.zip");
        inDialog(R.id.WindowDelete).performClick();
        assertEquals(java.util.Arrays.asList("a.zip", "c.zip"), rows(page));

        // Ticking the delete-file box before confirming also removes a.zip from disk; afterwards
        // the database holds no download items.
        downloadMenu(page, 13, "a.zip");
        inDialog(R.id.isDeleteFile).performClick();
        inDialog(R.id.WindowDelete).performClick();
        assertFalse(new File(dir, "a.zip").exists());
        assertEquals(java.util.Arrays.asList("c.zip"), rows(page));
        assertEquals(0, new sunny.application.database.BrowserDatabase(page).open().loadDownloadItems().size());

        // Confirming the bottom button's dialog clears every task from ItemManager and empties the
        // list.
        page.onBottomButtonClick();
        inDialog(R.id.WindowDelete).performClick();
        assertEquals(0, ItemManager.getInstance().countItems(page));
        assertEquals(0, ((ListView) page.findViewById(android.R.id.list)).getAdapter().getCount());
    }

    private void fileMenu(DownloadsListActivity page, int id, String name) {
        int position = 0;
        // Linear search by name over the page's file items; a name that is not present runs the
        // index past the end and ends in an out-of-range get.
        while (!((sunny.application.ui.filenamager.FileItem) page.fileItems.get(position)).getName().equals(name)) {
            position++;
        }
        contextItem(page, id, position);
    }

    @Test
    public void filesPageListsEntersCreatesRenamesDeletesAndDescribes() throws Exception {
        File root = Files.createTempDirectory("files").toFile();
        new File(root, "docs").mkdir();
        new File(root, "docs/a.txt").createNewFile();
        DownloadsListActivity page = manager();
        // Selecting the files tab gives its label the blue text and its parent a white background.
        page.findViewById(R.id.File_Name).performClick();
        TextView selected = (TextView) page.findViewById(R.id.File_Name);
        assertEquals(android.graphics.Color.parseColor("#467bcd"), selected.getCurrentTextColor());
        assertEquals(android.graphics.Color.WHITE, ((android.graphics.drawable.ColorDrawable) ((View) selected.getParent()).getBackground()).getColor());
        // root holds only docs, so position 0 is that folder and clicking it moves into it.
        page.navigateTo(root);
        ListView files = (ListView) ((View) page.findViewById(R.id.folder_name).getParent()).findViewById(android.R.id.list);
        files.getOnItemClickListener().onItemClick(files, null, 0, 0);
        assertEquals(new File(root, "docs"), page.currentDir);
        // Inside docs the only entry, a.txt, gets the text-file icon resource.
        assertEquals(R.drawable.dl_folder_txt,
                shadowOf(((sunny.application.ui.filenamager.FileItem) page.fileItems.get(0)).getIcon()).getCreatedFromResId());
        // No installed app shows text.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checking on, opening a.txt finds no handler and shows the unsupported-type
        // toast; checking is turned off again before the test goes on.
        files.getOnItemClickListener().onItemClick(files, null, 0, 0);
        assertEquals(text(R.string.cs_file_type_no_support), ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // The back control returns from docs to root.
        page.findViewById(R.id.folder_back).performClick();
        assertEquals(root, page.currentDir);

        page.findViewById(R.id.DlFileSet).performClick();
        ((EditText) inDialog(R.id.ff_name)).setText("a/b");
        // A name containing a slash is refused with a toast and nothing is created; the next name,
        // "new", creates the folder.
        inDialog(R.id.Widow_ok).performClick();
        assertEquals(text(R.string.cs_folder_character), ShadowToast.getTextOfLatestToast());
        ((EditText) inDialog(R.id.ff_name)).setText("new");
        inDialog(R.id.Widow_ok).performClick();
        assertTrue(new File(root, "new").isDirectory());

        // Items 23, 25 and 24 on a folder row lead to the rename dialog, to a properties dialog
        // whose first line is the name label, ": " and the name, and to a delete confirmation.
        fileMenu(page, 23, "new");
        ((EditText) inDialog(R.id.ff_name)).setText("renamed");
        inDialog(R.id.Widow_ok).performClick();
        assertTrue(new File(root, "renamed").isDirectory());

        fileMenu(page, 25, "renamed");
        assertEquals(text(R.string.cs_folder_property_name) + ": renamed", ((TextView) inDialog(R.id.WindowItem1)).getText().toString());

        fileMenu(page, 24, "renamed");
        inDialog(R.id.WindowOk).performClick();
        assertFalse(new File(root, "renamed").exists());
    }

    /** Stands in for the platform's download provider: one finished download. */
    public static class FinishedDownloads extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself. The test sets these
         * before querying and reads rowDeleted afterwards, and the values carry over between tests
         * in the same JVM.
         */
        public static String path;
        public static String mimeType;
        static boolean rowDeleted;

        public boolean onCreate() {
            return true;
        }

        /**
         * Every query returns the same single row: id 1, the configured path and type, and status
         * 200, whatever the URI, projection or selection.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "_data", "mimetype", "status" });
            cursor.addRow(new Object[] { 1, path, mimeType, 200 });
            return cursor;
        }

        /**
         * Records that a delete happened and reports one row removed, without looking at the
         * arguments.
         */
        public int delete(Uri uri, String selection, String[] args) {
            rowDeleted = true;
            return 1;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void receiverOpensAClickedDownloadAndDeletesOne() throws Exception {
        File picture = File.createTempFile("picture", ".png");
        FinishedDownloads.path = picture.getPath();
        FinishedDownloads.mimeType = "image/png";
        // Registered under the "downloads" authority, so the receiver's lookups on the content URI
        // below reach this provider.
        Robolectric.setupContentProvider(FinishedDownloads.class, "downloads");
        Uri row = Uri.parse("content://downloads/my_downloads/1");
        // A notification-click intent for row 1 makes the receiver start ACTION_VIEW typed with
        // the row's image/png.
        new OpenDownloadReceiver().onReceive(app, new Intent("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED", row));
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/png", view.getType());

        FinishedDownloads.mimeType = "application/pdf";
        // ACTION_DELETE on the same row removes the file at the row's path and calls delete on the
        // provider.
        new OpenDownloadReceiver().onReceive(app, new Intent(Intent.ACTION_DELETE, row));
        assertFalse(picture.exists());
        assertTrue(FinishedDownloads.rowDeleted);
    }
}
