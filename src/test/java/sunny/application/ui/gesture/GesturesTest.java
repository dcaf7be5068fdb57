/*
 * Exercises the gesture feature end to end. It covers recording a gesture named after a page
 * address, matching a drawn gesture to open its page, the address page's gesture popup, and the
 * gesture list's rename, delete, reload and back actions. Gestures are either built point by point
 * with shape or drawn as touch events with draw. The activities and the test share the file given
 * by BrowserUtils.getGestureFile. The test reads that file back with GestureLibraries to see what
 * was saved, and writes to it before an activity starts to give that activity gestures to load.
 */
package sunny.application.ui.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.GesturePoint;
import android.gesture.GestureStroke;
import android.os.SystemClock;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import browser173.application.R;
import java.io.File;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import sunny.application.ui.activities.MainActivity;
import sunny.application.ui.urlpage.URLListActivity;
import sunny.application.util.BrowserUtils;

@RunWith(RobolectricTestRunner.class)
public class GesturesTest {

    /**
     * Application context, used for string resources and for locating the shared gesture file.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void noGesturesYet() {
        // The saved file is deleted and GestureActivity's static library is cleared, so no test
        // starts with gestures that an earlier test loaded or saved.
        new BrowserUtils().getGestureFile(app).delete();
        GestureActivity.gestureLibrary = null;
        // The list loads on the calling thread, so each idle of the main looper shows all of it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** A zigzag stroke, or a circle for an unknown shape. */
    private Gesture shape(boolean zigzag) {
        // Both shapes have 33 points, 10 ms apart. The zigzag steps x by 6 from 20. Its y follows
        // 50 + 6i while i % 8 < 4 and 250 - 3i otherwise, so i = 3 gives (38, 68) and i = 4 gives
        // (44, 238). The stroke therefore jumps between a low and a high band every four points.
        // The other shape has radius 100 around (150, 150), and angle i·π/16 for i from 0 to 32
        // closes exactly one turn.
        ArrayList<GesturePoint> points = new ArrayList<GesturePoint>();
        for (int i = 0; i <= 32; i++) {
            points.add(zigzag
                    ? new GesturePoint(20 + i * 6, i % 8 < 4 ? 50 + i * 6 : 250 - i * 3, i * 10L)
                    : new GesturePoint((float) (150 + 100 * Math.cos(i * Math.PI / 16)),
                            (float) (150 + 100 * Math.sin(i * Math.PI / 16)), i * 10L));
        }
        Gesture gesture = new Gesture();
        gesture.addStroke(new GestureStroke(points));
        return gesture;
    }

