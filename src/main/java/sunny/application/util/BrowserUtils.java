/*
 * Gathers helpers for a browser app: decoding, scaling, squaring and saving bitmaps; building and
 * matching URLs; reading and writing preferences; and turning home-page rows from the database
 * into a grid. Saved bitmaps live in a "photopath" folder under getPhotoDir, so saveWallpaper,
 * loadSavedBitmap, hasSavedBitmap and deleteSavedBitmap share one path scheme keyed by file name.
 * Home-page slots come from BrowserDatabase rows of category "6", each with a type, title, url and
 * favicon blob, and MenuConfig defaults fill any slot with no row. URL icons are picked by
 * getIconFileName's pattern matching, then loaded from assets under itempage/icon_url and drawn
 * into a square. The class has no fields, so instances created just to make calls hold no state.
 */
package sunny.application.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.widget.TableLayout;
import android.widget.ViewFlipper;

import browser173.application.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sunny.application.database.BrowserDatabase;
import sunny.application.database.model.SuggestionItem;
import sunny.application.store.ImageStore;
import sunny.application.ui.activities.MainActivity;
import sunny.application.ui.db.DbManager;
import sunny.application.ui.menu.MenuConfig;
import sunny.application.ui.menu2.MenuPreferences;
import sunny.application.ui.urlnav.EditableUrlTable;
import sunny.application.utils.XmlWriter;

public class BrowserUtils {
	
	/**
	 * The context argument is not used; the stream is decoded with default options, and
	 * BitmapFactory returns null when the data cannot be decoded.
	 */
	public static Bitmap decodeStream(Context context, InputStream stream) {
		return BitmapFactory.decodeStream(stream);
	}

