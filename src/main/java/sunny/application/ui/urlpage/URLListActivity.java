/*
 * Address-entry screen: the user types or picks a URL or a search term, and openUrl turns it into
 * a page address or an engine search URL, records search terms through ImageStore and hands the
 * result to MainActivity. onCreate finds the views, builds the clipboard and gesture popups and
 * fills the history list from ImageStore, and the listener classes in this package call back into
 * its package-private fields and methods. The first three shortcut items under the bar act either
 * as voice, scan and gesture launchers or as text shortcuts, and setSearchIconsVisible picks the
 * mode. Voice and scan results return through onActivityResult, and gesture results return through
 * onNewIntent.
 */
package sunny.application.ui.urlpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import browser173.application.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import sunny.application.autocomplete.AutocompleteAdapter;
import sunny.application.database.model.SuggestionItem;
import sunny.application.store.ImageStore;
import sunny.application.ui.activities.MainActivity;
import sunny.application.ui.components.CustomSoftKeyBoard;
import sunny.application.ui.components.UrlMenuController;
import sunny.application.ui.db.DbManager;
import sunny.application.ui.gesture.GestureNameAdapter;
import sunny.application.ui.twodimen.CaptureActivity;
import sunny.application.util.BrowserUtils;
import sunny.application.util.DialogWindow;
import sunny.application.util.PopupMenu;

/**
 * 地址输入页面activity
 * 
 *@Class Signature        URLListActivity
 * 
 */
public class URLListActivity extends Activity {

    private DbManager database;
    
    /**
     * These fields are package-private so the listener classes can reach them, and onCreate
     * assigns them only after the popups are built.
     */
    ImageView iconView, clearView;
    ListView subListView;
    Button goButton;
    public AutoCompleteTextView urlInput;
    
    private CustomSoftKeyBoard softKeyBoard;
    
    /**
     * Starts true and is set to false just before each setText made by the code itself (history
     * pick, voice, scan, gesture).
     */
    boolean suppressSuggestion = true;
    /**
     * Copied from the getUrl extra; onCreate calls equals on it, so the launching intent must
     * supply that extra.
     */
    String initialUrl;    
    private BrowserUtils urlHelper;
    /**
     * Valid range is 0 to 3, in the same order as showSearchEngineDialog, getEngineIcon and
     * getSearchUrlPrefix; any other value gets the index-0 icon and prefix.
     */
    int engineIndex = 0;  //搜索的引擎  
    
    /**
     * Backs subListView; ClearRecordListener replaces its items with an empty list.
     */
    AutocompleteAdapter historyAdapter;
    private List historyList;
    boolean hasSearchRecords = true;  //是否显示“清除搜索记录”项
    private TextView removeRecordView;
    
    LinearLayout appItemLayout;
    private LinearLayout guestureItemLayout;
    private TextView voiceView;
    private TextView dimenView;
    private TextView gestureTextView;
    private TextView wwwView;
    private TextView comView;
    private TextView cnView;
    private TextView item4View;
    
    //剪切板操作
    private UrlMenuController clipboardHelper;
    private View clipboardPopupView;
    private PopupWindow clipboardPopup;
    private LayoutInflater inflater;
    private ListView clipboardListView;
    
    //手势
    private View gesturePopupView;
    private PopupWindow gesturePopup;
    /**
     * Loaded from BrowserUtils.getGestureFile in initGestureButtons and loaded again by
     * onNewIntent.
     */
    GestureLibrary gestureLibrary;
    
    // 供同包的监听器类调用的私有方法入口
    static void refreshSiteIcon(URLListActivity activity, String url) {
        activity.updateSiteIcon(url);
    }

    static void switchSearchIcons(URLListActivity activity, boolean visible) {
        activity.setSearchIconsVisible(visible);
    }

    static void changeRecordFooter(URLListActivity activity, boolean visible) {
        activity.setRecordFooterVisible(visible);
    }
    
