/*
 * Drives the address entry page: going to a typed address, web search and its search records,
 * quick-insert items that change with the field's contents, suggestions from bookmarks and
 * records, the search engine choice, voice input, the clipboard list and paste, and the quick row
 * that follows the keyboard. Each test opens the page with the cs_input_url text as "getUrl". It
 * reads the intent the page starts to learn what MainActivity would receive.
 */
package sunny.application.ui.urlpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GesturePoint;
import android.gesture.GestureStroke;
import android.gesture.GestureOverlayView;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;
import browser173.application.R;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import sunny.application.provider.BookmarkDao;
import sunny.application.store.ImageStore;
import sunny.application.ui.activities.MainActivity;
import sunny.application.util.BrowserUtils;
import sunny.application.utils.AndroidUtils;

@RunWith(RobolectricTestRunner.class)
public class AddressPageTest {

    private URLListActivity open() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, URLListActivity.class).putExtra("getUrl", app.getString(R.string.cs_input_url));
        return Robolectric.buildActivity(URLListActivity.class, intent).setup().get();
    }

    private TextView wwwView(URLListActivity page) {
        return (TextView) page.findViewById(R.id.URL_App_Item_1);
    }

    private String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Types into the address field and presses the keyboard's Go key; returns what MainActivity is sent. */
    private Intent go(URLListActivity page, String typed) {
        page.urlInput.setText(typed);
        page.urlInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void typedAddressOpensInTheBrowserAndWordsAreSearchedAndRecorded() {
        URLListActivity page = open();
        Intent sent = go(page, "example.com");
        assertEquals(MainActivity.class.getName(), sent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class).setup();
        main.newIntent(sent);
        assertEquals("http://www.example.com", shadowOf(main.get().webView).getLastLoadedUrl());

        page = open();
        // Words with a space are searched: engine 0's prefix plus the text with the space encoded
        // as %20. The search also leaves exactly one record in ImageStore.
        sent = go(page, "cheap flights");
        assertEquals(page.getSearchUrlPrefix(0) + "cheap%20flights", sent.getStringExtra("url"));
        assertEquals(1, ImageStore.getInstance().searchHomeUrls(page, "", 100).size());

        page = open();
        // With an empty field, the go button still starts an activity, but with no "url" extra.
        page.goButton.performClick();
        assertNull(shadowOf(page).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void clearingTheFieldBringsBackTheVoiceQrAndGestureIconsAndQuickInsertsAddText() {
        URLListActivity page = open();
        page.urlInput.setText("example");
        assertEquals(text(R.string.cs_url_www), wwwView(page).getText().toString());
        wwwView(page).performClick();
        page.findViewById(R.id.URL_App_Item_2).performClick();
        page.findViewById(R.id.URL_App_Item_3).performClick();
        assertEquals("examplewww..com.cn", page.urlInput.getText().toString());

        // Clearing turns item 1 back into an icon, seen as its top compound drawable (index 1).
        // The clear button stays invisible until text is typed again.
        page.clearView.performClick();
        assertEquals("", wwwView(page).getText().toString());
        assertNotNull(wwwView(page).getCompoundDrawables()[1]);
        assertEquals(View.INVISIBLE, page.clearView.getVisibility());
        page.urlInput.setText("again");
        assertEquals(View.VISIBLE, page.clearView.getVisibility());
    }

    @Test
    public void suggestionsFromHistoryBookmarksAndRecordsFillTheFieldAndTheFooterClearsRecords() {
        // One bookmark and one search record both match "exa", so filtering gives two rows, and
        // tapping the first fills the bookmark's address.
        BookmarkDao.saveBookmark(RuntimeEnvironment.getApplication().getContentResolver(), -1, "Example", "http://www.example.com/", true);
        ImageStore.getInstance().insertIfAbsent(RuntimeEnvironment.getApplication(), "examples", "http://search/?q=examples", 100);
        URLListActivity page = open();
        page.urlInput.setText("exa");
        ShadowLooper.idleMainLooper();
        assertEquals(2, page.historyAdapter.getCount());
        page.subListView.performItemClick(null, 0, 0);
        assertEquals("http://www.example.com/", page.urlInput.getText().toString());
        // A cleared constraint brings back the suggestions the page opened with.
        page.historyAdapter.getFilter().filter(null);
        ShadowLooper.idleMainLooper();
        // The list the page opened with holds one row.
        assertEquals(1, page.historyAdapter.getCount());

        page = open();
        ListView list = page.subListView;
        // The last row is the footer; tapping it asks for confirmation, and OK removes every
        // search record.
        list.performItemClick(null, list.getCount() - 1, list.getCount() - 1);
        ((TextView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.WindowOk)).performClick();
        assertEquals(0, ImageStore.getInstance().searchHomeUrls(page, "", 100).size());
    }

    @Test
    public void engineChoiceChangesTheIconAndTheSearch() {
        URLListActivity page = open();
        // The engine popup's views have ids equal to the engine index, so id 1 picks the second
        // engine. Both the icon and the search address follow that choice.
        page.iconView.performClick();
        View engines = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        engines.findViewById(1).performClick();
        assertEquals(page.getEngineIcon(1), shadowOf(page.iconView.getDrawable()).getCreatedFromResId());
        Intent sent = go(page, "kittens");
        assertEquals("http://www.google.com.hk/m?q=kittens", sent.getStringExtra("url"));
    }

    @Test
    public void voiceFillsTheFieldOrOffersTheVoiceApp() {
        URLListActivity page = open();
        // With an empty field, item 1 starts speech recognition. A heard phrase equal to the
        // cs_search_sohu string is turned into that site's address.
        wwwView(page).performClick();
        Intent asked = shadowOf(page).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        ArrayList<String> heard = new ArrayList<String>();
        heard.add(text(R.string.cs_search_sohu));
        shadowOf(page).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        assertEquals("http://m.sohu.com/", page.urlInput.getText().toString());

        page = open();
        // With no recognizer installed, the page shows a dialog offering the voice app instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        wwwView(page).performClick();
        TextView title = (TextView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.WindowTitle);
        assertEquals(text(R.string.cs_google_voice_check_update), title.getText().toString());
    }

    @Test
    public void clipboardListShowsCopiedTextsAndATapFillsTheField() throws Exception {
        // The 2 ms pauses give each copy a distinct time. Of six copies the list shows five,
        // newest first, so row 0 is "copied 6".
        for (int i = 1; i <= 6; i++) {
            AndroidUtils.copyToClipboard(RuntimeEnvironment.getApplication(), "copied " + i, null);
            Thread.sleep(2);
        }
        URLListActivity page = open();
        page.findViewById(R.id.URL_App_Item_4).performClick();
        ListView clips = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.ClipBoardListView);
        assertEquals(5, clips.getAdapter().getCount());
        clips.performItemClick(null, 0, 0);
        assertEquals("copied 6", page.urlInput.getText().toString());
    }

    @Test
    public void quickItemRowFollowsTheKeyboard() {
        URLListActivity page = open();
        // The first layout sets the page's full height. Shrinking it to 200 reads as the keyboard
        // opening and shows the quick row; growing back to 470 hides it again.
        page.findViewById(R.id.inputurl_layout).layout(0, 0, 320, 470);
        page.findViewById(R.id.inputurl_layout).layout(0, 0, 320, 200);
        assertEquals(View.VISIBLE, page.appItemLayout.getVisibility());
        page.findViewById(R.id.inputurl_layout).layout(0, 0, 320, 470);
        assertEquals(View.INVISIBLE, page.appItemLayout.getVisibility());
    }

    @Test
    public void clipboardRowsAreDeletedOneByOneOrAllAndTheBarPastes() throws Exception {
        AndroidUtils.copyToClipboard(RuntimeEnvironment.getApplication(), "first", null);
        Thread.sleep(2);
        AndroidUtils.copyToClipboard(RuntimeEnvironment.getApplication(), "second", null);
        URLListActivity page = open();
        page.findViewById(R.id.URL_App_Item_4).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView clips = (ListView) popup.findViewById(R.id.ClipBoardListView);
        // A long press on row 0 opens a dialog. WindowItem1 deletes that clip; WindowItem2 deletes
        // all of them after a WindowOk confirmation. The list view is looked up again after each
        // change.
        clips.getOnItemLongClickListener().onItemLongClick(clips, null, 0, 0);
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.WindowItem1).performClick();
        clips = (ListView) popup.findViewById(R.id.ClipBoardListView);
        assertEquals(1, clips.getAdapter().getCount());

        clips.getOnItemLongClickListener().onItemLongClick(clips, null, 0, 0);
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.WindowItem2).performClick();
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.WindowOk).performClick();
        clips = (ListView) popup.findViewById(R.id.ClipBoardListView);
        assertEquals(0, clips.getAdapter().getCount());

        // A long press on the empty field pastes the newest clip, "second".
        page.urlInput.setText("");
        page.urlInput.performLongClick();
        assertEquals("second", page.urlInput.getText().toString());
    }
}
