/*
 * Handles the two buttons in URLListActivity's gesture popup: the back button closes the popup
 * through toggleGesturePopup, and the settings button opens GestureActivity.
 */
package sunny.application.ui.urlpage;

import android.content.Intent;
import android.view.View;

import browser173.application.R;

import sunny.application.ui.gesture.GestureActivity;

class GestureClickListener implements View.OnClickListener {
      final URLListActivity activity;
     
      GestureClickListener(URLListActivity activity){
           this.activity = activity;
      }

      @Override
      public void onClick(View v) {
          switch (v.getId()) {
            case R.id.URLgestureBack:
            	activity.toggleGesturePopup();
                break;  
            case R.id.URLgestureSetting:
            	// initialUrl is passed along as gestureUrl; URLListActivity.onNewIntent reloads
            	// gestureLibrary whenever an incoming intent carries a URLList extra.
            	Intent intent = new Intent(activity , GestureActivity.class);
            	intent.putExtra("gestureUrl", activity.initialUrl);
            	intent.putExtra("URLList", "yes");
            	activity.startActivity(intent);
            	break;
            default:
                break;
          }
      }
}
