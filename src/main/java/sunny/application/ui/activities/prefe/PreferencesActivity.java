/*
 * Shows the browser's preferences on one screen and lets the user change them. onCreate reads the
 * stored values from MenuPreferences' shared preferences into fields, finds the views, attaches
 * click listeners and then draws the values. The four on/off options are flipped in place: the new
 * value is written to preferences, then the field and its check image are updated. The other
 * options open a popup MenuWindow built by createDialog, placed below the tapped row and filled
 * with items that carry their own listeners. A flag returned by the skin screen is kept in
 * settingChanged, sent back to the caller on the back key, and triggers a toast when this screen
 * is destroyed.
 */
package sunny.application.ui.activities.prefe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import browser173.application.R;
import sunny.application.ui.menu2.MenuPreferences;
import sunny.application.util.BrowserUtils;
import sunny.application.util.MenuWindow;
import sunny.application.util.SkinResources;

public class PreferencesActivity  extends Activity
{
    /** 菜单配置的变量 **/
	private int oftenVisitedCount;
	/**
	 * Holds the displayed label text itself, stored under "TextSizeName", rather than an index;
	 * refreshViews puts it straight into txtName.
	 */
	private String textSizeName;
	private String browseModeName;

	/**
	 * These flags mirror the stored booleans; each toggle method keeps the field, the stored value
	 * and the check image in step.
	 */
	private boolean jsStart;
	private boolean formDataStart;
	private boolean passwordStart;
	private boolean cookiesStart;
	/**
	 * Read from the key "NewTabName" and turned into display text by SkinResources in
	 * refreshViews.
	 */
	private boolean newTabStart;
	/**
	 * =============================================================================================
	 * 1、Views.
	 */
	private LinearLayout textSizeLayout;
	private LinearLayout browseModeLayout;
	private LinearLayout newTabLayout;
	private LinearLayout oftenVisitedLayout;
	private LinearLayout jsLayout;
	private LinearLayout formDataLayout;
	private LinearLayout savePasswordLayout;
	private LinearLayout allowCookiesLayout;

	private LinearLayout updateSkinLayout;
	private LinearLayout deleteRecordLayout;
	/**
	 * 设置项目的值
	 */
	TextView txtName;
	TextView browseName;
	TextView newTabName;
	TextView oftenVisitedNum;
	
	private TextView backButton;

	private ImageView jsCheck;
	private ImageView formDataCheck;
	private ImageView passwordCheck;
	private ImageView cookiesCheck;
	/**
	 * 2、Preference Instance.
	 */
	MenuPreferences settings;
	/**
	 * Ids of the toggle items.
	 */
	private final int jsItemId  = 1;
	private final int formDataItemId  = 2;
	private final int passwordItemId  = 3;
	private final int cookiesItemId  = 4;

	DataClearer dataClearer;
	/*************************************************/
	/*               Constants                       */
	/*************************************************/
	/**
	 * Popup menu position's gap.
	 */
	private int popupOffset=44;
	/**
	 * Whether the skin screen reported changed settings.
	 */
	boolean settingChanged=false;
	/**
	 * All Activities' RequestCode.
	 */
	final private int skinRequestCode=101;
	
	/*************************************************/
	/*              LifeCircle's method              */
	/*************************************************/
	private void loadSettings()
	{
		// Created here so it exists before any listener can use it; this method runs first in
		// onCreate.
		dataClearer=new DataClearer(this);

		settings = new MenuPreferences();

		 // 获取之前保存的值
		jsStart= settings.getSharedPrefs(this).getBoolean("JsStart", true);
		formDataStart= settings.getSharedPrefs(this).getBoolean("FormDataStart", true);
		passwordStart= settings.getSharedPrefs(this).getBoolean("PasswordStart", true);
		cookiesStart= settings.getSharedPrefs(this).getBoolean("CookiesStart", true);
		
		textSizeName=settings.getSharedPrefs(this).getString("TextSizeName", getString(R.string.cs_textsize_default));
		browseModeName=settings.getSharedPrefs(this).getString("BrowseModeName", getString(R.string.cs_browsemode_zoom));
		
		newTabStart=settings.getSharedPrefs(this).getBoolean("NewTabName",false);
		oftenVisitedCount= settings.getSharedPrefs(this).getInt("OftenVisitedNum", 6);
	}