    /** Draws a zigzag down the overlay with the finger, as a person would. */
    private void draw(View overlay) {
        // All events share down time t, so the overlay sees one stroke. It goes down at (40, 20),
        // then makes 20 moves 10 ms apart with y rising by 15 and x switching between 40 and 100
        // every two moves, then lifts at (40, 320).
        long t = SystemClock.uptimeMillis();
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 20, 0));
        for (int i = 1; i <= 20; i++) {
            overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 40 + (i % 4 < 2 ? 0 : 60), 20 + i * 15, 0));
        }
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 40, 320, 0));
        // Idling with two seconds of clock advance runs delayed work posted after the stroke, so
        // the caller sees its results.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
    }

    /**
     * The main looper is idled after setup so that the list loaded during start-up reaches the
     * adapter.
     */
    private GestureActivity openList(String url) {
        Intent intent = new Intent(app, GestureActivity.class).putExtra("gestureUrl", url);
        GestureActivity list = Robolectric.buildActivity(GestureActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return list;
    }

    @Test
    public void recordingNamesTheGestureByThePageAndSavesIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The bottom-bar gesture button passes the cs_input_url text on as "gestureUrl".
        main.findViewById(R.id.bottom_appurl_gesture).performClick();
        Intent create = shadowOf(main).getNextStartedActivity();
        assertEquals(app.getString(R.string.cs_input_url), create.getStringExtra("gestureUrl"));

        GestureActivity list = openList(create.getStringExtra("gestureUrl"));
        // With the gesture file deleted before the test, the list shows its empty-list message.
        assertEquals(app.getString(R.string.cs_gesture_list_empty), ((TextView) list.findViewById(android.R.id.empty)).getText().toString());
        list.findViewById(R.id.addButton).performClick();
        Intent record = shadowOf(list).getNextStartedActivity();
        WriteGesture write = Robolectric.buildActivity(WriteGesture.class, record).setup().get();
        EditText name = (EditText) write.findViewById(R.id.gesture_name);
        assertEquals("http://", name.getText().toString());
        Button done = (Button) write.findViewById(R.id.done);
        assertFalse(done.isEnabled());

        draw(write.findViewById(R.id.gestures_overlay));
        assertTrue(done.isEnabled());
        // An empty name is refused with an error on the field, and no result is set.
        name.setText("");
        done.performClick();
        assertEquals(app.getString(R.string.cs_gesture_error_message), name.getError().toString());
        name.setText("http://drawn.example/");
        done.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());

        // The gesture is saved in the shared file under exactly the name that was typed.
        GestureLibrary saved = GestureLibraries.fromFile(new BrowserUtils().getGestureFile(app));
        assertTrue(saved.load());
        assertNotNull(saved.getGestures("http://drawn.example/"));
        // The list learns of the new gesture only through this activity result. The looper is
        // idled so the reload runs, and the row then shows the name as text with a thumbnail as
        // its left compound drawable.
        shadowOf(list).receiveResult(record, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        ListView rows = list.getListView();
        assertEquals(1, rows.getAdapter().getCount());
        TextView row = (TextView) rows.getAdapter().getView(0, null, rows);
        assertEquals("http://drawn.example/", row.getText().toString());
        assertNotNull(row.getCompoundDrawables()[0]);
    }

    @Test
    public void aRecordedGestureOpensItsPageAndAnUnknownShapeDoesNothing() {
        // The zigzag is saved before CreateGesture is built, so the activity's library holds it
        // when a gesture is performed.
        GestureLibrary library = GestureLibraries.fromFile(new BrowserUtils().getGestureFile(app));
        library.addGesture("http://zigzag.example/", shape(true));
        library.save();
        Intent intent = new Intent(app, CreateGesture.class).putExtra("gestureUrl", "http://x/");
        CreateGesture create = Robolectric.buildActivity(CreateGesture.class, intent).setup().get();
        GestureOverlayView overlay = (GestureOverlayView) create.findViewById(R.id.gestures);
        // Passing the stored shape again gives a match, and the match yields an intent to
        // MainActivity. Delivered through newIntent, that intent loads the gesture's name as the
        // address.
        create.onGesturePerformed(overlay, shape(true));
        Intent open = shadowOf(create).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.newIntent(open);
        assertEquals("http://zigzag.example/", shadowOf(main.get().webView).getLastLoadedUrl());

        // The circle is not matched to the stored zigzag, so no activity is started.
        create.onGesturePerformed(overlay, shape(false));
        assertNull(shadowOf(create).getNextStartedActivity());

    }

    @Test
    public void theAddressPagesGesturePopupFillsTheField() {
        Intent intent = new Intent(app, CreateGesture.class).putExtra("gestureUrl", "http://x/");
        CreateGesture create = Robolectric.buildActivity(CreateGesture.class, intent).setup().get();
        View overlay = create.findViewById(R.id.gestures);
        // The gesture is taken from a real draw on this overlay and saved, so the identical draw
        // on the popup later produces the same geometry and matches it.
        draw(overlay);
        GestureLibrary library = GestureLibraries.fromFile(new BrowserUtils().getGestureFile(app));
        library.addGesture("http://drawn.example/", ((GestureOverlayView) overlay).getGesture());
        library.save();

        Intent pageIntent = new Intent(app, URLListActivity.class).putExtra("getUrl", app.getString(R.string.cs_input_url));
        URLListActivity page = Robolectric.buildActivity(URLListActivity.class, pageIntent).setup().get();
        // Item 3 of the address page opens a popup holding a gesture view; a matched drawing fills
        // urlInput with the gesture's name.
        page.findViewById(R.id.URL_App_Item_3).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        draw(popup.findViewById(R.id.gestureView));
        assertEquals("http://drawn.example/", page.urlInput.getText().toString());
    }

    @Test
    public void theListRenamesDeletesReloadsAndGoesBack() {
        GestureLibrary library = GestureLibraries.fromFile(new BrowserUtils().getGestureFile(app));
        library.addGesture("http://first.example/", shape(true));
        library.save();
        GestureActivity list = openList("http://x/");
        ListView rows = list.getListView();
        final View row = rows.getAdapter().getView(0, null, rows);
        // Menu id 1 renames. Its menu info carries the row view at position 0, just as a long
        // press on the first row would.
        RoboMenuItem rename = new RoboMenuItem(1) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(row, 0, 0);
            }
        };
        list.onContextItemSelected(rename);
        ((EditText) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.name)).setText("http://renamed.example/");
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.Window_ok).performClick();
        GestureLibrary saved = GestureLibraries.fromFile(new BrowserUtils().getGestureFile(app));
        saved.load();
        assertTrue(saved.getGestureEntries().contains("http://renamed.example/"));

        // Reload re-reads the file. A count of 1 shows that the rename replaced the entry rather
        // than adding a second one.
        list.findViewById(R.id.reloadButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, rows.getAdapter().getCount());
        final View reloaded = rows.getAdapter().getView(0, null, rows);
        // Menu id 2 deletes the row's gesture, shows the success toast and empties the list.
        list.onContextItemSelected(new RoboMenuItem(2) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(reloaded, 0, 0);
            }
        });
        assertEquals(app.getString(R.string.cs_gesture_delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows.getAdapter().getCount());

        // backGestures is the back click handler, called here without a view; it starts
        // CreateGesture and finishes the list.
        list.backGestures(null);
        assertEquals(CreateGesture.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }
}
