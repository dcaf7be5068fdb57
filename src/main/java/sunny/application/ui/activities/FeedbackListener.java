/*
 * Closes the option dialog and then loads the fixed feedback page in the activity's current web
 * view, navigating away from the page shown there.
 */
package sunny.application.ui.activities;

import android.view.View;

import sunny.application.util.DialogWindow;

class FeedbackListener implements View.OnClickListener {
	
    final MainActivity activity;
    private final DialogWindow optionDialog;
    
    FeedbackListener(MainActivity activity, DialogWindow optionDialog) {
    	this.activity = activity;
        this.optionDialog = optionDialog;
    }
    
	@Override
	public void onClick(View v) {
        optionDialog.cancel();
        activity.webView.loadUrl("http://m.feedback.example/feedback.html");
	}
	
}