    /**
     * Showing builds a new footer view and attaches it only when ImageStore still returns at least
     * one record; otherwise hasSearchRecords goes back to false. Hiding removes the current footer
     * view.
     */
    void setRecordFooterVisible(boolean visible) {
        // 如果显示“清除搜索记录”项
        hasSearchRecords = visible;
        if (visible){
            createRemoveRecordView();
            if (ImageStore.getInstance().searchHomeUrls(this, "", 100)
                    .size() > 0) {
                if (removeRecordView != null) {
                    subListView.addFooterView(removeRecordView);
                }
            } else {
                hasSearchRecords = false;
            }
        } else {
            if (removeRecordView != null) {
                subListView.removeFooterView(removeRecordView);
            }
        }
    }
    
    /**
     * 根据指定的url更换输入地址框的icon显示
     * 
     *@param String url    网页地址
     */
    void updateSiteIcon(String url) {
        // Web addresses get the website icon and anything else gets the current engine's icon;
        // with engineIndex 1, for example, the second engine icon is shown. url must be non-null
        // because toString is called on it.
        if (new BrowserUtils().isWebUrl(url.toString())) {
            iconView.setImageResource(R.drawable.url_website);
        } else {
            iconView.setImageResource(getEngineIcon(engineIndex));
        }
    }
    
    /**
     * Switches the first three shortcut items between icon mode (drawable on top, empty text, 14
     * px top padding) and text mode (no drawable, the www, com and cn strings). handleVoiceItem,
     * handleDimenItem and handleGestureItem tell the modes apart by comparing each label with its
     * string, so these texts must stay in step with those checks.
     */
    void setSearchIconsVisible(boolean visible) {
        if (visible) {
            wwwView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.urllist_voice, 0, 0);
            wwwView.setText("");
            wwwView.setPadding(0, 14, 0, 0);
            
            comView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.urllist_dimen, 0, 0);
            comView.setText("");
            comView.setPadding(0, 14, 0, 0);
            
