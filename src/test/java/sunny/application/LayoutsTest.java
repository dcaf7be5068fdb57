/*
 * Inflates every layout declared in R.layout inside a Robolectric activity, and names the layout
 * that fails.
 */
package sunny.application;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import browser173.application.R;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Every screen, row and dialog layout inflates with the view classes it names. */
    @Test
    public void everyLayoutInflates() throws Exception {
        // A plain activity provides a themed context, so theme attributes in the layouts resolve.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Every public field of R.layout is a layout id, read statically with getInt(null).
        for (Field field : R.layout.class.getFields()) {
            try {
                // A parent with attachToRoot false lets the root's layout parameters resolve
                // without adding the view anywhere.
                assertNotNull(inflater.inflate(field.getInt(null), new FrameLayout(activity), false));
            } catch (RuntimeException e) {
                // Inflation errors are RuntimeExceptions; the wrapper adds the layout's name to
                // the failure.
                throw new AssertionError("layout " + field.getName(), e);
            }
        }
    }
}
