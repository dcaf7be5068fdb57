/*
 * Robolectric shadow of WebView that builds on ShadowWebView. It gives the page the View sizing
 * path through reflector calls that skip shadows. It returns an unrecorded Picture for captures,
 * lets tests set a title, and counts zoomIn calls. The three clear methods first check that they
 * run on the main looper, then delegate.
 */
package sunny.application;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Picture;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Host stand-in for the WebView renderer, which Robolectric lacks: a captured page is an empty
 * picture, as for a page that has drawn nothing yet, and zooming in counts its steps. The page view
 * takes the size its layout gives it, as a plain View does, and draws a blank page. Clearing takes
 * calls on the main thread alone, as a device's WebView does.
 */
@Implements(WebView.class)
public class ShadowRenderedWebView extends ShadowWebView {

    /**
     * Public so that tests can read how many times zoomIn was called.
     */
    public int zoomIns;

    /** The title the page reported; until one is set, the address, as Robolectric gives it. */
    public String title;

    /**
     * Robolectric injects the WebView this shadow belongs to.
     */
    @RealObject
    private WebView page;

    @Implementation
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The @Direct reflector call runs View's own onMeasure, skipping every shadow, so the size
        // comes from the measure specs.
        reflector(PlainView.class, page).onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        return reflector(PlainView.class, page).setFrame(left, top, right, bottom);
    }

    /**
     * Binds these method signatures to View's real implementations; the names and parameters must
     * match View's exactly.
     */
    @ForType(View.class)
    interface PlainView {
        @Direct
        void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }

    @Implementation
    protected Picture capturePicture() {
        // A new Picture records nothing, so its width and height are 0.
        return new Picture();
    }

    @Implementation
    protected String getTitle() {
        // A non-null title wins; otherwise ShadowWebView supplies the value.
        return title != null ? title : super.getTitle();
    }

    private static void checkThread() {
        // A thread without a looper gives null, which also differs from the main looper, so it
        // throws too.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("A WebView method was called on thread '" + Thread.currentThread().getName() + "'.");
        }
    }

    @Implementation
    protected void clearCache(boolean includeDiskFiles) {
        checkThread();
        // After the thread check, the call goes on to ShadowWebView's behaviour.
        super.clearCache(includeDiskFiles);
    }

    @Implementation
    protected void clearFormData() {
        checkThread();
        super.clearFormData();
    }

    @Implementation
    protected void clearHistory() {
        checkThread();
        super.clearHistory();
    }

    @Implementation
    protected boolean zoomIn() {
        zoomIns++;
        // Always reports success and only counts the call; no scale is kept.
        return true;
    }
}
