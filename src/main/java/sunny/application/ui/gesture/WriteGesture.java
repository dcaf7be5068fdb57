/*
 * Saves a newly drawn gesture under a name, and the name field starts out as the URL from the
 * "gestureUrl" extra. A GestureTrackingListener is attached to the overlay. addGesture stores the
 * gesture field in GestureActivity's static library, saves it, and returns RESULT_OK, which makes
 * GestureActivity reload its list; with no gesture it returns RESULT_CANCELED. The gesture is kept
 * across recreation through the instance state, and restoring it enables the done button again.
 */
package sunny.application.ui.gesture;

import android.app.Activity;
import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import browser173.application.R;

public class WriteGesture extends Activity {
    private EditText nameInput;
    Button doneButton;
    Gesture gesture;


    /**
     * Saves only when a gesture exists and the name is not empty. An empty name shows an error on
     * the field and returns without finishing, so the user can correct it.
     */
    public void addGesture(View v) {

        if (gesture != null) {
            final CharSequence name = nameInput.getText();
            if (name.length() == 0) {
                nameInput.setError(getString(R.string.cs_gesture_error_message));
                return;
            }

            // The library is set in GestureActivity.onCreate, so this screen relies on that
            // activity having been created first.
            final GestureLibrary store = GestureActivity.getGestureLibrary();

            store.addGesture(name.toString(), gesture);
            store.save();

            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }

        finish();
    }

    public void cancelGesture(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.create_gesture);

        doneButton = (Button) findViewById(R.id.done);
        nameInput = (EditText) findViewById(R.id.gesture_name);
        //填入新增手势url
        Intent i = this.getIntent();
        // The extra must be present, because equals is called on it directly below.
        String gestureUrl = i.getStringExtra("gestureUrl");

        if (gestureUrl.equals(getString(R.string.cs_input_url))||gestureUrl.equals(" ")) {
        	nameInput.setText("http://");
		}else {
			nameInput.setText(gestureUrl);
		}
        // The cursor is placed after the prefilled text so typing continues the URL.
        nameInput.setSelection(nameInput.getText().toString().length());
        // 监听Done按钮
        doneButton.setOnClickListener(new AddGestureClickListener(this));

        final GestureOverlayView overlay = (GestureOverlayView) findViewById(R.id.gestures_overlay);
        overlay.addOnGestureListener(new GestureTrackingListener(this));

    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        gesture = savedInstanceState.getParcelable("gesture");
        if (gesture != null) {
            final GestureOverlayView overlay =
                    (GestureOverlayView) findViewById(R.id.gestures_overlay);
            // Posting queues the runnable on the overlay's UI thread instead of running it inside
            // the restore call.
            overlay.post(new SetGestureRunnable(this, overlay));

            doneButton.setEnabled(true);
            // A restored gesture can be saved at once, so the done button is enabled and darkened
            // here.
            doneButton.setTextColor(Color.parseColor("#333333"));
        }
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The gesture is stored only when one exists; on restore getParcelable then gives null and
        // the done button stays as the layout set it.
        if (gesture != null) {
            outState.putParcelable("gesture", gesture);
        }
    }

}
