/*
 * Reads and toggles browser menu modes. These are stored as strings in the private "MenuMode"
 * preferences file, while the scroll-button choices are booleans in the default shared
 * preferences. initDefaults has to run first, because the toggles call equals on the stored string
 * and would throw on a key that is missing. Each toggle reads the current value, applies its
 * effect to the window or WebView, writes the other value and sometimes shows a toast.
 * showScrollButtonDialog hands the checked choices to TurnScrollClickListener, which writes them
 * and calls applyScrollButtons.
 */
package sunny.application.ui.menu2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import browser173.application.R;

import java.util.List;

import sunny.application.util.DialogWindow;

public class MenuPreferences {

	private ListView listView = null;
	
	/**
	 * 获取应用的首选项实例
	 */
	public SharedPreferences getSharedPrefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
	/**
	 * 获取阅读模式
	 * 
	 * @return 阅读模式
	 */
	public String getMenuMode(Context context,String keyName) {
		// Both branches return the stored value unchanged, so null means the key was never
		// written.
		String readMode = getPrefValue(context,"MenuMode", keyName);
		if (readMode == null) {
			return null;
		} else {
			return readMode;
		}
	}
	/**
	 * 获取"阅读模式"属性值
	 * 
	 * @param prefs
	 *            属性文件key
	 * @param key
	 *            属性键
	 */
	public String getPrefValue(Context context,String prefs, String key) {
		// Each prefs name is its own preferences file; the null default makes an absent key come
		// back as null.
		SharedPreferences sprefs = context.getSharedPreferences(prefs,
				Context.MODE_PRIVATE);
		return sprefs.getString(key, null);
	}
	/**
	 * 设置周末夜间的阅读模式
	 */
	public void toggleFridayNight(Activity activity,Context context,WebView view) {
		BrightnessController bController = new BrightnessController();
		String s = getMenuMode(context,"FridayNight");
		// "show" is the full-brightness state. From "show", the window and system brightness drop
		// to 10 and "hide" is stored; any other value restores 255 and stores "show".
		if (!s.equals("show") && s != "show") {
			// 周末夜间模式-非
			bController.setBrightness(activity, 255);
			putPrefValue(context,"MenuMode", "FridayNight", "show");
		} else {
			// 周末夜间模式-是
			bController.setBrightness(activity, 10);
			putPrefValue(context,"MenuMode", "FridayNight", "hide");
		}
	}
	/**
	 * 启用/禁止图片
	 */
	public void applyNoImages(Context context,WebView view) {
		String s = getMenuMode(context, "noImages");
		// Only "yes" lets network images load; any other stored value, such as "no", blocks them.
		if (!s.equals("yes") && s != "yes") {
			// 网络图片-禁用
			view.getSettings().setBlockNetworkImage(true);
		} else {
			// 网络图片-启用
			view.getSettings().setBlockNetworkImage(false);
		}
	}
	/**
	 * INVISIBLE rather than GONE keeps the buttons' layout space when they are hidden.
	 */
	public void applyScrollButtons(Context context, ImageView upButton, ImageView downButton) {
		SharedPreferences prefs = getSharedPrefs(context);	
		boolean TurnScrollButton = prefs.getBoolean("TurnScrollButton", false);
		if (TurnScrollButton) {
			upButton.setVisibility(View.VISIBLE);
			downButton.setVisibility(View.VISIBLE);
		} else {
			upButton.setVisibility(View.INVISIBLE);
			downButton.setVisibility(View.INVISIBLE);
		}

	}
	/**
	 * 设置"阅读模式"属性值
	 * 
	 * @param prefs
	 *            属性文件key
	 * @param key
	 * @param value
	 */
	public void putPrefValue(Context context,String prefs, String key, String value) {
		SharedPreferences sPrefs = context.getSharedPreferences(prefs,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor pe = sPrefs.edit();
		pe.putString(key, value);
		// commit writes the change before returning, so a read right after sees the new value.
		pe.commit();
	}
	/**
	 * Each call returns a new editor on the default preferences, so each write needs its own
	 * commit.
	 */
	public SharedPreferences.Editor getPrefsEditor(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.edit();
	}
	public void toggleNoHistory(Context context,WebView view) {
		String s = getPrefValue(context,"MenuMode", "noHistory");
		// From "show", "hide" is stored with the start toast; any other value stores "show" with
		// the stop toast. Both branches re-apply the image setting from noImages.
		if (!s.equals("show") && s != "show") {
			// 无痕浏览-非
			applyNoImages(context, view);
			putPrefValue(context,"MenuMode", "noHistory", "show");
			// 显示无痕浏览提示
			Toast toast = Toast.makeText(context,
					R.string.cs_stop_seamless, Toast.LENGTH_LONG);
			toast.show();
		} else {
			// 无痕浏览-是
			applyNoImages(context, view);
			putPrefValue(context,"MenuMode", "noHistory", "hide");
			// 显示无痕浏览提示
			Toast toast = Toast.makeText(context, R.string.cs_start_seamless,
					Toast.LENGTH_LONG);
			toast.show();
		}

	}

	public void showScrollButtonDialog(final Context context,
			final ImageView op, final ImageView op1) {

		// 读取当前滚动按钮设置
		boolean TurnScrollButton = getSharedPrefs(context).getBoolean(
				"TurnScrollButton", false);
		boolean TurnScrollVolume = getSharedPrefs(context).getBoolean(
				"TurnScrollVolume", false);

		// Order matters: index 0 is the on-screen buttons and index 1 the volume keys, matching
		// items below and the indexes TurnScrollClickListener reads.
		boolean elements[] = { TurnScrollButton, TurnScrollVolume };

		// 显示对话框
		DialogWindow dialog = new DialogWindow(context);
		// Not cancelable, so the dialog closes only through its OK or Cancel button.
		dialog.setCancelable(false);
		dialog.setIcon(android.R.drawable.ic_menu_info_details);
		dialog.setTitle(context.getString(R.string.cs_rotatescreen_mode));
		dialog.setContentVisibility(View.GONE);

		Resources res = context.getResources();
		final int len = 2;
		String items[] = new String[len];
		items[0] = res.getString(R.string.cs_turnscroll_button);
		items[1] = res.getString(R.string.cs_turnscroll_volume);

		dialog.setCheckBoxVisibility(View.VISIBLE);

		// TurnScrollClickListener reads each entry of this list in item order and treats nonzero
		// as checked.
		final List<Integer> results = dialog.addCheckItems(items, elements);
		// 增加事件监听器
		dialog.setOkButton(context.getString(R.string.cs_ok),
				new TurnScrollClickListener(this, dialog, results, context,
						op, op1));
		dialog.setCancelButton(context.getString(R.string.cs_cancel),

		new CancelClickListener(this, dialog));

		// 显示对话框
		dialog.show();

	}
	public void initDefaults(Context context) {
		// 获取阅读模式的属性值
		String noHistory = getPrefValue(context,"MenuMode", "noHistory");
		String noImages = getPrefValue(context,"MenuMode", "noImages");
		String turnScroll = getPrefValue(context,"MenuMode", "turnScroll");
		String fullScreen = getPrefValue(context,"MenuMode", "fullScreen");

		// 初始化阅读模式参数值
		if (noHistory == null || noHistory == " ") {
			putPrefValue(context,"MenuMode", "noHistory", "show");
		}
		// "yes" means images are shown, as applyNoImages and toggleNoImages read it.
		if (noImages == null || noImages == " ") {
			// 显示图片
			putPrefValue(context,"MenuMode", "noImages", "yes");
		}
		if (turnScroll == null || turnScroll == " ") {
			putPrefValue(context,"MenuMode", "turnScroll", "show");
		}
		if (fullScreen == null || fullScreen == " ") {
			putPrefValue(context,"MenuMode", "fullScreen", "show");
		}

		// 周末的属性值
		String sfn = getPrefValue(context,"MenuMode", "FridayNight");

		// "show" is the full-brightness state that toggleFridayNight starts from.
		if (sfn == null || sfn == " ") {
			// 周末模式-否
			putPrefValue(context,"MenuMode", "FridayNight", "show");
		}
	}
	public void toggleNoImages(Context context, WebView view) {

		String s = getPrefValue(context, "MenuMode", "noImages");
		// From "yes", images are blocked and "no" is stored; any other value unblocks them and
		// stores "yes". The stored flag therefore matches what the WebView was just set to.
		if (!s.equals("yes") && s != "yes") {
		
			
			//网络图片 - 启用
			view.getSettings().setBlockNetworkImage(false);
			putPrefValue(context, "MenuMode", "noImages", "yes");

			// 显示无图模式提示
			Toast toast = Toast
					.makeText(context, R.string.cs_stop_images, Toast.LENGTH_LONG);
			toast.show();
		} else {
			view.getSettings().setBlockNetworkImage(true);

			putPrefValue(context, "MenuMode", "noImages", "no");

			// 显示无图模式提示
			Toast toast = Toast
					.makeText(context, R.string.cs_start_images, Toast.LENGTH_LONG);
			toast.show();
		}

	}
	
}
