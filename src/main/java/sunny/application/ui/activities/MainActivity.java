/*
 * Runs a tabbed web browser screen built around a ViewFlipper of CustomWebView pages, a home view
 * of navigation tables, a top URL bar and a swipeable bottom toolbar. onCreate builds everything
 * in a fixed order: dimensions, views, the first tab and the bars, then the saved full-screen mode
 * and the launch intent. The field webView always points at the tab being shown, and webViewList
 * is kept index-aligned with the flipper's children, so code that adds, removes or switches tabs
 * changes both together. Page events, key presses and results from child activities all come back
 * into methods here, which update the URL bar, favicon, progress bar and home view. The default
 * SharedPreferences hold the skin, orientation, full-screen, scroll-button and brightness choices.
 */
package sunny.application.ui.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebIconDatabase;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import browser173.application.R;
import sunny.application.adapters.AutocompleteAdapter;
import sunny.application.database.model.SuggestionItem;
import sunny.application.provider.BookmarkDao;
import sunny.application.store.ItemManager;
import sunny.application.store.ListStore;
import sunny.application.ui.activities.prefe.PreferencesActivity;
import sunny.application.ui.components.BounceScrollView;
import sunny.application.ui.components.CustomViewPager;
import sunny.application.ui.components.CustomWebView;
import sunny.application.ui.components.WebViewClientImpl;
import sunny.application.ui.components.WebViewContextMenu;
import sunny.application.ui.db.DbManager;
import sunny.application.ui.tasks.DownloadTask;
import sunny.application.ui.tasks.ShareTask;
import sunny.application.ui.gesture.CreateGesture;
import sunny.application.ui.indicator.CustomIndicator;
import sunny.application.ui.indicator.IndicatorBase;
import sunny.application.ui.menu.MenuLayout;
import sunny.application.ui.menu2.BrightnessController;
import sunny.application.ui.menu2.MenuPreferences;
import sunny.application.ui.menu2.ScreenshotHelper;
import sunny.application.ui.swipe.SwipeTouchListener;
import sunny.application.ui.tabs.TabIconHelper;
import sunny.application.ui.tabs.TabItem;
import sunny.application.ui.tabs.TabListAdapter;
import sunny.application.ui.twodimen.CaptureActivity;
import sunny.application.ui.updater.UpdateManager;
import sunny.application.ui.updater.UpdateNotifier;
import sunny.application.ui.urlnav.EditableUrlTable;
import sunny.application.ui.urlnav.TextUrlTable;
import sunny.application.ui.urlnav.UrlButtonTable;
import sunny.application.util.BookmarkDialog;
import sunny.application.util.BrowserUtils;
import sunny.application.util.DialogWindow;
import sunny.application.util.NetworkChecker;
import sunny.application.util.SkinResources;
import sunny.application.utils.AnimationFactory;
import sunny.application.utils.AndroidUtils;
import sunny.application.utils.SearchUrlUtils;
import sunny.application.utils.StorageDirs;
import sunny.application.utils.WebViewUtils;

/**
 * Registered as the touch listener of every tab's web view, so touches on pages reach the gesture
 * detector through onTouch.
 */
public class MainActivity extends Activity implements OnTouchListener {
	protected LayoutInflater layoutInflater = null;
	private boolean fullScreenPending = false;
	int textSizeIndex = 3;
	/**
	 * Replaced in initBottomMenus by the system brightness that getScreenBrightness reads.
	 */
	int brightnessValue = 10;
	/**
	 * True while setFullScreen(false) has hidden both bars; applyBottomBarState does nothing
	 * unless it is set.
	 */
	private boolean barsHidden = false;
	/**
	 * Set by restoreFullScreen when the saved mode hides the bars; the next toggleViewPagerPopup
	 * call takes its first branch and clears it again.
	 */
	boolean fullScreenShown = false;
	int viewPagerIndex = 0;
	private int rotateScreenMode = 0;
	/**
	 * Share option of the screenshot dialog: setCheckBoxState mode 1 flips it, and saveScreenshot
	 * reads it to choose between writing a file first and sharing at once.
	 */
	private boolean checkBoxChecked = false;
	boolean defaultBrightnessChecked = false;
	private boolean pageLoaded = false;
	public boolean menuShown = true;
	boolean scrollVolumeFlag = false;
	Handler mainHandler = new Handler();
	int progressMarginTop = 0;
	/**
	 * Top padding of the progress bar while the bars are shown; loadDimensions overwrites the 48
	 * with a dimension resource.
	 */
	int progressPaddingTop = 48;
	/**
	 * Bottom padding of the home scroll view while the bars are shown; loadDimensions replaces the
	 * 60 with a density-dependent dimension.
	 */
	private int scrollPaddingBottom = 60;
	/**
	 * Density-chosen top margin for the progress bar, applied in initViewsAfterCreate and whenever
	 * toggleFullScreen shows the bars.
	 */
	int progressMarginTopValue = 0;
	private Runnable pendingTask = new DelayedShowBarsRunnable(this);
	Runnable postedTask = new ShowBarsRunnable(this);

	/**
	 * Resolves density-dependent sizes before any view uses them. A density of 480 takes the
	 * progress margin from the _480 dimension and 320 takes the _320 one; any other value, such as
	 * 240, takes the default. The scroll padding switches to its _480 variant for any density of
	 * 480 or more. It also creates progressLayoutParams, which initViewsAfterCreate later gives
	 * margins, so it must run first.
	 */
	private void loadDimensions() {
		progressMarginTopValue = (int) getResources().getDimension(R.dimen.cs_web_progress_margin_top);
		int density = BrowserUtils.getScreenDensity(MainActivity.this);
		System.out.println("getMetrics=" + density);
		if (density == 480) {
			progressMarginTopValue = (int) getResources().getDimension(R.dimen.cs_web_progress_margin_top_480);
		}else if (density == 320){
			progressMarginTopValue = (int) getResources().getDimension(R.dimen.cs_web_progress_margin_top_320);
		}else
			progressMarginTopValue = (int) getResources().getDimension(R.dimen.cs_web_progress_margin_top);

		progressLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		progressPaddingTop = (int) getResources().getDimension(
				R.dimen.cs_wv_progress_padding_top);
		scrollPaddingBottom = (int) getResources().getDimension(
				R.dimen.cs_hv_scrollview_padding_bottom);
		if (density >= 480) {
			scrollPaddingBottom = (int) getResources().getDimension(
					R.dimen.cs_hv_scrollview_padding_bottom_480);
		}
	}

	/** Initialize views */
	private void initViews() {
		// get store
		settingsStore = new MenuPreferences();
		// Defaults are set up before any later method reads preferences through settingsStore, for
		// example setScrollButtonsVisible and refreshOftenVisited.
		settingsStore.initDefaults(this);

		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		homeLayout = (RelativeLayout) findViewById(R.id.mainHome);
		webViewFlipper = (ViewFlipper) findViewById(R.id.ViewFlipper);

		webViewList = new ArrayList<CustomWebView>();
		ItemManager.getInstance().setItems(webViewList);
		popupViewPage = (LinearLayout) findViewById(R.id.PopupViewPage);

		viewPagerGestureArea = (LinearLayout) findViewById(R.id.ViewPagerGestureDetector);
		newTabGestureArea = (LinearLayout) findViewById(R.id.NewTabGestureDetector);
		showFullScreenBtn = (ImageView) findViewById(R.id.show_FullScreen);
		// Leaves 60 px under the pages for the bottom toolbar; setFullScreen and the show/hide
		// bottom bar methods switch this between 60 and 0.
		webViewFlipper.setPadding(0, 0, 0, 60);
		scrollUpBtn = (ImageView) findViewById(R.id.show_Scrollup);
		scrollDownBtn = (ImageView) findViewById(R.id.show_Scrolldown);
		findBottomLayout = (LinearLayout) findViewById(R.id.find_bottom_layout);

		findPageUpView = (TextView) findViewById(R.id.find_page_up);
		findPageDownView = (TextView) findViewById(R.id.find_page_down);
		findPageCancelView = (TextView) findViewById(R.id.find_page_cancel);
		webViewMethods = WebView.class.getDeclaredMethods();
		screenshotSaver = new ScreenshotHelper();

		newTabBottomLayout = (LinearLayout) findViewById(R.id.newtab_bottom_layout);
		bottomAddNewTabBtn = (ImageView) findViewById(R.id.bottom_add_newtab_btn);
		bottomAddNewTabNum = (ImageView) findViewById(R.id.bottom_add_newtab_num);
		// add listener
		bindClickListeners();

		// Runs last because it needs homeLayout, found above.
		applySkin();
	}

	/**
	 * Picks the home background from the SYS_SKIN_VALUE preference. Values 0 to 99 index the theme
	 * drawables. Values of 100 and above index the water drawables after 100 is subtracted, so 103
	 * picks entry 3. A negative value loads the saved 1_wallpaper.png bitmap instead.
	 */
	private void applySkin() {
		int skin = BrowserUtils.getDefaultPrefs(MainActivity.this).getInt(
				"SYS_SKIN_VALUE", 0);
		if (skin >= 0 && skin < 100) {
			int[] drawables = SkinResources.getThemeDrawables();
			homeLayout.setBackgroundResource(drawables[skin]);
		} else if (skin >= 100) {
			int[] drawables = SkinResources.getWaterDrawables();
			homeLayout.setBackgroundResource(drawables[skin - 100]);
		} else {
			Drawable d = BrowserUtils.toDrawable(BrowserUtils.loadSavedBitmap(
					MainActivity.this, "1_wallpaper.png"));
			homeLayout.setBackgroundDrawable(d);
		}
	}

	/**
	 * Each listener receives the activity so it can call back into it; bottomAddNewTabNum and
	 * newTabGestureArea both get a HideTabListClickListener, so tapping either one does the same
	 * thing.
	 */
	private void bindClickListeners() {
		scrollUpBtn.setOnClickListener(new PageUpListener(this));
		scrollDownBtn.setOnClickListener(new PageDownListener(this));
		findPageUpView.setOnClickListener(new FindPreviousListener(this));
		findPageDownView.setOnClickListener(new FindNextClickListener(this));
		findPageCancelView
				.setOnClickListener(new ClearFindClickListener(this));
		bottomAddNewTabBtn.setOnClickListener(new NewBlankTabClickListener(
				this));
		bottomAddNewTabNum.setOnClickListener(new HideTabListClickListener(
				this));
		viewPagerGestureArea
				.setOnClickListener(new ViewPagerGestureClickListener(this));
		newTabGestureArea
				.setOnClickListener(new HideTabListClickListener(this));
	}

	/**
	 * Builds a focusable popup from the tab-scroll layout, full width and 10 px tall, which
	 * outside touches can dismiss. A transparent ColorDrawable background is set because
	 * PopupWindow on older platforms only reacts to outside touches when it has a background.
	 */
	private void setupPopupWindow() {
		LayoutInflater menuInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = menuInflater.inflate(R.layout.tabscrollview, null);
		FrameLayout.LayoutParams pLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		pLayoutParams.setMargins(0, 0, 0, 60);
		popupWindow = new PopupWindow(popupView);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.setFocusable(true);
		popupWindow.setWidth(LayoutParams.FILL_PARENT);
		popupWindow.setHeight(10);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
	}

	/**
	 * Last startup step: hides the progress bar, applies the saved full-screen mode and lets
	 * BrowserUtils apply its startup settings. It relies on the bars and the progress bar that
	 * onCreate found earlier.
	 */
	private void finishInit() {
		progressBar.setVisibility(View.GONE);
		restoreFullScreen();
		new BrowserUtils().applyStartupSettings(MainActivity.this);
	}

	/**
	 * Restore fullscreen state from preferences.
	 */
	private void restoreFullScreen() {
		// A menu-mode value of "show" keeps the bars visible. Any other value hides them and sets
		// fullScreenShown, so the first menu key press afterwards opens the full three-page menu.
		String value = settingsStore.getMenuMode(MainActivity.this, "fullScreen");
		if (value.equals("show") || value == "show") {
			setFullScreen(true);
		} else {
			setFullScreen(false);
			fullScreenShown = true;
		}

	}

	/**
	 * Shows a centered find dialog. The text field is kept in findTextField, where the OK listener
	 * can reach it through the activity it is given, and both buttons receive the dialog itself.
	 */
	private void showFindDialog() {
		Dialog dialog = new Dialog(this, R.style.CustomDialog);
		dialog.setContentView(R.layout.find_page_text);
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams params = mWindow.getAttributes();
		mWindow.setGravity(Gravity.CENTER_HORIZONTAL);
		mWindow.setAttributes(params);
		dialog.show();
		findTextField = (EditText) mWindow.findViewById(R.id.find_txt);
		Button findOkBtn = (Button) mWindow.findViewById(R.id.find_ok);
		Button findCancelBtn = (Button) mWindow.findViewById(R.id.find_cancel);
		findOkBtn.setOnClickListener(new FindTextClickListener(this, dialog));
		findCancelBtn.setOnClickListener(new DismissDialogListener(this,
				dialog));
	}

