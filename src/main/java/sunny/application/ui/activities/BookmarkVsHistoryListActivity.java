/*
 * Shows bookmarks and history as two swipeable pages, and doubles as an editor for one home-screen
 * URL slot when launched with the "AddUrl" extra set to "yes". Bookmark and history rows come from
 * BookmarkDao cursors through list adapters. The slot entry is read from and written to
 * ImageStore. Choices go back to the caller through setResult, either as EXTRA_ID_URL with
 * EXTRA_ID_NEW_TAB or as AddUrl with AddPosition. The text of setButton is shared state: the tab
 * methods set it and getCurrentTabMode reads it to decide which menu the OK button opens.
 */
package sunny.application.ui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import browser173.application.R;

import java.util.ArrayList;
import java.util.Timer;

import sunny.application.adapters.BookmarkCursorAdapter;
import sunny.application.adapters.HistoryExpandableAdapter;
import sunny.application.database.model.BookmarkItem;
import sunny.application.database.model.HistoryItem;
import sunny.application.provider.BookmarkDao;
import sunny.application.store.ImageStore;
import sunny.application.util.BookmarkDialog;
import sunny.application.util.BrowserUtils;
import sunny.application.util.DialogWindow;
import sunny.application.util.FixedDurationScroller;
import sunny.application.utils.AndroidUtils;

/**
 * 书签和历史列表的管理界面.
 */
public class BookmarkVsHistoryListActivity extends Activity {
	/**
	 * The three manager-dialog item views, reassigned each time showBookmarkManagerDialog runs.
	 */
	TextView addBookmarkButton, sortModeButton, clearAllButton;
	private TextView bookmarkNameTab, historyNameTab, bookmarkStyleTab, historyStyleTab;
	Bitmap icon;
	/**
	 * Title and URL fields of the add-URL panel; onCreate prefills them from the stored slot entry
	 * and saveAddUrl reads them.
	 */
	EditText titleInput, urlInput;
	FixedDurationScroller scroller;
	
	/**
	 * Page 0 holds the bookmark list and page 1 the history list; getCurrentTabMode and both
	 * show*Tab methods rely on that order.
	 */
	ViewPager pager;//视图页面
	private LinearLayout bookmarkView, historyView;//书签和历史视图
	
	private RelativeLayout addUrlHome;
	/**
	 * setButton's text also serves as state: getCurrentTabMode compares it with cs_setting or
	 * cs_remove to pick the active tab's menu.
	 */
	private TextView backButton, setButton;
	
	private BookmarkCursorAdapter bookmarkAdapter;
	private ExpandableListAdapter historyAdapter;
	/**
	 * Replaced on every refresh, and each new cursor is passed to startManagingCursor so the
	 * activity drives its lifecycle.
	 */
	private Cursor bookmarkCursor, historyCursor;
	/**
	 * Rebuilt by initHistoryClickListener on every history refresh and handed to the new history
	 * adapter.
	 */
	private CompoundButton.OnCheckedChangeListener checkedListener;
	private View.OnClickListener childClickListener;
	
	DialogWindow dialog;
	ProgressDialog bookmarkProgress, historyProgress;
	private ListView bookmarkList;
	ExpandableListView historyList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //无标题条
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		//友盟统计
		com.umeng.b.a_2.a = true;
		com.umeng.a.a_2.c(this);
		com.umeng.a.a_2.a(60000);
		com.a.a.f.a(false);
        
		setContentView(R.layout.bookmark_history_list_activity);
		
		//设置浏览URL
		String addUrlEntry = getIntent().getStringExtra("AddUrl");
		addUrlHome = (RelativeLayout) findViewById(R.id.AddUrlHome_div);
		titleInput = (EditText) findViewById(R.id.AddUrl_Name);
		urlInput = (EditText) findViewById(R.id.AddUrl_Url);
		// The slot index comes from the "AddPosition" extra, or 2 when it is absent; a null title
		// in the returned entry means the slot is empty, so the fields stay blank.
		String[] entry = loadAddUrlEntry(getAddPosition());
		if (entry[0] != null) { //非空值处理
			titleInput.setText(entry[0]);
			urlInput.setText(entry[1]);
		}
		// Puts the cursor after the last character, e.g. a prefilled five-letter title leaves it
		// at index 5.
		titleInput.setSelection(titleInput.getText().toString().length());//设置光标位置
		
