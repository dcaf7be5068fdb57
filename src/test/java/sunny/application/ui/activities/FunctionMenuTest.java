/*
 * Walks every item of the three-page popup menu that MENU opens on MainActivity and checks each
 * one's visible effect: label toggles, toasts, dialog titles, started activities and WebView
 * settings. Each step reopens the menu through openPage, which finds the requested page's grid by
 * its first label, so no step relies on the ViewPager's child order. Items are picked by grid
 * position within each page, and the labels come from MenuConfig.
 */
package sunny.application.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import browser173.application.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import sunny.application.ui.activities.prefe.PreferencesActivity;
import sunny.application.ui.menu.MenuConfig;
import sunny.application.ui.menu.MenuLayout;
import sunny.application.ui.menu.ShortcutItem;

@RunWith(RobolectricTestRunner.class)
public class FunctionMenuTest {

    private MainActivity activity;

    /** Opens the menu with the MENU key and returns the grid of page 0, 1 or 2. */
    private GridView openPage(int page) {
        // An open popup is closed first so the MENU press always starts from the closed state that
        // the visibility check below expects.
        if (activity.popupViewPage.getVisibility() == View.VISIBLE) {
            activity.toggleViewPagerPopup();
        }
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertEquals(View.VISIBLE, activity.popupViewPage.getVisibility());
        activity.contentViewPager.setCurrentItem(page);
        MenuConfig config = new MenuConfig();
        // Picks the expected first label for page 0, 1 or 2; any other page index throws
        // ArrayIndexOutOfBoundsException.
        String first = new String[] { config.bookmarkLabels()[0], config.viewerLabels()[0],
                config.settingsLabels()[0] }[page];
        // Each grid is matched by its first item's label rather than by child index; if none
        // matches, the helper fails with an AssertionError naming the page.
        for (int i = 0; i < activity.contentViewPager.getChildCount(); i++) {
            GridView grid = (GridView) ((MenuLayout) activity.contentViewPager.getChildAt(i))
                    .findViewById(R.id.menuGridContent);
            if (((ShortcutItem) grid.getAdapter().getItem(0)).getLabel().equals(first)) {
                return grid;
            }
        }
        throw new AssertionError("menu page " + page);
    }

    private void choose(int page, int item) {
        GridView grid = openPage(page);
        // Position and id are both the item index; the looper is idled so any work the click posts
        // runs before the assertions.
        grid.performItemClick(null, item, item);
        ShadowLooper.idleMainLooper();
    }

    private String label(int page, int item) {
        return ((ShortcutItem) openPage(page).getAdapter().getItem(item)).getLabel();
    }

    private String toast(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private Class<?> started() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started, so an assertEquals against a class fails plainly instead
        // of throwing.
        return next == null ? null : shadowOf(next).getIntentClass();
    }

    private String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.WindowTitle)).getText().toString();
    }

    /** Native graphics measure text as a device does, which the dialogs' layout depends on. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void menuItemsDoWhatTheirLabelsSay() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.loadInputUrl("http://a.example/");
        shadowOf(activity.webView).pushEntryToHistory("http://a.example/");
        MenuConfig config = new MenuConfig();

        // Item 2 on page 0 swaps its label each time it is chosen, so its new label is only
        // compared with the one before.
        String dayOrNight = label(0, 2);
        choose(0, 2);
        assertTrue(!dayOrNight.equals(label(0, 2)));
        assertEquals(config.fullScreenLabel, label(0, 3));
        // Item 3 enters full screen with a toast and relabels itself; it is chosen a second time
        // before item 4 turns network images off.
        choose(0, 3);
        assertEquals(toast(R.string.cs_start_fullscreen), ShadowToast.getTextOfLatestToast());
        assertEquals(config.bookmarkLabels()[3], label(0, 3));
        choose(0, 3);
        choose(0, 4);
        assertTrue(activity.webView.getSettings().getBlockNetworkImage());
        assertEquals(toast(R.string.cs_start_images), ShadowToast.getTextOfLatestToast());
        choose(0, 5);
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
        choose(0, 1);
        assertEquals(BookmarkVsHistoryListActivity.class, started());
        choose(0, 6);
        assertEquals(DownloadsListActivity.class, started());
        choose(0, 7);
        assertEquals(toast(R.string.cs_prompt_msg), dialogTitle());

        choose(1, 0);
        assertEquals(toast(R.string.cs_rotatescreen_mode), dialogTitle());
        choose(1, 1);
        // In the second dialog, the checkbox row's first child has white text over a fully
        // transparent background, and the OK button has been laid out with a nonzero height.
        TextView check = (TextView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.Window_CheckBox)).getChildAt(0);
        assertEquals(android.graphics.Color.WHITE, check.getCurrentTextColor());
        assertEquals(0, check.getBackground().getCurrent().getAlpha());
        assertTrue(ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.WindowOk).getHeight() > 0);
        choose(1, 3);
        assertEquals(PreferencesActivity.class, started());
        assertEquals(config.privacyLabel, label(1, 6));
        // The privacy item turns on with a toast and relabels itself to the viewer page's own
        // label.
        choose(1, 6);
        assertEquals(toast(R.string.cs_start_seamless), ShadowToast.getTextOfLatestToast());
        assertEquals(config.viewerLabels()[6], label(1, 6));
        // Leaving it keeps the no-image mode chosen above.
        choose(1, 6);
        assertTrue(activity.webView.getSettings().getBlockNetworkImage());

        choose(2, 0);
        assertEquals(toast(R.string.cs_browser_app_name), dialogTitle());
        // The feedback item loads its page in the WebView and hides the popup.
        choose(2, 1);
        assertEquals("http://m.browser-feedback.example/feedback.html", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, activity.popupViewPage.getVisibility());

        openPage(2);
        // Page 2 shows its tab label in white; selecting the tool tab moves the white there and
        // greys the other label to #999999.
        assertEquals(android.graphics.Color.WHITE, ((TextView) activity.findViewById(R.id.viewPageOther)).getCurrentTextColor());
        activity.findViewById(R.id.viewPageTool).performClick();
        assertEquals(android.graphics.Color.WHITE, ((TextView) activity.findViewById(R.id.viewPageTool)).getCurrentTextColor());
        assertEquals(android.graphics.Color.parseColor("#999999"), ((TextView) activity.findViewById(R.id.viewPageOther)).getCurrentTextColor());
    }
}
