package sunny.application.ui.gesture;

import android.content.Intent;
import android.view.View;

/**
 * Opens GestureActivity with the url, adds the appGesture marker extra only when appGesture is
 * set, then finishes CreateGesture.
 */
class GestureStartListener implements View.OnClickListener{
	final CreateGesture gesture;
    private final String url;

    GestureStartListener(CreateGesture gesture, String url) {
        this.gesture = gesture;
        this.url=url;
    }

    @Override
    public void onClick(View v) {
        Intent gestures=new Intent(gesture,GestureActivity.class);
        if(gesture.appGesture != null){
            gestures.putExtra("appGesture", "urlGesture");
        }
        gestures.putExtra("gestureUrl",url);
        gesture.startActivity(gestures);
        gesture.finish();
    }
}
