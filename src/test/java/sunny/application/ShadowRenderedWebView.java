package sunny.application;

import android.graphics.Picture;
import android.webkit.WebView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Host stand-in for the WebView renderer, which Robolectric lacks: a captured page is an empty
 * picture, as for a page that has drawn nothing yet, and zooming in counts its steps.
 */
@Implements(WebView.class)
public class ShadowRenderedWebView extends ShadowWebView {

    public int zoomIns;

    @Implementation
    protected Picture capturePicture() {
        return new Picture();
    }

    @Implementation
    protected boolean zoomIn() {
        zoomIns++;
        return true;
    }
}
