/*
 * The camera is opened in onResume and released in onPause, so the preview exists only while the
 * activity is in front. The activity is its own preview callback: each frame becomes a luminance
 * source the size of the preview, which is binarized and fed to the QR reader. The first frame
 * that decodes sets the result and finishes.
 */
package sunny.application.ui.twodimen;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import browser173.application.R;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Scans a QR code: shows the camera preview and decodes its frames until one holds a code, then
 * finishes with RESULT_OK and the code's text in the extra "result". Back cancels.
 */
public class CaptureActivity extends Activity implements Camera.PreviewCallback {

	/**
	 * Null between onPause and the next onResume.
	 */
	Camera camera;
	private SurfaceHolder holder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
	}

	@Override
	protected void onResume() {
		super.onResume();
		camera = Camera.open();
		try {
			// If attaching the surface fails, the exception is only printed and the preview still
			// starts.
			camera.setPreviewDisplay(holder);
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
		camera.setPreviewCallback(this);
		camera.startPreview();
	}

	@Override
	protected void onPause() {
		// The callback is cleared before stopping and releasing, so no frame arrives for a
		// released camera.
		camera.setPreviewCallback(null);
		camera.stopPreview();
		camera.release();
		// Dropped so that the next onResume opens a fresh camera.
		camera = null;
		super.onPause();
	}

	/** Decodes the frame's luminance plane; a frame without a code leaves the scan running. */
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The preview size is read on every frame, so the source always matches the buffer's
		// dimensions.
		Camera.Size size = camera.getParameters().getPreviewSize();
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width,
				size.height, 0, 0, size.width, size.height, false);
		try {
			// A new reader is made for each frame; a frame without a code throws ReaderException.
			String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
			setResult(RESULT_OK, new Intent().putExtra("result", text));
			finish();
		} catch (ReaderException e) {
			// no code in this frame
		}
	}
}
