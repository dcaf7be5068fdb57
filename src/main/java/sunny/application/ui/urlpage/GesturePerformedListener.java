/*
 * Turns a drawn gesture into URL text. The activity's gesture library ranks possible matches, and
 * a confident top match fills the input, puts the cursor at its end and closes the gesture popup.
 */
package sunny.application.ui.urlpage;

import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;

import java.util.ArrayList;

class GesturePerformedListener implements GestureOverlayView.OnGesturePerformedListener {
    final URLListActivity activity;

    GesturePerformedListener(URLListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
        ArrayList<Prediction> predictions = activity.gestureLibrary.recognize(gesture);
        if (predictions.size() > 0) {
            Prediction topResult = predictions.get(0);
            // Predictions come back best-first, so only index 0 is checked, and a score of 1.0 or
            // less is ignored as too weak.
            if (topResult.score > 1.0) {
                String query = topResult.name.toString();
                activity.urlInput.setText(query);
                activity.urlInput.setSelection(query.length());
                activity.toggleGesturePopup();
            }
        }
    }
}
