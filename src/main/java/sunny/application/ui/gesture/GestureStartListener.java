/*
 * Click handler on the CreateGesture screen that opens GestureActivity with the URL it was built
 * with. It closes the current screen afterwards, so it is not left on the back stack.
 */
package sunny.application.ui.gesture;

import android.content.Intent;
import android.view.View;

class GestureStartListener implements View.OnClickListener{
	final CreateGesture gesture;
    private final String url;

    GestureStartListener(CreateGesture gesture, String url) {
        this.gesture = gesture;
        this.url=url;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(gesture,GestureActivity.class);
        if(gesture.appGesture != null){
            // The marker extra is added only when CreateGesture has an appGesture set, so
            // GestureActivity can tell the two entry paths apart by its presence.
            intent.putExtra("appGesture", "urlGesture");
        }
        intent.putExtra("gestureUrl",url);
        gesture.startActivity(intent);
        gesture.finish();
    }
}
