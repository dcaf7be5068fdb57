/*
 * Runs the search screen: the user picks a category tab (web, novel, map, shop, image), types or
 * dictates a query, and search() hands it to MainActivity as the "search" intent extra. The
 * selected tab's view id is kept in searchType, and typeFromId turns it into a category number
 * from 1 to 5. That number decides which engines loadEngines puts in the shared popup, which icon
 * getEngineDrawable returns, and which BrowserUtils builder buildSearchUrl calls. onCreate binds
 * the views, attaches listener objects built with this, and starts SearchKeyboardTask after 200
 * ms. Voice input uses request code 0, and onActivityResult puts the first result into the input
 * field.
 */
package sunny.application.ui.urlpage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import browser173.application.R;

import java.util.ArrayList;
import java.util.Timer;

import sunny.application.ui.activities.MainActivity;
import sunny.application.ui.popup.ItemData;
import sunny.application.ui.popup.QuickPopup;
import sunny.application.util.BrowserUtils;
import sunny.application.util.DialogWindow;

public class SearchActivity extends Activity{

	AutoCompleteTextView	searchInput;
	ImageView				clearButton;
	Button					goButton;

	TextView				webTab, novelTab, mapTab, shopTab, imageTab;
	QuickPopup				enginePopup;
	private BrowserUtils	engineStore;

	ImageView				typeIcon;// 默认描述图片
	private ImageView		triangleIcon;// 下拉三角
	private ImageView		voiceButton;// 语音

