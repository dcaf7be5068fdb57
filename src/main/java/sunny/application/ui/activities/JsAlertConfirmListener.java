/*
 * Handles the OK button of a JavaScript alert dialog: it closes the dialog and then confirms the
 * JsResult, letting the page's script continue past its alert call.
 */
package sunny.application.ui.activities;

import android.view.View;
import android.webkit.JsResult;

import sunny.application.util.DialogWindow;

class JsAlertConfirmListener implements View.OnClickListener {
	
    final MainWebChromeClient owner;
    private final DialogWindow optionDialog;
    private final JsResult result;
    
    JsAlertConfirmListener(MainWebChromeClient owner, DialogWindow optionDialog, JsResult result) {
        this.owner = owner;
        this.optionDialog = optionDialog;
        this.result = result;
    }
    
    @Override
    public void onClick(View v) {
        optionDialog.dismiss();
        result.confirm();
    }
    
}
