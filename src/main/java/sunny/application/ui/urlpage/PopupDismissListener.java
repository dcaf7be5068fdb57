/*
 * Dismiss callback for a SearchActivity popup; it only prints a line to standard output and
 * changes no state.
 */
package sunny.application.ui.urlpage;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
     final SearchActivity activity;
     
     PopupDismissListener(SearchActivity activity) {
         this.activity = activity;
     }
     
     @Override
     public void onDismiss() {
         System.out.println("onDismiss");
     }
}
