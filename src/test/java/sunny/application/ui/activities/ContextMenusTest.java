/*
 * Robolectric tests for MainActivity's long-press menus on links, home-grid cells and
 * often-visited entries, and for the table builders behind the home page. Each menu appears as the
 * latest dialog, and chooseItem picks its nth entry by mapping 1 to 5 onto the WindowItem ids,
 * then idles the main looper. Home cells are located with cell(), which counts across the rows of
 * a TableLayout, so a cell index stays the same whatever the row lengths. External storage is
 * marked mounted before the activity is built in every test.
 */
package sunny.application.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;
import browser173.application.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import sunny.application.provider.BookmarkDao;

@RunWith(RobolectricTestRunner.class)
public class ContextMenusTest {

    private MainActivity activity;

    @Before
    public void start() {
        // Must come before buildActivity, because setup() runs onCreate against the storage state
        // set here.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private TextView menuItem(int n) {
        // Index 0 is padding so n matches the 1-based menu position; an n above 5 throws
        // ArrayIndexOutOfBoundsException.
        return (TextView) ShadowDialog.getLatestDialog().getWindow().findViewById(
                new int[] { 0, R.id.WindowItem1, R.id.WindowItem2, R.id.WindowItem3, R.id.WindowItem4, R.id.WindowItem5 }[n]);
    }

    private void chooseItem(int n) {
        menuItem(n).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The cells of a home table, row by row. */
    private View cell(int tableId, int index) {
        TableLayout table = (TableLayout) activity.homeView.findViewById(tableId);
        for (int r = 0; r < table.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) table.getChildAt(r);
            if (index < row.getChildCount()) {
                return row.getChildAt(index);
            }
            index -= row.getChildCount();
        }
        throw new AssertionError("no cell");
    }

