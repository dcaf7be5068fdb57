/*
 * Sets screen brightness on a 0–255 scale, both for the current window and in the system setting.
 * setBrightness first applies the value to the window, then writes it to Settings.System and
 * notifies observers of the brightness URI.
 */
package sunny.application.ui.menu2;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;
import android.view.WindowManager;

public class BrightnessController {
	/**
	 * 设置窗口亮度并保存到系统设置
	 * 
	 * @param brightness
	 *            亮度值
	 */
	public void setBrightness(Activity act, int brightness) {
		// 设置屏幕亮度
		ContentResolver cr = act.getContentResolver();
		applyWindowBrightness(act, brightness);
		saveBrightness(cr, brightness);
	}

	/**
	 * 应用亮度设置, 亮度值不大于1时窗口不变
	 * 
	 * @param act
	 * @param brightness
	 *            亮度值
	 */
	public void applyWindowBrightness(Activity act, int brightness) {
		WindowManager.LayoutParams lp = act.getWindow().getAttributes();
		// Values 0 and 1 leave the window unchanged. Larger values map to the window's 0..1 float;
		// for example, 10 gives about 0.039 and 255 gives 1.0.
		if (brightness > 1) {
			lp.screenBrightness = ((float) brightness) / 255;
			act.getWindow().setAttributes(lp);
		}
	}

	/**
	 * 保存亮度设置
	 * 
	 * @param resolver
	 * @param brightness
	 */
	public static void saveBrightness(ContentResolver resolver, int brightness) {
		Uri uri = Settings.System
				.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS,
				brightness);
		// notifyChange lets observers registered on the brightness setting's URI see the new
		// value.
		resolver.notifyChange(uri, null);
	}

}
