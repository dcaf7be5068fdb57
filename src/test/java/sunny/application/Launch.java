/*
 * Runs the app's main activity on the host with Robolectric. It builds the launch or view intent,
 * drives the activity to resumed and drains the main looper. When an address is given, it replays
 * the page-load callbacks a device would send. It then prints the address bar, the loaded URL and
 * the tab count, and draws the window into a PNG.
 */
package sunny.application;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import browser173.application.R;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import sunny.application.ui.activities.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the browser as the system would: MainActivity, the manifest's launcher, with an
 * ACTION_VIEW intent when -Durl= is given. Prints what the screen shows and writes a picture of
 * the window to target/screen.png. Run: mvn -q test -Dtest=Launch -Durl=http://example.com/
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        String url = System.getProperty("url");
        // An empty property counts as absent, so the launcher intent is used.
        Intent intent = url == null || url.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // setup drives create, start, resume and visible before returning the activity.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs tasks posted during startup, so a load queued through a handler reaches the web
        // view.
        ShadowLooper.idleMainLooper();

        ShadowWebView webView = shadowOf(activity.webView);
        String loaded = webView.getLastLoadedUrl();
        // Replays callbacks only when an address was given and the activity asked the web view to
        // load something.
        if (url != null && !url.isEmpty() && loaded != null) {
            // Robolectric's WebView loads nothing: report the page as loaded, as the host would.
            webView.pushEntryToHistory(loaded);
            // Same order as a real load: page started, progress at 100, title received, page
            // finished.
            activity.webView.getWebViewClient().onPageStarted(activity.webView, loaded, null);
            activity.webView.getWebChromeClient().onProgressChanged(activity.webView, 100);
            activity.webView.getWebChromeClient().onReceivedTitle(activity.webView, activity.webView.getTitle());
            activity.webView.getWebViewClient().onPageFinished(activity.webView, loaded);
            // Drains whatever the callbacks posted before the screen is read.
            ShadowLooper.idleMainLooper();
        }
        System.out.println("Address bar: " + ((TextView) activity.findViewById(R.id.inputurl_input_edit)).getText());
        System.out.println("Page loaded: " + loaded);
        // Each child of the ViewFlipper is counted as a tab.
        System.out.println("Tabs: " + ((android.widget.ViewFlipper) activity.findViewById(R.id.ViewFlipper)).getChildCount());

        View root = activity.getWindow().getDecorView().getRootView();
        // Sized from the laid-out root; a zero width or height makes createBitmap throw. Native
        // graphics mode gives real pixels.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(picture));
        // The target directory must exist, or opening the stream throws; try-with-resources closes
        // it after compressing.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/screen.png");
    }
}
