/*
 * Clears browsing history, form data, cache and cookies, each behind a confirmation dialog. Each
 * public confirm method builds a non-cancelable DialogWindow whose OK listener dismisses it and
 * calls the matching package-private clear method. That method shows a ProgressDialog, stores it
 * in progressDialog, then creates a task object. For the cache, the task's handler later shows the
 * success toast and dismisses progressDialog, so the clear methods and that handler share this one
 * field. Both DialogWindow and ProgressDialog are built from the stored context, so it must be
 * able to host dialogs.
 */
package sunny.application.ui.activities.prefe;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import browser173.application.R;

import sunny.application.util.DialogWindow;

public class DataClearer {

    /**
     * Set by each clear method just before its task starts; it holds only the most recent dialog,
     * so a handler dismisses whatever dialog is stored when it runs.
     */
    ProgressDialog progressDialog;
    Context context;

    public DataClearer(Context context) {
        super();
        this.context=context;
    }

    /**
     * Called from CacheClearHandler once clearing finishes; it builds a Toast, so it must run on a
     * thread with a Looper, such as the UI thread.
     */
    final void showClearSuccessToast() {
        Toast toast=Toast.makeText(context,context.getString(R.string.cs_clear_record_successful),Toast.LENGTH_LONG);
        toast.show();
    }

    final void clearHistory() {
        progressDialog=ProgressDialog.show(context,context.getResources().getString(R.string.Commons_PleaseWait),context.getResources().getString(R.string.Commons_ClearingHistory));
        // The task object is not kept here, so any work it does has to start from its own
        // constructor, as it does in the cache and cookie tasks.
        new ClearHistoryTask(this);
    }

    final void clearFormData() {
        progressDialog=ProgressDialog.show(context,context.getResources().getString(R.string.Commons_PleaseWait),context.getResources().getString(R.string.Commons_ClearingFormData));
        new ClearFormDataTask(this);
    }

    /**
     * The dialog must be assigned before the task is built. CacheClearTask posts its work in its
     * constructor, and its handler dismisses this dialog.
     */
    final void clearCache() {
        progressDialog=ProgressDialog.show(context,context.getResources().getString(R.string.Commons_PleaseWait),context.getResources().getString(R.string.Commons_ClearingCache));
        new CacheClearTask(this);
    }

    final void clearCookies() {
        progressDialog=ProgressDialog.show(context,context.getResources().getString(R.string.Commons_PleaseWait),context.getResources().getString(R.string.Commons_ClearingCookies));
        // CookieClearTask starts its thread inside its constructor, so the dialog has to exist
        // first.
        new CookieClearTask(this);
    }

    public void confirmClearHistory() {
        DialogWindow dialog=new DialogWindow(context);
        dialog.setCancelable(false);
        dialog.setIcon(android.R.drawable.ic_menu_info_details);
        dialog.setTitle(context.getString(R.string.Commons_ClearHistory));
        dialog.setMessage(context.getString(R.string.cs_confirm_clear_history));
        // The listener receives this dialog so it can dismiss it before clearing starts; the other
        // three confirm methods follow the same pattern.
        dialog.setOkButton(context.getString(R.string.cs_ok), new ClearHistoryListener(this,dialog));
        dialog.setCancelButton(context.getString(R.string.cs_cancel), null);
        dialog.show();
    }

    public void confirmClearFormData() {
        DialogWindow dialog=new DialogWindow(context);
        dialog.setCancelable(false);
        dialog.setIcon(android.R.drawable.ic_menu_info_details);
        dialog.setTitle(context.getString(R.string.Commons_ClearFormData));
        dialog.setMessage(context.getString(R.string.cs_confirm_clear_formdata));
        dialog.setOkButton(context.getString(R.string.cs_ok), new ClearFormDataListener(this,dialog));
        dialog.setCancelButton(context.getString(R.string.cs_cancel), null);
        dialog.show();
    }

    public void confirmClearCache() {
        DialogWindow dialog=new DialogWindow(context);
        dialog.setCancelable(false);
        dialog.setIcon(android.R.drawable.ic_menu_info_details);
        dialog.setTitle(context.getString(R.string.Commons_ClearCache));
        dialog.setMessage(context.getString(R.string.cs_confirm_clear_caches));
        dialog.setOkButton(context.getString(R.string.cs_ok), new ClearCacheListener(this,dialog));
        dialog.setCancelButton(context.getString(R.string.cs_cancel), null);
        dialog.show();
    }

    public void confirmClearCookies() {
        DialogWindow dialog=new DialogWindow(context);
        dialog.setCancelable(false);
        dialog.setIcon(android.R.drawable.ic_menu_info_details);
        dialog.setTitle(context.getString(R.string.Commons_ClearCookies));
        dialog.setMessage(context.getString(R.string.cs_confirm_clear_cookies));
        dialog.setOkButton(context.getString(R.string.cs_ok), new ClearCookiesListener(this,dialog));
        dialog.setCancelButton(context.getString(R.string.cs_cancel), null);
        dialog.show();
    }

}