	@SuppressLint("WorldReadableFiles")
	final void saveScreenshot() {
		boolean mExternalStorageAvailable = screenshotSaver.isExternalStorageMounted();
		String directory = screenshotSaver.getImageDirectory();
		String fileName = screenshotSaver.getTimeStamp();
		if (!checkBoxChecked) {
			if (mExternalStorageAvailable) {
				// create screenshot file; a picture that could not be written is not shared.
				if (!screenshotSaver.saveScreenshot(directory, fileName, webView)) {
					Toast.makeText(MainActivity.this,
							R.string.Commons_SDCardErrorSDUnavailable, Toast.LENGTH_LONG).show();
					return;
				}
				String filePath = "file://" + directory + fileName + ".png";
				screenshotSaver.shareContent(MainActivity.this, webView.getTitle(),
						webView.getUrl(), filePath, checkBoxChecked);
			} else {
				Toast.makeText(MainActivity.this,
						R.string.SDCardErrorNoSDMsg, Toast.LENGTH_LONG).show();
			}
		} else {
			screenshotSaver.shareContent(MainActivity.this, webView.getTitle(),
					webView.getUrl(),
					"file://" + directory + fileName + ".png", checkBoxChecked);
		}
	}

	/**
	 * Opens or closes the three-page function menu; without a current web view it does nothing.
	 * Whichever branch runs, a fresh ViewPagerAdapter built from the pages listed here replaces
	 * the pager's adapter at the end, and the indicator is bound to the pager again.
	 */
	final void toggleViewPagerPopup() {
		if (webView != null) {
			List fragments = new ArrayList();
			newTabDiv.setVisibility(View.INVISIBLE);
			viewPageOftenText = (TextView) findViewById(R.id.viewPageOften);
			viewPageToolText = (TextView) findViewById(R.id.viewPageTool);
			viewPageOtherText = (TextView) findViewById(R.id.viewPageOther);
			viewPageCursor = (CustomIndicator) findViewById(R.id.viewPageCursor);
			viewPageOftenText.setOnClickListener(new TabSelectClickListener(
					this, 0));
			viewPageToolText.setOnClickListener(new TabSelectClickListener(
					this, 1));
			viewPageOtherText.setOnClickListener(new TabSelectClickListener(
					this, 2));

			// The tab list is emptied because the menu and the tab panel share the bottom area;
			// newTabDiv was hidden just above.
			if (tabItemList != null)
				tabItemList.clear();
			contentViewPager = (CustomViewPager) findViewById(R.id.viewpager);
			contentViewPager.setTimeDuration(300);
			int visible = popupViewPage.getVisibility();
			System.out.println("showFullScreen=" + fullScreenShown);
			// One-shot branch after restoreFullScreen hid the bars: opens all three menu pages,
			// clears the flag and, if the bottom bar is hidden, calls applyBottomBarState(false)
			// so the bars show together with the menu.
			if (fullScreenShown) {
				// fullScreenMode
				viewPageCursor.onOpen();
				setTabTextColor(0);
				fullScreenShown = false;
				fragments.add(new MenuLayout(this, this, 1));
				fragments.add(new MenuLayout(this, this, 2));
				fragments.add(new MenuLayout(this, this, 3));
				Animation animation = new TranslateAnimation(0f, 0f, 0f, 0f);
				animation.setFillAfter(true);
				animation.setDuration(300);
				viewPagerGestureArea.setVisibility(View.VISIBLE);
				popupViewPage.setVisibility(View.VISIBLE);
				popupViewPage.setAnimation(AnimationUtils.loadAnimation(this,
						R.anim.push_bottom_in));
				if (browserBarLayout.getVisibility() != View.VISIBLE) {
					applyBottomBarState(false);
				}

			} else if (visible == View.VISIBLE) {
				viewPagerIndex = 0;
				viewPageCursor.onClose();
				fragments.add(new MenuLayout(this, this, contentViewPager.getCurrentItem() + 1));
				popupViewPage.setVisibility(View.INVISIBLE);
				viewPagerGestureArea.setVisibility(View.INVISIBLE);
				popupViewPage.setAnimation(AnimationUtils.loadAnimation(this,
						R.anim.push_bottom_out));
				applyBottomBarState(true);
			} else {
				viewPageCursor.onOpen();
				setTabTextColor(0);
				fragments.add(new MenuLayout(this, this, 1));
				fragments.add(new MenuLayout(this, this, 2));
				fragments.add(new MenuLayout(this, this, 3));
				popupViewPage.setVisibility(View.VISIBLE);
				contentViewPager.setVisibility(View.VISIBLE);
				viewPagerGestureArea.setVisibility(View.VISIBLE);
				popupViewPage.setAnimation(AnimationUtils.loadAnimation(this,
						R.anim.push_bottom_in));
				applyBottomBarState(false);
			}
			ViewPagerAdapter adapter = new ViewPagerAdapter(this, fragments);
			contentViewPager.setAdapter(adapter);
			viewPageCursor.setViewPager(contentViewPager);
		}
	}

	/**
	 * Reads the system SCREEN_BRIGHTNESS setting, which runs from 0 to 255. Any failure, such as
	 * the setting being absent, is printed and 0 is returned.
	 */
	private int getScreenBrightness() {
		int nowBrightnessValue = 0;
		ContentResolver resolver = getContentResolver();
		try {
			nowBrightnessValue = android.provider.Settings.System.getInt(
					resolver, Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nowBrightnessValue;
	}

	/**
	 * The same store that saveIntPref writes to, so a RotateScreen value saved there is read back
	 * here.
	 */
	private SharedPreferences getDefaultPrefs() {
		return PreferenceManager.getDefaultSharedPreferences(this);
	}

	/**
	 * Opens the WebView favicon database in the app-private "icons" directory, so onPageFinished
	 * can retain page icons in it.
	 */
	private void openIconDatabase() {
		WebIconDatabase iconDb = WebIconDatabase.getInstance();
		iconDb.open(getDir("icons", MODE_PRIVATE).getPath());
	}

	/**
	 * Inflates the three bottom toolbar pages (navigation buttons, shortcut texts, text size and
	 * brightness) and puts them into the bottom pager in that order. Every button gets a
	 * ToolbarClickListener that receives the page layout the button sits on.
	 */
	private void initBottomMenus() {
		List<View> bottomMenuViews = new ArrayList<View>();
		bottomMenuLayout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.bottom_menu_layout, null);
		bottomAppUrlLayout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.bottom_appurl_layout, null);
		bottomTextSizeLayout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.bottom_textsize_brightness_layout, null);
		ViewPager menuViewPager = (ViewPager) findViewById(R.id.bottompager);

		bottomMenuViews.add(bottomMenuLayout);
		bottomMenuViews.add(bottomAppUrlLayout);
		bottomMenuViews.add(bottomTextSizeLayout);

		browserBackBtn = (ImageView) bottomMenuLayout
				.findViewById(R.id.browser_back_btn);
		browserForwardBtn = (ImageView) bottomMenuLayout
				.findViewById(R.id.browser_forward_btn);
		browserHomeBtn = (ImageView) bottomMenuLayout
				.findViewById(R.id.browser_home_btn);
		browserFunMenuBtn = (ImageView) bottomMenuLayout
				.findViewById(R.id.browser_funmenu_btn);
		browserNewTabBtn = (ImageView) bottomMenuLayout
				.findViewById(R.id.browser_newtab_btn);
		browserBackBtn
				.setOnClickListener(new ToolbarClickListener(this, bottomMenuLayout));
		browserForwardBtn
				.setOnClickListener(new ToolbarClickListener(this, bottomMenuLayout));
		browserHomeBtn
				.setOnClickListener(new ToolbarClickListener(this, bottomMenuLayout));
		browserFunMenuBtn
				.setOnClickListener(new ToolbarClickListener(this, bottomMenuLayout));
		browserNewTabBtn
				.setOnClickListener(new ToolbarClickListener(this, bottomMenuLayout));

		appUrlVoiceText = (TextView) bottomAppUrlLayout
				.findViewById(R.id.bottom_appurl_voice);
		appUrlDimenText = (TextView) bottomAppUrlLayout
				.findViewById(R.id.bottom_appurl_dimen);
		appUrlGestureText = (TextView) bottomAppUrlLayout
				.findViewById(R.id.bottom_appurl_gesture);
		// Each shortcut text gets a third of the screen width, and its left padding is (third -
		// 82) / 2. For a 720 px wide screen that is 240 per third and (240 - 82) / 2 = 79 px.
		int width = (new BrowserUtils().getScreenWidth(MainActivity.this)) / 3;
		int left = (width - 82) / 2;
		appUrlVoiceText.setPadding(left, 0, 0, 0);
		appUrlDimenText.setPadding(left, 0, 0, 0);
		appUrlGestureText.setPadding(left, 0, 0, 0);
		appUrlVoiceText
				.setOnClickListener(new ToolbarClickListener(this, bottomAppUrlLayout));
		appUrlDimenText
				.setOnClickListener(new ToolbarClickListener(this, bottomAppUrlLayout));
		appUrlGestureText
				.setOnClickListener(new ToolbarClickListener(this, bottomAppUrlLayout));

