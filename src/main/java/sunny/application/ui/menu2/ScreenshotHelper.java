/*
 * Captures a WebView's drawing cache as a bitmap, saves it as a PNG in a directory on external
 * storage, and shares text with an optional image through a chooser. saveScreenshot creates the
 * directory if it is missing and writes path + fileName + ".png", so path must end with a
 * separator, as getImageDirectory's value does. getTimeStamp gives a twelve-digit name that can
 * serve as the file name.
 */
package sunny.application.ui.menu2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;

import browser173.application.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 屏幕截图
 * 
 */
public class ScreenshotHelper {

	public ScreenshotHelper() {
	}

	/**
	 * 截取view
	 * 
	 * @param view
	 */
	public Bitmap captureView(WebView view) {

		return view.getDrawingCache();
	}

	/**
	 * 时间戳
	 */
	public String getTimeStamp() {
		// The pattern gives two digits each for year, month, day, hour, minute and second in the
		// default time zone, so names sort by capture time.
		SimpleDateFormat yySimpleDateFormat = new SimpleDateFormat("yyMMddHHmmss");
		Date date = new Date(System.currentTimeMillis());
		return yySimpleDateFormat.format(date);
	}

	public void shareContent(Activity activity, String subject, String content,
			String imagePath, boolean textOnly) {

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, content);
		if (!textOnly)
			share.putExtra(Intent.EXTRA_STREAM, Uri.parse(imagePath));
		share.putExtra(Intent.EXTRA_SUBJECT, subject);
		// A picture goes with the text unless textOnly, and then the type says so.
		if (!textOnly)
			share.setType("image/jpeg");
		// If no app can handle the send intent, the exception is caught and only logged, so the
		// caller gets no signal.
		try {
			activity.startActivity(Intent.createChooser(share, activity
					.getString( R.string.ShareChooserTitle)));
		} catch (ActivityNotFoundException ex) {
			System.out.println("发生异常!");			
		}
	}

	/**
	 * 判断外部存储是否可用
	 */
	public boolean isExternalStorageMounted() {
		// Only MEDIA_MOUNTED counts, so storage mounted read-only is reported as not available.
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/**
	 * 获取图片目录
	 * 
	 * @return 图片目录
	 */
	public String getImageDirectory() {
		return "/sdcard/HK173Download/images/";
	}

	/**
	 * 保存截图
	 * 
	 * @param path
	 * @param fileName
	 * @param view
	 * @return whether the picture was written
	 */
	public boolean saveScreenshot(String path, String fileName, WebView view) {
		File fileDirectory = new File(path);
		// mkdirs also creates missing parent directories. If it fails, opening the stream below
		// throws and the method returns false.
		if (!fileDirectory.exists()) {
			fileDirectory.mkdirs();
		}
		Bitmap bitmap = captureView(view);
		try {

			FileOutputStream out = new FileOutputStream(path + fileName
					+ ".png");
			try {
				// PNG is lossless, so the quality argument of 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				// The finally block closes the stream even when compress throws.
				out.close();
			}

		} catch (Exception e) {
			// Any exception leads here and returns false, including a NullPointerException from
			// compress when captureView gives a null bitmap.
			System.out.println("失败!");
			return false;
		}
		return true;
	}
}
