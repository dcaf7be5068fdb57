/*
 * Exercises MainActivity under Robolectric through its views, WebView callbacks, intents and
 * dialogs: the home page, pages opened from intents, navigation, tabs, find, full screen,
 * rotation, bookmarks, popups, zoom, brightness, text size, screenshots, sharing and voice search.
 * start builds and sets up the activity and keeps its controller for later newIntent calls.
 * finishPage replays the client callbacks a page load produces. After clicks the main looper is
 * idled so posted work is done before the assertions run, and dialogs are read from ShadowDialog's
 * latest one.
 */
package sunny.application.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import browser173.application.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.widget.EditText;
import android.widget.ListView;
import sunny.application.provider.BookmarkDao;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by every start call; the intent test uses it to deliver new intents to the running
     * activity.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Idling runs the work that setup posts to the main looper, so the startup toast and home
        // views already exist when a test looks.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private MainActivity start() {
        return start(new Intent(Intent.ACTION_MAIN));
    }

    private String loaded(MainActivity activity) {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    /**
     * Pushes the URL into the shadow's history so the WebView reports it, then plays page start,
     * 100 percent progress, the title and page finish in the order a load delivers them.
     */
    private void finishPage(MainActivity activity, String url, String title) {
        shadowOf(activity.webView).pushEntryToHistory(url);
        activity.webView.getWebViewClient().onPageStarted(activity.webView, url, null);
        activity.webView.getWebChromeClient().onProgressChanged(activity.webView, 100);
        activity.webView.getWebChromeClient().onReceivedTitle(activity.webView, title);
        activity.webView.getWebViewClient().onPageFinished(activity.webView, url);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void homePageShowsNavigationTablesCategoriesGridAndOftenVisited() {
        MainActivity activity = start();
        TableLayout popular = (TableLayout) activity.homeView.findViewById(R.id.TabHvOne_1);
        TableLayout reading = (TableLayout) activity.homeView.findViewById(R.id.TabHvOne_2);
        // At first only the popular table shows, with one row whose text is dark (luminance under
        // 0.2), while the reading table is gone.
        assertEquals(1, popular.getChildCount());
        assertTrue(android.graphics.Color.luminance(((TextView) ((TableRow) popular.getChildAt(0)).getChildAt(0)).getCurrentTextColor()) < 0.2f);
        assertEquals(View.GONE, reading.getVisibility());

        // The second nav tab swaps which of the two tables is visible.
        activity.homeView.findViewById(R.id.hvNavONETxt2).performClick();
        assertEquals(View.VISIBLE, reading.getVisibility());
        assertEquals(View.GONE, popular.getVisibility());

        assertTrue(((TableLayout) activity.homeView.findViewById(R.id.TabAddHomeView)).getChildCount() > 0);

        // A recorded visit followed by a refresh makes the often-visited section appear with
        // exactly one row.
        activity.recordVisit("Example", "http://example.com/", null);
        activity.refreshOftenVisited();
        assertEquals(View.VISIBLE, activity.homeView.findViewById(R.id.hViewURLNav3).getVisibility());
        assertEquals(1, ((TableLayout) activity.homeView.findViewById(R.id.TabHvThree_1)).getChildCount());
    }

    @Test
    public void aPullOfTheHomePageStartsFromItsOwnFirstMove() {
        MainActivity activity = start();
        sunny.application.ui.components.BounceScrollView scroll =
                (sunny.application.ui.components.BounceScrollView) activity.homeView.findViewById(R.id.CustomScrollView);
        // Measuring and laying out at 320 by 50 gives the scroll view a real size, so scrollTo has
        // a range to move within.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 320, 50);
        View content = scroll.getChildAt(0);
        // A drag in the middle of the page displaces nothing.
        scroll.scrollTo(0, 20);
        scroll.handleTouch(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, 0, 100, 0));
        scroll.handleTouch(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, 0, 90, 0));
        scroll.handleTouch(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 90, 0));
        // Back at the top, a new gesture's first move to y 300 only sets its start point, not the
        // earlier gesture's last y of 90; the move to 340 then shifts the content 20 pixels for 40
        // pixels of finger travel, half the distance.
        scroll.scrollTo(0, 0);
        int top = content.getTop();
        scroll.handleTouch(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, 0, 300, 0));
        assertEquals(top, content.getTop());
        scroll.handleTouch(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, 0, 340, 0));
        assertEquals(top + 20, content.getTop());
    }

    @Test
    public void startWithoutNetworkSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Having no active network at startup produces the no-network toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cs_NoneAvailable),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagesOpenFromViewIntentsAndFromTheOtherScreens() {
        MainActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/a")));
        assertEquals("http://example.com/a", loaded(activity));

        controller.newIntent(new Intent().putExtra("url", "example.org"));
        assertEquals("http://example.org", loaded(activity));
        controller.newIntent(new Intent().putExtra("search", "cheap flights"));
        assertTrue(loaded(activity).endsWith("word=cheap%20flights"));
        controller.newIntent(new Intent().putExtra("gesture", "http://example.net/"));
        assertEquals("http://example.net/", loaded(activity));
    }

    @Test
    public void finishedPageUpdatesTheBarAndIsRecordedInHistory() {
        MainActivity activity = start();
        activity.webView.loadUrl("http://example.com/");
        activity.webView.getWebViewClient().onPageStarted(activity.webView, "http://example.com/", null);
        // The progress bar appears on page start and is gone after finishPage's 100 percent and
        // finish.
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        finishPage(activity, "http://example.com/", "Example Domain");

        // The address bar shows the page title once loaded, and the visit appears among the
        // often-visited entries queried with "6".
        assertEquals(activity.webView.getTitle(), activity.urlInputText.getText().toString());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(1, BookmarkDao.queryOftenVisited(activity, activity.getContentResolver(), "6").size());
    }

    private String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Clicks the view with this id in the newest dialog. */
    private void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.getWindow().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void backForwardHomeRefreshAndStop() {
        MainActivity activity = start();
        activity.loadInputUrl("http://a.example/");
        finishPage(activity, "http://a.example/", "A");
        activity.loadInputUrl("http://b.example/");
        finishPage(activity, "http://b.example/", "B");

        // Back and forward each reach the WebView exactly once.
        click(activity.getWindow().getDecorView(), R.id.browser_back_btn);
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        click(activity.getWindow().getDecorView(), R.id.browser_forward_btn);
        assertEquals(1, shadowOf(activity.webView).getGoForwardInvocations());

        // With the page done, the same button reloads. After progress 30 marks a load in flight it
        // stops instead, so the reload count stays at 1.
        click(activity.getWindow().getDecorView(), R.id.topBarReFreshOrStop);
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
        activity.webView.getWebChromeClient().onProgressChanged(activity.webView, 30);
        click(activity.getWindow().getDecorView(), R.id.topBarReFreshOrStop);
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());

        // Home loads about:blank and brings the home views back.
        click(activity.getWindow().getDecorView(), R.id.browser_home_btn);
        assertEquals("about:blank", loaded(activity));
        assertEquals(View.VISIBLE, activity.homeViewFlipper.getVisibility());
    }

    @Test
    public void backAtTheStartOfHistoryAsksBeforeLeaving() {
        MainActivity activity = start();
        // Back with no history to return to asks first; the activity is only finishing after the
        // dialog's OK.
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.dispatchKeyEvent(down);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        clickInDialog(R.id.WindowOk);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tabsOpenSwitchAndCloseUpToSix() {
        MainActivity activity = start();
        activity.loadInputUrl("http://a.example/");
        finishPage(activity, "http://a.example/", "A");
        ((sunny.application.ShadowRenderedWebView) org.robolectric.shadow.api.Shadow.extract(activity.webView)).title = "A";
        // The first tab's WebView shadow is given the title A for the tab list, then the new-tab
        // button shows the tab panel.
        click(activity.getWindow().getDecorView(), R.id.browser_newtab_btn);
        assertEquals(View.VISIBLE, activity.newTabDiv.getVisibility());
        // Starting from one tab, six add clicks stop at six tabs: five are added, and the refused
        // last click leaves the limit toast.
        for (int i = 0; i < 6; i++) {
            click(activity.getWindow().getDecorView(), R.id.bottom_add_newtab_btn);
        }
        assertEquals(6, activity.webViewFlipper.getChildCount());
        assertEquals(text(R.string.cs_newtab_count), ShadowToast.getTextOfLatestToast());

        click(activity.getWindow().getDecorView(), R.id.browser_newtab_btn);
        ListView list = (ListView) activity.newTabDiv.findViewById(R.id.newTabListView);
        // populateItems makes the ListView create its rows so row 0 can be read and clicked.
        shadowOf(list).populateItems();
        assertEquals("http://a.example/", ((TextView) list.getChildAt(0).findViewById(R.id.NewTabRow_Url)).getText().toString());
        // Clicking the first row switches back to the a.example tab.
        list.performItemClick(list.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("http://a.example/", activity.webView.getUrl());

        click(activity.getWindow().getDecorView(), R.id.browser_newtab_btn);
        // The webView field matches the flipper's displayed tab; deleting row 0 then closes a tab,
        // leaving 5.
        assertEquals(activity.webViewList.get(activity.webViewFlipper.getDisplayedChild()), activity.webView);
        shadowOf(list = (ListView) activity.newTabDiv.findViewById(R.id.newTabListView)).populateItems();
        list.getChildAt(0).findViewById(R.id.history_item_delete_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(5, activity.webViewFlipper.getChildCount());
    }

    @Test
    public void findInPageWantsTextAndReportsNoMatch() {
        MainActivity activity = start();
        // An empty search gives the enter-text toast, and a word that the blank page lacks gives
        // the no-match toast.
        activity.showFind();
        clickInDialog(R.id.find_ok);
        assertEquals(text(R.string.cs_input_text_name), ShadowToast.getTextOfLatestToast());
        ((EditText) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.find_txt)).setText("zebra");
        clickInDialog(R.id.find_ok);
        assertEquals(text(R.string.cs_none_find_match), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullScreenHidesTheBarsAndTheFloatingButtonLeavesIt() {
        MainActivity activity = start();
        // Full screen hides the bars and shows a floating button whose click restores them.
        activity.toggleFullScreen();
        assertEquals(View.GONE, activity.browserBarLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.show_FullScreen).getVisibility());
        activity.findViewById(R.id.show_FullScreen).performClick();
        assertEquals(View.VISIBLE, activity.browserBarLayout.getVisibility());
    }

    @Test
    public void rotateModeIsAppliedAndKeptForNewTabs() {
        MainActivity activity = start();
        activity.showRotateDialog();
        // The radio button with id 1 selects landscape, and a tab opened afterwards keeps that
        // orientation.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.Window_Radio).findViewById(1).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        activity.loadUrlInNewTab("http://a.example/");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void addBookmarkSavesThePageAndWantsATitleAndAddress() {
        MainActivity activity = start();
        activity.loadInputUrl("http://a.example/");
        finishPage(activity, "http://a.example/", "A");
        // With the title cleared, OK is refused with a toast; with a title the bookmark is saved
        // and the provider reports a record.
        activity.addBookmark();
        ((EditText) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.BookMarkTitle)).setText("");
        clickInDialog(R.id.BookMarkBtnOk);
        assertEquals(text(R.string.cs_titleorurl), ShadowToast.getTextOfLatestToast());
        ((EditText) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.BookMarkTitle)).setText("Site A");
        clickInDialog(R.id.BookMarkBtnOk);
        assertEquals(text(R.string.cs_addbookmark_successful), ShadowToast.getTextOfLatestToast());
        assertTrue(BookmarkDao.hasRecords(activity.getContentResolver(), 1));
    }

    @Test
    public void pageRequestsOpenATabShowAnAlertAndHandOtherSchemesOn() {
        MainActivity activity = start();
        // A link under the finger plus a user gesture makes onCreateWindow open a second tab that
        // loads that link.
        shadowOf(activity.webView).setHitTestResult(
                org.robolectric.shadows.ShadowWebView.createHitTestResult(android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://popup.example/"));
        android.webkit.WebView.WebViewTransport transport = activity.webView.new WebViewTransport();
        activity.webView.getWebChromeClient().onCreateWindow(activity.webView, false, true,
                new android.os.Handler(android.os.Looper.getMainLooper()).obtainMessage(0, transport));
        assertEquals(2, activity.webViewFlipper.getChildCount());
        assertEquals("http://popup.example/", loaded(activity));
        // A script's window.open has no link under the finger.
        shadowOf(activity.webView).setHitTestResult(
                org.robolectric.shadows.ShadowWebView.createHitTestResult(android.webkit.WebView.HitTestResult.UNKNOWN_TYPE, null));
        // Without a link and without a user gesture, a third tab still opens.
        activity.webView.getWebChromeClient().onCreateWindow(activity.webView, false, false,
                new android.os.Handler(android.os.Looper.getMainLooper()).obtainMessage(0, activity.webView.new WebViewTransport()));
        assertEquals(3, activity.webViewFlipper.getChildCount());
        // The new window's page has no address yet while it reports progress and its title.
        org.robolectric.util.ReflectionHelpers.setField(shadowOf(activity.webView), "originalUrl", null);
        activity.webView.getWebChromeClient().onProgressChanged(activity.webView, 60);
        activity.webView.getWebChromeClient().onReceivedTitle(activity.webView, "Popup");
        // With no address known, the received title is what the address bar shows.
        assertEquals("Popup", activity.urlInputText.getText().toString());

        // A script alert appears in the app's own dialog carrying the message text.
        activity.webView.getWebChromeClient().onJsAlert(activity.webView, "http://a.example/", "Hello", null);
        TextView message = (TextView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.WindowMessage);
        assertEquals("Hello", message.getText().toString());

        // A market: link is claimed by the client and handed on as a started intent whose data is
        // the same Uri.
        assertTrue(activity.webView.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "market://details?id=x"));
        Intent external = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=x"), external.getData());
    }

    @Test
    public void doubleTapZoomsIn() {
        MainActivity activity = start();
        long now = android.os.SystemClock.uptimeMillis();
        // Two taps at the same point 100 ms apart, each pressed for 10 ms, form a double tap that
        // zooms in exactly once.
        for (int tap = 0; tap < 2; tap++) {
            long at = now + tap * 100;
            activity.webView.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
            activity.webView.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at + 10, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        }
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((sunny.application.ShadowRenderedWebView) org.robolectric.shadow.api.Shadow.extract(activity.webView)).zoomIns);
    }

    @Test
    public void brightnessDialogKeepsOnOkAndRevertsOnCancel() {
        MainActivity activity = start();
        activity.showBrightnessDialog();
        android.widget.SeekBar seek = (android.widget.SeekBar) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.seekBar1);
        // 200 saved with OK is stored under BrightNessValue and becomes a window brightness of
        // 200/255, about 0.78.
        seek.setProgress(200);
        clickInDialog(R.id.WindowOk);
        assertEquals(200, android.preference.PreferenceManager.getDefaultSharedPreferences(activity).getInt("BrightNessValue", 0));
        assertEquals(200 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.01f);

        // Reopening shows the stored 200; moving the bar to 30 and cancelling leaves the stored
        // value at 200.
        activity.showBrightnessDialog();
        seek = (android.widget.SeekBar) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.seekBar1);
        assertEquals(200, seek.getProgress());
        seek.setProgress(30);
        clickInDialog(R.id.WindowCancel);
        assertEquals(200, android.preference.PreferenceManager.getDefaultSharedPreferences(activity).getInt("BrightNessValue", 0));
    }

    @Test
    public void bottomButtonsChangeTextSizeAndBrightness() {
        MainActivity activity = start();
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.bottompager)).setCurrentItem(2);
        // The third bottom page holds the text-size and brightness buttons. One larger and two
        // smaller steps leave a size below the larger one, and brightness down after up ends below
        // the up value.
        click(activity.getWindow().getDecorView(), R.id.TextSize_Larger);
        android.webkit.WebSettings.TextSize larger = activity.webView.getSettings().getTextSize();
        click(activity.getWindow().getDecorView(), R.id.TextSize_Small);
        click(activity.getWindow().getDecorView(), R.id.TextSize_Small);
        assertTrue(activity.webView.getSettings().getTextSize().ordinal() < larger.ordinal());

        click(activity.getWindow().getDecorView(), R.id.BrightNess_Larger);
        float brighter = activity.getWindow().getAttributes().screenBrightness;
        click(activity.getWindow().getDecorView(), R.id.BrightNess_Small);
        assertTrue(activity.getWindow().getAttributes().screenBrightness < brighter);
    }

    @Test
    public void pageTurnButtonsAndVolumeKeysWhenEnabled() {
        // Both page-turn preferences are committed before the activity is built, so they are
        // already stored when setup runs.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("TurnScrollButton", true).putBoolean("TurnScrollVolume", true).commit();
        MainActivity activity = start();
        activity.loadInputUrl("http://a.example/");
        finishPage(activity, "http://a.example/", "A");
        // With them on, the scroll-up button shows after a page loads, and a volume-down press is
        // consumed.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.show_Scrollup).getVisibility());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
    }

    @Test
    public void screenshotIsSavedToTheImagesFolderOrShared() {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        MainActivity activity = start();
        // Emptying the image folder first makes the newly saved picture the only file listed.
        new sunny.application.util.FileUtils().deleteFile(activity.screenshotSaver.getImageDirectory(), true);
        activity.showScreenshotDialog();
        clickInDialog(R.id.screenshot_save_button);
        assertEquals(text(R.string.cs_savepic_success), ShadowToast.getTextOfLatestToast());
        java.io.File[] saved = new java.io.File(activity.screenshotSaver.getImageDirectory()).listFiles();
        assertEquals(1, saved.length);
        // The saved picture has exactly the WebView's laid-out width and height.
        android.graphics.Bitmap picture = android.graphics.BitmapFactory.decodeFile(saved[0].getPath());
        assertTrue(activity.webView.getWidth() > 0);
        assertEquals(activity.webView.getWidth(), picture.getWidth());
        assertEquals(activity.webView.getHeight(), picture.getHeight());

        // Sharing sends a JPEG image by default; after the share_select toggle, the shared item is
        // plain text.
        activity.showScreenshotDialog();
        clickInDialog(R.id.screenshot_share_button);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals("image/jpeg", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        activity.showScreenshotDialog();
        clickInDialog(R.id.share_select);
        clickInDialog(R.id.screenshot_share_button);
        chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("text/plain", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void sharePageSendsItsAddress() throws Exception {
        MainActivity activity = start();
        activity.loadInputUrl("http://a.example/");
        finishPage(activity, "http://a.example/", "A");
        activity.shareUrl();
        Intent chooser = null;
        // The chooser is polled up to 250 times every 20 ms, about five seconds, without idling
        // the looper; if none appears, chooser stays null and the next line throws.
        for (int i = 0; i < 250 && chooser == null; i++) {
            Thread.sleep(20);
            chooser = shadowOf(activity).getNextStartedActivity();
        }
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://a.example/", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutDialogLeadsToFeedback() {
        MainActivity activity = start();
        activity.showAboutDialog();
        // The about dialog's first item loads the feedback page.
        clickInDialog(R.id.WindowItem1);
        assertEquals("http://m.feedback.example/feedback.html", loaded(activity));
    }

    @Test
    public void voiceSearchOpensTheNamedSiteOrOffersTheVoiceApp() {
        MainActivity activity = start();
        // The voice button asks for speech recognition; a result equal to a known site name loads
        // that site, while any other word is searched.
        click(activity.getWindow().getDecorView(), R.id.bottom_appurl_voice);
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        java.util.ArrayList<String> heard = new java.util.ArrayList<String>();
        heard.add(text(R.string.cs_search_sina));
        shadowOf(activity).receiveResult(asked, android.app.Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(android.speech.RecognizerIntent.EXTRA_RESULTS, heard));
        assertEquals("http://sina.cn/", loaded(activity));
        click(activity.getWindow().getDecorView(), R.id.bottom_appurl_voice);
        asked = shadowOf(activity).getNextStartedActivity();
        heard.set(0, "weather");
        shadowOf(activity).receiveResult(asked, android.app.Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(android.speech.RecognizerIntent.EXTRA_RESULTS, heard));
        assertTrue(loaded(activity).endsWith("word=weather"));

        // With activity checking on, no recognizer resolves, so the button shows the check-update
        // dialog instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(activity.getWindow().getDecorView(), R.id.bottom_appurl_voice);
        TextView title = (TextView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.WindowTitle);
        assertEquals(text(R.string.cs_google_voice_check_update), title.getText().toString());
    }

    @Test
    public void aTabIsClosedBySwipingItsRow() {
        MainActivity activity = start();
        // Two tabs. The decor view is measured and laid out at 320 by 470 so the row has screen
        // coordinates for the touches.
        activity.loadUrlInNewTab("http://b.example/");
        click(activity.getWindow().getDecorView(), R.id.browser_newtab_btn);
        ListView list = (ListView) activity.newTabDiv.findViewById(R.id.newTabListView);
        activity.getWindow().getDecorView().measure(
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        activity.getWindow().getDecorView().layout(0, 0, 320, 470);
        View row = list.getChildAt(0);
        int[] at = new int[2];
        row.getLocationOnScreen(at);
        long t = android.os.SystemClock.uptimeMillis();
        float y = at[1] + row.getHeight() / 2f;
        // A horizontal drag of 290 pixels along the row's middle over 150 ms, then two seconds of
        // looper time for delayed work, closes that tab and leaves one.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, at[0] + 10, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, at[0] + 150, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, at[0] + 300, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 150, android.view.MotionEvent.ACTION_UP, at[0] + 300, y, 0));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, activity.webViewFlipper.getChildCount());
    }
}