		textSizeSmallBtn = (ImageView) bottomTextSizeLayout
				.findViewById(R.id.TextSize_Small);
		textSizeLargerBtn = (ImageView) bottomTextSizeLayout
				.findViewById(R.id.TextSize_Larger);
		brightnessSmallBtn = (ImageView) bottomTextSizeLayout
				.findViewById(R.id.BrightNess_Small);
		brightnessLargerBtn = (ImageView) bottomTextSizeLayout
				.findViewById(R.id.BrightNess_Larger);
		// Seeds brightnessValue from the current system setting; it is 0 if reading fails.
		brightnessValue = getScreenBrightness();
		textSizeSmallBtn
				.setOnClickListener(new ToolbarClickListener(this, bottomTextSizeLayout));
		textSizeLargerBtn
				.setOnClickListener(new ToolbarClickListener(this, bottomTextSizeLayout));
		brightnessSmallBtn
				.setOnClickListener(new ToolbarClickListener(this, bottomTextSizeLayout));
		brightnessLargerBtn
				.setOnClickListener(new ToolbarClickListener(this, bottomTextSizeLayout));
		ViewPagerAdapter adapter = new ViewPagerAdapter(this, bottomMenuViews);
		menuViewPager.setAdapter(adapter);
	}

	/**
	 * Launches the platform speech recognizer in free-form mode. The result comes back in
	 * onActivityResult under REQUEST_CODE_VOICE_SEARCH. If no recognizer can be started, the
	 * exception is caught and the download prompt is shown instead.
	 */
	final void startVoiceSearch() {
		try {
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			// 设置语音识别模式，这里是自由形式
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
					RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "mVoice");
			startActivityForResult(intent, REQUEST_CODE_VOICE_SEARCH);
		} catch (Exception e) {
			showVoiceDownloadDialog();
		}
	}

	/**
	 * Non-cancelable prompt whose OK button starts the download listener and whose cancel button
	 * closes it; each listener receives the dialog.
	 */
	private void showVoiceDownloadDialog() {
		DialogWindow dlg = new DialogWindow(MainActivity.this);
		dlg.setCancelable(false);
		dlg.setIcon(android.R.drawable.ic_menu_info_details);
		dlg.setTitle(getString(R.string.cs_google_voice_check_update));
		dlg.setMessage(getString(R.string.cs_google_voice_need_download));
		dlg.setOkButton(getString(R.string.cs_ok),
				new DownloadApkListener(this, dlg));
		dlg.setCancelButton(getString(R.string.cs_cancel),
				new DialogCloseListener(this, dlg));

		dlg.show();
	}

	/**
	 * Toggles only when the home flipper is hidden, which avoids rebuilding the often-visited
	 * table when it is already on screen.
	 */
	private void showHomeView() {
		if (homeViewFlipper.getVisibility() != View.VISIBLE) {
			toggleHomeView(true);
		}
	}

	/**
	 * Shows the home flipper, hides the scroll buttons when the TurnScrollButton preference is on,
	 * and rebuilds the often-visited table so it reflects the latest visits.
	 */
	private void showHomeViewFlipper() {
		homeViewFlipper.setVisibility(View.VISIBLE);
		setScrollButtonsVisible(0);
		refreshOftenVisited();
	}

	private void hideScrollButtons() {
		scrollUpBtn.setVisibility(View.INVISIBLE);
		scrollDownBtn.setVisibility(View.INVISIBLE);
	}

	/**
	 * Loads the intent's data URI for MAIN and VIEW actions. An intent without data, or with any
	 * other action such as SEND, loads nothing. It is called at the end of onCreate and from
	 * onNewIntent.
	 */
	private void handleIntent() {
		final Intent intent = getIntent();
		final String action = intent.getAction();
		final Uri uri = intent.getData();
		if (action != null && action.equals(Intent.ACTION_MAIN)) {
			if (uri != null) {
				loadUrl(uri.toString());
			}
		} else if (action != null && action.equals(Intent.ACTION_VIEW)) {
			if (uri != null) {
				loadUrl(uri.toString());
			}
		} else if (action != null && action.equals(Intent.ACTION_SEND)) {
		}
	}

	/**
	 * Centres the page favicon in a square ARGB_4444 frame bitmap. With a frame size of 48 and an
	 * icon size of 32, the icon is drawn into the rectangle from 8,8 to 40,40 of a 48 x 48 bitmap.
	 * When the page has no favicon, the drawable wraps a null bitmap and is returned unchanged;
	 * updateFavicon then shows the default icon instead.
	 */
	private BitmapDrawable getFaviconDrawable() {
		BitmapDrawable favicon = new BitmapDrawable(getResources(),
				webView.getFavicon());
		if (webView.getFavicon() != null) {
			int faviconWidth = AndroidUtils.getFaviconFrameSize(MainActivity.this);
			int faviconHeight = AndroidUtils.getFaviconSize(MainActivity.this);
			Bitmap center = Bitmap.createBitmap(faviconWidth, faviconWidth,
					Config.ARGB_4444);
			Canvas canvas = new Canvas(center);
			Rect center_r = new Rect(faviconWidth / 2 - faviconHeight / 2,
					faviconWidth / 2 - faviconHeight / 2, faviconWidth / 2
							+ faviconHeight / 2, faviconWidth / 2
							+ faviconHeight / 2);
			favicon.setBounds(center_r);
			favicon.draw(canvas);
			favicon = new BitmapDrawable(getResources(), center);
		}
		return favicon;
	}

	/**
	 * Shows the framed favicon only for real pages; about:start, about:blank or a missing favicon
	 * fall back to the default search icon. webView.getUrl() must be non-null here, because equals
	 * is called on it.
	 */
	final void updateFavicon() {
		BitmapDrawable fm = getFaviconDrawable();
		Drawable defaultFavicon = getResources().getDrawable(
				R.drawable.search_pic01);
		if (webView.getFavicon() != null
				&& !webView.getUrl().equals("about:start")
				&& !webView.getUrl().equals("about:blank")) {
			inputUrlIcon.setImageDrawable(fm);
		} else {
			inputUrlIcon.setImageDrawable(defaultFavicon);
		}
	}

	/**
	 * Animates both bars in and restores the 60 px flipper padding and the density-based scroll
	 * padding. Unlike setFullScreen, it leaves barsHidden and the window flags untouched.
	 */
	final void showBottomBar() {
		topFlipper.startAnimation(AnimationFactory.getInstance().getTopIn());
		browserBarLayout.startAnimation(AnimationFactory.getInstance().getBottomIn());
		topFlipper.setVisibility(View.VISIBLE);
		browserBarLayout.setVisibility(View.VISIBLE);
		showFullScreenBtn.setVisibility(View.GONE);
		webViewFlipper.setPadding(0, 0, 0, 60);
		scrollView.setPadding(0, 0, 0, scrollPaddingBottom);
	}

	/**
	 * Animates both bars out, drops both paddings to 0 and shows the button that brings the bars
	 * back. Its only caller is applyBottomBarState, which also keeps the window flagged full
	 * screen.
	 */
	private void hideBottomBar() {
		topFlipper.startAnimation(AnimationFactory.getInstance().getTopOut());
		browserBarLayout.startAnimation(AnimationFactory.getInstance().getBottomOut());
		topFlipper.setVisibility(View.GONE);
		browserBarLayout.setVisibility(View.GONE);
		showFullScreenBtn.setVisibility(View.VISIBLE);
		webViewFlipper.setPadding(0, 0, 0, 0);
		scrollView.setPadding(0, 0, 0, 0);
	}

	/**
	 * Wires the current webView field, so addWebView has to assign the new view before calling
	 * this. Touches go to this activity's onTouch. Page-load and chrome callbacks go to
	 * WebViewClientImpl and MainWebChromeClient, which both receive the activity. Scroll changes
	 * go to ContentScrollListener.
	 */
	private void setupWebViewListeners() {
		final WebViewContextMenu contextMenu = new WebViewContextMenu(this);
		webView.setWebViewClient(new WebViewClientImpl(this));
		webView.setOnTouchListener(this);
		contextMenu.register();
		webView.setOnLongClickListener(new LongClickContextMenuListener(this));
		webView.setDownloadListener(new DownloadStartListener(this));
		webView.setWebChromeClient(new MainWebChromeClient(this,this));
		webView.setOnScrollChangedListener(new ContentScrollListener(this));
	}

	/**
	 * Builds the home pager with homeView as its one page. The order matters: initNavTexts creates
	 * navTableBuilder, which initNavTablesOne and initNavTablesTwo then use to fill their tables.
	 */
	private void initHomeViews() {
		List<View> homeViews = new ArrayList<View>();
		homeViewPager = (ViewPager) findViewById(R.id.hVMenuPager);
		homeView = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.homeview, null);
		homeViewTwo = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.hview_two, null);
		homeViews.add(homeView);
		homeViewFlipper = (ViewFlipper) findViewById(R.id.homeFlipper);
		scrollView = (BounceScrollView) homeView
				.findViewById(R.id.CustomScrollView);
		scrollView.setPadding(0, 0, 0, scrollPaddingBottom);
		initNavTexts();
		refreshAddHomeView();
		initNavTablesOne();
		initNavTablesTwo();
		refreshOftenVisited();
		ViewPagerAdapter adapter = new ViewPagerAdapter(this, homeViews);
		homeViewPager.setAdapter(adapter);
	}

	/**
	 * Mode 0 does nothing. Mode 1 flips checkBoxChecked and shows the matching drawable. Mode 2
	 * only redraws the button from the current flag; showScreenshotDialog uses it so a new dialog
	 * shows the choice kept from the last one. The "selected" drawable marks the checked state.
	 */
	void setCheckBoxState(Button checkBox, int v) {
		Drawable check_selected = getResources().getDrawable(
				R.drawable.popdlg_btn_check_off_selected);
		Drawable check_unselected = getResources().getDrawable(
				R.drawable.popdlg_btn_check_off_pressed);
		switch (v) {
		case 0:
			break;
		case 1:
			if (checkBoxChecked) {
				checkBoxChecked = false;
				checkBox.setCompoundDrawablesWithIntrinsicBounds(
						check_unselected, null, null, null);
			} else {
				checkBoxChecked = true;
				checkBox.setCompoundDrawablesWithIntrinsicBounds(
						check_selected, null, null, null);
			}
			break;
		case 2:
			if (!checkBoxChecked) {
				checkBox.setCompoundDrawablesWithIntrinsicBounds(
						check_unselected, null, null, null);
			} else
				checkBox.setCompoundDrawablesWithIntrinsicBounds(
						check_selected, null, null, null);
			break;
		}

	}

	/**
	 * Only mode 0 switches the flipper to the given tab layout; any other value leaves the
	 * displayed tab as it was.
	 */
	private void showWebViewAt(RelativeLayout mLayout, int s) {
		switch (s) {
		case 0:
			webViewFlipper.setDisplayedChild(webViewFlipper.indexOfChild(mLayout));
			break;
		}

	}

	/**
	 * Starts a DownloadTask on a new thread; with a null or empty file name it starts nothing.
	 */
	private void startDownloadThread(String url, String filename, String mimetype) {
		if (filename != null && filename.length() > 0) {
			new Thread(new DownloadTask(MainActivity.this, url, filename,
					mimetype)).start();
		}
	}

	/**
	 * Entry point for downloads the web view requests. It returns at once when external storage is
	 * not mounted, shows a toast when ItemManager already holds the URL, and otherwise opens the
	 * save dialog for the URL.
	 */
	@SuppressWarnings("deprecation")
	public final void handleDownloadRequest(final String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		if (!AndroidUtils.isExternalStorageMounted(MainActivity.this, true)) {
			return;
		}
		if (ItemManager.getInstance().containsItem(MainActivity.this, url)) {
			Toast.makeText(MainActivity.this,
					getString(R.string.cs_item_download_exsist),
					Toast.LENGTH_LONG).show();
		} else {
			showSaveFileDialog(url);
		}
	}

	/**
	 * Adds a tab holding a new CustomWebView, up to six tabs. An aIndex of -1 appends the tab; any
	 * other index inserts it right after that index, so index 2 puts the new tab at position 3 in
	 * both webViewList and the flipper.
	 */
	@SuppressLint("WorldReadableFiles")
	private void addWebView(boolean aIncognito, int aIndex, int s) {
		int childCount = webViewFlipper.getChildCount();
		// With six or more children, only a toast is shown; no tab is made, and webView keeps
		// pointing at the current tab.
		if (childCount >= 6) {
			Toast.makeText(MainActivity.this, R.string.cs_newtab_count,
					Toast.LENGTH_LONG).show();
		} else {
			// The badges are updated only when a tab already exists. This lets onCreate make the
			// first tab before initBottomMenus has found browserNewTabBtn. The count is childCount
			// + 1 because the new tab is not added yet: two existing tabs show 3.
			if (childCount >= 1) {
				new TabIconHelper(MainActivity.this).updateTabCount(browserNewTabBtn,
						childCount + 1, 0);
				new TabIconHelper(MainActivity.this).updateTabCount(bottomAddNewTabNum,
						childCount + 1, 1);
			}
			final RelativeLayout mLayout = (RelativeLayout) layoutInflater
					.inflate(R.layout.webview, webViewFlipper, false);
			// webView is switched to the new view before its listeners and settings are applied,
			// because both steps work on that field.
			webView = (CustomWebView) mLayout.findViewById(R.id.webview);
			setupWebViewListeners();
			new BrowserUtils().applyWebSettings(MainActivity.this, webView.getSettings());
			// The list and the flipper change under one lock, so their indices stay aligned for
			// showTabList and removeTab.
			synchronized (webViewFlipper) {
				if (aIndex != -1) {
					webViewList.add(aIndex + 1, webView);
					webViewFlipper.addView(mLayout, aIndex + 1);
				} else {
					webViewList.add(webView);
					webViewFlipper.addView(mLayout);
				}
				showWebViewAt(mLayout, s);
			}
			// aIncognito only decides whether about:blank is loaded; openNewTab(true) and
			// loadUrlInNewTab use it to start the tab on the blank page, which the rest of the
			// class treats as the home page.
			if (aIncognito) {
				webView.loadUrl("about:blank");
			}
		}
	}

	/**
	 * Finds the six category headers of the home view and gives the first three
	 * NavOneClickListener and the other three NavTwoClickListener. It also creates
	 * navTableBuilder, which the table-filling methods need.
	 */
	private void initNavTexts() {
		navOneText1 = (TextView) homeView.findViewById(R.id.hvNavONETxt1);
		navOneText2 = (TextView) homeView.findViewById(R.id.hvNavONETxt2);
		navOneText3 = (TextView) homeView.findViewById(R.id.hvNavONETxt3);
		navTwoText1 = (TextView) homeView.findViewById(R.id.hvNavTwoTxt1);
		navTwoText2 = (TextView) homeView.findViewById(R.id.hvNavTwoTxt2);
		navTwoText3 = (TextView) homeView.findViewById(R.id.hvNavTwoTxt3);
		navOneText1.setOnClickListener(new NavOneClickListener(this));
		navOneText2.setOnClickListener(new NavOneClickListener(this));
		navOneText3.setOnClickListener(new NavOneClickListener(this));
		navTwoText1.setOnClickListener(new NavTwoClickListener(this));
		navTwoText2.setOnClickListener(new NavTwoClickListener(this));
		navTwoText3.setOnClickListener(new NavTwoClickListener(this));
		navTableBuilder = new TextUrlTable(MainActivity.this);
	}

	/**
	 * Fills the three tables of the first home section through navTableBuilder. Each table gets a
	 * label array and its matching URL array from resources, and the same last argument, 5.
	 */
	private void initNavTablesOne() {
		tabHvOneOne = (TableLayout) homeView.findViewById(R.id.TabHvOne_1);
		tabHvOneTwo = (TableLayout) homeView.findViewById(R.id.TabHvOne_2);
		tabHvOneThree = (TableLayout) homeView.findViewById(R.id.TabHvOne_3);

		String[] oneOneText = this.getResources().getStringArray(
				R.array.hv_heat_nav_txt);
		String[] oneOneUrl = this.getResources().getStringArray(
				R.array.hv_heat_nav_url);
		navTableBuilder
				.fillTable(this, tabHvOneOne, oneOneText, oneOneUrl, 5);
		String[] oneTwoText = this.getResources().getStringArray(
				R.array.hv_info_read_txt);
		String[] oneTwoUrl = this.getResources().getStringArray(
				R.array.hv_info_read_url);
		navTableBuilder
				.fillTable(this, tabHvOneTwo, oneTwoText, oneTwoUrl, 5);
		String[] oneThreeText = this.getResources().getStringArray(
				R.array.hv_application_games_txt);
		String[] oneThreeUrl = this.getResources().getStringArray(
				R.array.hv_application_games_url);
		navTableBuilder.fillTable(this, tabHvOneThree, oneThreeText,
				oneThreeUrl, 5);

	}

	/**
	 * Same as initNavTablesOne for the second home section, using the shopping, live-service and
	 * entertainment arrays.
	 */
	private void initNavTablesTwo() {
		tabHvTwoOne = (TableLayout) homeView.findViewById(R.id.TabHvTwo_1);
		tabHvTwoTwo = (TableLayout) homeView.findViewById(R.id.TabHvTwo_2);
		tabHvTwoThree = (TableLayout) homeView.findViewById(R.id.TabHvTwo_3);
		String[] twoOneText = this.getResources().getStringArray(
				R.array.hv_shop_nav_txt);
		String[] twoOneUrl = this.getResources()
				.getStringArray(R.array.hv_shop_nav_url);
		navTableBuilder
				.fillTable(this, tabHvTwoOne, twoOneText, twoOneUrl, 5);
		String[] twoTwoText = this.getResources().getStringArray(
				R.array.hv_live_server_txt);
		String[] twoTwoUrl = this.getResources().getStringArray(
				R.array.hv_live_server_url);
		navTableBuilder
				.fillTable(this, tabHvTwoTwo, twoTwoText, twoTwoUrl, 5);

		String[] twoThreeText = this.getResources().getStringArray(
				R.array.hv_entert_mito_txt);
		String[] twoThreeUrl = this.getResources().getStringArray(
				R.array.hv_entert_mito_url);
		navTableBuilder.fillTable(this, tabHvTwoThree, twoThreeText,
				twoThreeUrl, 5);

	}

	/**
	 * Rebuilds the tab list from scratch on every call. It makes one TabItem per flipper child,
	 * with the index as its id and with the title, the URL and a captured snapshot. It reads
	 * webViewList at the same index as the flipper, so the two must stay aligned. The current tab
	 * is selected and scrolled into view, and swipe deletes go through MultiDeleteListener with
	 * the adapter.
	 */
	private void showTabList() {
		layoutInflaterCompat = LayoutInflater.from(MainActivity.this);
		View tabLayouts = layoutInflaterCompat.inflate(R.layout.tabscrollview,
				null);
		tabScrollDiv = (RelativeLayout) tabLayouts
				.findViewById(R.id.TabScrollViewDiv);
		ListView tabListView = (ListView) tabScrollDiv
				.findViewById(R.id.newTabListView);
		tabListView.setDivider(null);
		tabListView.setSelector(R.drawable.hv_tab_listview_bg);
		int current_tabview_index = webViewFlipper.getDisplayedChild();
		tabItemList = new ArrayList();
		tabItemList.clear();
		newTabDiv.removeAllViews();
		int viewFlipperChildCount = webViewFlipper.getChildCount();
		for (int i = 0; i < viewFlipperChildCount; i++) {
			CustomWebView webView = (CustomWebView) webViewList.get(i);
			Bitmap tabScreenImg = new BrowserUtils().captureWebView(MainActivity.this,
					webView);
			String titleString = webView.getTitle();
			// An untitled about:blank tab is the home page, so it is labelled with the start text
			// and shown by a snapshot of the home flipper instead of the web view.
			if (webView.getUrl().equals("about:blank")
					&& webView.getTitle() == null) {
				titleString = getString(R.string.cs_url_start);
				tabScreenImg = new BrowserUtils().captureFlipper(homeViewFlipper);
			}
			TabItem tabItem = new TabItem(String.valueOf(i), titleString,
					webView.getUrl(), tabScreenImg, R.drawable.icon_close);
			tabItemList.add(tabItem);
		}
		final TabListAdapter adapter = new TabListAdapter(MainActivity.this,
				this);
		adapter.setItems(tabItemList);
		tabListView.setAdapter(adapter);
		SwipeTouchListener touchListener = new SwipeTouchListener(tabListView,
				new MultiDeleteListener(this, adapter));
		tabListView.setOnTouchListener(touchListener);
		tabListView.setOnScrollListener(touchListener.makeScrollListener());

		adapter.setSelectedIndex(current_tabview_index);
		tabListView.setSelection(current_tabview_index);
		tabListView.setOnItemClickListener(new TabItemClickListener(this));
		newTabDiv.addView(tabScrollDiv);
	}

	/**
	 * Applies per-tab preferences after a tab opens or switches: the no-images setting and the
	 * scroll-button setup, then it hides the buttons (mode 2) and reapplies the saved RotateScreen
	 * orientation.
	 */
	private void updateNavigationState() {
		settingsStore.applyNoImages(MainActivity.this, webView);
		settingsStore.applyScrollButtons(MainActivity.this, scrollUpBtn, scrollDownBtn);
		setScrollButtonsVisible(2);
		setScreenOrientation(getDefaultPrefs().getInt("RotateScreen", 0));
	}

	/**
	 * Shows the page URL and favicon for a real page, or the input hint and the default icon for
	 * about:start and about:blank.
	 */
	private void updateUrlBar() {
		if (!webView.getUrl().equals("about:start")
				&& !webView.getUrl().equals("about:blank")) {
			urlInputText.setText(webView.getUrl());
			updateFavicon();
		} else {
			urlInputText.setText(R.string.cs_input_url);
			inputUrlIcon.setImageResource(R.drawable.search_pic01);
		}
	}

	/**
	 * Refreshes the bar and the per-tab settings after webView has changed. A tab with a title
	 * gets its title and favicon; an untitled one gets the input hint. The formatted text numbers
	 * tabs from 1, so displayed child 0 is tab 1.
	 */
	final void onTabSwitched() {
		String toastText;
		if (webView.getTitle() != null) {
			toastText = String.format(
					getString(R.string.ToastTabSwitchFullMessage),
					webViewFlipper.getDisplayedChild() + 1,
					webView.getTitle());
			updateTitleBar();
			updateFavicon();
		} else {
			urlInputText.setText(R.string.cs_input_url);
			toastText = String.format(
					getString(R.string.ToastTabSwitchMessage),
					webViewFlipper.getDisplayedChild() + 1);
		}
		updateNavigationState();
		new BrowserUtils().applyWebSettings(MainActivity.this, webView.getSettings());
	}

	/**
	 * Like updateUrlBar, but shows the page title instead of the URL and leaves the favicon alone.
	 */
	private void updateTitleBar() {

		if (!webView.getUrl().equals("about:start")
				&& !webView.getUrl().equals("about:blank")) {
			urlInputText.setText(webView.getTitle());
		} else {
			urlInputText.setText(R.string.cs_input_url);
		}
	}

	/**
	 * commit writes synchronously, so a later read through getDefaultPrefs sees the new value at
	 * once.
	 */
	final void saveIntPref(String aPref, int aValue) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(aPref, aValue);
		editor.commit();
	}

	/**
	 * Acts only in full-screen mode (barsHidden). true hides the bars, false shows them, and
	 * either way the window stays flagged full screen. toggleViewPagerPopup passes false when the
	 * menu opens and true when it closes, so the bars appear only while the menu is up.
	 */
	private void applyBottomBarState(boolean isVisible) {
		if (barsHidden) {
			if (isVisible) {
				hideBottomBar();
			} else {
				showBottomBar();
			}
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/**
	 * Runs a VisibilityToggler with the given option on a new background thread, so this call
	 * returns at once.
	 */
	void scheduleVisibility(int option) {
		new Thread(new VisibilityToggler(this, option)).start();
	}

	/**
	 * Appends a tab that starts on about:blank, then applies the per-tab preferences to it.
	 */
	private void openNewTab(boolean aIncognito) {
		addWebView(aIncognito, -1, 0);
		updateNavigationState();
	}

	/**
	 * Mode 0 lets the system choose the orientation. Modes 1 and 2 lock landscape or portrait, and
	 * call setRequestedOrientation only when the lock differs from the current request. Any other
	 * value is ignored. These match the order of the labels in showRotateDialog.
	 */
	void setScreenOrientation(int mode) {
		switch (mode) {
		case 0:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			break;
		case 1:
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			break;
		case 2:
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Mode 0 swaps the browser bar for the tab bar, toggles the tab list and shows the gesture
	 * area that hides it. Mode 1 brings the browser bar back and hides the tab bar and the gesture
	 * area. Other values do nothing.
	 */
	void updateTabPanel(int mode) {
		switch (mode) {
		case 0:
			browserBarLayout.setVisibility(View.INVISIBLE);
			newTabBottomLayout.setVisibility(View.VISIBLE);
			toggleTabList();
			newTabGestureArea.setVisibility(View.VISIBLE);
			break;
		case 1:
			browserBarLayout.setVisibility(View.VISIBLE);
			newTabBottomLayout.setVisibility(View.INVISIBLE);
			newTabGestureArea.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Proposes a file name from the URL: the part after the last slash, with everything from the
	 * last "?" dropped first, so ".../files/app.apk?v=2" gives "app.apk". The name field is
	 * disabled, so only the folder can be edited. The folder starts at the download directory, and
	 * a REQUEST_CODE_FOLDER_INTENT result replaces it. Both cursors are placed at the end of their
	 * text.
	 */
	private void showSaveFileDialog(String url) {
		Dialog dialog = new Dialog(this, R.style.CustomDialog);
		dialog.setContentView(R.layout.save_downloadfoler);
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams params = mWindow.getAttributes();
		mWindow.setGravity(Gravity.CENTER_HORIZONTAL);
		mWindow.setAttributes(params);
		dialog.show();
		saveFileTitleField = (EditText) mWindow.findViewById(R.id.file_title);
		saveFileTextField = (EditText) mWindow.findViewById(R.id.file_text);
		fileBrowserBtn = (ImageView) mWindow.findViewById(R.id.file_browser);
		Button okBtn = (Button) mWindow.findViewById(R.id.WindowOk);
		Button cancelBtn = (Button) mWindow.findViewById(R.id.WindowCancel);
		// strip the query part before taking the file name
		String path;
		if (url.lastIndexOf("?") < 0) {
			path = url;
		} else {
			path = url.substring(0, url.lastIndexOf("?"));
		}
		saveFileTitleField.setText(path.substring(path.lastIndexOf("/") + 1));
		saveFileTitleField.setEnabled(false);
		saveFileTitleField.setSelection(saveFileTitleField.getText().toString().length());
		saveFileTextField.setText(StorageDirs.getDownloadDirPath());
		saveFileTextField.setSelection(saveFileTextField.getText().toString().length());
		fileBrowserBtn.setOnClickListener(new FileChooserListener(this));
		okBtn.setOnClickListener(new DownloadConfirmListener(this, dialog, url));
		cancelBtn.setOnClickListener(new CancelDialogListener(this, dialog));
	}

	/**
	 * Mode 0 hides and mode 1 shows the scroll buttons, but only when the TurnScrollButton
	 * preference is on. Mode 2 always hides them. Other values do nothing.
	 */
	private void setScrollButtonsVisible(int mode) {
		boolean turnScrollButton = settingsStore.getSharedPrefs(this).getBoolean("TurnScrollButton", false);
		switch (mode) {
		case 0:
			if (turnScrollButton) {
				scrollUpBtn.setVisibility(View.INVISIBLE);
				scrollDownBtn.setVisibility(View.INVISIBLE);
			}
			break;
		case 1:
			if (turnScrollButton) {
				scrollUpBtn.setVisibility(View.VISIBLE);
				scrollDownBtn.setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			hideScrollButtons();
			break;
		default:
			break;
		}
	}

	/**
	 * Resets the current web view before loading; a null URL still resets it but loads nothing.
	 */
	private void loadUrl(String url) {
		WebViewUtils.resetWebView(webView);
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	/**
	 * Recomputes the shortcut padding from the current screen width with the same formula as
	 * initBottomMenus. The null check skips the update when the bottom menus are not built yet.
	 */
	private void updateNavPadding(int orientation) {
		int left = (new BrowserUtils().getScreenWidth(MainActivity.this) / 3 - 82) / 2;
		if (appUrlVoiceText != null) {
			appUrlVoiceText.setPadding(left, 0, 0, 0);
			appUrlDimenText.setPadding(left, 0, 0, 0);
			appUrlGestureText.setPadding(left, 0, 0, 0);
		}
	}

	/**
	 * Creates and opens DbManager only when hkbrowser.db does not exist yet under
	 * /data/data/<package>/databases. Otherwise historyDbHelper stays null, and onDestroy checks
	 * for that before closing it.
	 */
	private void initDatabase() {
		String packageName = new BrowserUtils().getAppPackageName(MainActivity.this);
		if (!new File("/data/data/" + packageName + "/databases/hkbrowser.db").exists()) {
			historyDbHelper = new DbManager(this);
			historyDbHelper.open();
		}
	}

	/**
	 * Second half of view setup, run after the first tab exists. It finds the bars, inflates the
	 * URL title layout into topFlipper and wires its buttons, and prepares the progress bar with a
	 * range of 0 to 100 and the density-based top margin. It needs layoutInflater from initViews
	 * and progressLayoutParams from loadDimensions. The gestureDetector it creates is what onTouch
	 * uses.
	 */
	public void initViewsAfterCreate() {
		checkNetworkAvailable();
		funMenuLayout = (LinearLayout) findViewById(R.id.funmenu);
		newTabDiv = (LinearLayout) findViewById(R.id.newTabDiv);
		// Setting even a null click listener makes the view clickable, so the tab panel takes the
		// taps it receives instead of letting them through to the views behind it.
		newTabDiv.setOnClickListener(null);
		linFlipperDiv = (LinearLayout) findViewById(R.id.linFlipperDiv);
		gestureDetector = new GestureDetector(MainActivity.this,
				new ZoomGestureListener(MainActivity.this));
		// Top bar layout
		topFlipper = (ViewFlipper) findViewById(R.id.topFlipper);
		// URL bar
		browserBarLayout = (LinearLayout) findViewById(R.id.browser_bar_layout);

		urlTitleLayout = (RelativeLayout) layoutInflater.inflate(
				R.layout.home_title_layout, topFlipper, false);

		urlInputText = (TextView) urlTitleLayout
				.findViewById(R.id.inputurl_input_edit);
		refreshOrStopBtn = (ImageView) urlTitleLayout
				.findViewById(R.id.topBarReFreshOrStop);
		inputUrlIcon = (ImageView) urlTitleLayout
				.findViewById(R.id.inputurl_input_icon);
		bookmarkBtn = (ImageButton) urlTitleLayout
				.findViewById(R.id.inputurl_bookmark_btn);
		inputUrlBtnText = (TextView) urlTitleLayout
				.findViewById(R.id.inputurl_input_btn);
		urlInputText.setOnClickListener(new UrlInputClickListener(this));
		refreshOrStopBtn.setOnClickListener(new RefreshOrStopClickListener(this));
		inputUrlBtnText.setOnClickListener(new OpenSearchClickListener(this));
		bookmarkBtn.setOnClickListener(new BookmarkClickListener(this));
		spinnerDrawable = getResources()
				.getDrawable(R.drawable.spinner_black_20);
		topFlipper.addView(urlTitleLayout);
		progressBar = (ProgressBar) findViewById(R.id.WebViewProgress);
		progressBar.setMax(100);
		progressLayoutParams.setMargins(0, progressMarginTopValue, 0, 0);
		progressBar.setLayoutParams(progressLayoutParams);
		showFullScreenBtn.setOnClickListener(new FullScreenClickListener(this));
	}

	/**
	 * Greys all three menu tab labels and then whitens the one at index. Any index other than 0 to
	 * 2 highlights the first label.
	 */
	public void setTabTextColor(int index) {
		viewPageOftenText.setTextColor(Color.parseColor("#999999"));
		viewPageToolText.setTextColor(Color.parseColor("#999999"));
		viewPageOtherText.setTextColor(Color.parseColor("#999999"));
		contentViewPager.clearFocus();
		switch (index) {
		case 0:
			viewPageOftenText.setTextColor(Color.WHITE);
			break;
		case 1:
			viewPageToolText.setTextColor(Color.WHITE);
			break;
		case 2:
			viewPageOtherText.setTextColor(Color.WHITE);
			break;
		default:
			viewPageOftenText.setTextColor(Color.WHITE);
		}
	}

	/**
	 * Turns typed text into a page load. Null or empty text loads nothing. Text that looks like a
	 * URL is normalised, and any other text becomes a search URL through SearchUrlUtils.
	 */
	@SuppressWarnings("deprecation")
	public void loadInputUrl(String url) {
		if (url != null && url.length() > 0) {
			String temp;
			if (SearchUrlUtils.isUrl(url)) {
				// Text equal to the URL bar's own hint counts as a request for the start page.
				if (url.equals(getString(R.string.cs_input_url))) {
					temp = "about:start";
				} else
					temp = SearchUrlUtils.normalizeUrl(url);
			} else {
				temp = SearchUrlUtils.buildSearchUrl(MainActivity.this, url);
			}
			// about:start is never loaded itself; loadUrlOrBlank mode 1 loads about:blank, which
			// the rest of the class treats as the home page.
			if (temp.equals("about:start")) {
				loadUrlOrBlank(temp, 1);
			} else {
				// Pages that shouldTranscode selects are loaded through a prefixed address with
				// the original URL appended. The startsWith check stops an address that already
				// has the prefix from being wrapped twice.
				if (!temp.startsWith("http://www.google.com/gwt/x?u=")
						&& SearchUrlUtils.shouldTranscode(MainActivity.this, temp)) {
					String short_temp = String.format(
							"http://www.google.com/gwt/x?u=%s", temp);
					webView.loadUrl(short_temp);
					return;
				}
				webView.loadUrl(temp);
			}
		}
	}

	/**
	 * Mode 0 loads url, mode 1 loads about:blank whatever url is, and other modes load nothing.
	 */
	public void loadUrlOrBlank(String url, int s) {
		switch (s) {
		case 0:
			webView.loadUrl(url);
			break;
		case 1:
			webView.loadUrl("about:blank");
			break;
		default:
			break;
		}

	}

	/**
	 * Stores the credentials for the host and realm on the current tab only; other tabs are not
	 * given them.
	 */
	public void setHttpAuth(final String host, final String realm,
			final String username, final String password) {
		this.webView.setHttpAuthUsernamePassword(host, realm, username, password);
	}

	/**
	 * Showing goes through showHomeViewFlipper, which also refreshes the often-visited table.
	 * Hiding sets the home flipper GONE and shows the scroll buttons when that preference is on.
	 */
	public void toggleHomeView(boolean isShowHome) {
		if (isShowHome) {
			showHomeViewFlipper();
		} else {
			homeViewFlipper.setVisibility(View.GONE);
			setScrollButtonsVisible(1);
		}
	}

	/**
	 * Flips the stored fullScreen menu mode and applies it. Switching to "show" brings the bars
	 * back and gives the progress bar its density-based top margin. Switching to "hide" hides the
	 * bars and moves the progress bar to the top edge. The toast announces leaving or entering
	 * full screen.
	 */
	public void toggleFullScreen() {
		String value = settingsStore.getMenuMode(MainActivity.this, "fullScreen");
		if (!value.equals("show") && value != "show") {
			settingsStore.putPrefValue(MainActivity.this, "MenuMode", "fullScreen",
					"show");
			Toast.makeText(MainActivity.this, R.string.cs_exit_fullscreen,
					Toast.LENGTH_LONG).show();
			setFullScreen(true);
			progressLayoutParams.setMargins(0, progressMarginTopValue, 0, 0);
			progressBar.setLayoutParams(progressLayoutParams);
		} else {
			settingsStore.putPrefValue(MainActivity.this, "MenuMode", "fullScreen",
					"hide");
			Toast.makeText(MainActivity.this, R.string.cs_start_fullscreen,
					Toast.LENGTH_LONG).show();
			setFullScreen(false);
			progressLayoutParams.setMargins(0, 0, 0, 0);
			progressBar.setLayoutParams(progressLayoutParams);
		}
	}

	/**
	 * Opens the bookmark and history list in add mode with the home-table position to fill; the
	 * chosen entry comes back under REQUEST_CODE_BOOKMARKS_ADD_MODE_INTENT.
	 */
	public void openBookmarksAt(int position) {
		Intent intent = new Intent(MainActivity.this,
				BookmarkVsHistoryListActivity.class);
		intent.putExtra("AddUrl", "yes");
		intent.putExtra("AddPosition", position);
		startActivityForResult(intent,
				MainActivity.REQUEST_CODE_BOOKMARKS_ADD_MODE_INTENT);
	}

	/**
	 * Page-finished callback. For a real page it hides the home view and shows the title; for
	 * about:start or about:blank it shows the input hint; a null URL leaves the bar text alone. In
	 * every case it then refreshes the favicon, retains the icon, hides the progress bar, sets up
	 * suggestions and turns the stop button back into refresh.
	 */
	@SuppressWarnings("deprecation")
	public void onPageFinished(String url) {
		if (url != null) {
			if (!webView.getUrl().equals("about:start")
					&& !webView.getUrl().equals("about:blank")) {
				if (!webView.getUrl().equals("about:start")) {
					pageLoaded = false;
					toggleHomeView(false);
					urlInputText.setText(webView.getTitle());
				}
			} else {
				urlInputText.setText(R.string.cs_input_url);
			}
		}
		updateFavicon();
		WebIconDatabase.getInstance().retainIconForPageUrl(webView.getUrl());
		progressBar.setVisibility(View.GONE);
		setupUrlSuggestions();
		refreshOrStopBtn.setImageResource(R.drawable.hv_refresh);
	}

	/**
	 * AddUrl "yes" or "no" tells the list activity which mode to open in; a picked URL comes back
	 * under REQUEST_CODE_BOOKMARKS_INTENT.
	 */
	public void openBookmarkList(boolean addMode) {
		Intent intent = new Intent(MainActivity.this,
				BookmarkVsHistoryListActivity.class);
		if (addMode) {
			intent.putExtra("AddUrl", "yes");
		} else {
			intent.putExtra("AddUrl", "no");
		}
		startActivityForResult(intent,
				MainActivity.REQUEST_CODE_BOOKMARKS_INTENT);
	}

	public void showFind() {
		showFindDialog();
	}

	/**
	 * Before going back it checks the previous history entry: at current index 3 it checks entry
	 * 2. If that entry is an untitled about:blank, the home view is shown so the start page comes
	 * back with it. With nothing to go back to, it does nothing.
	 */
	public void goBackSteps(int s) {
		if (webView.canGoBack()) {
			WebBackForwardList restoreList = webView.copyBackForwardList();
			int i = restoreList.getCurrentIndex();
			WebHistoryItem item1 = restoreList
					.getItemAtIndex(i > 0 ? i - 1 : 0);
			if (item1.getUrl().equals("about:blank")
					&& item1.getTitle() == null) {
				showHomeViewFlipper();
			}
			webView.goBack();
		}

	}

	/**
	 * On about:start or about:blank, the refresh button is hidden. On any other page, the progress
	 * bar appears and the button turns into stop until onPageFinished switches it back.
	 */
	public void onPageStarted(String url) {
		if (url != null) {
			if (url.equals("about:start")
					|| url.equals("about:blank")) {
				refreshOrStopBtn.setImageResource(R.drawable.hv_refresh);
				refreshOrStopBtn.setVisibility(View.INVISIBLE);
			} else {
				progressBar.setVisibility(View.VISIBLE);
				webView.getTitle();
				refreshOrStopBtn.setImageResource(R.drawable.hv_stop);
				refreshOrStopBtn.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * showTips is passed through to UpdateManager; onCreate passes true and checkUpdateOrShow
	 * passes false.
	 */
	public void checkUpdate(boolean showTips) {
		new UpdateManager(this).checkUpdate(showTips);
	}

	/**
	 * The scanned text comes back under REQUEST_CODE_OPEN_CAPTURE in the "result" extra, and
	 * onActivityResult acts on it.
	 */
	public void openCapture() {
		Intent intent = new Intent(this, CaptureActivity.class);
		startActivityForResult(intent, MainActivity.REQUEST_CODE_OPEN_CAPTURE);
	}

	/**
	 * With more than one tab, it closes tab s, sets both badges to the new count (three tabs leave
	 * 2), refreshes the URL bar and rebuilds the tab list. The last tab is never removed. Instead,
	 * the tab panel closes and the badge is reset to 1. If that tab shows a titled page, it loads
	 * the blank page and the home view is shown over it.
	 */
	public void closeTab(int s) {
		int childCount = webViewFlipper.getChildCount();
		if (childCount > 1) {
			new TabIconHelper(MainActivity.this).updateTabCount(browserNewTabBtn,
					childCount - 1, 0);
			new TabIconHelper(MainActivity.this).updateTabCount(bottomAddNewTabNum,
					childCount - 1, 1);
			removeTab(s);
			updateUrlBar();
			showTabList();
		} else {
			updateTabPanel(1);
			new TabIconHelper(MainActivity.this).updateTabCount(browserNewTabBtn, 1, 0);
			newTabDiv.setVisibility(View.GONE);
			if (!webView.getUrl().equals("about:blank")
					&& webView.getTitle() != null) {
				inputUrlIcon.setImageResource(R.drawable.search_pic01);
				goHomeIfBlank();
				toggleHomeView(true);
			}
		}
	}

	/**
	 * Only the "add:urlnav" command does anything: it opens the bookmark list in add mode.
	 */
	public void handleUrlCommand(String currentUrl) {
		if (currentUrl.equals("add:urlnav")) {
			openBookmarkList(true);
		}
	}

	/**
	 * true shows both bars and forces the window out of full screen, restoring the 60 px flipper
	 * padding, the scroll padding and the progress padding. false hides the bars, flags the window
	 * full screen, sets those paddings to 0 and shows the button that brings the bars back. Each
	 * branch clears the other flag first, so only one of FULLSCREEN and FORCE_NOT_FULLSCREEN is
	 * set. barsHidden records the state for applyBottomBarState.
	 */
	public void setFullScreen(boolean value) {
		if (value) {
			barsHidden = false;
			browserBarLayout.startAnimation(AnimationFactory.getInstance()
					.getBottomIn());
			browserBarLayout.setVisibility(View.VISIBLE);
			topFlipper.startAnimation(AnimationFactory.getInstance().getTopIn());
			topFlipper.setVisibility(View.VISIBLE);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			showFullScreenBtn.setVisibility(View.GONE);
			webViewFlipper.setPadding(0, 0, 0, 60);
			scrollView.setPadding(0, 0, 0, scrollPaddingBottom);
			progressBar.setPadding(0, progressPaddingTop, 0, 0);
		} else {
			barsHidden = true;
			browserBarLayout.startAnimation(AnimationFactory.getInstance()
					.getBottomOut());
			browserBarLayout.setVisibility(View.GONE);
			topFlipper.startAnimation(AnimationFactory.getInstance().getTopOut());
			topFlipper.setVisibility(View.GONE);
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			showFullScreenBtn.setVisibility(View.VISIBLE);
			webViewFlipper.setPadding(0, 0, 0, 0);
			scrollView.setPadding(0, 0, 0, 0);
			progressBar.setPadding(0, 0, 0, 0);
		}
	}

	/**
	 * Passes the current URL to the gesture editor; a null or blank URL is replaced by the input
	 * hint text.
	 */
	public void openCreateGesture() {
		String gestureString = webView.getUrl();
		if (gestureString == null
				|| gestureString.equals("about:blank")) {
			gestureString = getString(R.string.cs_input_url);
		}
		Intent intent = new Intent(MainActivity.this, CreateGesture.class);
		intent.putExtra("gestureUrl", gestureString);
		startActivity(intent);
	}

	/**
	 * Removes the tab at position from the flipper and the list under the lock. It then shows the
	 * last remaining tab, not a neighbour: removing any one of four tabs leaves three and shows
	 * index 2. webView is re-pointed to the list entry at that index, and the home view shows if
	 * that entry is the untitled blank page. The caller must leave at least one tab; closeTab
	 * ensures this.
	 */
	public void removeTab(int position) {
		synchronized (webViewFlipper) {
			webViewFlipper.removeViewAt(position);
			int i = webViewFlipper.getChildCount() - 1;
			webViewFlipper.setDisplayedChild(i);
			webViewList.remove(position);
		}
		webView = (CustomWebView) webViewList.get(webViewFlipper
				.getDisplayedChild());
		if (webView.getUrl().equals("about:blank")
				&& webView.getTitle() == null) {
			toggleHomeView(true);
		} else {
			toggleHomeView(false);
		}
	}

	public void onUrlChanged(String url) {
	}

	/** Records a visit to url: one more visit, dated now; a page seen for the first time gets a row. */
	public void recordVisit(String title, String url, String originalUrl) {
		// The URL is matched exactly. An existing row gets its title and date replaced and its
		// visits raised by one, so 4 becomes 5; only the first matching row is touched. A new row
		// starts with 1 visit and bookmark 0.
		ContentResolver resolver = getContentResolver();
		Cursor cursor = resolver.query(BookmarkDao.CONTENT_URI, new String[] { "_id", "visits" },
				"url = ?", new String[] { url }, null);
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("date", System.currentTimeMillis());
		if (cursor.moveToFirst()) {
			values.put("visits", cursor.getInt(1) + 1);
			resolver.update(BookmarkDao.CONTENT_URI, values, "_id = ?",
					new String[] { cursor.getString(0) });
		} else {
			values.put("url", url);
			values.put("visits", 1);
			values.put("bookmark", 0);
			resolver.insert(BookmarkDao.CONTENT_URI, values);
		}
		cursor.close();
	}

	public void showScreenshotDialog() {
		// Drops the cached bitmap, since onCreate enabled the drawing cache, so the preview
		// captured below shows the page as it is now.
		webView.destroyDrawingCache();
		final AlertDialog pics = new AlertDialog.Builder(MainActivity.this,
				R.style.CustomDialog).create();
		pics.show();
		Window window = pics.getWindow();
		window.setContentView(R.layout.screenshot_popmenu);
		ImageView savePic = (ImageView) window.findViewById(R.id.savePic);
		Button mCheckBox = (Button) window.findViewById(R.id.share_select);
		Button shareButton = (Button) window
				.findViewById(R.id.screenshot_share_button);
		Button saveButton = (Button) window
				.findViewById(R.id.screenshot_save_button);
		Button cancelButton = (Button) window
				.findViewById(R.id.screenshot_cancel_button);
		Bitmap temp = screenshotSaver.captureView(webView);
		savePic.setBackgroundDrawable(new BitmapDrawable(temp));
		// checkBoxChecked is an activity field, so the button shows whatever was chosen in the
		// last screenshot dialog.
		setCheckBoxState(mCheckBox, 2);
		mCheckBox.setOnClickListener(new ToggleButtonListener(this, mCheckBox));
		shareButton.setOnClickListener(new ShareScreenshotListener(this, pics));
		saveButton.setOnClickListener(new SavePictureListener(this, pics));
		cancelButton.setOnClickListener(new DismissAlertListener(this, pics));
	}

	/**
	 * Hands the URI to any activity that can view it. If none can, the exception is caught and an
	 * info dialog shows the URI.
	 */
	public void openExternalUri(String uri) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
		} catch (Exception ex) {
			DialogWindow dlg = new DialogWindow(MainActivity.this);
			dlg.setCancelable(false);
			dlg.setIcon(android.R.drawable.ic_menu_info_details);
			dlg.setTitle(getString(R.string.Main_VndErrorTitle));
			dlg.setMessage(String.format(getString(R.string.Main_VndErrorMessage), uri));
			dlg.setOkButton(getString(R.string.cs_ok), new DialogConfirmListener(this,
					dlg));
			dlg.setCancelButton(getString(R.string.cs_cancel), null);
			dlg.show();
		}
	}

	/**
	 * The radio choices run default, landscape, portrait, matching modes 0, 1 and 2 of
	 * setScreenOrientation. The saved RotateScreen value, 0 if unset, is pre-selected.
	 */
	public void showRotateDialog() {
		String[] labels = {
				getResources().getString(R.string.cs_default_screen),
				getResources().getString(R.string.cs_land_screen),
				getResources().getString(R.string.cs_port_screen) };
		int mCheckItem = PreferenceManager.getDefaultSharedPreferences(this)
				.getInt("RotateScreen", 0);
		final DialogWindow dlg = new DialogWindow(MainActivity.this);
		dlg.setCancelable(false);
		dlg.setIcon(android.R.drawable.ic_menu_info_details);
		dlg.setTitle(getString(R.string.cs_rotatescreen_mode));
		dlg.setMessageVisibility(View.GONE);
		dlg.setRadioVisibility(View.VISIBLE);
		dlg.setOneButtonVisibility(View.VISIBLE);
		dlg.setRadioItems(labels, mCheckItem, new RotateScreenListener(this, dlg));
		dlg.show();
	}

	/**
	 * Inserts a blank tab right after the displayed one. addWebView has already made it the
	 * current webView, so the URL loads into the new tab. A null URL leaves it on the blank home
	 * page.
	 */
	public void loadUrlInNewTab(String url) {
		addWebView(true, webViewFlipper.getDisplayedChild(), 0);
		if (url != null) {
			webView.loadUrl(url);
		}
		updateNavigationState();
	}

	/**
	 * The slider starts at the saved BrightNessValue, or at the current system brightness when
	 * none is saved, on a scale of 0 to 255. When BrightNessBoolean is saved as true, the checkbox
	 * shows its other drawable and the current system brightness is applied. The cancel listener
	 * receives the saved value, the saved flag and the current brightness.
	 */
	public void showBrightnessDialog() {
		final AlertDialog alertDialog = new AlertDialog.Builder(
				MainActivity.this, R.style.CustomDialog).create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.brightness_window);
		alertDialog.setCancelable(false);
		Button defaultSeek = (Button) window.findViewById(R.id.defaultSeek);
		final SeekBar seekBar = (SeekBar) window.findViewById(R.id.seekBar1);
		Button WindowOk = (Button) window.findViewById(R.id.WindowOk);
		Button WindowCancel = (Button) window.findViewById(R.id.WindowCancel);
		int nowBright = getScreenBrightness();
		int saveBrightnessValue = settingsStore.getSharedPrefs(MainActivity.this)
				.getInt("BrightNessValue", nowBright);
		boolean saveBrightnessBoolean = settingsStore.getSharedPrefs(MainActivity.this)
				.getBoolean("BrightNessBoolean", false);
		seekBar.setProgress(saveBrightnessValue);
		seekBar.setMax(255);
		// checkBox position.
		if (!saveBrightnessBoolean) {
			defaultSeek.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.popdlg_btn_check_off_selected, 0, 0, 0);
		} else {
			defaultSeek.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.popdlg_btn_check_off_pressed, 0, 0, 0);
			new BrightnessController().setBrightness(MainActivity.this, nowBright);
		}
		defaultBrightnessChecked = saveBrightnessBoolean;
		seekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this, defaultSeek));
		defaultSeek.setOnClickListener(new CheckBoxClickListener(this,
				defaultSeek, nowBright));
		WindowOk.setOnClickListener(new BrightnessSaveListener(this,
				seekBar, alertDialog));
		WindowCancel.setOnClickListener(new BrightnessRevertListener(this,
				seekBar, saveBrightnessValue, nowBright, saveBrightnessBoolean,
				defaultSeek, alertDialog));

	}

	/**
	 * Single-button info dialog shown when no network is available for an update check.
	 */
	public void showUpdateFailed() {
		DialogWindow dlg = new DialogWindow(MainActivity.this);
		dlg.setCancelable(false);
		dlg.setIcon(android.R.drawable.ic_menu_info_details);
		dlg.setTitle(getString(R.string.soft_version_update));
		dlg.setMessage(getString(R.string.soft_update_fail));
		dlg.setOneButtonVisibility(View.VISIBLE);
		dlg.setOneCancelText(getString(R.string.cs_ok));
		dlg.show();
	}

	public boolean hasNetwork() {
		return NetworkChecker.hasNetworkConnection(MainActivity.this);
	}

	/**
	 * Shows a toast when no connection is available; nothing else is blocked.
	 */
	public void checkNetworkAvailable() {
		if (!NetworkChecker.hasNetworkConnection(MainActivity.this)) {
			Toast.makeText(this, R.string.cs_NoneAvailable, Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Set up auto-complete for the user URL input.
	 */
	public void setupUrlSuggestions() {
		// Builds an AutocompleteAdapter that maps the URL_SUGGESTION_TITLE and URL_SUGGESTION_URL
		// columns to the two row views. It starts with no cursor and takes its query and its
		// string conversion from helper objects that receive the activity.
		final String[] cursorColumns = new String[] { "URL_SUGGESTION_TITLE",
				"URL_SUGGESTION_URL" };
		final int[] cursorTo = new int[] { R.id.AutocompleteTitle,
				R.id.AutocompleteUrl };
		final AutocompleteAdapter adapter = new AutocompleteAdapter(this,
				R.layout.url_autocomplete_line, null, cursorColumns, cursorTo);
		adapter.setCursorToStringConverter(new SuggestionToStringConverter(
				this));
		adapter.setFilterQueryProvider(new SuggestionQueryProvider(this));
	}

	/**
	 * The home page is an about:blank tab whose title is still null; a blank tab that has a title
	 * does not count. getUrl() must be non-null here.
	 */
	public boolean isBlankPage() {
		String url = webView.getUrl();
		String title = webView.getTitle();
		return url.equals("about:blank") && title == null;
	}

	/**
	 * With no URL, a toast says nothing can be bookmarked. On the blank page, the bookmark list
	 * opens instead. Otherwise a bookmark dialog opens with id -1, the current title and the URL.
	 */
	public void addBookmark() {
		String title = webView.getTitle();
		String url = webView.getUrl();
		if (url == null) {
			Toast.makeText(MainActivity.this,
					getString(R.string.cs_none_addbookmark), Toast.LENGTH_LONG)
					.show();
		} else if (url.equals("about:blank") || url == null) {
			openBookmarkList(false);
		} else {
			BookmarkDialog bookmarkDialog = new BookmarkDialog(
					MainActivity.this);
			bookmarkDialog.setBookmark(-1L, title, url);
			bookmarkDialog.showDialog();
		}
	}

	/**
	 * On a blank tab it only makes sure the home view is visible. On any other page it shows the
	 * home view and loads about:blank through loadUrlOrBlank mode 1.
	 */
	public void goHomeIfBlank() {
		if (webView.getUrl().equals("about:blank")
				|| webView.getUrl() == null) {
			showHomeView();
		} else {
			toggleHomeView(true);
			loadUrlOrBlank("about:start", 1);
		}
	}

	/**
	 * Distinct request codes for startActivityForResult. onActivityResult tells results apart by
	 * them, so a new code must not reuse any of 0 to 8.
	 */
	public final static int REQUEST_CODE_PREFERENCES = 7;
	public final static int REQUEST_CODE_DOWNLOADS_INTENT = 1;
	public final static int REQUEST_CODE_BOOKMARKS_INTENT = 0;
	public final static int REQUEST_CODE_BOOKMARKS_ADD_MODE_INTENT = 8;
	public final static int REQUEST_CODE_FOLDER_INTENT = 5;
	public final static int REQUEST_CODE_OPEN_FILE_CHOOSER_ACTIVITY = 2;
	public final static int REQUEST_CODE_OPEN_CAPTURE = 3;
	public final static int REQUEST_CODE_CREATE_GESTURE = 4;
	public final static int REQUEST_CODE_VOICE_SEARCH = 6;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Each request code below is handled in its own branch.
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == REQUEST_CODE_BOOKMARKS_INTENT) {
			if (intent != null) {
				final Bundle b = intent.getExtras();
				if (b != null) {
					// For a new-tab result, a blank tab is inserted first, so loadInputUrl below
					// loads the URL into that new tab.
					boolean newTab = b.getBoolean("EXTRA_ID_NEW_TAB");
					if (newTab)
						loadUrlInNewTab(null);
					loadInputUrl(b.getString("EXTRA_ID_URL"));
					// Sets the refresh or stop icon from whether the current tab has finished
					// loading.
					if (webView.isLoadFinished()) {
						refreshOrStopBtn.setImageResource(R.drawable.hv_refresh);
					} else {
						refreshOrStopBtn.setImageResource(R.drawable.hv_stop);
					}
				}
			}
		} else if (requestCode == REQUEST_CODE_OPEN_FILE_CHOOSER_ACTIVITY) {
			System.out.println("OPEN_FILE_CHOOSER_ACTIVITY");
			// Without a pending chooser callback there is nothing to answer. A cancelled or empty
			// result is delivered as null.
			if (fileChooserCallback == null)
				return;
			Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
					: intent.getData();
			fileChooserCallback.onReceiveValue(result);
			// Cleared after the single delivery, so a later result cannot reach the same callback.
			fileChooserCallback = null;
		} else if (requestCode == REQUEST_CODE_OPEN_CAPTURE) {
			if (resultCode == Activity.RESULT_OK) {
				System.out.println("resultCode == RESULT_OK");
				// Acts on the scanned text. http and https addresses load in the current tab, and
				// tel: opens the dialer with the text lower-cased. smsto: is split on colons, so
				// "smsto:123:hello" texts 123 with the body "hello". Any other text is ignored.
				Bundle bundle = intent.getExtras();
				String mString = bundle.getString("result");
				if (mString.toLowerCase().startsWith("http://")
						|| mString.toLowerCase().startsWith("https://")) {
					webView.loadUrl(mString);
				}
				if (mString.toLowerCase().startsWith("tel:")) {
					Intent intent1 = new Intent("android.intent.action.VIEW",
							Uri.parse(mString.toLowerCase().toString()));
					startActivity(intent1);
				}
				if (mString.toLowerCase().startsWith("smsto:")) {
					String parts[] = mString.split(":");
					Uri smsToUri = Uri.parse("smsto:" + parts[1]);
					Intent intent1 = new Intent(Intent.ACTION_SENDTO,
							smsToUri);
					if (parts.length > 2) {
						intent1.putExtra("sms_body", parts[2]);
					}
					startActivity(intent1);
				}
			}
		} else if (requestCode == REQUEST_CODE_CREATE_GESTURE) {
			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle = intent.getExtras();
				// Loads the URL stored with the recognised gesture into the current tab.
				String mString = bundle.getString("gesture");
				webView.loadUrl(mString.toString());
			}
		} else if (requestCode == REQUEST_CODE_FOLDER_INTENT) {
			if (resultCode == Activity.RESULT_OK) {
				// Puts the chosen folder into the save dialog's path field, with the cursor at the
				// end.
				String path = intent.getExtras().getString("dlFolderPath");
				if (path != null) {
					saveFileTextField.setText(path);
					saveFileTextField.setSelection(saveFileTextField.getText()
							.toString().length());
				}
			}
		} else if (requestCode == REQUEST_CODE_VOICE_SEARCH) {
			if (resultCode == Activity.RESULT_OK) {
				// 取得语音的字符串
				ArrayList<String> results = intent
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				// Uses only the first, best recognition result. BrowserUtils gets the first try at
				// building the search URL, with SearchUrlUtils as the fallback. A toast appears
				// only if both return null.
				if (results.size() > 0) {
					String searchUrl = new BrowserUtils()
							.getSearchHomePage(MainActivity.this, results.get(0));
					if (searchUrl == null)
						searchUrl = SearchUrlUtils.buildSearchUrl(MainActivity.this, results.get(0));
					if (searchUrl != null) {
						webView.loadUrl(searchUrl);
					} else {
						Toast.makeText(MainActivity.this,
								R.string.cs_voice_not_recognize,
								Toast.LENGTH_LONG).show();
					}
				}
			}
		} else if (requestCode == REQUEST_CODE_PREFERENCES) {
			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle = intent.getExtras();
				boolean isReadSetting = bundle.getBoolean("isReadSetting");
				if (isReadSetting) {
					// Reapplies the skin with the same rules as applySkin, reapplies the web
					// settings and refreshes the often-visited table if the home view is showing.
					int skin = BrowserUtils.getDefaultPrefs(MainActivity.this).getInt("SYS_SKIN_VALUE", 0);
					if (skin >= 0 && skin < 100) {
						int[] drawables = SkinResources.getThemeDrawables();
						homeLayout.setBackgroundResource(drawables[skin]);
					} else if (skin >= 100) {
						int[] drawables = SkinResources.getWaterDrawables();
						homeLayout.setBackgroundResource(drawables[skin - 100]);
					} else {
						Drawable d = BrowserUtils.toDrawable(BrowserUtils.loadSavedBitmap(
								MainActivity.this, "1_wallpaper.png"));
						homeLayout.setBackgroundDrawable(d);
					}
					new BrowserUtils().applyWebSettings(MainActivity.this, webView.getSettings());
					if (homeViewFlipper.getVisibility() == View.VISIBLE) {
						refreshOftenVisited();
					}
				}
			}
		} else if (requestCode == REQUEST_CODE_BOOKMARKS_ADD_MODE_INTENT) {
			if (intent != null) {
				Bundle extras = intent.getExtras();
				if (extras != null) {
					// Adds the chosen URL to the home table at the returned position and redraws
					// that table.
					String url = extras.getString("AddUrl");
					String position = extras.getString("AddPosition");
					new BrowserUtils().addHomeUrl(MainActivity.this, url, position);
					refreshAddHomeView();
				}
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Both orientations recompute the shortcut padding from the new screen width.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			updateNavPadding(0);
		}
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			updateNavPadding(1);
		}
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		com.umeng.b.a_2.a = true;
		com.umeng.a.a_2.c(this);
		com.umeng.a.a_2.a(60000L);
		com.a.a.f.a(false);
		setContentView(R.layout.main);
		// Runs before initViewsAfterCreate, which uses the progressLayoutParams and the progress
		// margin it sets.
		loadDimensions();

		initDatabase();

		initViews();
		setupPopupWindow();
		initHomeViews();
		// Creates the first tab on about:blank, which the home-page checks treat as the start
		// page. The tab count is still 0 here, so addWebView skips the badges that initBottomMenus
		// has not found yet.
		openNewTab(true);
		// init android views
		initViewsAfterCreate();

		// Only the first tab gets its drawing cache enabled; showScreenshotDialog clears that
		// cache before capturing.
		webView.setDrawingCacheEnabled(true);

		// init bottom menu.
		initBottomMenus();
		// open IconDatabase.
		openIconDatabase();

		// begin application logic
		checkUpdate(true);

		// finish with application initialization
		finishInit();
		// begin Intent Listener
		handleIntent();
	}

	@Override
	protected void onDestroy() {
		// Clears the shared ListStore, closes the database helper if initDatabase opened one, and
		// removes any update notifications.
		super.onDestroy();
		ListStore.getInstance().clearItems();
		if (historyDbHelper != null) {
			historyDbHelper.close();
			System.out.println("close database!");
		}
		if (UpdateNotifier.notificationManager != null) {
			UpdateNotifier.notificationManager.cancelAll();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starts true; the volume branches return it when they consume the key.
		boolean result = true;
		// BACK is handled here alone: the framework would track it and finish on key-up.
		boolean superResult = keyCode != KeyEvent.KEYCODE_BACK && super.onKeyDown(keyCode, event);
		boolean scrollVolume = settingsStore.getSharedPrefs(MainActivity.this)
				.getBoolean("TurnScrollVolume", false);
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first press acts, so holding BACK does not step back through many pages. It
			// goes back when the tab has history and otherwise asks whether to exit. The key is
			// always reported as handled.
			if (event.getRepeatCount() == 0) {
				funMenuLayout.setVisibility(View.GONE);
				if (webView.canGoBack()) {
					goBackSteps(1);
					return false;
				}
				showExitDialog();
			}
			return true;
		// With TurnScrollVolume on, the volume keys page the web view up or down and are consumed.
		// Otherwise the default volume handling's result is returned.
		case KeyEvent.KEYCODE_VOLUME_UP:
			new BrowserUtils().applyVolumeScroll(MainActivity.this, scrollVolume);
			if (scrollVolume) {
				webView.pageUp(false);
				return result;
			}
			return superResult;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			new BrowserUtils().applyVolumeScroll(MainActivity.this, scrollVolume);
			if (scrollVolume) {
				webView.pageDown(false);
				return result;
			}
			return superResult;
		// The menu key is ignored while the find bar is visible. It first closes the tab panel if
		// that is open, then toggles the function menu and lets the default handling run as well.
		case KeyEvent.KEYCODE_MENU:
			if (findBottomLayout.getVisibility() != View.VISIBLE) {
				if (newTabBottomLayout.getVisibility() == View.VISIBLE) {
					updateTabPanel(1);
				}
				menuShown = true;
				toggleViewPagerPopup();
			}
			break;
		default:
			break;
		}
		result = super.onKeyDown(keyCode, event);
		return result;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Stored first, so getIntent here and handleIntent below see the new intent.
		setIntent(intent);
		Intent startIntent = getIntent();
		// The url, gesture and search extras are each passed to loadInputUrl in that order, so
		// when several are present the last one loaded is the one shown.
		final String url = startIntent.getStringExtra("url");
		if (url != null) {
			loadInputUrl(url);
		}
		final String gesture = startIntent.getStringExtra("gesture");
		if (gesture != null) {
			loadInputUrl(gesture);
		}
		final String search = startIntent.getStringExtra("search");
		if (search != null) {
			loadInputUrl(search);
		}
		final String checkupdate = startIntent.getStringExtra("checkupdate");
		final String appPath = startIntent.getStringExtra("appPath");
		final String appVersion = startIntent.getStringExtra("appVersion");
		// An update intent clears the notifications and installs the package from appPath.
		if (checkupdate != null) {
			if (UpdateNotifier.notificationManager != null) {
				UpdateNotifier.notificationManager.cancelAll();
			}
			new UpdateManager(MainActivity.this).installUpdate(appPath, appVersion);
		}
		// A MAIN intent without data returns early, skipping both handleIntent and the super call.
		// Any other intent goes through handleIntent first.
		String action = intent.getAction();
		if (action != null && action.equals(Intent.ACTION_MAIN)
				&& intent.getData() == null) {
			return;
		} else {
			handleIntent();
		}
		super.onNewIntent(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.a.a_2.a(this);
		com.a.a.f.b(MainActivity.this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.a.a_2.b(this);
		com.a.a.f.a(MainActivity.this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		com.google.a.a.a.n.a().a(MainActivity.this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.google.a.a.a.n.a().b(MainActivity.this);
	}

	/**
	 * Returns the detector's result, so a recognised gesture consumes the touch and anything else
	 * stays with the web view.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	public void openDownloads() {
		Intent intent = new Intent(MainActivity.this,
				DownloadsListActivity.class);
		startActivityForResult(intent,
				MainActivity.REQUEST_CODE_DOWNLOADS_INTENT);
	}

	/**
	 * Checks for updates without tips when online; with no connection it shows the failure dialog
	 * instead.
	 */
	public void checkUpdateOrShow() {
		if (hasNetwork()) {
			checkUpdate(false);
		} else {
			showUpdateFailed();
		}
	}

	/**
	 * Mirror of goBackSteps: it checks the next entry (current index + 1) and shows the home view
	 * when that entry is an untitled about:blank page.
	 */
	public void goForwardSteps() {
		if (webView.canGoForward()) {
			WebBackForwardList restoreList = webView.copyBackForwardList();
			int i = restoreList.getCurrentIndex();
			WebHistoryItem item1 = restoreList.getItemAtIndex(i + 1);
			if (item1.getUrl().equals("about:blank")
					&& item1.getTitle() == null) {
				showHomeViewFlipper();
			}
			webView.goForward();
		}
	}

	public void openPreferences() {
		Intent intent = new Intent(MainActivity.this,
				PreferencesActivity.class);
		// A result carrying isReadSetting makes onActivityResult reapply the skin and the web
		// settings.
		startActivityForResult(intent, MainActivity.REQUEST_CODE_PREFERENCES);
	}

	/**
	 * The URL and title are read now on the UI thread, and ShareTask runs with them on a new
	 * thread.
	 */
	public void shareUrl() {
		ShareTask stask = new ShareTask(MainActivity.this, webView.getUrl(),
				webView.getTitle());
		new Thread(stask).start();
	}

	/**
	 * Adds a feedback line in the dialog's item view 1 under the about text. The dialog's second
	 * button starts the update check.
	 */
	public void showAboutDialog() {
		DialogWindow dlg = new DialogWindow(MainActivity.this);
		dlg.setCancelable(false);
		dlg.setIcon(android.R.drawable.ic_menu_info_details);
		dlg.setTitle(getString(R.string.cs_browser_app_name));
		dlg.setMessage(getString(R.string.cs_about_content));
		TextView feedBackView = dlg.getItemView(1);
		feedBackView.setVisibility(View.VISIBLE);
		feedBackView.setText(R.string.cs_feedback);
		feedBackView.setTextSize(18.0f);
		feedBackView.setPadding(15, 5, 0, 5);
		feedBackView.setTextColor(Color.parseColor("#245bce"));
		feedBackView.setOnClickListener(new FeedbackListener(this, dlg));
		dlg.setOkButton(getString(R.string.cs_ok), new DialogDismissListener(
				this, dlg));
		dlg.setCancelButton(getString(R.string.soft_version_update),
				new CheckUpdateListener(this, dlg));
		dlg.show();
	}

	/**
	 * Non-cancelable confirmation; the OK listener receives the activity and the dialog.
	 */
	public void showExitDialog() {
		DialogWindow dlg = new DialogWindow(MainActivity.this);
		dlg.setCancelable(false);
		dlg.setIcon(android.R.drawable.ic_menu_help);
		dlg.setTitle(getString(R.string.cs_prompt_msg));
		dlg.setMessage(getString(R.string.cs_confirm_exit));
		dlg.setOkButton(getString(R.string.cs_ok),
				new FinishActivityListener(this, dlg));
		dlg.setCancelButton(getString(R.string.cs_cancel),
				new DialogCancelListener(this, dlg));
		dlg.show();
	}

	/**
	 * Closes the function menu and the popup before toggling the tab panel. The list is rebuilt
	 * even when the panel is being hidden.
	 */
	public void toggleTabList() {
		funMenuLayout.setVisibility(View.INVISIBLE);
		popupViewPage.setVisibility(View.INVISIBLE);
		viewPagerGestureArea.setVisibility(View.INVISIBLE);

		if (newTabDiv.getVisibility() == View.VISIBLE) {
			newTabDiv.setVisibility(View.INVISIBLE);
			newTabDiv.setAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_bottom_out));
		} else {
			newTabDiv.setVisibility(View.VISIBLE);
			newTabDiv.setAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_bottom_in));
		}
		showTabList();
	}

	/**
	 * Empties the editable home table before BrowserUtils refills it, so calling this again after
	 * a change does not duplicate rows.
	 */
	public void refreshAddHomeView() {
		TableLayout urlNavTable = (TableLayout) homeView
				.findViewById(R.id.TabAddHomeView);
		EditableUrlTable editTable = new EditableUrlTable(MainActivity.this);
		urlNavTable.removeAllViews();
		new BrowserUtils().fillEditableTable(MainActivity.this, editTable, urlNavTable);
	}

	/**
	 * Asks for as many often-visited entries as OftenVisitedNum says (6 by default), passed as a
	 * string. An empty result hides the row and its shadow label. The thumbnail, title, URL and
	 * favicon arrays are filled in parallel, one slot per entry.
	 */
	public void refreshOftenVisited() {
		LinearLayout rViewNav = (LinearLayout) homeView
				.findViewById(R.id.hViewURLNav3);
		TextView mTextView = (TextView) homeView
				.findViewById(R.id.oftenVisiteShadow);
		UrlButtonTable adapter = new UrlButtonTable(MainActivity.this);
		TableLayout urlNavTableThree = (TableLayout) homeView
				.findViewById(R.id.TabHvThree_1);
		urlNavTableThree.removeAllViews();
		/* Visit often url table. */
		String value = String
				.valueOf(settingsStore
						.getSharedPrefs(MainActivity.this)
				.getInt("OftenVisitedNum", 6));
		List<SuggestionItem> oftenVisitedList = BookmarkDao
				.queryOftenVisited(MainActivity.this,
						MainActivity.this.getContentResolver(), value);
		if (oftenVisitedList.size() > 0) {
			rViewNav.setVisibility(View.VISIBLE);
			mTextView.setVisibility(View.VISIBLE);
		} else {
			rViewNav.setVisibility(View.GONE);
			mTextView.setVisibility(View.GONE);
		}
		int thumb_image2[] = new int[oftenVisitedList.size()];
		String urlTitle[] = new String[oftenVisitedList.size()];
		String url_one[] = new String[oftenVisitedList.size()];
		Drawable favicondrawables[] = new Drawable[oftenVisitedList.size()];
		int k = 0;
		for (int j = 0; j < oftenVisitedList.size(); j++) {
			thumb_image2[k] = oftenVisitedList.get(j).getThumbnailId();
			urlTitle[k] = oftenVisitedList.get(j).getTitle();
			url_one[k] = oftenVisitedList.get(j).getUrl();
			favicondrawables[k] = oftenVisitedList.get(j).getFavicon();
			k++;
		}
		adapter.fillTable(MainActivity.this, urlNavTableThree, thumb_image2,
				urlTitle, url_one, favicondrawables, 2);
	}

	TableLayout tabHvOneOne;
	TableLayout tabHvOneTwo;
	TableLayout tabHvOneThree;
	TableLayout tabHvTwoOne;
	TableLayout tabHvTwoTwo;
	TableLayout tabHvTwoThree;
	TextView navOneText1;
	TextView navOneText2;
	TextView navOneText3;
	TextView navTwoText1;
	TextView navTwoText2;
	TextView navTwoText3;
	private ImageView browserBackBtn;
	private ImageView browserForwardBtn;
	private ImageView browserHomeBtn;
	private ImageView browserFunMenuBtn;
	private ImageView browserNewTabBtn;
	private TextView appUrlVoiceText;
	private TextView appUrlDimenText;
	private TextView appUrlGestureText;
	private ImageView textSizeSmallBtn;
	private ImageView textSizeLargerBtn;
	private ImageView brightnessSmallBtn;
	private ImageView brightnessLargerBtn;
	private Drawable spinnerDrawable;
	/**
	 * Its children are the tab layouts, in the same order as webViewList.
	 */
	public ViewFlipper webViewFlipper;
	LinearLayout browserBarLayout;
	private RelativeLayout tabScrollDiv;
	private LayoutInflater layoutInflaterCompat;
	/**
	 * Rebuilt by each showTabList call and emptied by toggleViewPagerPopup.
	 */
	private List tabItemList;
	CustomViewPager contentViewPager;
	private RelativeLayout urlTitleLayout;
	Method[] webViewMethods;
	LinearLayout findBottomLayout;
	private TextView findPageUpView;
	private TextView findPageDownView;
	private TextView findPageCancelView;
	EditText findTextField;
	private LinearLayout newTabBottomLayout;
	private ImageView bottomAddNewTabBtn;
	private ImageView bottomAddNewTabNum;
	EditText saveFileTitleField;
	EditText saveFileTextField;
	private ImageView fileBrowserBtn;
	/**
	 * Created in loadDimensions; only its top margin changes, between the density value and 0.
	 */
	RelativeLayout.LayoutParams progressLayoutParams;
	/**
	 * Pending file-chooser answer, delivered once in onActivityResult and then set to null.
	 */
	private ValueCallback fileChooserCallback;
	private LinearLayout bottomMenuLayout;
	private LinearLayout bottomAppUrlLayout;
	private LinearLayout bottomTextSizeLayout;
	TextView urlInputText;
	ImageView refreshOrStopBtn;
	private TextView inputUrlBtnText;
	ImageView inputUrlIcon;
	private ImageButton bookmarkBtn;
	private ImageView showFullScreenBtn;
	private TextView viewPageOftenText;
	private TextView viewPageToolText;
	private TextView viewPageOtherText;
	private IndicatorBase viewPageCursor;
	ScreenshotHelper screenshotSaver;
	MenuPreferences settingsStore;
	private LinearLayout linFlipperDiv;
	LinearLayout funMenuLayout;
	LinearLayout newTabDiv;
	public ViewFlipper homeViewFlipper;
	/**
	 * The tab being shown. addWebView and removeTab reassign it, and most methods here act on
	 * whatever it points at.
	 */
	public CustomWebView webView;
	public RelativeLayout homeView;
	public RelativeLayout homeViewTwo;
	public TextView homeTitleText;
	public LinearLayout popupViewPage;
	public LinearLayout viewPagerGestureArea;
	public LinearLayout newTabGestureArea;
	public ImageView scrollUpBtn;
	public ImageView scrollDownBtn;
	private GestureDetector gestureDetector;
	/**
	 * Non-null only when initDatabase found no database file and opened one.
	 */
	private DbManager historyDbHelper;
	private RelativeLayout homeLayout;
	private ViewFlipper topFlipper;
	/**
	 * Tab web views, index-aligned with the children of webViewFlipper; both change together under
	 * the flipper's lock.
	 */
	List webViewList;
	ProgressBar progressBar;
	private ViewPager homeViewPager;
	private TextUrlTable navTableBuilder;
	private PopupWindow popupWindow;
	private BounceScrollView scrollView;

}
