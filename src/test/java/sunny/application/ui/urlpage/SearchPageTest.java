/*
 * Robolectric tests that drive SearchActivity through its public views: each test builds and sets
 * up a fresh activity, types or clicks, and checks either the view state or the Intent the
 * activity started next. The search tests read the "search" extra of that Intent, so they cover
 * how the chosen kind and engine turn a query into a URL.
 */
package sunny.application.ui.urlpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.GridView;
import browser173.application.R;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SearchPageTest {

    /**
     * Reads the label from the app's resources, so the checks follow the configured strings
     * instead of fixed literals.
     */
    private String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * getNextStartedActivity takes the Intent off the queue, so each call reads only the Intent
     * started by this click and not one left by an earlier search.
     */
    private String search(SearchActivity page, String query) {
        page.searchInput.setText(query);
        page.goButton.performClick();
        return shadowOf(page).getNextStartedActivity().getStringExtra("search");
    }

    @Test
    public void kindsAndEnginesBuildTheSearchThatMainActivityOpens() {
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // With nothing chosen, a web search with engine index 0 is expected.
        assertEquals(new sunny.application.util.BrowserUtils().getWebSearchUrl(0, "tea"), search(page, "tea"));

        // Clicking the type icon opens enginePopup; clicking grid position 1 picks the second
        // engine.
        page.typeIcon.performClick();
        GridView engines = (GridView) page.enginePopup.getContentView().findViewById(R.id.gdi_grid);
        engines.performItemClick(null, 1, 1);
        assertEquals("http://www.google.com.hk/m?q=tea", search(page, "tea"));

        page.findViewById(R.id.searcShop).performClick();
        assertEquals("http://s.m.taobao.com/search.htm?q=tea", search(page, "tea"));
        page.findViewById(R.id.searcNovel).performClick();
        // The expected URL uses index 0, so the engine picked for web search is not expected to
        // carry over into the novel kind.
        assertEquals(new sunny.application.util.BrowserUtils().getNovelSearchUrl(0, "tea"), search(page, "tea"));

        // A query of only spaces is expected to give an Intent with no "search" extra.
        assertNull(search(page, "  "));
    }

    @Test
    public void clearButtonAndGoLabelFollowTheText() {
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class).setup().get();
        page.searchInput.setText("tea");
        assertEquals(View.VISIBLE, page.clearButton.getVisibility());
        assertEquals(text(R.string.cs_search), page.goButton.getText().toString());
        page.clearButton.performClick();
        assertEquals("", page.searchInput.getText().toString());
        assertEquals(text(R.string.cs_cancel), page.goButton.getText().toString());
    }

    @Test
    public void voiceFillsTheField() {
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class).setup().get();
        page.findViewById(R.id.searchVoice).performClick();
        Intent asked = shadowOf(page).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        ArrayList<String> heard = new ArrayList<String>();
        heard.add("green tea");
        // receiveResult sends the result back under the request code the activity used when it
        // started asked; the first recognised phrase is expected in the field.
        shadowOf(page).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        assertEquals("green tea", page.searchInput.getText().toString());
    }
}