	/**
	 * Holds a tab view id, not a category number; every reader converts it with typeFromId. It
	 * starts on the web tab, matching the tab highlighted in onCreate.
	 */
	int						searchType	= R.id.searchWeb;// 默认是网页
	int						typeIndex	= 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, otherwise the platform throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);

		webTab = (TextView) findViewById(R.id.searchWeb);
		novelTab = (TextView) findViewById(R.id.searcNovel);
		mapTab = (TextView) findViewById(R.id.searcMap);
		shopTab = (TextView) findViewById(R.id.searcShop);
		imageTab = (TextView) findViewById(R.id.searcImg);
		searchInput = (AutoCompleteTextView) findViewById(R.id.search_inputtxt);
		clearButton = (ImageView) findViewById(R.id.search_clear);
		goButton = (Button) findViewById(R.id.search_go);

		typeIcon = (ImageView) findViewById(R.id.searchTypePic);
		triangleIcon = (ImageView) findViewById(R.id.searchTriangle);
		voiceButton = (ImageView) findViewById(R.id.searchVoice);

		voiceButton.setOnClickListener(new VoiceClickListener(this));
		typeIcon.setOnClickListener(new EngineDropDownClickListener(this));
		triangleIcon.setOnClickListener(new EngineDropDownClickListener(this));

		webTab.setOnClickListener(new SearchTabClickListener(this));
		novelTab.setOnClickListener(new SearchTabClickListener(this));
		mapTab.setOnClickListener(new SearchTabClickListener(this));
		shopTab.setOnClickListener(new SearchTabClickListener(this));
		imageTab.setOnClickListener(new SearchTabClickListener(this));

		highlightTab(webTab);
		// With IME_ACTION_DONE, the keyboard's action key sends DONE to the EditorActionListener
		// registered in setupListeners.
		searchInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		enginePopup = new QuickPopup(this);
		engineStore = new BrowserUtils();

		setupListeners();

		scheduleDelayedShow();// 200毫秒后执行延时任务

	}

	private void scheduleDelayedShow() {
		// The Timer is a daemon, so its thread does not keep the process alive, and the task runs
		// on that timer thread, not the UI thread.
		new Timer(true).schedule(new SearchKeyboardTask(this), 200);
	}

	/**
	 * Clears the popup first, so repeated calls replace the list instead of appending to it. For
	 * example, type 4 (shop) leaves only Taobao, while any value outside 1 to 5 leaves the popup
	 * empty.
	 */
	void loadEngines(int type) {
		enginePopup.clearItems();
		switch (type) {
		case 1:
			enginePopup.addItem(new ItemData(this, R.drawable.s_baidu,
					R.string.cs_search_baidu));
			enginePopup.addItem(new ItemData(this, R.drawable.s_google,
					R.string.cs_search_google));
			enginePopup.addItem(new ItemData(this, R.drawable.s_sogou,
					R.string.cs_search_sogou));
			break;
		case 2:
			enginePopup.addItem(new ItemData(this, R.drawable.s_baidu,
					R.string.cs_search_baidu));
			enginePopup.addItem(new ItemData(this, R.drawable.s_sogou,
					R.string.cs_search_sogou));

			break;
		case 3:
			enginePopup.addItem(new ItemData(this, R.drawable.s_baidu,
					R.string.cs_search_baidu));
			break;

		case 4:
			enginePopup.addItem(new ItemData(this, R.drawable.s_taobao,
					R.string.cs_search_taobao));
			break;

		case 5:
			enginePopup.addItem(new ItemData(this, R.drawable.s_baidu,
					R.string.cs_search_baidu));
			
			enginePopup.addItem(new ItemData(this, R.drawable.s_sogou,
					R.string.cs_search_sogou));

			break;
		}

	}

	/**
	 * get the tab's type according to id
	 * 
	 * @param tabId
	 * @return search type of the tab
	 */
	final int typeFromId(int tabId) {
		// An id that matches no tab falls back to 1, the web category.
		int result = 1;
		switch (tabId) {
		case R.id.searchWeb:
			result = 1;
			break;
		case R.id.searcNovel:
			result = 2;
			break;
		case R.id.searcMap:
			result = 3;
			break;
		case R.id.searcShop:
			result = 4;
			break;
		case R.id.searcImg:
			result = 5;
			break;
		}
		return result;
	}

	void resetTabStyle(TextView tab) {
		tab.setBackgroundColor(Color.parseColor("#eeeeee"));
		tab.setTextColor(Color.parseColor("#000000"));
	}

	/**
	 * set current tab style
	 * 
	 * @param tab
	 *            current tab
	 */
	void highlightTab(TextView tab) {
		tab.setBackgroundColor(Color.parseColor("#568bce"));
		tab.setTextColor(Color.parseColor("#ffffff"));
	}

	private void setupListeners() {
		goButton.setOnClickListener(new SearchClickListener(this));
		clearButton.setOnClickListener(new ClearClickListener(this));
		searchInput.setOnEditorActionListener(new EditorActionListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
	}
	
	final Drawable loadIcon(int id) {
		return getResources().getDrawable(id);
	}

	/**
	 * Sends the raw query; no URL is built or encoded here.
	 */
	void search(String query) {
		Intent i = new Intent();
		i.putExtra("search", query);
		i.setClass(this, MainActivity.class);
		startActivity(i);
	}

	/**
	 * The type argument picks the engine, and the category comes from searchType. The query is
	 * URL-encoded once before any builder sees it. The web URL computed first is what is returned
	 * if the switch matches no case. Example: with the map tab selected, typeFromId gives 3 and
	 * getMapSearchUrl(type, encodedQuery) is returned.
	 */
	final String buildSearchUrl(int type, String query) {
		query = Uri.encode(query);
		String result = engineStore.getWebSearchUrl(type, query);
		switch (typeFromId(searchType)) {
		case 1:
			result = engineStore.getWebSearchUrl(type, query);
			break;
		case 2:
			result = engineStore.getNovelSearchUrl(type, query);
			break;
		case 3:
			result = engineStore.getMapSearchUrl(type, query);
			break;
		case 4:
			result = engineStore.getShopSearchUrl(type, query);
			break;
		case 5:
			result = engineStore.getImageSearchUrl(type, query);
			break;
		}
		return result;

	}

	/**
	 * i is a position in the popup and follows the order loadEngines adds items. Position 0 is
	 * Taobao on the shop tab and Baidu elsewhere. Position 1 is Google on the web tab and Sogou
	 * elsewhere. Position 2 (Sogou) exists only in the web list. Any other index returns null.
	 */
	Drawable getEngineDrawable(int i) {
		Drawable resIcon = null;
		switch (i) {
		case 0:
			if (typeFromId(searchType) == 4) {
				resIcon = loadIcon(R.drawable.s_taobao);
			} else {
				resIcon = loadIcon(R.drawable.s_baidu);
			}
			break;
		case 1:

			if (typeFromId(searchType) == 1) {
				resIcon = loadIcon(R.drawable.s_google);
			} else {
				resIcon = loadIcon(R.drawable.s_sogou);
			}
			break;
		case 2:
			resIcon = loadIcon(R.drawable.s_sogou);
			break;
		}

		return resIcon;
	}

	/**
	 * Attaches the selection and dismiss handlers to the popup; both handlers receive this
	 * activity.
	 */
	final void setupPopup() {
		enginePopup.setItemSelectListener(new IconSelectListener(this));
		enginePopup.setOnDismissListener(new PopupDismissListener(this)); 
	}

	final void showKeyboard() {
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
	}
	
	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Flags 0 hides the keyboard with no extra conditions, whether it was opened implicitly or
		// explicitly.
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
	}

	final void startVoiceRecognition()
	{
		// startActivityForResult throws ActivityNotFoundException when no speech recognizer can
		// handle the intent. The catch shows the download prompt instead of crashing.
		try
		{
			Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			 i.putExtra(RecognizerIntent.EXTRA_PROMPT, "语音录入");
			 // Request code 0 is the case that onActivityResult handles.
			 startActivityForResult(i, 0);
	    	 
		}
		catch (Exception e)
		{
			showVoiceUnavailableDialog();
		}
	}
	
	private void showVoiceUnavailableDialog() {
		
		DialogWindow d = new DialogWindow(this);
		
		// Not cancelable, so the dialog closes only through its OK (download) or Cancel button.
		d.setCancelable(false);
		d.setIcon(android.R.drawable.ic_menu_info_details);
		d.setTitle(getString(R.string.cs_google_voice_check_update));
		d.setMessage(getString(R.string.cs_google_voice_need_download));
		d.setOkButton(getString(R.string.cs_ok), new DownloadClickListener(this, d));
		d.setCancelButton(getString(R.string.cs_cancel), new DismissClickListener(this, d));
		d.show();
	}
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
    	
		super.onActivityResult(requestCode, resultCode, data);
    	switch (requestCode){
    		case 0:
    			if (resultCode == RESULT_OK)
    			{
	    			ArrayList<String>
	                voiceRes=data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
	    			// Only the first entry of the recognizer's result list is used; the rest are
	    			// ignored.
	    			if (voiceRes.size()>0){
	    				System.out.println("voiceRes-->"+voiceRes.get(0));
	    				searchInput.setText(voiceRes.get(0));
	    				// Moves the caret to the end of the inserted text so further typing
	    				// appends to it.
	    				searchInput.setSelection(searchInput.getText().toString().length());
	    			}
	                
    			}
    		break;
    		
    	}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_ENTER:
			System.out.println("KEYCODE_ENTER");
			break;
		}
		// Enter is only logged, and every key, Enter included, still goes to the default handling.
		return super.onKeyDown(keyCode, event);
	}

}
