/*
 * Robolectric tests that drive BookmarkVsHistoryListActivity through its views, dialogs and
 * context menus, then check the outcome against the provider via BookmarkDao. Dialog controls are
 * looked up in the most recent dialog window, and each click or menu choice is followed by idling
 * the main looper so posted work runs before the assertion. Some tests also build MainActivity,
 * capture the intent it starts for the list, and feed the list's result intent back through
 * receiveResult to check what the browser loads or shows. Clear-all actions finish on another
 * thread, so those steps poll with waitFor instead of asserting at once.
 */
package sunny.application.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import browser173.application.R;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import sunny.application.provider.BookmarkDao;

@RunWith(RobolectricTestRunner.class)
public class BookmarksHistoryTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final ContentResolver cr = app.getContentResolver();

    private BookmarkVsHistoryListActivity open(String addUrl) {
        // AddUrl 'no' opens the plain list and 'yes' opens the mode that fills a home slot;
        // setup() runs the whole create, start and resume sequence.
        Intent intent = new Intent(app, BookmarkVsHistoryListActivity.class).putExtra("AddUrl", addUrl);
        return Robolectric.buildActivity(BookmarkVsHistoryListActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return app.getString(id);
    }

    private void click(int id) {
        // Acts only on the most recently shown dialog, so each call must follow the step that
        // opened that dialog.
        ShadowDialog.getLatestDialog().getWindow().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void type(int id, String value) {
        ((EditText) ShadowDialog.getLatestDialog().getWindow().findViewById(id)).setText(value);
    }

    /** A context-menu choice on a row, as the framework hands it to the activity. */
    private void menu(Activity activity, int itemId, final ContextMenu.ContextMenuInfo info) {
        // getMenuInfo is overridden so the activity sees the given row, as it would after a long
        // press on it.
        activity.onContextItemSelected(new RoboMenuItem(itemId) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        });
        ShadowLooper.idleMainLooper();
    }

    private ListView bookmarks(BookmarkVsHistoryListActivity page) {
        return (ListView) page.findViewById(R.id.BookmarksListActivity_List);
    }

    private String titleAt(ListView list, int position) {
        // Each adapter item is a cursor positioned on that row, so the title is read straight from
        // it.
        Cursor row = (Cursor) list.getAdapter().getItem(position);
        return row.getString(row.getColumnIndex("title"));
    }

    /** Clearing runs on its own thread; waits for it as the page's user would. */
    private void waitFor(BooleanSupplier condition) throws Exception {
        // Up to 300 rounds of 10 ms, about 3 seconds.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    private void addVisit(String title, String url, long date) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        values.put("date", date);
        values.put("visits", 1);
        cr.insert(BookmarkDao.CONTENT_URI, values);
    }

    @Test
    public void bookmarksListInTheChosenOrderAndATapOpensInTheBrowser() throws Exception {
        BookmarkDao.hasRecords(cr, 1);
        // The pauses keep zebra and apple from sharing a creation time.
        Thread.sleep(5);
        BookmarkDao.saveBookmark(cr, -1, "zebra", "http://zebra.example/", true);
        Thread.sleep(5);
        BookmarkDao.saveBookmark(cr, -1, "apple", "http://apple.example/", true);
        BookmarkVsHistoryListActivity page = open("no");
        ListView list = bookmarks(page);
        assertEquals("apple", titleAt(list, 0));

        // Opens the settings dialog and picks its second item, then clicks the radio button whose
        // view id is 1 to switch the sort; apple must still lead and zebra follow.
        page.findViewById(R.id.BmHiSet).performClick();
        click(R.id.WindowItem2);
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.Window_Radio).findViewById(1).performClick();
        assertEquals("apple", titleAt(bookmarks(page), 0));
        assertEquals("zebra", titleAt(bookmarks(page), 1));

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().openBookmarkList(false);
        // The request captured here is paired by hand with the list's result: receiveResult
        // delivers it to MainActivity's onActivityResult, after which zebra's URL must be the last
        // one its WebView loaded.
        Intent request = shadowOf(main.get()).getNextStartedActivity();
        list = bookmarks(page);
        // In the plain mode, a tap on row 1 (zebra) sets the result intent instead of opening a
        // page here.
        list.performItemClick(null, 1, list.getAdapter().getItemId(1));
        Intent result = shadowOf(page).getResultIntent();
        shadowOf(main.get()).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals("http://zebra.example/", shadowOf(main.get().webView).getLastLoadedUrl());
    }

    @Test
    public void bookmarkMenuOpensCopiesSharesEditsAndDeletes() {
        BookmarkDao.saveBookmark(cr, -1, "site", "http://site.example/", true);
        BookmarkVsHistoryListActivity page = open("no");
        ListView list = bookmarks(page);
        int position = 0;
        // The row is found by title, so the test does not depend on sort order or on rows left by
        // other tests.
        while (!"site".equals(titleAt(list, position))) {
            position++;
        }
        // A null target view is enough; only the position and id carry the row.
        AdapterView.AdapterContextMenuInfo row = new AdapterView.AdapterContextMenuInfo(null, position, list.getAdapter().getItemId(position));

        // Each menu id is followed by the assertion it must satisfy: 13 copies the URL with a
        // toast, 14 starts a chooser, 15 edits the row, and 16 deletes it after confirmation.
        menu(page, 13, row);
        assertEquals(text(R.string.Commons_UrlCopyToastMessage), ShadowToast.getTextOfLatestToast());
        assertEquals("http://site.example/", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        menu(page, 14, row);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(page).getNextStartedActivity().getAction());

        menu(page, 15, row);
        type(R.id.BookMarkTitle, "site renamed");
        click(R.id.BookMarkBtnOk);
        // An edit keeps the row id, so the same id now reads back the new title.
        assertEquals("site renamed", BookmarkDao.getBookmark(cr, row.id).getTitle());

        menu(page, 16, row);
        click(R.id.WindowOk);
        assertNull(BookmarkDao.getBookmark(cr, row.id));

        BookmarkDao.saveBookmark(cr, -1, "other", "http://other.example/", true);
        page = open("no");
        list = bookmarks(page);
        // Any row will do here; the only check is that the result carries the new-tab flag.
        menu(page, 12, new AdapterView.AdapterContextMenuInfo(null, 0, list.getAdapter().getItemId(0)));
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("EXTRA_ID_NEW_TAB", false));
    }

    @Test
    public void bookmarkManagerAddsSortsAndClearsAll() throws Exception {
        BookmarkVsHistoryListActivity page = open("no");
        page.findViewById(R.id.BmHiSet).performClick();
        click(R.id.WindowItem1);
        // Confirming with both fields empty is refused with a toast and keeps the dialog open, so
        // the same dialog then receives the typed values.
        click(R.id.BookMarkBtnOk);
        assertEquals(text(R.string.cs_titleorurl), ShadowToast.getTextOfLatestToast());
        type(R.id.BookMarkTitle, "new one");
        type(R.id.BookMarkUrl, "http://new.example/");
        click(R.id.BookMarkBtnOk);
        assertTrue(BookmarkDao.hasRecords(cr, 1));

        page.findViewById(R.id.BmHiSet).performClick();
        click(R.id.WindowItem3);
        // Confirming clear-all starts a deletion in the background, so the next step polls for it.
        // Once nothing is left, asking to clear again gives the no-bookmarks toast instead of a
        // confirmation.
        click(R.id.WindowOk);
        waitFor(() -> !BookmarkDao.hasRecords(cr, 1));
        page.findViewById(R.id.BmHiSet).performClick();
        click(R.id.WindowItem3);
        assertEquals(text(R.string.cs_none_bookmark_record), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyIsGroupedByDayNewestFirstAndCanBeOpenedDeletedAndCleared() throws Exception {
        long day = 24L * 60 * 60 * 1000;
        long now = System.currentTimeMillis();
        // Visits 60 days ago, one day ago and now fall into three separate day groups, newest
        // first, so 'today' sits at group 0, child 0.
        addVisit("old", "http://old.example/", now - 60 * day);
        addVisit("yesterday", "http://yesterday.example/", now - day);
        addVisit("today", "http://today.example/", now);
        BookmarkVsHistoryListActivity page = open("no");
        page.findViewById(R.id.Histroy_Name).performClick();
        ExpandableListView history = (ExpandableListView) page.findViewById(R.id.expandableListView);
        assertEquals(text(R.string.HistoryListActivity_Today), history.getExpandableListAdapter().getGroup(0).toString());
        assertEquals(3, history.getExpandableListAdapter().getGroupCount());

        long todayRow = ExpandableListView.getPackedPositionForChild(0, 0);
        // The packed position for group 0, child 0 is the 'today' visit; menu 23 must copy its
        // URL, and 25 must delete it once WindowOk is clicked.
        menu(page, 23, new ExpandableListView.ExpandableListContextMenuInfo(null, todayRow, 0));
        assertEquals("http://today.example/", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        menu(page, 25, new ExpandableListView.ExpandableListContextMenuInfo(null, todayRow, 0));
        click(R.id.WindowOk);
        assertEquals(2, BookmarkDao.getHistory(cr).getCount());

        // Reopening rebuilds the list from the provider, so group 0, child 0 is now 'yesterday'.
        page = open("no");
        history = (ExpandableListView) page.findViewById(R.id.expandableListView);
        // getChildView with no view to reuse builds a fresh row; its buttons act on that row's
        // visit just as they would inside the list.
        View row = history.getExpandableListAdapter().getChildView(0, 0, false, null, history);
        row.findViewById(R.id.history_item_delete_btn).performClick();
        click(R.id.WindowOk);
        assertEquals(1, BookmarkDao.getHistory(cr).getCount());

        page = open("no");
        history = (ExpandableListView) page.findViewById(R.id.expandableListView);
        // Flat position 0 is the group header and 1 is its first child, the only visit left
        // ('old'); this works only if the group starts out expanded.
        history.performItemClick(null, 1, 0);
        assertEquals("http://old.example/", shadowOf(page).getResultIntent().getStringExtra("EXTRA_ID_URL"));

        page = open("no");
        history = (ExpandableListView) page.findViewById(R.id.expandableListView);
        int bookmarked = bookmarks(page).getCount();
        row = history.getExpandableListAdapter().getChildView(0, 0, false, null, history);
        // The star toggles: the first click adds the visit as a bookmark and the second removes
        // it, which the bookmark list's count shows.
        row.findViewById(R.id.HistoryRow_BookmarkStar).performClick();
        assertEquals(bookmarked + 1, bookmarks(page).getCount());
        row.findViewById(R.id.HistoryRow_BookmarkStar).performClick();
        assertEquals(bookmarked, bookmarks(page).getCount());

        page = open("no");
        // With the history page showing, the settings button acts as clear-history, and the clear
        // runs in the background.
        page.findViewById(R.id.Histroy_Name).performClick();

        page.findViewById(R.id.BmHiSet).performClick();
        click(R.id.WindowOk);
        waitFor(() -> BookmarkDao.getHistory(cr).getCount() == 0);
    }

    @Test
    public void addUrlModeFillsTheSlotFromARowAndRefusesEmptyOrDuplicateEntries() {
        BookmarkDao.saveBookmark(cr, -1, "pick me", "http://pick.example/", true);
        Intent intent = new Intent(app, BookmarkVsHistoryListActivity.class).putExtra("AddUrl", "yes").putExtra("AddPosition", 4);
        BookmarkVsHistoryListActivity page = Robolectric.buildActivity(BookmarkVsHistoryListActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.AddUrlHome_div).getVisibility());
        page.findViewById(R.id.BmHiSet).performClick();
        // With both inputs empty, confirming is refused with a toast.
        assertEquals(text(R.string.cs_title_or_url_none_empty), ShadowToast.getTextOfLatestToast());

        // This address must already be among the home entries, so confirming it is refused as a
        // duplicate.
        page.urlInput.setText("http://m.baidu.com/");
        page.titleInput.setText("Baidu");
        page.findViewById(R.id.BmHiSet).performClick();
        assertEquals(text(R.string.cs_home_url_exist), ShadowToast.getTextOfLatestToast());

        ListView list = bookmarks(page);
        int position = 0;
        while (!"pick me".equals(titleAt(list, position))) {
            position++;
        }
        // In add mode, a tap copies the row into the inputs instead of returning a result.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        assertEquals("http://pick.example/", page.urlInput.getText().toString());
        page.findViewById(R.id.BmHiSet).performClick();
        Intent result = shadowOf(page).getResultIntent();
        // The slot comes back as a string extra, although it was sent as an int.
        assertEquals("4", result.getStringExtra("AddPosition"));

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // openBookmarksAt(4) issues the request whose result is delivered next; the grid cell read
        // below must then show the picked title.
        main.get().openBookmarksAt(4);
        Intent request = shadowOf(main.get()).getNextStartedActivity();
        shadowOf(main.get()).receiveResult(request, Activity.RESULT_OK, result);
        android.widget.TableLayout grid = (android.widget.TableLayout) main.get().homeView.findViewById(R.id.TabAddHomeView);
        android.widget.Button slot = (android.widget.Button) ((android.view.ViewGroup) grid.getChildAt(1)).getChildAt(1);
        assertEquals("pick me", slot.getText().toString());
    }

    @Test
    public void pagesSwitchByTheTabLabelsAndBySwiping() {
        BookmarkVsHistoryListActivity page = open("no");
        TextView set = (TextView) page.findViewById(R.id.BmHiSet);
        // The history label moves the pager to page 1 and relabels the shared settings button;
        // setCurrentItem(0) must restore the label and highlight the bookmark tab with its text
        // colour and a white background.
        page.findViewById(R.id.Histroy_Name).performClick();
        assertEquals(1, page.pager.getCurrentItem());
        assertEquals(text(R.string.cs_remove), set.getText().toString());
        page.pager.setCurrentItem(0);
        assertEquals(text(R.string.cs_setting), set.getText().toString());
        TextView selected = (TextView) page.findViewById(R.id.Bookmark_Name);
        assertEquals(android.graphics.Color.parseColor("#467bcd"), selected.getCurrentTextColor());
        assertEquals(android.graphics.Color.WHITE, ((android.graphics.drawable.ColorDrawable) ((View) selected.getParent()).getBackground()).getColor());
    }
}
