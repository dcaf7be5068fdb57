/*
 * Supplies the fixed text and drawable resources for the three menu grids and for the default
 * start entries. Each label array is paired with its icon array by index, so the two must keep the
 * same length and order. MenuLayout turns each pair into items and swaps single slots for the
 * alternate labels and icons held in the fields. Every method builds a new array, so callers may
 * change the result freely.
 */
package sunny.application.ui.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;

import browser173.application.R;

import sunny.application.util.BrowserUtils;

public class MenuConfig {

	/** 隐私模式 */
	public final String privacyLabel = "隐私模式",
						noImageLabel = "无图模式";
	/** 图标 */
	public final int noImageIcon = R.drawable.viewpager_noimage,
						noHistoryIcon = R.drawable.viewpager_nohistory,
						fridayIcon = R.drawable.viewpager_friday;
	/** 翻页模式 */
	public final String pageTurnLabel = "显示翻页";
	
	/** 全屏浏览 */
	public final String fullScreenLabel = "全屏浏览";
	
	/** 夜间模式 */
	public final String nightLabel = "夜间模式",
			nightModeLabel = "夜间模式";
	/** 图标 */
	public final int nightIcon = R.drawable.viewpager_night;
	
	/** 隐私模式，全屏，无图模式等状态设置 */
	public final String fullScreenToggleLabel = "全屏浏览";
	public final int fullScreenIcon = R.drawable.viewpager_fullscreen;
	public final String noImageToggleLabel = "无图模式";
	public final int noImageToggleIcon = R.drawable.viewpager_noimage;
	public final String privacyToggleLabel = "隐私模式";
	public final int noHistoryToggleIcon = R.drawable.viewpager_nohistory;
	
	/** 导入一些默认资源 */
	public Drawable[] loadDefaultIcons(Context context) {
		BrowserUtils utils = new BrowserUtils();
		// Only the first three of the nine slots are filled; the rest stay null, so callers must
		// handle empty slots.
		Drawable[] icons = new Drawable[9];
		icons[0] = utils.loadIconDrawable(context, "baidu.png");
		icons[1] = utils.loadIconDrawable(context, "google.png");
		icons[2] = utils.loadIconDrawable(context, "taobao.png");
		return icons;
	}
	
	/** 主菜单项 */
	public String[] bookmarkLabels() {
		// Eight entries whose positions are the cases in MenuLayout.onMainItemSelected; slots 2, 3
		// and 4 are the ones swapped for the night, full-screen and no-image variants.
		return new String[] { "添加书签", "书签/历史", "日间模式",
				"退出全屏", "有图模式", "刷新", "下载管理",
				"退出" };
	}
	
	/** 主菜单项的icon图标 */
	public int[] bookmarkIcons() {
		return new int[] { R.drawable.viewpager_addbookmark,
				R.drawable.viewpager_bmhistory,
				R.drawable.viewpager_friday,
				R.drawable.viewpager_exitfullscreen,
				R.drawable.viewpager_yesimage,
				R.drawable.viewpager_refresh,
				R.drawable.viewpager_download,
				R.drawable.viewpager_exit };
	}
	
	/** 浏览器菜单 */
	public String[] viewerLabels() {
		// Positions line up with onToolItemSelected; slot 6 is replaced by privacyLabel when the
		// saved noHistory value is show.
		return new String[] { "旋转屏幕", "翻页模式", "截图/分享",
				"系统设置", "保存网页", "页内查找",
				"退出隐私", "亮度调节" };
	}
	
	/** 浏览器模式下的图标 */
	public int[] viewerIcons() {
		return new int[] { R.drawable.viewpager_rotate,
				R.drawable.viewpager_turnscroll,
				R.drawable.viewpager_screenshot,
				R.drawable.viewpager_setting,
				R.drawable.viewpager_save,
				R.drawable.viewpager_webviewfind,
				R.drawable.viewpager_history,
				R.drawable.viewpager_highlight };
	}
	
	/** 设置选项菜单 */
	public String[] settingsLabels() {
		// Only the first three entries carry actions; MenuLayout shows just three items of this
		// menu, so the five placeholders stay hidden.
		return new String[] { "关于软件",
				"反馈建议",
				"检查更新",
				"空值",
				"空值",
				"空值",
				"空值",
				"空值" };
	}
	
	/** 设置参数icon */
	public int[] settingsIcons(){
		return new int[] { R.drawable.viewpager_about,
				R.drawable.viewpager_feedback,
				R.drawable.viewpager_checkupdate,
				R.drawable.viewpager_about,
				R.drawable.viewpager_about,
				R.drawable.viewpager_about,
				R.drawable.viewpager_about,
				R.drawable.viewpager_about};
	}
	
	/** 默认的url */
	public String[] defaultUrls() {
		return new String[] { "http://m.baidu.com/",
				"http://www.google.com.hk/",
				"http://m.taobao.com/" };
	}
	
	/** 默认标题 */
	public String[] defaultTitles() {
		return new String[] { "百度一下", "Google", "淘宝商店" };
	}
	
	/** 标题 */
	public String[] defaultTitleSlots() {
		// Nine slots to match loadDefaultIcons, with the three default titles at 0 to 2 and null
		// after them; defaultTitles builds a new array on each access.
		String[] slots = new String[9];
		slots[0] = defaultTitles()[0];
		slots[1] = defaultTitles()[1];
		slots[2] = defaultTitles()[2];
		return slots;
	}
	
	/** url */
	public String[] defaultUrlSlots() {
		// Same layout as defaultTitleSlots, so index i here pairs with title i and icon i.
		String[] slots = new String[9];
		slots[0] = defaultUrls()[0];
		slots[1] = defaultUrls()[1];
		slots[2] = defaultUrls()[2];
		return slots;
	}
	
}