		//联动设置
		bookmarkNameTab = (TextView) findViewById(R.id.Bookmark_Name);
		historyNameTab = (TextView) findViewById(R.id.Histroy_Name);
		bookmarkStyleTab = (TextView) findViewById(R.id.Bookmark_Style);
		historyStyleTab = (TextView) findViewById(R.id.History_Style);
		
		//设置返回和设置按钮
		backButton = (TextView) findViewById(R.id.BmHiBack);
		setButton = (TextView) findViewById(R.id.BmHiSet);

		// In add-URL mode the input panel is shown, the back button reads as cancel and the
		// keyboard opens after a delay.
		if(isAddingUrl()) {
			addUrlHome.setVisibility(View.VISIBLE);
			backButton.setText(getString(R.string.cs_cancel));
			showKeyboardDelayed();//显示键盘[延迟]
		}
		
		//设置联动
		bookmarkNameTab.setOnClickListener(new BookmarkTabClickListener(this));
		historyNameTab.setOnClickListener(new BookmarkTabClickListener(this));
		backButton.setOnClickListener(new BookmarkTabClickListener(this));
		setButton.setOnClickListener(new BookmarkTabClickListener(this));
		//////////////////////////////列表数据/////////////////////////////////
		ArrayList<LinearLayout> arraylist = new ArrayList<LinearLayout>(); 	//滑屏
	
		// Inflated with no parent; the ViewPager adapter attaches them as pages.
		bookmarkView = (LinearLayout) getLayoutInflater().inflate(R.layout.bookmark_activity, null);//书签
		historyView = (LinearLayout) getLayoutInflater().inflate(R.layout.history_activity, null);//历史
		pager = (ViewPager) findViewById(R.id.bmhipager);
		
		// The add order fixes the page indexes: bookmarks 0, history 1.
		arraylist.add(bookmarkView);
		arraylist.add(historyView);
		
		//绑定控件
		bookmarkList = (ListView) bookmarkView.findViewById(R.id.BookmarksListActivity_List);
		historyList = (ExpandableListView) historyView.findViewById(R.id.expandableListView);
		//为滑屏装载对应数据
		ViewPagerAdapter mpagerAdapter = new ViewPagerAdapter(this, arraylist);
		pager.setAdapter(mpagerAdapter);
		//滑屏监听器
		pager.setOnPageChangeListener(new BookmarkPageChangeListener(this));
	
		//显示初始化
		showBookmarkTab();
		
