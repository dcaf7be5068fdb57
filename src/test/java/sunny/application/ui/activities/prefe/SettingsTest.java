/*
 * Drives the browser's settings screens under Robolectric from end to end. Each test starts
 * MainActivity and has it open preferences, then builds PreferencesActivity from the captured
 * intent and clicks rows and dialog items as a user would. It hands the result back to
 * MainActivity and checks the web view, cookie manager, home page, shared preferences and content
 * provider. The helpers share the main and request fields, so openSettings must run before back.
 * Work that finishes later is awaited by polling while idling the main looper.
 */
package sunny.application.ui.activities.prefe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import browser173.application.R;
import java.io.File;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import sunny.application.provider.BookmarkDao;
import sunny.application.ui.activities.MainActivity;
import sunny.application.util.BrowserUtils;
import sunny.application.util.SkinResources;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The same context backs the content resolver and the default shared preferences that the
     * activities read, so the tests can seed data and inspect stored choices through it.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by openSettings and used by back, so that the settings result goes to the same activity
     * that started the settings screen.
     */
    private MainActivity main;
    private Intent request;

    /** Starts the browser and opens its settings screen from the menu's settings item. */
    private PreferencesActivity openSettings() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.openPreferences();
        // The shadow only records the start request without launching anything, so the test builds
        // the settings activity itself from that intent.
        request = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(PreferencesActivity.class, request).setup().get();
    }

    private void back(Activity screen) {
        // The skin and settings layouts each have their own back button id, so one helper serves
        // both screens.
        screen.findViewById(screen instanceof SkinActivity ? R.id.SkinBack : R.id.PrefeBack).performClick();
        // Robolectric does not deliver activity results by itself. Without this hand-off, main
        // never sees the result code and intent and never applies the changed settings.
        shadowOf(main).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private void choose(PreferencesActivity page, int row, int item) {
        page.findViewById(row).performClick();
        // The item is looked up in the dialog's window because the chosen row opens a dialog whose
        // views are not part of the activity's view tree.
        ShadowDialog.getLatestDialog().getWindow().findViewById(item).performClick();
    }

    private String label(PreferencesActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private void waitFor(BooleanSupplier condition) throws Exception {
        // Polls up to 300 times with a 10 ms sleep, about three seconds in all. Each pass idles
        // the main looper so that callbacks posted by background work can run. If the condition is
        // still false at the end, the final assert fails.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void choicesAreStoredShownAndAppliedToThePages() {
        // Six history rows with visits 1 to 6 and dates 1000 to 1005 are more than the four cells
        // expected below. The cell count therefore shows the chosen limit, not a shortage of data.
        for (int i = 0; i < 6; i++) {
            ContentValues visit = new ContentValues();
            visit.put("title", "site " + i);
            visit.put("url", "http://site" + i + ".example/");
            visit.put("visits", 1 + i);
            visit.put("date", 1000 + i);
            app.getContentResolver().insert(BookmarkDao.CONTENT_URI, visit);
        }
        PreferencesActivity page = openSettings();
        choose(page, R.id.PrefeConfigTxtSize, R.id.WindowItem4);
        assertEquals(app.getString(R.string.cs_textsize_larget), label(page, R.id.PrefeTxtName));
        choose(page, R.id.PrefeConfigBrowseMode, R.id.WindowItem2);
        assertEquals(app.getString(R.string.cs_browsemode_auto), label(page, R.id.PrefeBrowseName));
        choose(page, R.id.PrefeConfigNewTab, R.id.WindowItem2);
        assertEquals(app.getString(R.string.cs_newtab_window), label(page, R.id.PrefeNewTabName));
        choose(page, R.id.PrefeConfigOftenVisited, R.id.WindowItem1);
        // Choosing the first item of the often-visited dialog both shows 4 and stores 4 under
        // OftenVisitedNum straight away.
        assertEquals("4", label(page, R.id.PrefeOftenVisiteNum));
        assertEquals(4, PreferenceManager.getDefaultSharedPreferences(app).getInt("OftenVisitedNum", 0));

        back(page);
        // These checks read main's existing web view, so the result handler must update the live
        // settings and not only the stored preferences.
        WebSettings settings = main.webView.getSettings();
        assertEquals(WebSettings.TextSize.LARGER, settings.getTextSize());
        assertFalse(settings.getUseWideViewPort());
        assertTrue(settings.supportMultipleWindows());
        // A fresh MainActivity keeps the larger text size, so the choice is read back from storage
        // at startup. The tab opened by loadUrlInNewTab also gets multiple-window support.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(WebSettings.TextSize.LARGER, again.webView.getSettings().getTextSize());
        again.loadUrlInNewTab("http://b.example/");
        assertTrue(again.webView.getSettings().supportMultipleWindows());
        TableLayout often = (TableLayout) main.homeView.findViewById(R.id.TabHvThree_1);
        int cells = 0;
        // Cells are summed over every row of the table because the grid may spread its entries
        // across several rows.
        for (int r = 0; r < often.getChildCount(); r++) {
            cells += ((ViewGroup) often.getChildAt(r)).getChildCount();
        }
        assertEquals(4, cells);
    }

    @Test
    public void togglesFlipTheirIconAndTheWebViewAndCookieSettingsFollow() {
        PreferencesActivity page = openSettings();
        // Each row is clicked exactly once, and the assertions show that one click from the
        // starting state turns each of these options off.
        int[] rows = { R.id.PrefeConfigJavascript, R.id.PrefeConfigFormData, R.id.PrefeConfigSavePassword, R.id.PrefeConfigAllowCookies };
        for (int row : rows) {
            page.findViewById(row).performClick();
        }
        // The icon is checked by the resource id its drawable was created from, not by comparing
        // bitmaps.
        assertEquals(R.drawable.popdlg_btn_check_off_selected,
                shadowOf(((ImageView) page.findViewById(R.id.PrefeJs_Scr)).getDrawable()).getCreatedFromResId());
        // The cookie choice is already written to preferences before leaving the screen, while the
        // web view changes below appear only after back.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("CookiesStart", true));
        back(page);
        WebSettings settings = main.webView.getSettings();
        assertFalse(settings.getJavaScriptEnabled());
        assertFalse(settings.getSaveFormData());
        assertFalse(CookieManager.getInstance().acceptCookie());
    }

    @Test
    public void clearingHistoryAsksFirstAndKeepsBookmarks() throws Exception {
        PreferencesActivity page = openSettings();
        // A history entry and a bookmark exist before clearing, so the test can show that history
        // goes and the bookmark stays.
        main.recordVisit("Visited", "http://visited.example/", null);
        BookmarkDao.saveBookmark(app.getContentResolver(), -1, "Kept", "http://kept.example/", true);
        choose(page, R.id.PrefeConfigDeleteRecode, R.id.WindowItem1);
        // Choosing the history item opens a confirmation dialog. Clearing ends with a toast that
        // may come later, so the toast text is awaited.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.WindowOk).performClick();
        waitFor(() -> app.getString(R.string.cs_clear_record_successful).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, BookmarkDao.getHistory(app.getContentResolver()).getCount());
        assertTrue(BookmarkDao.hasRecords(app.getContentResolver(), 1));
        assertTrue(shadowOf(main.webView).wasClearHistoryCalled());

        // Form data and the cache are cleared in each page view.
        choose(page, R.id.PrefeConfigDeleteRecode, R.id.WindowItem2);
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.WindowOk).performClick();
        // Form data and cache clearing need only one idle of the main looper, unlike history and
        // cookies, which are polled.
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(main.webView).wasClearFormDataCalled());
        choose(page, R.id.PrefeConfigDeleteRecode, R.id.WindowItem3);
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.WindowOk).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(main.webView).wasClearCacheCalled());

        // A cookie is set first so that hasCookies starts out true and its change to false proves
        // the clearing ran.
        CookieManager.getInstance().setCookie("http://a.example/", "k=v");
        choose(page, R.id.PrefeConfigDeleteRecode, R.id.WindowItem4);
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.WindowOk).performClick();
        waitFor(() -> !CookieManager.getInstance().hasCookies());
    }

    @Test
    public void skinColoursWallpapersAndACustomWallpaperChangeTheHomeBackground() throws Exception {
        // Removes any wallpaper file left by an earlier run, so the skin screen starts without a
        // custom wallpaper.
        new File(BrowserUtils.getPhotoDir(app) + "photopath/1_wallpaper.png").delete();
        PreferencesActivity settings = openSettings();
        settings.findViewById(R.id.PrefeConfigUpdateSkin).performClick();
        // The skin screen is started by settings, so its result must go back to settings and only
        // then on to main.
        Intent skinRequest = shadowOf(settings).getNextStartedActivity();
        SkinActivity skin = Robolectric.buildActivity(SkinActivity.class, skinRequest).setup().get();

        ViewGroup colours = (ViewGroup) skin.findViewById(R.id.Skin_List_View);
        assertEquals(7, colours.getChildCount());
        // Clicking the fourth colour stores its index, 3, and the second main background then
        // stores 101.
        colours.getChildAt(3).performClick();
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(app).getInt("SYS_SKIN_VALUE", 0));
        skin.findViewById(R.id.Skin_Main_Bg2).performClick();
        assertEquals(101, PreferenceManager.getDefaultSharedPreferences(app).getInt("SYS_SKIN_VALUE", 0));

        skin.findViewById(R.id.SkinBack).performClick();
        // The result is passed skin to settings, then settings to main. Afterwards, the stored
        // value 101 appears on the home view as the second water drawable.
        shadowOf(settings).receiveResult(skinRequest, shadowOf(skin).getResultCode(), shadowOf(skin).getResultIntent());
        back(settings);
        assertEquals(SkinResources.getWaterDrawables()[1],
                shadowOf(main.findViewById(R.id.mainHome).getBackground()).getCreatedFromResId());

        // A new skin activity built from the same intent starts with the value 101 already stored.
        skin = Robolectric.buildActivity(SkinActivity.class, skinRequest).setup().get();
        ViewGroup wallpaper = (ViewGroup) skin.findViewById(R.id.Skin_Wallpaper);
        wallpaper.getChildAt(0).performClick();
        Intent pick = shadowOf(skin).getNextStartedActivity();
        // The picker request wraps a GET_CONTENT intent in EXTRA_INTENT, the way a chooser does.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The gallery, a device app, answers with a picture that its provider describes.
        sunny.application.ui.activities.DownloadsTest.FinishedDownloads.path = "/pictures/beach.jpg";
        Robolectric.setupContentProvider(sunny.application.ui.activities.DownloadsTest.FinishedDownloads.class, "gallery");
        shadowOf(skin).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));
        // A successful pick is followed by a crop request for the chosen picture.
        Intent crop = shadowOf(skin).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A crop that brings back no picture leaves the skin as it was.
        shadowOf(skin).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("other", 1));
        assertEquals(101, PreferenceManager.getDefaultSharedPreferences(app).getInt("SYS_SKIN_VALUE", 0));
        Bitmap cropped = Bitmap.createBitmap(80, 120, Bitmap.Config.ARGB_8888);
        // Only a bitmap under the "data" extra is taken as the cropped picture. It sets a custom
        // wallpaper and stores -1.
        shadowOf(skin).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        assertTrue(skin.hasCustomWallpaper());
        assertEquals(-1, PreferenceManager.getDefaultSharedPreferences(app).getInt("SYS_SKIN_VALUE", 0));

        wallpaper = (ViewGroup) skin.findViewById(R.id.Skin_Wallpaper);
        // A long press opens a menu whose third item removes the custom wallpaper.
        wallpaper.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.WindowItem3).performClick();
        assertFalse(skin.hasCustomWallpaper());
        // The default of -5 shows that 0 was actually stored and not just missing.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app).getInt("SYS_SKIN_VALUE", -5));
    }
}
