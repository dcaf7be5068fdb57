/*
 * Routes taps on the four shortcut items under URLListActivity's address bar. The first three call
 * the voice, scan and gesture handlers, which either launch that feature or append text depending
 * on the item's label, and the fourth toggles the clipboard popup. Any other id is ignored.
 */
package sunny.application.ui.urlpage;

import android.view.View;

import browser173.application.R;

class MenuClickListener implements View.OnClickListener {
    final URLListActivity activity;
    MenuClickListener(URLListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.URL_App_Item_1:
            activity.handleVoiceItem();
            break;       
        case R.id.URL_App_Item_2:
            activity.handleDimenItem();
            break;           
        case R.id.URL_App_Item_3:
            activity.handleGestureItem();
            break;                
        case R.id.URL_App_Item_4:
            activity.toggleClipboardPopup();
            break;
        default:
            break;
        }
    }
}