            cnView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.urllist_gesture, 0, 0);
            cnView.setText("");
            cnView.setPadding(0, 14, 0, 0);
        }
        else  {
            wwwView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            wwwView.setText(getString(R.string.cs_url_www));
            wwwView.setPadding(0, 0, 0, 0);
            
            comView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            comView.setText(getString(R.string.cs_url_com));
            comView.setPadding(0, 0, 0, 0);
            
            cnView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            cnView.setText(getString(R.string.cs_url_cn));
            cnView.setPadding(0, 0, 0, 0);
        }
    }
    
    /**
     * 清除历史记录的提示信息
     */
    final void showClearHistoryDialog() {
        // Both buttons receive this same dialog so that either one can cancel it; OK goes to
        // ClearRecordListener and cancel goes to CancelClickListener.
        final DialogWindow dialog = new DialogWindow(this);
        dialog.setCancelable(false);
        dialog.setIcon(android.R.drawable.ic_menu_help);
        dialog.setTitle(getString(R.string.cs_prompt_msg));
        dialog.setMessage(getString(R.string.cs_confirm_remove_record));

        // 确认后关闭dialog，并清除历史记录列表
        dialog.setOkButton(getString(R.string.cs_empty),
                new ClearRecordListener(this,
                        dialog));

        // 取消，关闭对话框
        dialog.setCancelButton(getString(R.string.cs_cancel),
                new CancelClickListener(
                        this, dialog));
        dialog.show();
    }

    /**
     * 把点击的历史记录中的地址项显示在地址栏中
     * 
     *@param int order   点击的历史记录项在列表中的顺序
     */
    final void fillFromHistory(int order) {
        // order is the adapter position and that row must be a SuggestionItem; the URL is written
        // into the bar, the cursor goes to its end, and the site icon follows the URL.
        SuggestionItem item = (SuggestionItem)historyAdapter.getItem(order);
        suppressSuggestion = false;
        urlInput.setText(item.getUrl());
        urlInput.setSelection(item.getUrl().length());
        updateSiteIcon(item.getUrl());
    }
    
    /**
     * 初始化剪切板辅助对象和布局填充器
     */
    private void initHelpers() {
        // Must run before initClipboardPopup and initGesturePopup, because both inflate their
        // layouts with inflater and initClipboardList uses clipboardHelper.
        clipboardHelper = new UrlMenuController(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    private void createRemoveRecordView() {
        // Each call builds a new footer view one search row high, with centred black text, and
        // setRecordFooterVisible calls it every time the footer is shown.
        int itemHeight = (int) getResources().getDimension(R.dimen.cs_search_item_height);
     // 创建“清除搜索记录”项
        removeRecordView = new TextView(this);
        removeRecordView.setText(getString(R.string.cs_remove_search_record));
        removeRecordView.setGravity(Gravity.CENTER);
        removeRecordView.setHeight(itemHeight);
        removeRecordView.setTextColor(Color.parseColor("#000000"));
    }
    
    private void initClipboardPopup() {
        clipboardPopupView = inflater.inflate(R.layout.clipboard_popupwindow, null);
        new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT).
                setMargins(30, 20, 30, 60);
         
        // Must run after the layout is inflated, because it looks up clipboardListView inside
        // clipboardPopupView, and before the measure call below, which uses that list.
        initClipboardList();
        // The popup is focusable and closes on an outside touch, fills the width and takes its
        // height from cs_clipboard_popwin_height; closing it brings the keyboard back through
        // ClipboardDismissListener.
        clipboardPopup = new PopupWindow(clipboardPopupView);
        clipboardPopup.setAnimationStyle(R.style.clipboard_animtion);
        clipboardPopup.setFocusable(true);
        clipboardListView.measure(0, 0);
        clipboardPopup.setWidth(LayoutParams.MATCH_PARENT);
        int height = (int) getResources().getDimension(R.dimen.cs_clipboard_popwin_height);
        clipboardPopup.setHeight(height);
        clipboardPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fdf7c8")));
        clipboardPopup.setOutsideTouchable(true);
        clipboardPopup.setOnDismissListener(new ClipboardDismissListener(this));
    }
   
    /**
     * initialise the gesturePopup
     */
    private void initGesturePopup(){
    	 gesturePopupView = inflater.inflate(R.layout.guesture_popupwindow, null);
    	 initGestureButtons();
         gesturePopup = new PopupWindow(gesturePopupView);
         gesturePopup.setAnimationStyle(R.style.clipboard_animtion);
         gesturePopup.setFocusable(true);
        
         gesturePopup.setWidth(LayoutParams.MATCH_PARENT);
         // urlHelper must already be set, as onCreate does before this runs; the popup takes half
         // the screen height, so an 800 px screen gives a 400 px popup.
         int height = urlHelper.getScreenHeight(this);
         gesturePopup.setHeight(height/2);
         gesturePopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
         gesturePopup.setOutsideTouchable(true);
         gesturePopup.setOnDismissListener(new GesturePopupDismissListener(this));
    }
    
    /**
     * initialise the gestureButton
     */
    private void initGestureButtons(){
    	ImageView start=(ImageView)gesturePopupView.findViewById(R.id.URLgestureBack);
    	ImageView setting=(ImageView)gesturePopupView.findViewById(R.id.URLgestureSetting);
       	start.setOnClickListener(new GestureClickListener(this));
    	setting.setOnClickListener(new GestureClickListener(this));
    	gestureLibrary=GestureLibraries.fromFile(
    			new BrowserUtils().getGestureFile(this));
    	// The gesture listener is attached whether or not the library loads.
    	if(gestureLibrary.load()){
    		addGestureListener();
    	}
    	else{
    		addGestureListener();
    	}
    }
    
    /**
     * attach the gesture listener to the gestureView
     */
    private void addGestureListener(){
        ((GestureOverlayView)gesturePopupView.findViewById(R.id.gestureView))
           .addOnGesturePerformedListener(new GesturePerformedListener(this));
    }
   
    /**
     * 软键盘状态监听
     */
    private void initKeyboardListener() {
        // softKeyBoard is the root layout cast to CustomSoftKeyBoard, and keyboard state changes
        // are passed to AppItemVisibilityListener.
        softKeyBoard.setOnKeyboardStateChangedListener(
                new AppItemVisibilityListener(
                        this));
    }
    
    final void showKeyboard() {
        ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE))
                .showSoftInput(urlInput, InputMethodManager.SHOW_IMPLICIT);
    }
    
    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(urlInput.getWindowToken(), 0);
    }
    
    final void showKeyboardDelayed() {
        // Runs UrlKeyboardTask once after 200 ms on a daemon Timer thread, so the thread does not
        // keep the process alive; each call creates a new Timer.
        new Timer(true).schedule(new UrlKeyboardTask(this), 200);
    }
    
    // 启动语音识别
    private void startVoiceRecognition() {
        try {
            // 开始录音
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "mVoice");
            // Request code 0 sends the result to the voice branch of onActivityResult; any
            // exception thrown here, such as having no recognizer activity installed, opens the
            // voice-unavailable dialog instead.
            startActivityForResult(intent, 0);
        } catch (Exception e) {
            showVoiceUnavailableDialog();
        }
    }

    /**
     * 语音
     */
    final void handleVoiceItem() {
        // In icon mode the label is empty, so it does not match cs_url_www and voice input starts;
        // in text mode the www text is appended and the cursor moves to the end.
        if (!wwwView.getText().toString().equals(getString(R.string.cs_url_www))) {
            startVoiceRecognition();
        } else {
            urlInput.append(wwwView.getText().toString());
            urlInput.setSelection(urlInput.getText().toString().length());
        }
    }

    /**
     * 二维码
     */
    final void handleDimenItem() {
        // Same test for the scan item: icon mode opens CaptureActivity with request code 1, and
        // text mode appends the com text.
        if (!comView.getText()
                .toString()
                .equals(getString(R.string.cs_url_com))) {
            startActivityForResult(new Intent(this, CaptureActivity.class), 1);

        } else {
            urlInput.append(comView.getText().toString());
            urlInput.setSelection(urlInput.getText().toString().length());
        }
    }
    
    /**
     * 手势
     */
    final void handleGestureItem(){
    	// Same test for the gesture item: icon mode toggles the gesture popup, and text mode
    	// appends the cn text.
    	if (!cnView.getText().toString().equals(getString(R.string.cs_url_cn))) {
    		toggleGesturePopup();
    	} else {
    		urlInput.append(cnView.getText().toString());
    		urlInput.setSelection(urlInput.getText().toString().length());
    	}
    }
    
    /**
     * gesturePopup activate
     */
    final void toggleGesturePopup(){
    	// A second call closes the popup; otherwise the keyboard is hidden first and the popup is
    	// shown at the bottom of the inputurl_layout window.
    	if (gesturePopup.isShowing()) {
            gesturePopup.dismiss();
        } else {
            hideKeyboard();
            gesturePopup.showAtLocation((View) findViewById(R.id.inputurl_layout), Gravity.BOTTOM, 0, 0);
        }
    }
    
    private void showVoiceUnavailableDialog() {
        final DialogWindow dialog = new DialogWindow(this);
        dialog.setCancelable(false);
        dialog.setIcon(android.R.drawable.ic_menu_info_details);
        dialog.setTitle(getString(R.string.cs_google_voice_check_update));
        dialog.setMessage(getString(R.string.cs_google_voice_need_download));

        // OK goes to UrlDownloadClickListener and cancel goes to CloseClickListener, and each
        // receives this dialog so it can close it.
        dialog.setOkButton(getString(R.string.cs_ok), 
                new UrlDownloadClickListener(
                            this, dialog));
        // 取消，关闭对话框
        dialog.setCancelButton(getString(R.string.cs_cancel),
                new CloseClickListener(
                        this, dialog));
        dialog.show();
        
    }
     
    final void showSearchEngineDialog(){
        // descriptions and iconResources must keep the same length and order, because each popup
        // row takes its id from the loop index, and that index is the engine index used by
        // getEngineIcon and getSearchUrlPrefix.
        final String[] descriptions  ={"百度搜索",  "谷歌搜索", 
               "搜狗搜索",    "淘宝搜索" };
        final int[] iconResources = { R.drawable.url_baidu,
                R.drawable.url_google, R.drawable.url_sogou,
                R.drawable.url_taobao};
        View source = findViewById(R.id.url_icon);
        final PopupMenu popup = new PopupMenu(this,
                    source, 0);

        List<SuggestionItem> items = new ArrayList<SuggestionItem>();
        for(int i = 0; i < descriptions.length; i++) {
            SuggestionItem item = new SuggestionItem();
            item.setId(i);
            item.setName(descriptions[i]);
            item.setIconResId(iconResources[i]);
            items.add(item);
        }
        popup.setItems(items);
        popup.setItemClickListener(new SuggestionTagClickListener(
                this, popup));
        popup.show();
    }
    /**
     *  获取指定搜索引擎的图标索引
     */
    public int getEngineIcon(int index) {
        // The first engine's icon is the fallback, so index -1 or 7 gives the same icon as 0.
        int drawable = R.drawable.url_baidu;
        switch (index) {
        case 0:
            drawable = R.drawable.url_baidu;
            break;
        case 1:
            drawable = R.drawable.url_google;
            break;
        case 2:
            drawable = R.drawable.url_sogou;
            break;
        case 3:
            drawable = R.drawable.url_taobao;
            break;
        default:
            break;
        }
        return drawable;
    }
    
    /**
     * clipboardPopupView must already be inflated. Items load from ImageStore with the
     * dl_folder_txt bitmap as their icon, and the same adapter goes to the click listener and to
     * clipboardHelper so both work on the same rows.
     */
    public void initClipboardList() {
        clipboardListView = (ListView) clipboardPopupView
                .findViewById(R.id.ClipBoardListView);
        Bitmap bitmap =BitmapFactory.decodeResource(
                getResources(), R.drawable.dl_folder_txt);
        List clipboarditems= ImageStore.getInstance()
                .loadClipItems(this, bitmap, "5");
        AutocompleteAdapter adp = new AutocompleteAdapter(
                this, clipboarditems);
        clipboardListView.setAdapter(adp);
        clipboardListView.setOnItemClickListener(
                new SuggestionItemClickListener(
                        this, adp));
        clipboardHelper.attachListListeners(clipboardListView, adp);
    }
    
    // open url
    public void openUrl(String url) {
        // insert search record
        String key = BrowserUtils.normalizeDomainUrl(url);
        if (key != null) {
            String value;
            if (!URLUtil.isNetworkUrl(key) && !"".equals(key)) {
                value = getSearchUrlPrefix(engineIndex) + Uri.encode(key);
                ImageStore.getInstance()
                        .insertIfAbsent(
                        this,key, value, 100);
                key = getSearchUrlPrefix(engineIndex) + Uri.encode(key);
            } else if (!BrowserUtils.isDomainUrl(key)
                    && !"".equals(key)) {
                int cut = 7;
                if (key.startsWith("https:")) {
                    cut = 8;
                }
                value = key;
                ImageStore.getInstance()
                        .insertIfAbsent(
                        this, value, getSearchUrlPrefix(engineIndex) + Uri.encode(value), 100);
                key = getSearchUrlPrefix(engineIndex) + Uri.encode(key.substring(cut));
            } 
        }
                // hide the SoftInput Keyboard
        hideKeyboard();
        // MainActivity receives the final address in the url extra, after the keyboard has been
        // hidden.
        Intent intent = new Intent();
        intent.putExtra("url", key);
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
    }
    
    public String getSearchUrlPrefix(int index) {
        // Each prefix ends right before the query value, so callers append an encoded term;
        // indexes outside 0 to 3 keep the index-0 prefix.
        String prefix = "http://m.baidu.com/s?ref="
                + "www_colorful&st=111041&tn=iphone&from=381b&word=";
        switch (index) {
        case 0:
            prefix = "http://m.baidu.com/s?ref="
                    + "www_colorful&st=111041&tn=iphone&from=381b&word=";
            break;
        case 1:
            prefix = "http://www.google.com.hk/m?q=";
            break;
        case 2:
            prefix = "http://wap.sogou.com/web/searchList.jsp?keyword=";
            break;
        case 3:
            prefix = "http://s.m.taobao.com/search.htm?q=";
            break;
        default:
            break;
        }
        return prefix;

    }
    
    // 显示剪切板列表
    public void toggleClipboardPopup() {
        // Closing the popup triggers ClipboardDismissListener, which shows the keyboard again
        // after a delay; opening it hides the keyboard first.
        if (clipboardPopup.isShowing()) {
            clipboardPopup.dismiss();
        } else {
            hideKeyboard();
            clipboardPopup.showAtLocation((View) findViewById(
                    R.id.inputurl_layout), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the recognizer started in startVoiceRecognition and 1 is
        // CaptureActivity from handleDimenItem; other codes and results other than RESULT_OK
        // change nothing.
        switch (requestCode) {
        case 0:
            if (resultCode == RESULT_OK) {
                suppressSuggestion = false;
                ArrayList<String> thingsYouSaid = data
                        .getStringArrayListExtra(
                                RecognizerIntent.EXTRA_RESULTS);
                // Only the first recognition result is used. When getSearchHomePage returns null,
                // the spoken text itself goes into the bar.
                if (thingsYouSaid.size() > 0) {
                    String vUrl = urlHelper
                            .getSearchHomePage(this, thingsYouSaid.get(0));
                    if(vUrl != null) {
                        urlInput.setText(vUrl);
                    } else {
                        urlInput.setText(thingsYouSaid.get(0));
                    }
                    urlInput.setSelection(urlInput.getText().toString().length());

                }
            }
            break;
        case 1:
            // 扫描二维码
            if (resultCode == RESULT_OK) {
                suppressSuggestion = false;
                Bundle bundle = data.getExtras();
                String scanned = bundle.getString("result");
                // 是url地址的话，填入地址栏
                if (scanned.toLowerCase().startsWith("http://")
                        || scanned.toLowerCase().startsWith("https://")) {
                    urlInput.setText(scanned);
                    urlInput.setSelection(urlInput.getText().toString().length());
                }
            }
            break;
        default:
            break;
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inputurl_layout);
        //手势识别
        new GestureNameAdapter(URLListActivity.this);
        urlHelper = new BrowserUtils();
        initialUrl = getIntent().getStringExtra("getUrl");
        historyList = new ArrayList();        
        
        softKeyBoard = (CustomSoftKeyBoard)
                findViewById(R.id.inputurl_layout);        
        // 初始化控件
        appItemLayout = (LinearLayout) findViewById(
                R.id.URL_Application_Item);
        guestureItemLayout = (LinearLayout) findViewById(R.id.URL_Guesture_Item);
        voiceView = (TextView) findViewById(R.id.AppVoice);
        dimenView = (TextView) findViewById(R.id.AppDimen);
        gestureTextView = (TextView) findViewById(R.id.AppGesture);
        wwwView = (TextView) findViewById(R.id.URL_App_Item_1);
        comView = (TextView) findViewById(R.id.URL_App_Item_2);
        cnView = (TextView) findViewById(R.id.URL_App_Item_3);
        item4View = (TextView) findViewById(R.id.URL_App_Item_4);
        voiceView.setOnClickListener(new MenuClickListener(
                this));
        dimenView.setOnClickListener(new MenuClickListener(
                this));
        gestureTextView.setOnClickListener(new MenuClickListener(
        		this));
        wwwView.setOnClickListener(new MenuClickListener(
                this));
        comView.setOnClickListener(new MenuClickListener(
                this));
        cnView.setOnClickListener(new MenuClickListener(
                this));
        item4View.setOnClickListener(new MenuClickListener(
                this));
        
        // The order matters: initHelpers supplies inflater and clipboardHelper to both popups,
        // initGesturePopup needs urlHelper from above, and setSearchIconsVisible needs the
        // shortcut views found above.
        initHelpers();
        initClipboardPopup();
        initGesturePopup();
        // The screen starts in icon mode.
        setSearchIconsVisible(true);
        initKeyboardListener();

        iconView = (ImageView) findViewById(R.id.url_icon);
        urlInput = (AutoCompleteTextView) findViewById(R.id.inputurl_txt);
        subListView = (ListView) findViewById(R.id.listView_sub);
        clearView = (ImageView) findViewById(R.id.inputurl_clear);
        goButton = (Button) findViewById(R.id.inputurl_go);
        
        // 设置前往按钮
        urlInput.setImeOptions(EditorInfo.IME_ACTION_GO);
        clipboardHelper.attachAddressBarListeners(urlInput);

        iconView.setOnClickListener(new UrlListClickListener(
                        this));
        // 初始化
        if (!initialUrl.equals(getString(R.string.cs_input_url))) {
            // Any value other than the cs_input_url placeholder is shown fully selected, so the
            // first keystroke replaces it.
            urlInput.setText(initialUrl);
            urlInput.selectAll();
            updateSiteIcon(initialUrl);
        }
        
        goButton.setOnClickListener(new ReturnClickListener(
                this));
        clearView.setOnClickListener(new ClearUrlClickListener(
                this));
        
        List records = ImageStore.getInstance()
                .searchHomeUrls(this, "", 100);
        Bitmap bitmap = BrowserUtils.loadResourceBitmap(
                this, R.drawable.url_search);
        for (int i = 0; i < records.size(); i++) {
            // Each stored record is rebuilt as a history row from its title and link, with the
            // url_search bitmap as its icon.
            SuggestionItem item = (SuggestionItem) records.get(i);
            // 将搜索记录显示出来
            SuggestionItem it = new SuggestionItem(item.getTitle(), item.getLink(), bitmap, item.getTitle(), true);
            historyList.add(it);
        }
        historyAdapter = new AutocompleteAdapter(this, historyList);
        createRemoveRecordView();
        // This runs before setAdapter, which older ListView versions require for addFooterView;
        // when no records exist, no footer is added and hasSearchRecords is cleared.
        setRecordFooterVisible(true);
        subListView.setAdapter(historyAdapter);
        subListView.setOnItemClickListener(new ItemClickListener(
                this));

        urlInput.setOnEditorActionListener(new UrlEditorActionListener(
                this));
       
        urlInput.addTextChangedListener(new UrlTextWatcher(
                        this));
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        if (database != null) {
            database.close();
            System.out.println("URLActivity close database!");
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        default:
            return super.onKeyDown(keyCode, event);
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes getIntent return this new intent instead of the one that created the
        // activity.
        setIntent(intent);
        Intent revertIntent = getIntent();
        String newUrl = revertIntent.getStringExtra("gesture");
        //识别出手势，点击手势命令相应功能
        if (newUrl != null){
            // As elsewhere, suppressSuggestion is cleared before the gesture result is written
            // into the bar and the cursor moves to the end.
            suppressSuggestion = false;
            urlInput.setText(newUrl);
            urlInput.setSelection(urlInput.getText().toString().length());
        }
        //重新加载手势,不重新加载不显示出新手势
        if(revertIntent.getStringExtra("URLList") != null){
            gestureLibrary.load();
        }
        super.onNewIntent(intent);
    }
}
