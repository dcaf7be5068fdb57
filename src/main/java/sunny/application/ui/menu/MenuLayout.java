/*
 * Builds one popup menu grid for MainActivity. The mode picks which MenuConfig label and icon set
 * is loaded, adjusted by saved MenuPreferences values and by whether the page is blank. Each build
 * method fills items and creates the adapter; the constructor then hands the adapter that list and
 * attaches it to the grid, together with a MenuItemClickListener for the same mode. Taps come back
 * to one of the three selected handlers, whose positions follow the order of the MenuConfig
 * arrays.
 */
package sunny.application.ui.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.LinearLayout;

import browser173.application.R;

import java.util.ArrayList;

import sunny.application.ui.activities.MainActivity;
import sunny.application.ui.menu2.MenuPreferences;
import sunny.application.ui.menu2.MenuState;

public class MenuLayout extends LinearLayout {
	
	private GridView gridView;
	private MenuGridAdapter adapter;
	private MenuConfig config;
	private Context context;
	MainActivity activity;
	private ArrayList items;
	private MenuState state;
	private MenuPreferences preferences;
	
	public MenuLayout(MainActivity activity, Context context, int mode) {
		super(context);
		
		this.context = context;
		this.activity = activity;
		
		state = new MenuState();
		preferences = new MenuPreferences();
		/** 加载菜单布局 */
		LayoutInflater.from(this.context).inflate(R.layout.gridlayout, this);
		
		items = new ArrayList();
		gridView = (GridView) findViewById(R.id.menuGridContent);
		gridView.setSelector(R.drawable.folder_back_bg);
		
		config = new MenuConfig();
		// Must run before the next two lines, since it is what creates adapter and fills items.
		buildMenuForMode(mode);
		
		adapter.setItems(items);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new MenuItemClickListener(this, mode));
	}

	private void buildMainMenu() {
		
		String[] labels = config.bookmarkLabels();
		int[] icons = config.bookmarkIcons();
		// An index equal to the array length matches no grid position, so by default no item is
		// greyed.
		int[] translucentIndices = new int[] { icons.length };
		
		String fridayNightValue = preferences.getMenuMode(context, "FridayNight");
		String fullScreenValue = preferences.getMenuMode(context, "fullScreen");
		String noImagesValue = preferences.getMenuMode(context, "noImages");
		
        for (int i = 0; i < icons.length; i++) {
        	/** 根据保存的设置切换对应项的文字和图标 */
        	if (fridayNightValue.equals("show") || fridayNightValue == "show") {
        		labels[2] = config.nightLabel;
        		icons[2] = config.nightIcon;
        	}
            
            if (fullScreenValue.equals("show") || fullScreenValue == "show") {
            	labels[3] = config.fullScreenLabel;
            	icons[3] = config.fullScreenIcon;
            }
            
            if (noImagesValue.equals("yes") || noImagesValue == "yes") {
            	labels[4] = config.noImageLabel;
            	icons[4] = config.noImageIcon;
            }
            
        	items.add(new ShortcutItem(labels[i], icons[i]));
        }
        
        activity.webView.getUrl();
        boolean blankPage = activity.isBlankPage();
        if (blankPage) {
        	// On a blank page, position 0 (add bookmark) and position 5 (refresh) are greyed and
        	// disabled.
        	translucentIndices = new int[] { 0, 5 }; // 空白页时置灰的项
        }
        
        // The visible limit equals the item count, so this menu hides no item.
        adapter = new MenuGridAdapter(context, icons.length, translucentIndices);
	}

	private void buildMenuForMode(int mode) {
		
		switch (mode) {
		case 1: // 主要
			buildMainMenu();
			break;
		case 2: // 二级:工具设置
			// Mode 2 loads the viewer set and mode 3 the settings set; MenuItemClickListener maps
			// the same modes to onToolItemSelected and onAboutItemSelected.
			buildHistoryMenu();
			break;
		case 3: // 二级:关于我们
			buildToolsMenu();
			break;
		}
	}

	private void buildHistoryMenu() {
		
		String[] labels = config.viewerLabels();
		int[] icons = config.viewerIcons();
		int[] translucentIndices = new int[] { icons.length };
        
		String noHistoryValue = preferences.getMenuMode(context, "noHistory");
        for (int i = 0; i < icons.length; i++) {
        	
        	// When the saved noHistory value is show, slot 6 becomes the privacy label and icon.
        	if (noHistoryValue.equals("show") || noHistoryValue == "show") {
        		labels[6] = config.privacyLabel;
        		icons[6] = config.noHistoryIcon;
        	}
        	items.add(new ShortcutItem(labels[i], icons[i]));
        }
        
        if (activity.isBlankPage()) {
        	// On a blank page, positions 1, 2, 4 and 5 are greyed and their taps swallowed.
        	translucentIndices = new int[] { 1, 2, 4, 5 };
        }
        
        adapter = new MenuGridAdapter(context, icons.length, translucentIndices);
	}

	private void buildToolsMenu() {
		
		String[] labels = config.settingsLabels();
		int[] icons = config.settingsIcons();
        
        for (int i = 0; i < icons.length; i++) {
        	items.add(new ShortcutItem(labels[i], icons[i]));
        }
        // Only the first three of the eight settings entries are shown; greyed index 3 is already
        // among the hidden placeholders.
        adapter = new MenuGridAdapter(context, 3, new int[] { 3 });
	}
	

	/**
	 * Positions follow MenuConfig.settingsLabels; only 0 to 2 can reach here, since the other
	 * cells are hidden.
	 */
	final void onAboutItemSelected(int position) {
        switch (position) {
            case 0:
            	activity.showAboutDialog();
                break;

            case 1:
                activity.webView.loadUrl("http://m.browser-feedback.example/feedback.html");
                break;

            case 2:
            	activity.checkUpdateOrShow();
                break;
        }
    }

	/**
	 * Positions follow MenuConfig.viewerLabels; position 1 passes the activity's scroll buttons to
	 * the preferences dialog, and position 6 toggles the no-history mode for the current web view.
	 */
	final void onToolItemSelected(int position) {
        System.out.println("工具选项-->");
        switch (position) {
            case 0:
            	activity.showRotateDialog();
                break;

            case 1:
            	preferences.showScrollButtonDialog(
            			activity, 
            			activity.scrollUpBtn, 
            			activity.scrollDownBtn);
                break;

            case 2:
            	activity.showScreenshotDialog();
                break;

            case 3:
            	activity.openPreferences();
                break;

            case 4:
            	activity.shareUrl();
                break;

            case 5:
            	activity.showFind();
                break;

            case 6:
            	preferences.toggleNoHistory(context, activity.webView);
                break;

            case 7:
            	activity.showBrightnessDialog();
                break;
        }
    }

	/**
	 * Positions follow MenuConfig.bookmarkLabels; slots 2 and 4 toggle a mode through
	 * MenuPreferences, while the others call straight into the activity or the web view.
	 */
	final void onMainItemSelected(int position) {
		
        switch (position) {
            case 0:
            	activity.addBookmark();
                break;

            case 1:
            	activity.openBookmarkList(false);
                break;

            case 2:
            	preferences.toggleFridayNight(activity, context, activity.webView);
                break;

            case 3:
            	activity.toggleFullScreen();
                break;

            case 4:
            	preferences.toggleNoImages(context, activity.webView);
                break;

            case 5:
            	activity.webView.reload();
                break;

            case 6:
            	activity.openDownloads();
                break;

            case 7:
            	activity.showExitDialog();
                break;
        }
    }

}