	/**
	 * Keeps the aspect ratio by deriving the width from the target height. For example, a 200x100
	 * bitmap with newHeight 50 gives newWidth 50*200/100 = 100, so both scale factors are 0.5. A
	 * null input returns null, and a bitmap of height zero makes the integer division throw
	 * ArithmeticException.
	 */
	public static Bitmap scaleBitmap(Bitmap originalBitmap, int newHeight) {
		Bitmap resizedBitmap = null;
		if (originalBitmap != null) {
			int width = originalBitmap.getWidth();
			int height = originalBitmap.getHeight();
			// Multiplying before dividing keeps integer precision, but the result is still
			// truncated: 150*333/500 is 49950/500 = 99.9, which becomes 99.
			int newWidth = newHeight * width / height;

			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;
			// CREATE A MATRIX FOR THE MANIPULATION
			Matrix matrix = new Matrix();
			// RESIZE THE BIT MAP
			matrix.postScale(scaleWidth, scaleHeight);
			// The filter flag set to true makes the matrix scaling use bilinear filtering.
			resizedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, width,
					height, matrix, true);
		}
		return resizedBitmap;
	}

	/**
	 * Looks up the media provider's file-path column for a content URI and returns the value in
	 * the first row. managedQuery ties the cursor to the activity's lifecycle, which is why it is
	 * not closed here. When the query returns no rows, moveToFirst returns false and the later
	 * getString call throws.
	 */
	public static String getPathFromUri(Activity activity, Uri uri) {
		String[] mediaCols = new String[] { MediaStore.Images.Media.DATA };
		Cursor cursor = activity.managedQuery(uri, mediaCols, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		String path = cursor.getString(column_index);
		return path;
	}

	public static String saveWallpaper(Context context, Bitmap bitmap,
			String screenStyle, String name) {
		// The file lands at /data/data/<package>/photopath/<name>_wallpaper.png. The load,
		// delete and has methods take the full file name, so they need the "_wallpaper.png" suffix
		// to find this file.
		String filename = name + "_wallpaper.png";

		// The path ends in a slash because saveBitmap joins path and filename with no separator
		// between them.
		String path = getPhotoDir(context) + "photopath" + "/";

		saveBitmap(path, bitmap, filename);
		// The full path is returned even when the write fails, since saveBitmap's result is not
		// checked here.
		return path + filename;
	}
	
	public static String normalizeDomainUrl(String url) {

		if (url != null) {
			// A slash at index 4 or later leaves room for four characters before it. Strings with
			// no slash, or with their last slash earlier, fall through to the endsWith test.
			if (url.lastIndexOf("/") >= 4) {
				if (url.startsWith(".com", url.lastIndexOf("/") - 4)) {
					url = addHttpPrefix(url);
				}
			} else if (url.endsWith(".com")) {
				url = addHttpPrefix(url);
			}
		}

		return url;
	}

	/**
	 * The chooser returns the picked image to the activity's onActivityResult under requestCode.
	 */
	public static void pickImage(Activity activity, int requestCode) {
		Intent photoIntent = new Intent();
		photoIntent.setType("image/*");
		photoIntent.setAction(Intent.ACTION_GET_CONTENT);
		activity.startActivityForResult(
				Intent.createChooser(photoIntent, "选择图片"), requestCode);
	}

	/**
	 * Sends the camera crop action with a fixed 2:3 aspect ratio and the requested output size.
	 * Because return-data is true, the intent asks for the cropped result to come back as data in
	 * the reply to requestCode.
	 */
	public static void cropImage(Activity activity, Uri uri, int outputX,
			int outputY, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 2);
		intent.putExtra("aspectY", 3);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("outputFormat", "PNG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Broadcasts the launcher's install-shortcut action; tapping the shortcut starts MainActivity
	 * with the given URI as its data. The drawable must be a BitmapDrawable, or the cast throws
	 * ClassCastException.
	 */
	public static void createShortcut(Context context, String name,
			String uri, Drawable drawable) {
		Intent shortcut = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		// With "duplicate" set to false, the launcher is asked not to add a second shortcut with
		// the same name.
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(
				"android.intent.extra.shortcut.ICON",
				((BitmapDrawable) drawable).getBitmap());
		// 点击快捷图片，运行的程序主入口
		Intent subIntent = new Intent(Intent.ACTION_MAIN);
		subIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// 对应包名，包名+主程序名称（全路径）。
		subIntent.setClass(context, MainActivity.class);
		subIntent.setData(Uri.parse(uri));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, subIntent);
		// 发送广播，已经创建快捷方式。
		context.sendBroadcast(shortcut);
	}

	/**
	 * Appends one SuggestionItem to suggestionList for each home URL that searchHomeUrls returns,
	 * passing 100 as its limit argument. Each item reuses the entry's title as its fourth field
	 * and passes the flag true, where getBookmarkList passes false.
	 */
	public static void fillBookmarkList(Context context, String searchUrl,
			List suggestionList) {
		// The search icon is decoded once and shared by every item this call adds.
		Bitmap group_history = BrowserUtils.loadResourceBitmap(context,
				R.drawable.url_search);
		List mBookmarkList = ImageStore.getInstance().searchHomeUrls(context,
				searchUrl, 100);
		for (int i = 0; i < mBookmarkList.size(); i++) {

			// Entries returned by searchHomeUrls must be SuggestionItem, or this cast throws.
			SuggestionItem item = ((SuggestionItem) mBookmarkList.get(i));

			suggestionList.add(new SuggestionItem(item.getTitle(),
					item.getUrl(), group_history, item.getTitle(),
					true));
		}
	}

	/**
	 * Creates any missing parent directories, then writes a PNG. The quality value of 100 has no
	 * effect on lossless PNG output. Any exception, including one from a null bitmap, is printed
	 * and turned into a false result. path must end with a separator because filename is appended
	 * to it directly.
	 */
	public static boolean saveBitmap(String path, Bitmap bitmap, String filename) {
		boolean success = false;
		File dirFile = new File(path);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path + filename);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}

		return success;

	}

	public static Drawable toDrawable(Bitmap bitmap) {
		Drawable drawable = new BitmapDrawable(bitmap);
		return drawable;
	}

	public static boolean isDomainUrl(String title) {
		boolean result = false;

		int type = title.startsWith("https:") ? 8 : 7;
		if (title.lastIndexOf("/") >= type) {
			if (title.startsWith(".com", title.lastIndexOf("/") - 4)) {
				result = true;
			}
		} else if (title.endsWith(".com")) {
			result = true;
		}
		return result;

	}

	public static Bitmap loadResourceBitmap(Context context, int resid) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				resid);
		return bitmap;
	}

	public static String addHttpPrefix(String url) {
		if (!url.startsWith("http")) {
			if (url.startsWith("www.") || url.startsWith("m.")
					|| url.startsWith("wap.")) {
				url = "http://" + url;
			} else {
				url = "http://www." + url;
			}
		}
		return url;
	}

	/**
	 * 根据分辨率得到屏幕缩放比例
	 * 
	 */
	public static int getScreenDensity(Context context) {
		// Returns densityDpi for the default display, for example 480 on an xxhdpi screen. The
		// context must be an Activity, or the cast throws ClassCastException.
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		return metrics.densityDpi;
	}

	public static SharedPreferences getDefaultPrefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static Bitmap loadSavedBitmap(Context context, String fileName) {
		Bitmap bitmap = null;
		File f;
		// Uses the same photopath scheme as saveWallpaper. A file that exists but cannot be
		// decoded also yields null, and an IOException is printed before null is returned.
		String path = getPhotoDir(context) + "photopath" + "/" + fileName;
		f = new File(path);
		if (f.exists()) {
			try {
				// Returns null when the file is absent. fileName is the full file name inside
				// photopath.
				FileInputStream in = new FileInputStream(new File(path));
				bitmap = decodeStream(context, in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * Each call returns a new editor, and its changes persist only after commit or apply is called
	 * on that editor.
	 */
	public static SharedPreferences.Editor getPrefsEditor(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).edit();
	}

	/**
	 * Returns true whenever the file existed beforehand; the boolean result of delete() is not
	 * consulted.
	 */
	public static final boolean deleteSavedBitmap(Context context,
			String fileName) {
		File f = null;
		boolean success = false;
		String path = getPhotoDir(context) + "photopath" + "/" + fileName;
		f = new File(path);
		if (f.exists()) {
			f.delete();
			success = true;
		}
		return success;
	}

	/**
	 * Builds the app's private data directory by hand from the package name. The trailing slash is
	 * needed by callers that append "photopath/" straight after it.
	 */
	public static final String getPhotoDir(Context context) {
		String str = "/data/data/" + context.getPackageName() + "/";
		return str;
	}

	/**
	 * Only checks that the file exists, using the same photopath scheme as the load and delete
	 * methods.
	 */
	public static final boolean hasSavedBitmap(Context context,
			String fileName) {
		File f = null;
		boolean success = false;

		String path = getPhotoDir(context) + "photopath" + "/" + fileName;
		f = new File(path);
		if (f.exists()) {
			success = true;
		}
		return success;
	}

	/**
	 * Stores the date under "DateTimeWriteXml" in the "MenuMode" preferences, then has XmlWriter
	 * write LifeHelper.xml with the given query and columns. The stored date is what lets
	 * applyStartupSettings skip this rewrite until three days have passed.
	 */
	private void refreshDateXml(Context context, String date) {
		MenuPreferences mMenuPreferences = new MenuPreferences();
		mMenuPreferences.putPrefValue(context, "MenuMode",
				"DateTimeWriteXml", date);
		XmlWriter xmlWriter = new XmlWriter();
		xmlWriter.open(context, "LifeHelper.xml");
		xmlWriter.setQuery("category", "parentid=41", "20");
		xmlWriter.setColumns("categoryid", "title", "parentid");
		xmlWriter.write();
	}

	/**
	 * Reads a file from the app's assets. If the file cannot be opened, the IOException is printed
	 * and null is returned.
	 */
	private Bitmap loadAssetBitmap(Context context, String srcfile) {
		// 获得该Activity里面的assets资源管理器
		AssetManager am = context.getResources().getAssets();
		Bitmap bitmap = null;
		try {
			// 通过管理器打开文件并读取
			InputStream is = am.open(srcfile);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public int getScreenWidth(Activity mActivity) {
		return mActivity.getWindowManager().getDefaultDisplay().getWidth();
	}

	/**
	 * Snapshots the whole page. An empty 0x0 picture falls back to the bg_newtab drawable.
	 * Otherwise the value held in bitmapwidth becomes the bitmap's height: half the picture width
	 * plus 40, capped at the picture height. For example, a 720x3000 picture gives a 720x400
	 * bitmap, and a 720x300 picture gives 720x300 because 400 exceeds 300.
	 */
	public Bitmap captureWebView(Context context, WebView webView) {
		Bitmap bitmap;
		Picture snapShot = webView.capturePicture();
		if (snapShot.getWidth() == 0 && snapShot.getHeight() == 0) {
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.bg_newtab);
		} else {
			int bitmapheight = snapShot.getHeight();
			int bitmapwidth = snapShot.getWidth() / 2 + 40;
			if (bitmapwidth >= bitmapheight) {
				bitmapwidth = bitmapheight;
			}
			bitmap = Bitmap.createBitmap(snapShot.getWidth(), bitmapwidth,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			snapShot.draw(canvas);
		}

		return bitmap;
	}

	/**
	 * Stretches the bitmap to exactly 300x300 whatever its aspect ratio. A 600x400 input gets
	 * factors 0.5 and 0.75, so its proportions change.
	 */
	public Bitmap resizeBitmap300(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// 设置想要的大小
		int newWidth = 300;
		int newHeight = 300;
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		return bitmap;
	}

	/**
	 * Crops the top-left part of the flipper's drawing cache. The crop height is two thirds of the
	 * width, computed as width/3*2, or the view height minus 60 when that value is larger than the
	 * height. Example: 480x800 gives 480/3*2 = 320, so the result is 480x320; 900x500 gives 600,
	 * which exceeds 500, so the height becomes 440.
	 */
	public Bitmap captureFlipper(ViewFlipper flipper) {
		// 设置是否可以进行绘图缓存
		flipper.setDrawingCacheEnabled(true);

		// 如果绘图缓存无法，强制构建绘图缓存
		flipper.buildDrawingCache();
		// 调用下面这个方法才是真正的截图
		Bitmap bitmap = flipper.getDrawingCache();
		// 获取状态栏高度
		Rect frame = new Rect();
		flipper.getWindowVisibleDisplayFrame(frame);
		// 得到截图

		int width = flipper.getWidth();
		int height = flipper.getHeight();
		int bitmapwidth = width / 3 * 2;
		int bitmapheight;
		if (bitmapwidth > height) {
			bitmapheight = height - 60;
		} else {
			bitmapheight = bitmapwidth;
		}
		// createBitmap throws IllegalArgumentException when bitmapheight is negative, which
		// happens for views shorter than 60 pixels on the height-minus-60 branch, or when it
		// exceeds the cache bitmap's height.
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, bitmapheight);

		// 如果不手动的销毁绘图缓存、就会一直保存第一次的绘图缓存
		flipper.destroyDrawingCache();

		return bitmap;
	}

	/**
	 * Decodes favicon bytes and draws them stretched into a square whose side is the icon
	 * dimension, switching to the larger dimension at 480 dpi or above. Null bytes give a null
	 * result. The ARGB_4444 config stores 4 bits per channel.
	 */
	public Drawable bytesToDrawable(Context context, byte[] ByteIcon) {
		int iconsize = (int) context.getResources().getDimension(
				R.dimen.cs_webview_icon_size);
		int density = BrowserUtils.getScreenDensity(context);
		if (density >= 480) {
			iconsize = (int) context.getResources().getDimension(
					R.dimen.cs_webview_icon_size_480);
		}
		BitmapDrawable newdefault = null;
		if (ByteIcon != null) {
			BitmapDrawable iconimage = new BitmapDrawable(
					BitmapFactory.decodeByteArray(ByteIcon, 0, ByteIcon.length));
			Bitmap iconsquare = Bitmap.createBitmap(iconsize, iconsize,
					Bitmap.Config.ARGB_4444);
			Canvas canvas = new Canvas(iconsquare);
			iconimage.setBounds(0, 0, iconsize, iconsize);
			iconimage.draw(canvas);
			newdefault = new BitmapDrawable(iconsquare);
		}
		return newdefault;
	}

	/**
	 * Maps a stored index to a WebView text size: 1 through 5 run from SMALLEST to LARGEST, while
	 * 0, 3 and any other index give NORMAL.
	 */
	public TextSize textSizeFromIndex(int index) {
		TextSize m_FontSize = TextSize.NORMAL;
		switch (index) {
		case 0:
			m_FontSize = TextSize.NORMAL;
			break;
		case 1:
			m_FontSize = TextSize.SMALLEST;
			break;
		case 2:
			m_FontSize = TextSize.SMALLER;
			break;
		case 3:
			m_FontSize = TextSize.NORMAL;
			break;
		case 4:
			m_FontSize = TextSize.LARGER;
			break;
		case 5:
			m_FontSize = TextSize.LARGEST;
			break;
		default:
			break;
		}
		return m_FontSize;
	}

	/**
	 * Formats the current local time. The "hh" field is the 12-hour clock, and the pattern has no
	 * AM/PM marker.
	 */
	public String currentTimestamp() {
		// 取得当前日期时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		Date date = new Date();
		String CurrentDate = sdf.format(date);
		return CurrentDate;
	}

	/**
	 * Index 0, and any index not listed, gives the default engine's URL; 1 and 2 pick other
	 * engines. The keyword is appended without URL encoding, so callers must encode spaces and
	 * reserved characters first.
	 */
	public String getWebSearchUrl(int searchengine, String keyword) {
		String SearchUrl = "http://m.baidu.com/s?ref=www_colorful&st=111041&tn=iphone&from=381b&word="
				+ keyword;
		switch (searchengine) {
		case 0:
			SearchUrl = "http://m.baidu.com/s?ref=www_colorful&st=111041&tn=iphone&from=381b&word="
					+ keyword;
			break;
		case 1:
			SearchUrl = "http://www.google.com.hk/m?q=" + keyword;
			break;
		case 2:
			SearchUrl = "http://wap.sogou.com/web/searchList.jsp?keyword="
					+ keyword;
			break;
		default:
			break;
		}
		return SearchUrl;
	}

	public String getAppPackageName(Context context) {
		String PackageName = context.getPackageName();
		return PackageName;
	}

	/**
	 * Compares siteName against localized string resources and returns a fixed home URL. Two pairs
	 * of names map to the same URL. Unmatched names return null, and a null siteName throws
	 * NullPointerException.
	 */
	public String getSearchHomePage(Context context, String siteName) {
		String homepage = null;
		if (siteName.equals(context.getString(R.string.cs_search_baidu))) {
			homepage = "http://m.baidu.com/";
		} else if (siteName.equals(context.getString(R.string.cs_search_hao123))) {
			homepage = "http://m.hao123.com/";
		} else if (siteName.equals(context.getString(R.string.cs_search_google))) {
			homepage = "http://www.google.com/";
		} else if (siteName.equals(context.getString(R.string.cs_search_sina))) {
			homepage = "http://sina.cn/";
		} else if (siteName.equals(context.getString(R.string.cs_search_3g))) {
			homepage = "http://xuan.3g.cn/";
		} else if (siteName.equals(context.getString(R.string.cs_search_renren))) {
			homepage = "http://m.renren.com/";
		} else if (siteName.equals(context.getString(R.string.cs_search_help3g))) {
			homepage = "http://help.3g.163.com/";
		} else if (siteName.equals(context.getString(R.string.cs_search_sohu))) {
			homepage = "http://m.sohu.com/";
		} else if (siteName.equals(context.getString(R.string.cs_search_ifeng))) {
			homepage = "http://i.ifeng.com/";
		} else if (siteName.equals(context.getString(R.string.cs_search_qq))) {
			homepage = "http://3gqq.qq.com/";
		} else if (siteName.equals(context.getString(R.string.cs_search_tencent))) {
			homepage = "http://3gqq.qq.com/";
		} else if (siteName.equals(context.getString(R.string.cs_search_haokan173))) {
			homepage = "http://m.start-page.example/";
		} else if (siteName.equals(context.getString(R.string.cs_search_hk173))) {
			homepage = "http://m.start-page.example/";
		}
		return homepage;
	}

	/**
	 * For each type from 3 to 8, opens the database again and scans every category "6" row for
	 * that type, collecting the types that have no row. The result stays in ascending order; for
	 * example, rows of types 3, 5 and 6 give [4, 7, 8].
	 */
	public List findMissingHomeTypes(MainActivity mMainActivity) {
		List list = new ArrayList();

		int[] available_type = new int[] { 3, 4, 5, 6, 7, 8 };
		for (int i = 0; i < available_type.length; i++) {
			boolean contain = false;
			BrowserDatabase m_BrowserDatabase = new BrowserDatabase(
					mMainActivity);
			m_BrowserDatabase.open();
			Cursor mCursor = m_BrowserDatabase.queryItems("6");
			while (mCursor.moveToNext()) {
				int type = mCursor.getInt(mCursor.getColumnIndex("type"));
				if (available_type[i] == type) {
					contain = true;
				}
			}
			mCursor.close();
			m_BrowserDatabase.close();
			if (!contain) {
				list.add(available_type[i]);
			}
		}
		return list;
	}

	/**
	 * getHomeUrlRowNumber reads this value back and uses 9 when nothing was saved; commit writes
	 * it synchronously.
	 */
	public void saveHomeRowNumber(Context context, int number) {
		SharedPreferences mSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putInt("HomeUrlRowNumber", number);
		mEditor.commit();
	}

	/**
	 * Reads each browser option from MenuPreferences' shared preferences and applies it. The
	 * defaults are: the default text-size name, zoom mode, no multiple windows, and JavaScript,
	 * form data, password saving and cookies all enabled.
	 */
	public void applyWebSettings(Context context,
			WebSettings mWebSettings) {
		MenuPreferences mMenuPreferences = new MenuPreferences();
		// 按需设置字体
		String strTextSize = mMenuPreferences
				.getSharedPrefs(context)
				.getString(
						"TextSizeName",
						context.getString(R.string.cs_textsize_default));
		mWebSettings.setTextSize(parseTextSize(context, strTextSize));
		// 按需设置浏览模式
		String browseMode = mMenuPreferences
				.getSharedPrefs(context)
				.getString(
						"BrowseModeName",
						context.getString(R.string.cs_browsemode_zoom));
		// Zoom mode, and any mode name that is not recognized, turn on the wide viewport.
		mWebSettings.setUseWideViewPort(isZoomMode(context, browseMode));
		// 设置是否允许弹出新窗口
		boolean supportNewTab = mMenuPreferences.getSharedPrefs(context)
				.getBoolean("NewTabName", false);
		mWebSettings.setSupportMultipleWindows(supportNewTab);
		// 按需设置是否启用JS
		boolean enableJs = mMenuPreferences.getSharedPrefs(context)
				.getBoolean("JsStart", true);
		mWebSettings.setJavaScriptEnabled(enableJs);
		// 按需设置是否保存表单
		boolean saveFormUrl = mMenuPreferences.getSharedPrefs(context)
				.getBoolean("FormDataStart", true);
		mWebSettings.setSaveFormData(saveFormUrl);
		// 设置是否记住密码
		boolean isformpwd = mMenuPreferences.getSharedPrefs(context)
				.getBoolean("PasswordStart", true);
		mWebSettings.setSavePassword(isformpwd);
		// 设置是否保存Cookie
		boolean isSavecookies = mMenuPreferences.getSharedPrefs(context)
				.getBoolean("CookiesStart", true);
		// The CookieManager singleton applies the cookie setting to the whole process, not just to
		// this WebSettings.
		CookieManager.getInstance().setAcceptCookie(isSavecookies);
	}

	/**
	 * Takes the MIME type from the lowercased extension, so "Report.PDF" looks up "pdf". For a
	 * name with no dot, lastIndexOf returns -1, so substring(0) uses the whole name as the
	 * extension. An unknown extension gives a null type. filePath must end with a separator, and
	 * startActivity throws ActivityNotFoundException when no app can handle the intent.
	 */
	public void openFile(Context context, String filePath, String fileName) {
		MimeTypeMap mime = MimeTypeMap.getSingleton();
		String ext = fileName.substring(fileName.lastIndexOf(".") + 1)
				.toLowerCase();
		String type = mime.getMimeTypeFromExtension(ext);
		Intent aIntent = new Intent(Intent.ACTION_VIEW);
		aIntent.setDataAndType(Uri.fromFile(new File(filePath + fileName)),
				type);
		context.startActivity(aIntent);
	}

	/**
	 * Mutes or unmutes the ring stream only; other audio streams are left as they are.
	 */
	public void applyVolumeScroll(Context context, boolean mute) {
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		if (mute) {
			audioManager.setStreamMute(AudioManager.STREAM_RING, true);
		} else {
			audioManager.setStreamMute(AudioManager.STREAM_RING, false);
		}

	}

	/**
	 * Picks the asset icon that matches targetUrl and hands it to ImageStore for the given
	 * position. If that asset is missing, the bitmap passed on is null.
	 */
	public void addHomeUrl(MainActivity activity, String targetUrl,
			String position) {
		String defaultIconFileName = new BrowserUtils().getIconFileName(
				activity, targetUrl);
		Bitmap bitmap = new BrowserUtils().loadIconBitmap(activity,
				defaultIconFileName);
		ImageStore.getInstance().updateFavicon(activity, bitmap, position);
	}

	/**
	 * Builds the editable home grid. For each slot index j over defaultTitles, it scans the
	 * category "6" rows for one whose type equals j. A matching row supplies the slot's title, url
	 * and favicon and records j in index_list, while a slot with no matching row takes the
	 * MenuConfig defaults.
	 */
	public void fillEditableTable(MainActivity mMainActivity,
			EditableUrlTable mEditableUrlTable, TableLayout mTable) {
		int RowNumber = new BrowserUtils().getHomeUrlRowNumber(mMainActivity);
		String mTitle;
		String mUrl;
		Drawable mIcon;
		List index_list = new ArrayList();

		MenuConfig urlDefaultConfig = new MenuConfig();
		String[] defaultTitles = urlDefaultConfig.defaultTitleSlots();
		String[] defaultUrls = urlDefaultConfig.defaultUrlSlots();
		Drawable[] defaultIcons = urlDefaultConfig.loadDefaultIcons(mMainActivity);
		
		String[] Titles = new String[defaultTitles.length];
		String[] Urls = new String[defaultTitles.length];
		Drawable[] Icons = new Drawable[defaultTitles.length];
		for (int j = 0; j < defaultTitles.length; j++) {
			boolean contain = false;
			BrowserDatabase mBrowserDatabase = new BrowserDatabase(
					mMainActivity);
			mBrowserDatabase.open();
			Cursor mCursor = mBrowserDatabase.queryItems("6");
			while (mCursor.moveToNext()) {
				int type = mCursor.getInt(mCursor.getColumnIndex("type"));
				mTitle = mCursor.getString(mCursor.getColumnIndex("title"));
				mUrl = mCursor.getString(mCursor.getColumnIndex("url"));
				byte[] ByteIcon = mCursor.getBlob(mCursor
						.getColumnIndex("favicon"));
				mIcon = bytesToDrawable(mMainActivity, ByteIcon);
				// The break keeps only the first row found for each type, so later rows of the
				// same type are ignored.
				if (type == j) {
					contain = true;
					index_list.add(type);
					Titles[j] = mTitle;
					Urls[j] = mUrl;
					Icons[j] = mIcon;
					break;
				}
			}
			mCursor.close();
			mBrowserDatabase.close();
			if (!contain) {
				Titles[j] = defaultTitles[j];
				Urls[j] = defaultUrls[j];
				Icons[j] = defaultIcons[j];
			}
		}
		// index_list holds, in slot order, only the slots filled from the database, and the row
		// count comes from getHomeUrlRowNumber.
		mEditableUrlTable.buildEditableGrid(mMainActivity, mTable, Titles, Urls,
				Icons, 3, RowNumber, index_list);
	}

	public boolean isHomeUrlSaved(Context context,
			String title, String url, int mode)
	{
		return ImageStore.getInstance().hasHomeUrl(
				context, title, url, mode);
		
	}
	public boolean matchesUrlPattern(String url, String pattern) {
		boolean result = false;
		Pattern p = Pattern.compile("http(s)?://([A-Za-z0-9_.]+)?("+pattern+")([\\S]+)");
		Matcher matcher = p.matcher(url);
		boolean rs = matcher.matches();
		if (rs) {
			result = true;
		}
		return result;
	}
	/**
	 * Parses both strings with a 24-hour pattern and counts whole days as the millisecond
	 * difference divided by 86,400,000, then takes the absolute value, so argument order does not
	 * matter. For example, a gap of 2 days and 23 hours counts as 2, which is not expired when
	 * ExpireDays is 3. A parse failure returns false.
	 */
	public boolean isDateExpired(String savedDate, String CurrentDate, int ExpireDays) {
		boolean isExpired = false;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date D1 = null;
		Date D2 = null;
		try {
			D1 = sdf.parse(savedDate);
			D2 = sdf.parse(CurrentDate);
			long difference = D1.getTime() - D2.getTime();
			long days = Math.abs(difference / (1000 * 60 * 60 * 24));
			if (days >= ExpireDays) {
				isExpired = true;
			} else {
				isExpired = false;
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return isExpired;
	}

	public int getScreenHeight(Activity mActivity) {
		return mActivity.getWindowManager().getDefaultDisplay().getHeight();
	}

	/**
	 * Returns the smallest type missing from home slots 3 to 8, or 9 when all of them exist.
	 * Missing types [4, 7, 8] give 4.
	 */
	public int getMinHomeType(MainActivity mMainActivity) {
		int result = 9;
		List list = findMissingHomeTypes(mMainActivity);
		for (int i = 0; i < list.size(); i++) {
			if (result > (Integer)list.get(i)) {
				result = (Integer)list.get(i);
			}
		}
		return result;
	}

	/**
	 * Draws the bitmap stretched into a size-by-size ARGB_4444 square, without keeping its aspect
	 * ratio.
	 */
	public Bitmap squareBitmap(Bitmap bitmap, int size) {
		BitmapDrawable iconbitmap = new BitmapDrawable(bitmap);
		Bitmap newbitmap = Bitmap.createBitmap(size, size,
				Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(newbitmap);
		iconbitmap.setBounds(0, 0, size, size);
		iconbitmap.draw(canvas);
		return newbitmap;
	}

	public Bitmap captureFlipperScaled(ViewFlipper flipper) {
		return resizeBitmap300(captureFlipper(flipper));
	}

	/**
	 * Maps localized text-size names to TextSize. The default and normal names both give NORMAL,
	 * no name gives SMALLEST, and unknown names fall back to NORMAL.
	 */
	public TextSize parseTextSize(Context context, String textsize_name) {
		TextSize m_FontSize = TextSize.NORMAL;
		if (textsize_name.equals(context.getString(R.string.cs_textsize_default))) {
			m_FontSize = TextSize.NORMAL;
		} else if (textsize_name
				.equals(context.getString(R.string.cs_textsize_small))) {
			m_FontSize = TextSize.SMALLER;
		} else if (textsize_name
				.equals(context.getString(R.string.cs_textsize_normal))) {
			m_FontSize = TextSize.NORMAL;
		} else if (textsize_name
				.equals(context.getString(R.string.cs_textsize_larget))) {
			m_FontSize = TextSize.LARGER;
		} else if (textsize_name
				.equals(context.getString(R.string.cs_textsize_morelarget))) {
			m_FontSize = TextSize.LARGEST;
		}
		return m_FontSize;
	}

	/**
	 * Points to a "gestureitem" file directly inside the app data directory, built the same way as
	 * getPhotoDir.
	 */
	public File getGestureFile(Context context) {
		File gestureFile = new File("/data/data/"
				+ new BrowserUtils().getAppPackageName(context) + "/",
				"gestureitem");
		return gestureFile;
	}

	/**
	 * Index 0 and unlisted indexes give the default URL; index 1 picks the other engine. The
	 * keyword is appended unencoded.
	 */
	public String getNovelSearchUrl(int searchengine, String keyword)
	{
		String SearchUrl = "http://duokoo.baidu.com/novel/?pageid=Gnfa8lrl&fr=novelsearch_v_color&ssid=0&from=0&bd_page_type=1&uid=8238C62B282FA1385352541FDFC3C637&pu=usm%400%2Csz%40224_220&word=" + keyword;
		switch (searchengine) {
		case 0:
			SearchUrl = "http://duokoo.baidu.com/novel/?pageid=Gnfa8lrl&fr=novelsearch_v_color&ssid=0&from=0&bd_page_type=1&uid=8238C62B282FA1385352541FDFC3C637&pu=usm%400%2Csz%40224_220&word=" + keyword;
			break;
		case 1:
			SearchUrl = "http://wap.sogou.com/book/searchList.jsp?uID=ABYQwTLrpiKdRvlm&v=2&p=1&keyword=" + keyword;
			break;
		default:
			break;
		}
		return SearchUrl;
	}
	
	
	/**
	 * Encodes a drawable resource as PNG bytes, a format that decodeByteArray in bytesToDrawable
	 * can read. A resource that does not decode to a bitmap leaves getBitmap() null, and compress
	 * then throws NullPointerException.
	 */
	public byte[] bitmapResourceToBytes(Context context, int res_id) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				res_id);
		BitmapDrawable iconbitmap = new BitmapDrawable(bitmap);
		ByteArrayOutputStream ops = new ByteArrayOutputStream();
		iconbitmap.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, ops);

		return ops.toByteArray();
	}

	/**
	 * Only one engine exists, so every index gives the same URL.
	 */
	public String getMapSearchUrl(int searchengine, String keyword) {
		String SearchUrl = "http://map.baidu.com/mobile/#place/clarify/qt=s&wd=" + keyword;
		switch (searchengine) {
		case 0:
			SearchUrl = "http://map.baidu.com/mobile/#place/clarify/qt=s&wd=" + keyword;
			break;
		default:
			break;
		}
		return SearchUrl;
	}

	/**
	 * Rewrites the XML and stores the current time when no date has been saved yet, or when the
	 * saved date is three or more days away from now. The saved date is read before refreshDateXml
	 * overwrites it.
	 */
	public void applyStartupSettings(Context context) {
		// 从xml读取保存的时间
		MenuPreferences mMenuPreferences = new MenuPreferences();
		String savedDate = mMenuPreferences.getPrefValue(context, "MenuMode",
				"DateTimeWriteXml");
		// 取得当前日期时间
		String CurrentDate = currentTimestamp();
		if (savedDate == null || savedDate == " ") {
			System.out.println("第一次加载!");
			refreshDateXml(context, CurrentDate);
		} else {
			boolean isExpired = isDateExpired(savedDate, CurrentDate, 3);
			if (isExpired) {
				System.out.println("日期时间到期!");
				refreshDateXml(context, CurrentDate);
			}
		}
	}

	/**
	 * Only the "auto" mode name yields false; the zoom name and any unrecognized name yield true.
	 */
	public boolean isZoomMode(Context context, String ZoomOrAuto) {
		boolean result = false;
		if (ZoomOrAuto.equals(context
				.getString(R.string.cs_browsemode_zoom))) {
			result = true;
		} else if (ZoomOrAuto.equals(context
				.getString(R.string.cs_browsemode_auto))) {
			result = false;
		} else {
			result = true;
		}
		return result;
	}

	public int getHomeUrlRowNumber(Context context) {
		SharedPreferences mSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		int RowNumber = mSharedPreferences.getInt("HomeUrlRowNumber", 9);
		return RowNumber;
	}

	/**
	 * Works like bytesToDrawable, but takes the image from the asset icon folder instead of a byte
	 * array.
	 */
	public Drawable loadIconDrawable(Context context, String fileName) {
		Drawable newdefault;
		int iconsize = (int) context.getResources().getDimension(
				R.dimen.cs_webview_icon_size);
		int density = BrowserUtils.getScreenDensity(context);
		if (density >= 480) {
			iconsize = (int) context.getResources().getDimension(
					R.dimen.cs_webview_icon_size_480);
		}
		Bitmap iconimage = loadAssetBitmap(context, "itempage/icon_url/"
				+ fileName);
		Bitmap iconsquare = new BrowserUtils().squareBitmap(iconimage, iconsize);
		newdefault = new BitmapDrawable(iconsquare);
		return newdefault;
	}

	/**
	 * Only one engine exists, so every index gives the same URL.
	 */
	public String getShopSearchUrl(int searchengine, String keyword) {
		String SearchUrl = "http://s.m.taobao.com/search.htm?q=" + keyword;
		switch (searchengine) {
		case 0:
			SearchUrl = "http://s.m.taobao.com/search.htm?q=" + keyword;
			break;
		default:
			break;
		}
		return SearchUrl;
	}

	/**
	 * A plain prefix test, so the caller must lowercase the URL first, since "HTTP:" would not
	 * match. A null argument throws NullPointerException.
	 */
	public boolean isWebUrl(String lowerCaseUrl) {
		boolean result = false;
		if (lowerCaseUrl.startsWith("http:") || lowerCaseUrl.startsWith("https:")
				|| lowerCaseUrl.startsWith("www.") || lowerCaseUrl.startsWith("wap.") 
				|| lowerCaseUrl.startsWith("m.")) {
			result = true;
		}
		return result;
	}

	/**
	 * Returns null when the asset cannot be opened.
	 */
	public Bitmap loadIconBitmap(Context context, String fileName) {
		Bitmap iconimage = loadAssetBitmap(context, "itempage/icon_url/"
				+ fileName);
		return iconimage;
	}

	/**
	 * Index 0 and unlisted indexes give the default image-search URL; index 1 picks the other
	 * engine.
	 */
	public String getImageSearchUrl(int searchengine, String keyword) {
		String SearchUrl = "http://m.baidu.com/ssid=0/from=0/bd_page_type=1/uid=0C29DC9E9634ECBC6523E92FC76064CA/pu=sz%40224_220/img?word="+keyword+"&tn_3=bdwis&tn_9=bdwiw&dw=w240&bs=176_208&pos=0&pinf=0_6_0_%40bdindex_%40_%40176_208_%40w240&st_3=103341&st_9=1033B4&vit_3=tj1&vit_9=tj2&fr_wz=1&sp=&mid=w240&ct_3=%E6%90%9C%E5%9B%BE%E7%89%87"
;
		switch (searchengine) {
		case 0:
			SearchUrl = "http://m.baidu.com/ssid=0/from=0/bd_page_type=1/uid=0C29DC9E9634ECBC6523E92FC76064CA/pu=sz%40224_220/img?word="+keyword+"&tn_3=bdwis&tn_9=bdwiw&dw=w240&bs=176_208&pos=0&pinf=0_6_0_%40bdindex_%40_%40176_208_%40w240&st_3=103341&st_9=1033B4&vit_3=tj1&vit_9=tj2&fr_wz=1&sp=&mid=w240&ct_3=%E6%90%9C%E5%9B%BE%E7%89%87"
;
			break;
		case 1:
			SearchUrl = "http://wap.sogou.com/pic/searchList.jsp?keyword="+keyword+"&v=2&uID=ABYQwTLrpiKdRvlm";
			break;
		default:
			break;
		}
		return SearchUrl;
	}

	/**
	 * Groups the "hk173" table by url so each URL appears once, ordered by date descending and
	 * then bookmark ascending. Each row gets its asset icon drawn into a 36-pixel square and the
	 * flag false, and the cursor and database are closed after the scan.
	 */
	public List getBookmarkList(Context context) {
		List collectionslist = new ArrayList();
		DbManager mDbManager = new DbManager(context);
		mDbManager.open();
		SQLiteDatabase db = mDbManager.getReadableDb();
		Cursor cursor = db
				.rawQuery("select *,count(distinct url) from hk173"
						+ " group by url order by date desc,bookmark asc", null);
		while (cursor.moveToNext()) {
			String title = cursor.getString(cursor.getColumnIndex("title"));
			String url = cursor.getString(cursor.getColumnIndex("url"));
			Bitmap iconbitmap = new BrowserUtils().loadIconBitmap(context, new BrowserUtils()
					.getIconFileName(context, url));
			Bitmap rebitmap = new BrowserUtils().squareBitmap(iconbitmap, 36);
			collectionslist.add(new SuggestionItem(title, url, rebitmap, url,
					false));
		}
		cursor.close();
		mDbManager.close();
		return collectionslist;
	}

	/**
	 * Makes two passes over pattern arrays. In the first, special_url_icon supplies both the
	 * patterns and the file names, so the matched pattern text becomes the name. If nothing
	 * matched there, url_key is tried the same way. In either pass the last match wins, and with
	 * no match the result is "webSite.png".
	 */
	public String getIconFileName(Context context, String url)
	{
		String fileName = "webSite";
		boolean isIconMatch = false;
		
		String[] pattern = context.getResources().getStringArray(R.array.special_url_icon);
		String[] matchIcons = context.getResources().getStringArray(R.array.special_url_icon);
		//对被搜索的字符串进行逐一对照
		for (int i = 0; i < pattern.length; i++) {
			if (new BrowserUtils().matchesUrlPattern(url, pattern[i])) {
				isIconMatch = true;
				fileName = matchIcons[i];
			}
		}
		String[] pattern2 = context.getResources().getStringArray(R.array.url_key);
		//对被搜索的字符串进行逐一对照
		if (!isIconMatch) {
			for (int i = 0; i < pattern2.length; i++) {
				if (new BrowserUtils().matchesUrlPattern(url, pattern2[i])) {
					fileName = pattern2[i];
				}
			}
		}
		return fileName+".png";
	}
}