		// The lists are filled only after the ViewPager and list views are bound, since both
		// refresh methods set adapters on those views.
		setupBookmarkItemClick();
		refreshBookmarkList();//刷新书签列表
		refreshHistoryList();//刷新历史列表	
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		System.out.println("requestCode==" + resultCode);
		// Request codes 0 and 1 are handled alike: a RESULT_OK reply reloads the bookmark cursor,
		// and any other code or result is ignored.
		switch(requestCode) {
		case 0:
			if(resultCode == RESULT_OK)
				refreshBookmarkList();//刷新书签列表
			break;
		case 1:
			if(resultCode == RESULT_OK)
				refreshBookmarkList();
			break;
		}
	}

	/**
	 * Reached from showCurrentMenu on the history tab; the dialog is not cancelable, so the user
	 * must pick OK or cancel.
	 */
	public void confirmClearHistory() {
	    final DialogWindow alertDialog = new DialogWindow(this);
	    alertDialog.setCancelable(false);
	    alertDialog.setIcon(android.R.drawable.ic_menu_help);
	    alertDialog.setTitle(getString(R.string.Commons_ClearHistory));
	    alertDialog.setMessage(getString(R.string.cs_clear_all_history_confirm));
	    alertDialog.setOkButton(getString(R.string.cs_ok), 
	    		new ClearAllHistoryClickListener(this, alertDialog));
        alertDialog.setCancelButton(getString(R.string.cs_cancel), 
        		new CloseDialogClickListener(this, alertDialog));
	    alertDialog.show();
	}
	
	private void setupListAnimation() {
	    // Passing true makes both child animations share one interpolator.
	    AnimationSet set = new AnimationSet(true);
	    Animation animation = new AlphaAnimation(0.0f, 1.0f);
	    animation.setDuration(100);
	    set.addAnimation(animation);
	    // Each row slides down from one own height above its place while fading in, and both
	    // animations take 100 ms.
	    animation = new TranslateAnimation(
	    		Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 
	    		0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f
	    );
	    animation.setDuration(100);
	    set.addAnimation(animation);
	    // The delay of 0.5 is a fraction of the 100 ms duration, so each row starts 50 ms after
	    // the one before it; the third row begins at 100 ms.
	    LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
	    bookmarkList.setLayoutAnimation(controller);
	}
	
	private void setupBookmarkContextMenu() {
		bookmarkList.setOnCreateContextMenuListener(new BookmarkContextMenuListener(this));
	}
	
	/**
	 * Builds a non-cancelable menu dialog with its content area hidden and item views 1 to 3 shown
	 * as add bookmark, sort mode and clear all.
	 */
	private void showBookmarkManagerDialog() {
		dialog = new DialogWindow(this);
		dialog.setCancelable(false);
		dialog.setIcon(android.R.drawable.ic_menu_info_details);
		dialog.setTitle(getString(R.string.cs_bookmark_manager));
		dialog.setContentVisibility(View.GONE);
		
		// The item views are kept in fields, replacing those from any earlier showing.
		addBookmarkButton = dialog.getItemView(1);
		addBookmarkButton.setVisibility(View.VISIBLE);
		addBookmarkButton.setText(R.string.BookmarksListActivity_MenuAddBookmark);
		addBookmarkButton.setOnClickListener(new BookmarkMenuClickListener(this));
		
		sortModeButton = dialog.getItemView(2);
		sortModeButton.setVisibility(View.VISIBLE);
		sortModeButton.setText(R.string.BookmarksListActivity_MenuSortMode);
		sortModeButton.setOnClickListener(new BookmarkMenuClickListener(this));
		
		clearAllButton = dialog.getItemView(3);
		clearAllButton.setVisibility(View.VISIBLE);
		clearAllButton.setText(R.string.cs_clear_all_bookmark);
		clearAllButton.setOnClickListener(new BookmarkMenuClickListener(this));
        
		dialog.setOkButton(getString(R.string.cs_ok), new ManagerDialogOkListener(this));
        dialog.setCancelButton(getString(R.string.cs_cancel), new ManagerDialogCancelListener(this));
        
        dialog.show();
	}

	private void setupBookmarkItemClick() {
		bookmarkList.setOnItemClickListener(new BookmarkItemClickListener(this));
	}
	
	private void setupHistoryChildClick() {
		historyList.setOnChildClickListener(new HistoryChildClickListener(this));
	}
	
	private void setupHistoryContextMenu() {
		historyList.setOnCreateContextMenuListener(new HistoryContextMenuListener(this));
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
	    // The mode comes from the pager page plus setButton's text, so exactly one of the two
	    // handlers runs for a chosen item.
	    switch (getCurrentTabMode()) {
	    case MODE_BOOKMARKS:
	        handleBookmarkContextItem(item);
	        break;
	    case MODE_HISTORY:
	        handleHistoryContextItem(item);
	        break;
	    }
	    return super.onContextItemSelected(item);
	}

	private void handleHistoryContextItem(MenuItem aItem) {
		ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) aItem.getMenuInfo();
        // Long-presses on group rows do nothing; only child rows, which hold HistoryItem objects,
        // act.
        int type = ExpandableListView.getPackedPositionType(info.packedPosition);

        if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
        	int groupPos = ExpandableListView.getPackedPositionGroup(info.packedPosition);
    	    int childPos = ExpandableListView.getPackedPositionChild(info.packedPosition);
    	    // The group and child indexes unpacked from the packed position select the item
    	    // directly from the adapter.
    	    HistoryItem item = (HistoryItem) historyList.getExpandableListAdapter().getChild(groupPos, childPos);
    	    // The ids are matched as literals, so they must agree with the ids the context menu
    	    // items were created with.
    	    switch (aItem.getItemId()) {
    	    case 22://新标签打开
				// Returns the URL with the new-tab flag set and closes this screen.
				finishWithUrl(item.getUrl(), true);
				break;
        	case 23://复制
        		AndroidUtils.copyToClipboard(this, item.getUrl(), 
        				getString(R.string.Commons_UrlCopyToastMessage));
        		break;
        	case 24://分享
        		AndroidUtils.shareText(this, item.getTitle(), item.getUrl());
        		break;
        	case 25://删除
        		confirmDeleteHistoryItem(item);
        		break;
        	}
        }
	}
	
	private void initHistoryClickListener() {
		// Both listeners are rebuilt on every history refresh, right before the new adapter
		// receives them.
		childClickListener = new DeleteClickListener(this);
		checkedListener = new BookmarkStarListener(this);
	}
	
	/**
	 * The item is captured in the OK listener, so deletion happens only after the user confirms.
	 */
	private void confirmDeleteHistoryItem(HistoryItem aHistoryItem) {
	    final DialogWindow alertDialog = new DialogWindow(this);
	    alertDialog.setCancelable(false);
	    alertDialog.setIcon(android.R.drawable.ic_menu_help);
	    alertDialog.setTitle(getString(R.string.cs_prompt_msg));
	    alertDialog.setMessage(getString(R.string.cs_confirm_del));
	    alertDialog.setOkButton(getString(R.string.cs_ok), 
	    		new DeleteItemClickListener(this, alertDialog, aHistoryItem));
        alertDialog.setCancelButton(getString(R.string.cs_cancel), null);
	    alertDialog.show();
	}

	final void clearAllBookmarks() {
	    // The progress dialog is held in a field rather than a local, and ClearBookmarksThread is
	    // given this activity.
	    bookmarkProgress = ProgressDialog.show(this, 
	    		getResources().getString(R.string.Commons_PleaseWait),
	    		getResources().getString(R.string.cs_clear_all_bookmark));
	    new ClearBookmarksThread(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	    com.google.a.a.a.n.a().a(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		com.google.a.a.a.n.a().b(this);
	}
	
	/**
	 * The bookmarks tab opens the manager dialog; the history tab goes straight to the
	 * clear-all-history confirmation.
	 */
	private void showCurrentMenu() {
		switch(getCurrentTabMode()) {
		case MODE_BOOKMARKS:
			showBookmarkManagerDialog();
			break;
		case MODE_HISTORY:
			confirmClearHistory();
			break;
		}
	}
	
	/**
	 * Handles setButton: in add-URL mode it saves the entry, otherwise it opens the menu for the
	 * current tab.
	 */
	final void handleOkClick() {
		if(isAddingUrl())
			saveAddUrl();
		else 
			showCurrentMenu();
	}
	
	private void saveAddUrl() {
		String title = titleInput.getText().toString();
		String url = urlInput.getText().toString();
		
		if (!title.isEmpty() && !url.isEmpty() && !url.equals("http://")) {
			int position = getAddPosition(); //获取位置
			String[] entry = loadAddUrlEntry(position);//获取选项
			
			if (entry[0] != null) {//存在值
				if(entry[1].toLowerCase().equals(url.toLowerCase())) {
					//修改原来的记录
					ImageStore.getInstance().updateHomeUrl(this, title, url, String.valueOf(position));
					finishWithAddUrl(url, position);
				}else {
					//输入URL记录是否在书签或首页已存在
					if(new BrowserUtils().isHomeUrlSaved(this, title, url, 0)) {
						Toast.makeText(this, this.getString(R.string.cs_home_url_exist), Toast.LENGTH_LONG).show();
					}else {
						ImageStore.getInstance().updateHomeUrl(this, title, url, String.valueOf(position));
						finishWithAddUrl(url, position);
					}
				}	
			} else {//不存在
				// An empty slot gets the same duplicate check; if it passes, the site icon is
				// looked up by file name and stored with the new entry.
				if(new BrowserUtils().isHomeUrlSaved(this, title, url, 0)) {
					Toast.makeText(this, this.getString(R.string.cs_home_url_exist), Toast.LENGTH_LONG).show();
				}else {
					String iconFileName = new BrowserUtils().getIconFileName(this, url);
					Bitmap bm = new BrowserUtils().loadIconBitmap(this, iconFileName);
					ImageStore.getInstance().saveHomeUrl(this, title, url, position, bm);
					// Returns the URL and slot as extras, with the position sent as a string.
					finishWithAddUrl(url, position);
				}	
			}
		}else {
			Toast.makeText(this, getString(R.string.cs_title_or_url_none_empty), Toast.LENGTH_LONG).show();
		}
	}

    private int getCurrentTabMode() {
        // Page 0 counts as bookmarks only while setButton shows cs_setting, and page 1 as history
        // only while it shows cs_remove; every other case, including add-URL mode where the button
        // reads cs_ok, falls back to MODE_BOOKMARKS.
        switch (pager.getCurrentItem()) {
        case 0:
        	if(setButton.getText().toString().equals(getString(R.string.cs_setting)))
        		return MODE_BOOKMARKS;
        	break;
        case 1:
        	if(setButton.getText().toString().equals(getString(R.string.cs_remove)))
        		return MODE_HISTORY;
        	break;
        }
        return MODE_BOOKMARKS;
    }

    /**回传书签信息*/
    void finishWithBookmark(BookmarkItem item){
		Intent retData = new Intent();
		retData.putExtra("EXTRA_ID_NEW_TAB", false);
		if(item != null)
			retData.putExtra("EXTRA_ID_URL", item.getUrl());
		else 
			retData.putExtra("EXTRA_ID_URL", 
				PreferenceManager.getDefaultSharedPreferences(this).getString("GeneralHomePage", "about:start"));
		// When this activity runs inside a parent activity, the result is set on the parent;
		// otherwise it is set here.
		if(getParent() != null) {
			getParent().setResult(RESULT_OK, retData);
		} else {
			setResult(RESULT_OK, retData);
		}
		finish();
    }
	
    private String[] loadAddUrlEntry(int position) {
		// The returned array holds the title at index 0 and the URL at index 1, as onCreate and
		// saveAddUrl read it.
		return ImageStore.getInstance().getHomeUrlByType(this, position);
    }
    
	private int getAddPosition() {
		// Slot 2 is the default when the launching intent sets no position.
		return getIntent().getIntExtra("AddPosition", 2);
    }
	
	final boolean isAddingUrl(){
		// True only when the "AddUrl" extra is exactly "yes"; the tab button text, the context
		// menus and the history adapter mode all depend on it.
		return getIntent().getStringExtra("AddUrl").equals("yes");
	}
	
	/**
	 * Unlike finishWithUrl, this always sets the result on itself and never on a parent.
	 */
	private void finishWithAddUrl(String url, int index) {
		Intent retData = new Intent();
		retData.putExtra("AddUrl", url);
		retData.putExtra("AddPosition", String.valueOf(index));
		setResult(RESULT_OK, retData);
		finish();
    }
	
	void finishWithUrl(String url, boolean newTab) {
		Intent retData = new Intent();
		retData.putExtra("EXTRA_ID_NEW_TAB", newTab);
		retData.putExtra("EXTRA_ID_URL", url);
		if(getParent() != null) {
			getParent().setResult(RESULT_OK, retData);
		} else {
			setResult(RESULT_OK, retData);
		}
		finish();
	}
	
	/**
	 * Selects page 0 and moves the highlight color to the bookmark tab; setButton's text is set
	 * last because getCurrentTabMode reads it, and add-URL mode overwrites it with cs_ok.
	 */
	final void showBookmarkTab() {
		pager.setCurrentItem(0);			//设置视图
		bookmarkStyleTab.setBackgroundColor(Color.parseColor("#467bcd"));
		historyStyleTab.setBackgroundColor(Color.parseColor("#eeeeee"));
		bookmarkNameTab.setTextColor(Color.parseColor("#467bcd"));
		historyNameTab.setTextColor(Color.parseColor("#333333"));
		setButton.setText(getString(R.string.cs_setting));
		//Add Url
		if(isAddingUrl()) 
			setButton.setText(getString(R.string.cs_ok));
	}
	
	/**
	 * Mirrors showBookmarkTab for page 1; cs_remove is the text that marks history mode.
	 */
	final void showHistoryTab() {
		pager.setCurrentItem(1);		
		historyStyleTab.setBackgroundColor(Color.parseColor("#467bcd"));
		bookmarkStyleTab.setBackgroundColor(Color.parseColor("#eeeeee"));
		historyNameTab.setTextColor(Color.parseColor("#467bcd"));
		bookmarkNameTab.setTextColor(Color.parseColor("#333333"));
		setButton.setText(getString(R.string.cs_remove));
		//Add Url
		if(isAddingUrl()) //选择按钮文字
			setButton.setText(getString(R.string.cs_ok));
	}

	public void handleBookmarkContextItem(final MenuItem item) {
    	AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // menuInfo.id is the row id from the bookmark cursor; the lookup may return null, which
        // cases 12 to 15 handle.
        final BookmarkItem bookmark = (BookmarkDao.getBookmarkById(getContentResolver(), menuInfo.id));
        
        switch (item.getItemId()) {
		// Gives the same result as finishWithBookmark, but with the new-tab flag set to true.
		case 12: {//新标签打开
			Intent retData = new Intent();
			retData.putExtra("EXTRA_ID_NEW_TAB", true);
			if(bookmark != null)
				retData.putExtra("EXTRA_ID_URL", bookmark.getUrl());
			else 
				retData.putExtra("EXTRA_ID_URL", 
					PreferenceManager.getDefaultSharedPreferences(this).getString("GeneralHomePage", "about:start"));
			if(getParent() != null) {
				getParent().setResult(RESULT_OK, retData);
			} else {
				setResult(RESULT_OK, retData);
			}
			finish();
			break;
		}
		case 13://复制
			if (bookmark != null) {
			    AndroidUtils.copyToClipboard(this, 
			    		bookmark.getUrl(), getString(R.string.Commons_UrlCopyToastMessage));
			}
			break;
		case 14://分享
			if (bookmark != null) {
				AndroidUtils.shareText(this, bookmark.getTitle(), bookmark.getUrl());
			}
			break;
		case 15://编辑
			// The edit dialog is seeded with the bookmark's row id, title and URL, and
			// EditBookmarkOkListener receives the dialog.
			if (bookmark != null) {
                final BookmarkDialog dlg = new BookmarkDialog(this);
                dlg.setBookmark(menuInfo.id, bookmark.getTitle(), bookmark.getUrl());
                dlg.setOkListener(new EditBookmarkOkListener(this, dlg));
                dlg.showDialog();
			}
			break;
		case 16://删除
			// Deletion uses only the row id, so it is offered even when the lookup returned null.
			confirmDeleteBookmark(menuInfo.id);
			break;
        }
	}
	
	final void refreshBookmarkList() {
		// The sort mode comes from "BookmarksSortMode": 0 by default, matching the first choice in
		// showSortModeDialog, and 1 for the second.
		bookmarkCursor = BookmarkDao.getBookmarks(
			getContentResolver(), 
			PreferenceManager.getDefaultSharedPreferences(this).getInt("BookmarksSortMode", 0));
		startManagingCursor(bookmarkCursor);//管理Cursor生命周期
		
		// Column "title" fills BookmarkRow_Title and "url" fills BookmarkRow_Url, paired by array
		// position.
		String[] from = new String[] { 
			"title", 
			"url", 
		};
		int[] to = new int[] { 
			R.id.BookmarkRow_Title, 
			R.id.BookmarkRow_Url,  
		};
		
		//网页图标的包装视图aAdapter
		bookmarkAdapter = new BookmarkCursorAdapter(
				this, R.layout.bookmark_row, bookmarkCursor, from, to, 
				AndroidUtils.getColumnIconSize(this)
		);
		bookmarkList.setAdapter(bookmarkAdapter);
		setupListAnimation();
		// The context menu is registered only outside add-URL mode, so a long-press there does
		// nothing.
		if(!isAddingUrl())
			setupBookmarkContextMenu();
	}

    final void showSortModeDialog() {
		String[] sortModes = {
   			getResources().getString(R.string.cs_bookmark_AlphaSortMode),
   		    getResources().getString(R.string.cs_bookmark_RecentSortMode)
   		};
		
   		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
   		// The stored mode preselects its radio item, because both indexes follow the order of
   		// sortModes.
   		int position = prefs.getInt("BookmarksSortMode", 0);

   		final DialogWindow alertDialog = new DialogWindow(this);
   		alertDialog.setCancelable(false);
		alertDialog.setIcon(android.R.drawable.ic_menu_info_details);
   		alertDialog.setTitle(getString(R.string.BookmarksListActivity_MenuSortMode));
   		alertDialog.setMessageVisibility(View.GONE);
   		alertDialog.setRadioVisibility(View.VISIBLE);
   		alertDialog.setOneButtonVisibility(View.VISIBLE);
   		alertDialog.setRadioItems(sortModes, position, new SortModeClickListener(this, alertDialog));
   		alertDialog.show();
    }
    
    /**
     * Both the OK and cancel listeners receive the dialog.
     */
    final void confirmClearAllBookmarks() {
	    final DialogWindow alertDialog = new DialogWindow(this);
	    alertDialog.setCancelable(false);
	    alertDialog.setIcon(android.R.drawable.ic_menu_help);
	    alertDialog.setTitle(getString(R.string.cs_clear_all_bookmark));
	    alertDialog.setMessage(getString(R.string.cs_clear_all_bookmark_confirm));
	    alertDialog.setOkButton(getString(R.string.cs_ok), new ClearAllBookmarksClickListener(this, alertDialog));
        alertDialog.setCancelButton(getString(R.string.cs_cancel), new ClearBookmarksCancelListener(this, alertDialog));
	    alertDialog.show();
	}
	
	final void showAddBookmarkDialog() {
	    final BookmarkDialog dialog = new BookmarkDialog(this);
	    // Seeded with id -1 and empty text, unlike the edit path, which passes a real row id.
	    dialog.setBookmark(-1, "", "");
	    dialog.setOkListener(new AddBookmarkOkListener(this, dialog));
	    dialog.showDialog();
	}
	
	final void clearAllHistory() {
	    // Follows the same pattern as clearAllBookmarks, with the progress dialog held in
	    // historyProgress.
	    historyProgress = ProgressDialog.show(this, 
	    		getResources().getString(R.string.Commons_PleaseWait),
	    		getResources().getString(R.string.Commons_ClearingHistory));
	    new ClearHistoryThread(this);
	}

	void saveSortMode(int which) {
	SharedPreferences.Editor prefs = 
		PreferenceManager.getDefaultSharedPreferences(this).edit();
		prefs.putInt("BookmarksSortMode", which);
		// commit() writes synchronously and returns before the refresh, which then queries with
		// the new mode.
		prefs.commit();
		refreshBookmarkList();
	}

	final void refreshHistoryList() {
		initHistoryClickListener();
		// Mode is 1 in add-URL mode and 0 otherwise; the adapter receives it together with both
		// listeners.
		int mode = 0;
		if (isAddingUrl()) {
			mode = 1;
		}

		//历史记录 读取相关信息
		historyCursor = BookmarkDao.getHistory(getContentResolver());
		startManagingCursor(historyCursor);
		//历史项的视图aAdapter
		historyAdapter = new HistoryExpandableAdapter(this, checkedListener, childClickListener, mode, 
				historyCursor, historyCursor.getColumnIndex("date"), 
				AndroidUtils.getColumnIconSize(this)
		);

		historyList.setAdapter(historyAdapter);
		// Only the first group is expanded, and only if one exists; an empty history leaves
		// nothing to expand.
		if (historyList.getExpandableListAdapter().getGroupCount() > 0) {
			historyList.expandGroup(0);
		}
		setupHistoryChildClick();
		if(!isAddingUrl())
			setupHistoryContextMenu();
	}
	
	private void confirmDeleteBookmark(final long aBookmarkId) {
	    final DialogWindow build = new DialogWindow(this);
	    build.setCancelable(false);
	    build.setIcon(android.R.drawable.ic_menu_help);
	    build.setTitle(getString(R.string.cs_prompt_msg));
	    build.setMessage(getString(R.string.cs_confirm_del));
	    // The id is captured in the listener, so the row is deleted only after the user presses
	    // OK.
	    build.setOkButton(getString(R.string.cs_ok), new DeleteBookmarkClickListener(this, build, aBookmarkId));
        build.setCancelButton(getString(R.string.cs_cancel), null);
	    build.show();
	}
	
	private void showKeyboardDelayed() {
		// Timer(true) runs on a daemon thread, and the task fires once after 500 ms.
		new Timer(true).schedule(new ShowKeyboardTimerTask(this), 500);
	}
	
	final void showSoftKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state, so the keyboard opens only if it is
        // hidden at that moment.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Values returned by getCurrentTabMode: page 1 can map to MODE_HISTORY, and everything else
	 * maps to MODE_BOOKMARKS.
	 */
	private static final int MODE_HISTORY = 1;
	private static final int MODE_BOOKMARKS = 0;
}
