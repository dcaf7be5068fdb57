/*
 * Recognizes a drawn gesture against the app's saved gesture file and opens a page chosen by the
 * best match. onCreate reads the "gestureUrl" and "appGesture" extras and loads the library from
 * the file that BrowserUtils gives. It registers itself on the overlay only when loading succeeds,
 * so without a loaded library drawn gestures are ignored. onGesturePerformed sends the top
 * prediction's name as the "gesture" extra to URLListActivity when appGesture was passed, and to
 * MainActivity otherwise.
 */
package sunny.application.ui.gesture;

import android.app.Activity;
import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import browser173.application.R;

import java.io.File;
import java.util.ArrayList;

import sunny.application.ui.activities.MainActivity;
import sunny.application.ui.urlpage.URLListActivity;
import sunny.application.util.BrowserUtils;

public class CreateGesture extends Activity implements GestureOverlayView.OnGesturePerformedListener {

	private ImageView backButton;
	private TextView createButton;
	private ImageView settingsButton;
	private GestureLibrary library;
	private File gestureFile;
	/**
	 * Non-null when the launching intent carried an "appGesture" extra; its presence, not its
	 * value, picks URLListActivity as the target.
	 */
	String appGesture;

	public void onCreate(Bundle savedInstanceState) {
		// It has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_gesture_layout);

		Intent i = this.getIntent();
		String gestureUrl = i.getStringExtra("gestureUrl");
		appGesture = i.getStringExtra("appGesture");

		backButton = (ImageView) this.findViewById(R.id.gestureBack);
		createButton = (TextView) this.findViewById(R.id.gestureCreate);
		settingsButton = (ImageView) this.findViewById(R.id.gestureSetting);

		BrowserUtils bu = new BrowserUtils();
		gestureFile = bu.getGestureFile(this);

		library = GestureLibraries.fromFile(gestureFile);

		// load() reports whether the file could be read; on false no listener is added, and
		// drawing on the overlay does nothing.
		if (library.load()) {
			final GestureOverlayView gestures = (GestureOverlayView) findViewById(R.id.gestures);
			gestures.addOnGesturePerformedListener(this);

		}

		backButton.setOnClickListener(new BackClickListener(this));
		// The create button gets a listener that ignores clicks, while the settings button carries
		// gestureUrl on to GestureStartListener.
		createButton.setOnClickListener(new NoOpClickListener(this));
		settingsButton.setOnClickListener(new GestureStartListener(this,
				gestureUrl));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		// Only request code 1 is handled, and only by logging; results for any other code are
		// dropped.
		case 1:
			System.out.println("End_Redirect_Activity");
			break;
		}

	}

	public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
		final GestureLibrary library = this.library;

		// The first prediction is taken as the best match.
		ArrayList<Prediction> predictions = library.recognize(gesture);
		if (predictions.size() > 0) {
			StringBuilder action = new StringBuilder();
			int count = predictions.size();
			if (count > 0) {
				Prediction prediction = predictions.get(0);
				// 仅在匹配度足够高时跳转
				if (prediction.score > 1.0) {

					Intent intent = new Intent();
					// The name sent is the entry name in the gesture file, which WriteGesture
					// takes from its name field when saving.
					intent.putExtra("gesture", prediction.name);
					if (appGesture != null) {
						intent.setClass(this, URLListActivity.class);
						System.out.println("appGesture");

					} else {
						intent.setClass(this, MainActivity.class);
						System.out.println("else");
					}
					this.startActivity(intent);
				}

			}

		}
	}

}
