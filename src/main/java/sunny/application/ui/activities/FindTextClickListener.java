/*
 * Runs an in-page text search from the find dialog: an empty query keeps the dialog open with a
 * prompt, otherwise the dialog closes, matches are highlighted, and on a hit the keyboard hides
 * and the find bar comes up.
 */
package sunny.application.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import browser173.application.R;

import java.lang.reflect.Method;

class FindTextClickListener implements View.OnClickListener {
    
    final MainActivity activity;
    private final Dialog dialog;
    
    FindTextClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String string = activity.findTextField.getText().toString();
        // The dialog is dismissed only in the else branch, so with an empty field the user can
        // type again without reopening it.
        if (string.isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.cs_input_text_name), Toast.LENGTH_LONG).show();
        } else {
            dialog.dismiss();
            activity.webView.findNext(true);
            // findAll returns the match count; 0 shows a toast and leaves keyboard and bars as
            // they are.
            int findAllSum = activity.webView.findAll(string);
            if (findAllSum == 0) {
                Toast.makeText(activity, activity.getString(R.string.cs_none_find_match), Toast.LENGTH_LONG).show();
            } else {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.findTextField.getWindowToken(), 0);
                try
                {
                  // setFindIsUp is looked up by name and the first match is called with true; any
                  // reflection failure is swallowed so the bar still appears.
                  for (Method method : activity.webViewMethods) {
                    if ((method.getName().equals("setFindIsUp"))) {
                      method.setAccessible(true);
                      method.invoke(activity.webView, new Object[] { true });
                      break;
                    }
                  }
                }
                catch (Exception ignored) {
                  ;
                }
                activity.scheduleVisibility(0);
            }
        }
    }

}
