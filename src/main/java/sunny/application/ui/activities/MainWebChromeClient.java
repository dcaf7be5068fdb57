/*
 * Connects WebView callbacks to the browser activity: pop-up windows open as new tabs up to a
 * limit, JavaScript alerts show in an app dialog, load progress drives the progress bar and hides
 * the home view, and icons and titles update the address bar, window title, saved favicons and
 * history.
 */
package sunny.application.ui.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import browser173.application.R;

import sunny.application.util.DialogWindow;
import sunny.application.ui.components.CustomWebView;
import sunny.application.ui.favicon.FavIconSaver;

class MainWebChromeClient extends WebChromeClient {
    
    final MainActivity activity;
    private final Activity hostActivity;
    
    MainWebChromeClient(MainActivity activity, Activity hostActivity) {
        super();
        this.activity = activity;
        this.hostActivity = hostActivity;
    }
    
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        
        // Six tabs is the limit; at that point a toast appears and the default handler runs, which
        // opens no window.
        if (activity.webViewFlipper.getChildCount() >= 6) {
            Toast.makeText(activity, R.string.cs_newtab_count, Toast.LENGTH_LONG).show();
        } else {
            WebView.HitTestResult result = view.getHitTestResult();
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            // The link's address opens in a new tab, and whatever web view the activity holds
            // after that call is handed back through the transport, so this order matters.
            activity.loadUrlInNewTab(result.getExtra());
            transport.setWebView(activity.webView);
            resultMsg.sendToTarget();
            return true;
        }
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }
    
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        DialogWindow optionDialog = new DialogWindow(hostActivity);
        // The dialog cannot be cancelled, so only its button closes it, and that button's listener
        // confirms the JsResult the script waits on.
        optionDialog.setCancelable(false);
        optionDialog.setIcon(android.R.drawable.ic_menu_info_details);
        optionDialog.setTitle(hostActivity.getString(R.string.Commons_JavaScriptDialog));
        optionDialog.setMessage(message);
        optionDialog.setOneButtonVisibility(View.VISIBLE);
        optionDialog.setOneCancelText(hostActivity.getString(R.string.cs_ok));
        optionDialog.setOneCancelListener(new JsAlertConfirmListener(this, optionDialog, result));
      optionDialog.show();
      return true;
    }
    
  @Override
  public void onProgressChanged(WebView view, int title) {
    ((CustomWebView)view).setProgress(title);
    activity.progressBar.setProgress(activity.webView.getProgress());
    // The home view is hidden once the page has a URL other than about:blank, a title, and
    // progress of at least 50; at 40 it stays.
    if ((activity.webView.getUrl() != null) && (!activity.webView.getUrl().equals("about:blank")) && (activity.webView.getTitle() != null) && (title >= 50)) {
      activity.toggleHomeView(false);
    }
  }
  
  
  @Override
  public void onReceivedIcon(WebView view, Bitmap icon) {
    // Favicon saving runs on its own thread; a null URL leaves the address bar icon untouched.
    new Thread(new FavIconSaver(activity, view.getUrl(), view.getOriginalUrl(), icon)).start();
    if (view.getUrl() != null) {
      if ((view.getUrl().equals("about:start")) || (view.getUrl().equals("about:blank"))) {
        activity.inputUrlIcon.setImageResource(R.drawable.search_pic01);
      } else {
          activity.updateFavicon();
      }
    }
    super.onReceivedIcon(view, icon);
  }
  
  
  @Override
  public void onReceivedTitle(WebView view, String title) {
    if ("about:blank".equals(activity.webView.getUrl())) {
      activity.urlInputText.setText(activity.getString(R.string.cs_input_url));
    } else {
        activity.urlInputText.setText(title);
    }
    activity.setTitle(String.format(activity.getResources().getString(R.string.ApplicationNameUrl), new Object[] { title }));
    // History is recorded only when noHistory is show; the URL checks come first, so this value is
    // compared only for a non-null URL other than about:start.
    String isSaveHistory = activity.settingsStore.getMenuMode(activity, "noHistory");
    if ((view.getUrl() != null) && (!view.getUrl().toString().equals("about:start")) && 
      (isSaveHistory.equals("show") || isSaveHistory == "show")) {
        activity.recordVisit(title, activity.webView.getUrl(), activity.webView.getOriginalUrl());
    }
    super.onReceivedTitle(view, title);
  }
  
}
