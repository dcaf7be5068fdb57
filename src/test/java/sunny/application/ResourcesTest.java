/*
 * Checks that each home navigation name array has a URL array of equal length, with a count that
 * fills whole rows of five.
 */
package sunny.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import org.robolectric.RuntimeEnvironment;
import browser173.application.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** TextUrlTable fills a five-column table with len/5 rows from each name/URL pair. */
    @Test
    public void homeNavigationArraysPairUpInRowsOfFive() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Each pair is a name array and its URL array.
        int[][] pairs = {
            {R.array.hv_heat_nav_txt, R.array.hv_heat_nav_url},
            {R.array.hv_info_read_txt, R.array.hv_info_read_url},
            {R.array.hv_application_games_txt, R.array.hv_application_games_url},
            {R.array.hv_shop_nav_txt, R.array.hv_shop_nav_url},
            {R.array.hv_live_server_txt, R.array.hv_live_server_url},
            {R.array.hv_entert_mito_txt, R.array.hv_entert_mito_url},
        };
        for (int[] pair : pairs) {
            String[] names = res.getStringArray(pair[0]);
            String[] urls = res.getStringArray(pair[1]);
            // Equal lengths give every name a URL at the same index.
            assertEquals(names.length, urls.length);
            // For example, 10 names give 2 rows and pass, while 7 or 0 names fail.
            assertTrue(names.length >= 5 && names.length % 5 == 0);
        }
    }
}