	/**
	 * Switches the setting that belongs to the given item id.
	 */
	void toggleOption(int itemId) {
		// Any id other than 1 to 4 falls to default and changes nothing.
		switch (itemId) {
		case jsItemId:
			toggleJs();
			break;
		case formDataItemId:
			toggleFormData();
			break;
		case passwordItemId:
			togglePassword();
			break;
		case cookiesItemId:
			toggleCookies();
			break;
		default:
			break;
		}
	}

	private void bindViews()
	{
		// Every lookup here needs the layout that onCreate sets before calling this method; called
		// earlier, findViewById would return null.
		textSizeLayout=(LinearLayout) this.findViewById(R.id.PrefeConfigTxtSize);
		browseModeLayout=(LinearLayout) this.findViewById(R.id.PrefeConfigBrowseMode);
		newTabLayout=(LinearLayout) this.findViewById(R.id.PrefeConfigNewTab);		
		oftenVisitedLayout=(LinearLayout) this.findViewById(R.id.PrefeConfigOftenVisited);
		jsLayout=(LinearLayout) this.findViewById(R.id.PrefeConfigJavascript);
		formDataLayout=(LinearLayout) this.findViewById(R.id.PrefeConfigFormData);
		savePasswordLayout=(LinearLayout) this.findViewById(R.id.PrefeConfigSavePassword);
		allowCookiesLayout=(LinearLayout) this.findViewById(R.id.PrefeConfigAllowCookies);		
		updateSkinLayout=(LinearLayout) this.findViewById(R.id.PrefeConfigUpdateSkin);
		deleteRecordLayout=(LinearLayout) this.findViewById(R.id.PrefeConfigDeleteRecode);
			
		txtName=(TextView) this.findViewById(R.id.PrefeTxtName);
		browseName=(TextView) this.findViewById(R.id.PrefeBrowseName);
		newTabName=(TextView) this.findViewById(R.id.PrefeNewTabName);
		oftenVisitedNum=(TextView) this.findViewById(R.id.PrefeOftenVisiteNum);
		backButton=(TextView) this.findViewById(R.id.PrefeBack);

		jsCheck=(ImageView) this.findViewById(R.id.PrefeJs_Scr);
		formDataCheck=(ImageView) this.findViewById(R.id.PrefeFd_Scr);
		passwordCheck=(ImageView) this.findViewById(R.id.PrefeSp_Scr);
		cookiesCheck=(ImageView) this.findViewById(R.id.PrefeAc_Scr);
	}

	// 为视图添加监听
	private void bindListeners()
	{
		// Every row and the back button get a separate PreferencesItemClickListener built with
		// only this activity.
		textSizeLayout.setOnClickListener(new PreferencesItemClickListener(this));
		browseModeLayout.setOnClickListener(new PreferencesItemClickListener(this));
		newTabLayout.setOnClickListener(new PreferencesItemClickListener(this));		
		oftenVisitedLayout.setOnClickListener(new PreferencesItemClickListener(this));
		jsLayout.setOnClickListener(new PreferencesItemClickListener(this));
		formDataLayout.setOnClickListener(new PreferencesItemClickListener(this));
		savePasswordLayout.setOnClickListener(new PreferencesItemClickListener(this));
		allowCookiesLayout.setOnClickListener(new PreferencesItemClickListener(this));
		updateSkinLayout.setOnClickListener(new PreferencesItemClickListener(this));
		deleteRecordLayout.setOnClickListener(new PreferencesItemClickListener(this));
		
		backButton.setOnClickListener(new PreferencesItemClickListener(this));
	}
	/**
	 *         Shows the loaded settings.
	 */
	private void refreshViews() {
		 // Must run after loadSettings and bindViews, since it reads the loaded fields and writes
		 // into the found views.
		 setCheckImage(jsCheck,jsStart);
		 setCheckImage(formDataCheck,formDataStart);
		 setCheckImage(passwordCheck,passwordStart);
		 setCheckImage(cookiesCheck,cookiesStart);
		
		 txtName.setText(textSizeName);
		 browseName.setText(browseModeName);
		 
		 String newTabNameDisplay=new SkinResources().getNewWindowLabel(this, newTabStart);
		 newTabName.setText(newTabNameDisplay);
		 oftenVisitedNum.setText(String.valueOf(oftenVisitedCount));
	}