    private void longPressLink(String url) {
        // The hit test result makes the WebView report an anchor with this URL at the pressed
        // point.
        shadowOf(activity.webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, url));
        // The renderer, which Robolectric lacks, hands a long-press to the view's listener.
        shadowOf(activity.webView).getOnLongClickListener().onLongClick(activity.webView);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void linkMenuOpensCopiesDownloadsAndShares() {
        longPressLink("http://link.example/a.zip");
        chooseItem(1);
        // Item 1 must open both http and https links in the current view.
        assertEquals("http://link.example/a.zip", shadowOf(activity.webView).getLastLoadedUrl());
        longPressLink("https://secure.example/");
        chooseItem(1);
        assertEquals("https://secure.example/", shadowOf(activity.webView).getLastLoadedUrl());

        longPressLink("http://link.example/a.zip");
        chooseItem(2);
        // Item 2 must add a second view to the flipper.
        assertEquals(2, activity.webViewFlipper.getChildCount());

        longPressLink("http://link.example/a.zip");
        chooseItem(3);
        assertEquals(text(R.string.Commons_UrlCopyToastMessage), ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://link.example/a.zip", clipboard.getText().toString());

        longPressLink("http://link.example/a.zip");
        chooseItem(4);
        // Item 4 must show a dialog titled with the last path segment, a.zip.
        TextView name = (TextView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.file_title);
        assertEquals("a.zip", name.getText().toString());

        longPressLink("http://link.example/a.zip");
        chooseItem(5);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://link.example/a.zip",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void navLinkMenuAddsToTheHomeGridOnceAndTheSlotMenuEditsDeletesAndSwitchesRows() {
        View navLink = cell(R.id.TabHvOne_1, 2);
        // The menu takes the press, so no click opens the link as well.
        assertTrue(navLink.performLongClick());
        // Item 3 adds the nav link to the home grid, where it must appear at grid index 3 with the
        // link's text.
        chooseItem(3);
        Button added = (Button) cell(R.id.TabAddHomeView, 3);
        assertEquals(((TextView) navLink).getText().toString(), added.getText().toString());

        cell(R.id.TabHvOne_1, 2).performLongClick();
        chooseItem(3);
        // Adding the same link again is refused with the duplicate toast.
        assertEquals(text(R.string.cs_home_url_exist), ShadowToast.getTextOfLatestToast());

        assertTrue(cell(R.id.TabAddHomeView, 3).performLongClick());
        chooseItem(1);
        // On a filled slot, item 1 must add a second view to the flipper, item 3 must start the
        // bookmark list, and item 4 must turn the slot back into an ImageButton.
        assertEquals(2, activity.webViewFlipper.getChildCount());
        cell(R.id.TabAddHomeView, 3).performLongClick();
        chooseItem(3);
        assertEquals(BookmarkVsHistoryListActivity.class, shadowOf(shadowOf(activity).getNextStartedActivity()).getIntentClass());
        cell(R.id.TabAddHomeView, 3).performLongClick();
        chooseItem(4);
        assertTrue(cell(R.id.TabAddHomeView, 3) instanceof ImageButton);

        cell(R.id.TabAddHomeView, 4).performLongClick();
        chooseItem(1);
        Intent add = shadowOf(activity).getNextStartedActivity();
        // Index 4 is an empty slot; its item 1 must start the list in add-URL mode.
        assertEquals("yes", add.getStringExtra("AddUrl"));

        cell(R.id.TabAddHomeView, 8).performLongClick();
        // Item 2 on cell 8 removes a row; afterwards index 6 must lie past the last cell, so at
        // most six cells remain.
        chooseItem(2);
        try {
            cell(R.id.TabAddHomeView, 6);
            // IllegalStateException is not an AssertionError, so it escapes the catch and fails
            // the test if cell 6 still exists.
            throw new IllegalStateException("the grid still has a third row");
        } catch (AssertionError expected) {
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "xhdpi")
    public void tablesShowAPartialLastRowWithTextSizedInPixels() {
        // Under xhdpi, pixel and dp sizes differ, so comparing against getDimensionPixelSize shows
        // whether cell text is sized in pixels.
        float size = activity.getResources().getDimensionPixelSize(R.dimen.cs_hv_tabrow_fontsize);
        TableLayout table = new TableLayout(activity);
        String[] five = { "a", "b", "c", "d", "e" };
        // With 4 as the row width, five labels make one full row plus a row with a single cell.
        new sunny.application.ui.urlnav.TextUrlTable(activity).fillTable(activity, table, five, five, 4);
        assertEquals(2, table.getChildCount());
        assertEquals(1, ((ViewGroup) table.getChildAt(1)).getChildCount());
        assertEquals(size, ((TextView) ((ViewGroup) table.getChildAt(0)).getChildAt(0)).getTextSize(), 0.5f);

        table = new TableLayout(activity);
        String[] six = { "a", "b", "c", "d", "e", "f" };
        // Six labels at 4 per row leave e and f in the second row, f at index 1.
        new sunny.application.ui.urlnav.UrlButtonTable(activity).fillTable(activity, table, new int[6], six, six, new android.graphics.drawable.Drawable[6], 4);
        assertEquals(2, table.getChildCount());
        assertEquals("f", ((TextView) ((ViewGroup) table.getChildAt(1)).getChildAt(1)).getText().toString());
        assertEquals(size, ((TextView) ((ViewGroup) table.getChildAt(0)).getChildAt(0)).getTextSize(), 0.5f);

        table = new TableLayout(activity);
        // With 3 as the row width, five labels make rows of 3 and 2, and e lands at row 1, index
        // 1.
        new sunny.application.ui.urlnav.EditableUrlTable(activity).buildEditableGrid(activity, table, five, five,
                new android.graphics.drawable.Drawable[5], 3, 9, new java.util.ArrayList<Integer>(java.util.Arrays.asList(3, 4)));
        assertEquals(2, table.getChildCount());
        assertEquals("e", ((TextView) ((ViewGroup) table.getChildAt(1)).getChildAt(1)).getText().toString());
        assertEquals(size, ((TextView) ((ViewGroup) table.getChildAt(0)).getChildAt(0)).getTextSize(), 0.5f);
    }

    @Test
    public void oftenVisitedMenuOpensSendsToDesktopAndDeletes() {
        activity.recordVisit("Often", "http://often.example/", null);
        // Recording a visit and refreshing puts it in the first cell of the often-visited table.
        activity.refreshOftenVisited();
        assertTrue(cell(R.id.TabHvThree_1, 0).performLongClick());
        chooseItem(1);
        assertEquals("http://often.example/", shadowOf(activity.webView).getLastLoadedUrl());

        cell(R.id.TabHvThree_1, 0).performLongClick();
        chooseItem(3);
        // Item 3 must broadcast the launcher's INSTALL_SHORTCUT intent; get(0) assumes it is the
        // first broadcast in this test.
        Intent shortcut = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());

        cell(R.id.TabHvThree_1, 0).performLongClick();
        chooseItem(4);
        // Deleting the only often-visited entry empties the query and hides the whole section.
        assertEquals(0, BookmarkDao.queryOftenVisited(activity, activity.getContentResolver(), "6").size());
        assertEquals(View.GONE, activity.homeView.findViewById(R.id.hViewURLNav3).getVisibility());
    }
}
