/*
 * Runs MainActivity against a local AppServer that serves a version description, a four-byte
 * package and a category table. It checks the update check at start-up and on demand, the
 * notification and download the check leads to, and the failure message shown without a network.
 * It also checks the category export to XML, which runs at start-up and again only when it is due.
 * Because this work runs off the main thread, tests poll with waitFor, which sleeps and idles the
 * main looper, rather than asserting right after an action.
 */
package sunny.application.ui.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.TextView;
import browser173.application.R;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import sunny.application.ui.activities.MainActivity;
import sunny.application.ui.menu2.MenuPreferences;
import sunny.application.util.BrowserUtils;
import sunny.application.utils.StorageDirs;
import standin.AppServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateAndExportTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private AppServer server;

    /** The app's own server, answering with this version and a category table. */
    private void serve(String versionName) throws Exception {
        // version.xml gives version 2, the version name under test, and the package address.
        // browser.apk is exactly four bytes so the download can be recognised by its length. The
        // server listens on port 80 of this folder.
        File folder = Files.createTempDirectory("site").toFile();
        Files.write(new File(folder, "version.xml").toPath(), ("<update><version>2</version><name>" + versionName
                + "</name><url>http://m.updates.example/phonejm/browser.apk</url></update>").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, "browser.apk").toPath(), new byte[] { 'P', 'K', 3, 4 });
        Files.write(new File(folder, "category.tsv").toPath(),
                "categoryid\ttitle\tparentid\n42\t天气预报\t41\n50\tOther\t7\n".getBytes(StandardCharsets.UTF_8));
        server = new AppServer(folder, 80);
        server.start();
    }

    @After
    public void stop() {
        // Tests that never call serve leave server null.
        if (server != null) {
            server.stop();
        }
    }

    private void waitFor(BooleanSupplier condition) throws Exception {
        // Up to 300 rounds of 10 ms, about three seconds. Each round idles the looper so results
        // posted from worker threads are delivered; the final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.WindowMessage)).getText().toString();
    }

    @Test
    public void aNewerVersionAtStartIsAnnouncedAndItsNotificationLeadsToTheDownload() throws Exception {
        // External storage must be mounted so the download has somewhere to go.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        serve("2.0");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // A newer version found at start-up posts one notification. Its content intent carries the
        // package address under "appPath".
        waitFor(() -> shadowOf(notifications()).size() == 1);
        Notification notice = shadowOf(notifications()).getAllNotifications().get(0);
        Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals("http://m.updates.example/phonejm/browser.apk", tap.getStringExtra("appPath"));
        assertEquals(app.getString(R.string.app_name), shadowOf(notice).getContentTitle().toString());

        // Delivering the notification's intent shows a dialog naming version 2.0. OK starts the
        // download, and the file lands in the download folder with its four bytes.
        main.newIntent(tap);
        assertTrue(dialogMessage().contains("2.0"));
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.WindowOk).performClick();
        assertEquals(app.getString(R.string.Main_DownloadStartedMsg), ShadowToast.getTextOfLatestToast());
        waitFor(() -> new File(StorageDirs.getDownloadDirPath(), "browser.apk").length() == 4);

        // Once the package has been downloaded, a fresh check and OK answer with the
        // already-downloaded toast instead of downloading again.
        main.get().checkUpdateOrShow();
        waitFor(() -> dialogMessage().contains("2.0"));
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.WindowOk).performClick();
        assertEquals(app.getString(R.string.cs_item_download_exsist), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSameVersionIsReportedAsTheLatestAndAnnouncesNothing() throws Exception {
        // With version name "1.0" the test expects the dialog to begin with soft_update_no and no
        // notification to be posted.
        serve("1.0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.checkUpdateOrShow();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogMessage().contains("1.0"));
        assertTrue(dialogMessage().startsWith(app.getString(R.string.soft_update_no)));
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void withoutTheServerNothingIsAnnouncedAndWithoutNetworkTheCheckFails() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No server is running, so the start-up check gets its 300 ms and the test then expects no
        // notification.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(0, shadowOf(notifications()).size());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the check fails at once, so the failure message is read without
        // waitFor.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.checkUpdateOrShow();
        assertEquals(app.getString(R.string.soft_update_fail), dialogMessage());
    }

    @Test
    public void categoriesAreExportedWhenDueAndOnlyThen() throws Exception {
        serve("1.0");
        File export = new File(app.getFilesDir(), "LifeHelper.xml");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> export.exists());
        // The file may appear before writing has finished, so a short pause comes before reading
        // it. Each kept row is written as id followed by title.
        Thread.sleep(100);
        String xml = new String(Files.readAllBytes(export.toPath()), StandardCharsets.UTF_8);
        assertTrue(xml.contains("<id>42</id><title>天气预报</title>"));
        assertFalse(xml.contains("Other"));

        // Calling applyStartupSettings right after an export does not export again.
        export.delete();
        new BrowserUtils().applyStartupSettings(app);
        Thread.sleep(300);
        assertFalse(export.exists());

        // Moving the "DateTimeWriteXml" time in the "MenuMode" preferences into the past makes the
        // export due, so the next start-up settings write the file again.
        new MenuPreferences().putPrefValue(app, "MenuMode", "DateTimeWriteXml", "2000-01-01 10:00:00");
        new BrowserUtils().applyStartupSettings(app);
        waitFor(() -> export.exists());
    }
}