	private int getStatusBarHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		// Returns the full display height minus the top of the visible window frame; for example,
		// an 800 px display with a frame top of 38 gives 762.
		return dm.heightPixels - rect.top;
	}
	/****************************************************/
	/*                Helper Method                     */
	/****************************************************/
	
	/**
	 * create Custom Dialog Window
	 * @return MenuWindow
	 */
	private MenuWindow createDialog() {
		// Shared by every popup: cancelable, with a width chosen by screen size.
		MenuWindow dialog = new MenuWindow(this, R.style.CustomDialog);
		dialog.setCancelable(true);
		int screenWidth=new BrowserUtils().getScreenWidth(this);
		int width=(int) getResources().getDimension(R.dimen.cs_prefe_droprecord_dialog_width);
		// A screen of 480 px or wider takes the _480 dimension; a 320 px screen keeps the default
		// width.
		if(screenWidth>=480)
			width=(int) getResources().getDimension(R.dimen.cs_prefe_droprecord_dialog_width_480);
		dialog.setWidth(width);
		return dialog;
	}
	
	//Dialog Menu text size
	final void showTextSizeDialog() {
		final MenuWindow popupMenu = createDialog();
				
		// The popup's x is the row's right edge; y is the row's bottom minus half of
		// getStatusBarHeight plus popupOffset. With bottom 200, height 762 and offset 44, y is 200
		// - 381 + 44 = -137.
		popupMenu.setOffsetX(textSizeLayout.getRight());
		popupMenu.setOffsetY(textSizeLayout.getBottom()
				- getStatusBarHeight()/2+popupOffset);

		TextView textSizeDefault = popupMenu.showItem(1);
		textSizeDefault.setText(R.string.cs_textsize_default);
		TextView textSizeSmall = popupMenu.showItem(2);
		textSizeSmall.setText(R.string.cs_textsize_small);
		TextView textSizeNormal = popupMenu.showItem(3);
		textSizeNormal.setText(R.string.cs_textsize_normal);
		TextView textSizeLarget = popupMenu.showItem(4);
		textSizeLarget.setText(R.string.cs_textsize_larget);
		TextView textSizeMoreLarget = popupMenu.showItem(5);
		textSizeMoreLarget.setText(R.string.cs_textsize_morelarget);

		// getText runs after setText above, so each listener receives the label just shown; the
		// order of these two steps matters.
		textSizeDefault.setOnClickListener(new TextSizeClickListener(this, popupMenu, textSizeDefault.getText().toString()));
		textSizeSmall.setOnClickListener(new TextSizeClickListener(this, popupMenu, textSizeSmall.getText().toString()));
		textSizeNormal.setOnClickListener(new TextSizeClickListener(this, popupMenu, textSizeNormal.getText().toString()));
		textSizeLarget.setOnClickListener(new TextSizeClickListener(this, popupMenu, textSizeLarget.getText().toString()));
		textSizeMoreLarget.setOnClickListener(new TextSizeClickListener(this, popupMenu, textSizeMoreLarget.getText().toString()));

		// Called last, after every item's text and listener are set.
		popupMenu.applyLayout();
	}

	//Dialog Menu browse mode
	final void showBrowseModeDialog() {
		final MenuWindow popupMenu = createDialog();

		popupMenu.setOffsetX(browseModeLayout.getRight());
		popupMenu.setOffsetY(browseModeLayout.getBottom()
				- getStatusBarHeight()/2+popupOffset);

		TextView browseModeZoom = popupMenu.showItem(1);
		browseModeZoom.setText(R.string.cs_browsemode_zoom);
		TextView browseModeAlt = popupMenu.showItem(2);
		browseModeAlt.setText(R.string.cs_browsemode_auto);

		// The two modes use different listener classes, each given its own item and the popup.
		browseModeZoom.setOnClickListener(new BrowseModeChoiceListener(this, browseModeZoom, popupMenu));
		browseModeAlt.setOnClickListener(new BrowseModeAltChoiceListener(this, browseModeAlt, popupMenu));

		popupMenu.applyLayout();
	}
	
	//Dialog Menu newtab
	final void showNewTabDialog() {
		final MenuWindow popupMenu = createDialog();

		popupMenu.setOffsetX(newTabLayout.getRight());
		popupMenu.setOffsetY(newTabLayout.getBottom()
				- getStatusBarHeight()/2+popupOffset);

		TextView newTabItem1 = popupMenu.showItem(1);
		newTabItem1.setText(R.string.cs_cureent_window);
		TextView newTabItem2 = popupMenu.showItem(2);
		newTabItem2.setText(R.string.cs_newtab_window);

		// The first item (current window) gets the disable listener and the second (new window)
		// gets the enable listener.
		newTabItem1.setOnClickListener(new NewTabDisableListener(this, newTabItem1, popupMenu));
		newTabItem2.setOnClickListener(new NewTabEnableListener(this, newTabItem2, popupMenu));

		popupMenu.applyLayout();
	}
	
	//Dialog Menu oftenVisited num
	final void showOftenVisitedDialog() {
		final MenuWindow popupMenu = createDialog();

		popupMenu.setOffsetX(oftenVisitedLayout.getRight());
		popupMenu.setOffsetY(oftenVisitedLayout.getBottom()
				- getStatusBarHeight()/2+popupOffset);

		// The four choices are fixed literals, not resources; each listener receives its TextView,
		// not a number.
		TextView oftenVisitedFour = popupMenu.showItem(1);
		oftenVisitedFour.setText("4");
		TextView oftenVisitedSix = popupMenu.showItem(2);
		oftenVisitedSix.setText("6");
		TextView oftenVisitedEight = popupMenu.showItem(3);
		oftenVisitedEight.setText("8");
		TextView oftenVisitedTen = popupMenu.showItem(4);
		oftenVisitedTen.setText("10");
		
		oftenVisitedFour.setOnClickListener(new OftenVisitedClickListener(this, popupMenu, oftenVisitedFour));
		oftenVisitedSix.setOnClickListener(new OftenVisitedClickListener(this, popupMenu, oftenVisitedSix));
		oftenVisitedEight.setOnClickListener(new OftenVisitedClickListener(this, popupMenu, oftenVisitedEight));
		oftenVisitedTen.setOnClickListener(new OftenVisitedClickListener(this, popupMenu, oftenVisitedTen));

		popupMenu.applyLayout();
	}

	/***************************************************/
	/*                Inner Menu browser               */
	/***************************************************/

	private void toggleJs() {
		// The stored value is the negation of the old field, so it equals the value the field is
		// about to take. If the field were flipped first, the old value would be written instead.
		settings.getPrefsEditor(this).putBoolean("JsStart", !jsStart)
				.commit();

		// The image follows the new value the same way setCheckImage does: on uses the pressed
		// drawable, off uses the selected one.
		if (jsStart == true) {
			jsStart = false;
			jsCheck.setImageResource(R.drawable.popdlg_btn_check_off_selected);
		} else {
			jsStart = true;
			jsCheck.setImageResource(R.drawable.popdlg_btn_check_off_pressed);
		}
	}

	private void toggleFormData() {
		// Same write-then-flip order as toggleJs, for the "FormDataStart" key.
		settings.getPrefsEditor(this).putBoolean("FormDataStart", !formDataStart)
				.commit();

		if (formDataStart == true) {
			formDataStart = false;
			formDataCheck.setImageResource(R.drawable.popdlg_btn_check_off_selected);
		} else {
			formDataStart = true;
			formDataCheck.setImageResource(R.drawable.popdlg_btn_check_off_pressed);
		}
	}

	private void togglePassword() {
		// Same write-then-flip order as toggleJs, for the "PasswordStart" key.
		settings.getPrefsEditor(this).putBoolean("PasswordStart",
				!passwordStart).commit();

		if (passwordStart == true) {
			passwordStart = false;
			passwordCheck.setImageResource(R.drawable.popdlg_btn_check_off_selected);
		} else {
			passwordStart = true;
			passwordCheck.setImageResource(R.drawable.popdlg_btn_check_off_pressed);
		}
	}

	private void toggleCookies() {
		// Same write-then-flip order as toggleJs, for the "CookiesStart" key.
		settings.getPrefsEditor(this).putBoolean("CookiesStart",
				!cookiesStart).commit();

		if (cookiesStart == true) {
			cookiesStart = false;
			cookiesCheck.setImageResource(R.drawable.popdlg_btn_check_off_selected);
		} else {
			cookiesStart = true;
			cookiesCheck.setImageResource(R.drawable.popdlg_btn_check_off_pressed);
		}
	}

	/******************************************************/
	/*                Something dialog                   */
	/*****************************************************/
	/**
	 * PreferencesActivity's Dialog.<br>
	 * Clean some Records.
	 */
	final void showClearDialog(){
		final MenuWindow popupMenu=createDialog();
		// Unlike the other popups, this one is not anchored to a row; both offsets are zero.
		popupMenu.setOffsetX(0);
		popupMenu.setOffsetY(0);
		
		TextView clearHistory=popupMenu.showItem(1);
		clearHistory.setText(R.string.cs_clear_history);
		TextView clearFormData=popupMenu.showItem(2);
		clearFormData.setText(R.string.cs_clear_formdata);
		TextView clearCaches=popupMenu.showItem(3);
		clearCaches.setText(R.string.cs_clear_caches);
		TextView clearCookies=popupMenu.showItem(4);
		clearCookies.setText(R.string.cs_clear_cookies);
		
		// The four items each get a new listener built only from the activity and popup; nothing
		// item-specific is passed.
		clearHistory.setOnClickListener(new ClearDataItemClickListener(this,popupMenu));
		clearFormData.setOnClickListener(new ClearDataItemClickListener(this,popupMenu));
		clearCaches.setOnClickListener(new ClearDataItemClickListener(this,popupMenu));
		clearCookies.setOnClickListener(new ClearDataItemClickListener(this,popupMenu));
		
		popupMenu.applyLayout();
	}
	
	/******************************************************/
	/*                Helper Method                       */
	/*****************************************************/
	private void setCheckImage(ImageView target,boolean mark){
		// true maps to the pressed drawable and false to the selected drawable, matching the
		// toggle methods.
		if (mark == true) {
			target.setImageResource(R.drawable.popdlg_btn_check_off_pressed);
		} else {
			target.setImageResource(R.drawable.popdlg_btn_check_off_selected);
		}
	}
	/**
	 * Return to main window.
	 * @param isReadSetting boolean variable
	 */
	void finishWithResult(boolean isReadSetting){
		Intent intent=new Intent();
		Bundle bundle=new Bundle();						
		// The caller reads this flag from the extras under "isReadSetting"; the result is always
		// RESULT_OK, whatever the flag.
		bundle.putBoolean("isReadSetting", isReadSetting);					
		intent.putExtras(bundle);

		setResult(Activity.RESULT_OK,intent);				
		finish();
	}
	/**
	 * Opens the skin screen.
	 */
	final void openSkinActivity(){
		 Intent intent=new Intent(this,SkinActivity.class);
		 // The result comes back through onActivityResult with this request code.
		 startActivityForResult(intent, skinRequestCode);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode==skinRequestCode&&resultCode==RESULT_OK) {
			Bundle bundle=intent.getExtras();
			// Replaces the flag rather than OR-ing it, so a later false result clears an earlier
			// true.
			settingChanged=bundle.getBoolean("isReadSetting");
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is set, so this must
		// stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.preferences_layout);

		// Order matters: settings and views must exist before listeners are bound and values
		// drawn.
		loadSettings();
		bindViews();
		bindListeners();
		refreshViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The toast shows only if the skin screen returned true most recently.
		if (settingChanged) {
			Toast.makeText(this, R.string.cs_save_setting_successful,Toast.LENGTH_LONG).show();
		}
	}
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back returns the skin flag to the caller and finishes; other keys change nothing
			// here.
			finishWithResult(settingChanged);
			break;
		 default:
			break;
		}
		// The event still goes to the superclass for every key, including back, and its return
		// value is passed on.
		return super.onKeyDown(keyCode, event);
	}
}
