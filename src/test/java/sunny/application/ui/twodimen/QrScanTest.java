/*
 * Checks the QR capture screen by feeding synthetic frames to its camera preview callback. It also
 * checks how each caller uses the decoded text: the main screen loads web addresses, dials tel:
 * codes and composes smsto: messages, and the address page puts the text in its field. Pressing
 * back on the capture screen cancels with no result.
 */
package sunny.application.ui.twodimen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import browser173.application.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import sunny.application.ui.activities.MainActivity;
import sunny.application.ui.urlpage.URLListActivity;

@RunWith(RobolectricTestRunner.class)
public class QrScanTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** A camera frame (its luminance plane) showing a QR code of text, or nothing. */
    private byte[] frame(Camera camera, String text) throws Exception {
        // The frame has the size of a YUV 4:2:0 preview: a width × height luminance plane followed
        // by half as much chroma. A 640×480 preview would give 460800 bytes. Everything starts
        // white (255). The code is drawn as a square in the top-left corner with side min(width,
        // height), and dark modules become 0 at index y·width + x in the luminance plane.
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 255);
        if (text != null) {
            int side = Math.min(size.width, size.height);
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
                }
            }
        }
        return frame;
    }

    /** Scans text with the capture screen started by request; returns what the screen answers. */
    private Intent scan(Activity caller, Intent request, String text) throws Exception {
        ActivityController<CaptureActivity> capture = Robolectric.buildActivity(CaptureActivity.class, request).setup();
        Camera camera = capture.get().camera;
        // A blank frame must leave the screen running and a frame with a code must finish it with
        // RESULT_OK, so this order also shows that scanning goes on after an empty frame.
        shadowOf(camera).invokePreviewCallback(frame(camera, null));
        assertFalse(capture.get().isFinishing());
        shadowOf(camera).invokePreviewCallback(frame(camera, text));
        assertTrue(capture.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture.get()).getResultCode());
        return shadowOf(capture.get()).getResultIntent();
    }

    @Test
    public void scanFromTheBottomBarOpensPagesDialsAndWritesMessages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        scanInto(main, "http://qr.example/Page?Id=AbC");
        // The address is loaded exactly as scanned, with its mixed-case path and query kept.
        assertEquals("http://qr.example/Page?Id=AbC", shadowOf(main.webView).getLastLoadedUrl());
        scanInto(main, "tel:12345");
        assertEquals(Uri.parse("tel:12345"), shadowOf(main).getNextStartedActivity().getData());
        // "smsto:12345:Hello" is split: the data keeps only the number and the text goes into
        // "sms_body".
        scanInto(main, "smsto:12345:Hello");
        Intent message = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.parse("smsto:12345"), message.getData());
        assertEquals("Hello", message.getStringExtra("sms_body"));
    }

    private void scanInto(MainActivity main, String code) throws Exception {
        // The capture screen is built from the exact intent the main screen started, so any extras
        // it sets reach the scanner. The scanner's result intent is then fed back through
        // receiveResult.
        main.openCapture();
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), request.getComponent().getClassName());
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, scan(main, request, code));
    }

    @Test
    public void scanFromTheAddressPageFillsTheField() throws Exception {
        Intent open = new Intent(app, URLListActivity.class).putExtra("getUrl", app.getString(R.string.cs_input_url));
        URLListActivity page = Robolectric.buildActivity(URLListActivity.class, open).setup().get();
        // On the address page, item 2 starts the scanner.
        page.findViewById(R.id.URL_App_Item_2).performClick();
        Intent request = shadowOf(page).getNextStartedActivity();
        shadowOf(page).receiveResult(request, Activity.RESULT_OK, scan(page, request, "https://qr.example/"));
        assertEquals("https://qr.example/", page.urlInput.getText().toString());
    }

    @Test
    public void backCancelsTheScan() {
        // Built with no intent, because back must cancel whatever the request was.
        ActivityController<CaptureActivity> capture = Robolectric.buildActivity(CaptureActivity.class).setup();
        capture.get().onBackPressed();
        assertTrue(capture.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(capture.get()).getResultCode());
    }
}
