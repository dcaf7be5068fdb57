/*
 * Compares the installed package version with a remote version file and offers the update when the
 * remote one is newer. checkUpdate starts a fresh worker thread for each check. The manual thread
 * calls checkVersion(false), which fetches and parses the XML into versionInfo and compares it
 * with the installed version. checkVersion then posts a code to UpdateHandler, so dialogs and
 * notifications are created on the thread that built this manager. Confirming a dialog calls
 * startDownload, which registers a DownloadTask with ItemManager and starts it.
 */
package sunny.application.ui.updater;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import browser173.application.R;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

import sunny.application.database.model.DownloadTask;
import sunny.application.store.ItemManager;
import sunny.application.ui.activities.MainActivity;
import sunny.application.util.BrowserUtils;
import sunny.application.util.DialogWindow;
import sunny.application.utils.AndroidUtils;
import sunny.application.utils.StorageDirs;

public class UpdateManager {
	private Context context;
	private boolean checking = false;
	/**
	 * Created without a Looper argument, so it posts to the looper of the thread that constructs
	 * this manager.
	 */
	private Handler handler = new UpdateHandler(this);
	
	/**
	 * Parser output, read here under the keys "version", "name" and "url". It is written on the
	 * worker thread and read later by the methods the handler runs.
	 */
	HashMap versionInfo;
	/**
	 * Read by UpdateHandler when it handles code 1.
	 */
	int progress;
	ProgressBar progressBar;
	/**
	 * Initial instances only, because checkUpdate replaces each one with a new thread before
	 * starting it.
	 */
	public Thread manualCheckThread = new ManualCheckThread(this);
	public Thread startupCheckThread  = new StartupCheckThread(this);
	
	public UpdateManager(Context context) {
		this.context = context;
	}	
	
	/**
	 * Resolves the package name through BrowserUtils and returns null when the package manager
	 * throws NameNotFoundException.
	 */
	private String getVersionName(Context context) {
		String version = null;
		try {
			String appPackNm = new BrowserUtils().getAppPackageName(context);
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(appPackNm, 0);
    		version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
	
	/**
	 * Does the same lookup as getVersionName and yields 0 when the package is not found.
	 */
	private int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			String appPackNm = new BrowserUtils().getAppPackageName(context);
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(appPackNm, 0);
    		versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}	
	
	/**
	 * Uses the server's version name from versionInfo, so it must run after a check has filled
	 * that map. The cancel button has no listener and only closes the dialog.
	 */
	private void showDownloadDialog(String apkUrl)
	{
		DialogWindow downloadDialog = new DialogWindow(context);
		downloadDialog.setCancelable(false);
		
		downloadDialog.setIcon(android.R.drawable.ic_menu_info_details);
		downloadDialog.setTitle(context.getString(R.string.soft_version_update));
		downloadDialog.setMessage(UpdateNotifier.buildUpdateMessage(context, (String) versionInfo.get("name")));

		downloadDialog.setOkButton(context.getString(R.string.soft_update_updatebtn), new DownloadConfirmListener(this, downloadDialog, apkUrl));
		downloadDialog.setCancelButton(context.getString(R.string.soft_update_later), null);
		downloadDialog.show();
	}
	
	/**
	 * Same dialog as showDownloadDialog, but it takes the version name from the caller and so does
	 * not depend on versionInfo.
	 */
	private void showUpdateDialog(String apkUrl, String versionName)
	{
		DialogWindow updateDialog = new DialogWindow(context);
		updateDialog.setCancelable(false);

		updateDialog.setIcon(android.R.drawable.ic_menu_info_details);
		updateDialog.setTitle(context.getString(R.string.soft_version_update));
		updateDialog.setMessage(UpdateNotifier.buildUpdateMessage(context, versionName));

		updateDialog.setOkButton(context.getString(R.string.soft_update_updatebtn), new DownloadConfirmWithNameListener(this, updateDialog, apkUrl));
		updateDialog.setCancelButton(context.getString(R.string.soft_update_later), null);
		updateDialog.show();
	}
	
	final void notifyNoUpdate()
	{
		showMessageDialog(null, true);
	}
	
	/**
	 * For example, version name 2.5 gives the no-update string followed by "( 2.5 )".
	 */
	private String getCurrentVersionText()
	{
		String text = context.getString(R.string.soft_update_no);
		String version_name = getVersionName(context);
		text += "( " + version_name + " )";
		
		return text;
	}
	
	/**
	 * Passes versionInfo's url and name to UpdateNotifier, which delivers them to MainActivity as
	 * intent extras.
	 */
	public void showUpdateNotification()
	{
		Class<MainActivity> cls = MainActivity.class;

		String url = (String) versionInfo.get("url");
		String version_name = (String) versionInfo.get("name");
		UpdateNotifier.showUpdateNotification(cls, this.context, url, version_name);
	}
	
	public void startDownload(String url)
	{
		// Returns early unless AndroidUtils reports that external storage is mounted.
		if(!AndroidUtils.isExternalStorageMounted(context,true)) return;
		
		ItemManager itemMgr = ItemManager.getInstance();
		// If ItemManager already holds this URL, a toast tells the user so and no second task
		// starts.
		if(!itemMgr.containsItem(this.context, url))
		{
			DownloadTask dt = new DownloadTask(0, context, url, 0, StorageDirs.getDownloadDirPath());
			// The task is registered as pending with ItemManager before it is started.
			itemMgr.addPending(context, dt, url, 0, StorageDirs.getDownloadDirPath());
			dt.startTask();
			Toast.makeText(context, R.string.Main_DownloadStartedMsg, Toast.LENGTH_SHORT).show();
		}else {
			Toast.makeText(context, context.getString(R.string.cs_item_download_exsist), Toast.LENGTH_LONG).show();
		}
	}
	
	public void installUpdate(String apkUrl, String versionName) {
		showUpdateDialog(apkUrl, versionName);
	}
	
	/**
	 * When currVersion is true, the message argument is ignored and the installed version text is
	 * shown instead. The dialog has a single OK button.
	 */
	public void showMessageDialog(String message, boolean currVersion)
	{
		DialogWindow messageDialog = new DialogWindow(context);
		messageDialog.setCancelable(false);

		messageDialog.setIcon(android.R.drawable.ic_menu_info_details);
		messageDialog.setTitle(context.getString(R.string.soft_version_update));
		if(currVersion)
		{
			messageDialog.setMessage(getCurrentVersionText());
		}else {
			messageDialog.setMessage(message);
		}

		messageDialog.setOneButtonVisibility(View.VISIBLE);
		messageDialog.setOneCancelText(context.getString(R.string.cs_ok));
		
		messageDialog.show();
	}
	
	public void checkUpdate(boolean atStartup)
	{
		// A thread starts once, so each check runs on a new one.
		if(atStartup) {
			startupCheckThread = new StartupCheckThread(this);
			startupCheckThread.start();
		}else {
			manualCheckThread = new ManualCheckThread(this);
			manualCheckThread.start();
		}
	}
	
	public void confirmDownload()
	{
		showDownloadDialog((String) versionInfo.get("url"));
	}
	
	/**
	 * Runs on a worker thread, so it touches no views and reports only through handler codes. If
	 * fetching or parsing throws, versionInfo keeps its previous value, which is null before any
	 * successful check.
	 */
	public void checkVersion(boolean atStartup)
	{
		int currVersionCode = getVersionCode(context);
		// The version name is compared as a double, so it must parse as a number such as "2.5".
		Double currVersionName = Double.valueOf(getVersionName(context));

		VersionXmlParser versionParser = new VersionXmlParser();

		InputStream inStream = null;
		
		try {
			URL url = new URL("http://m.updates.example/phonejm/version.xml");
			
			URLConnection conn = url.openConnection();
			inStream = conn.getInputStream();
			versionInfo = versionParser.parse(inStream);
			inStream.close();
		} catch (Exception e) {
			
		}
		
		if(versionInfo != null)
		{
			int serverVersionCode = Integer.valueOf((String) versionInfo.get("version"));
			Double serverVersionName = Double.valueOf((String) versionInfo.get("name"));
			
			// An update needs a strictly higher server name and a code that is not lower. For
			// example, installed 2.5 with code 25 against server 2.6 with code 25 qualifies, but
			// server 2.5 with code 30 does not.
			if(serverVersionName > currVersionName && serverVersionCode >= currVersionCode)
			{
				// A startup check posts the notification (4), while a manual check opens the
				// download dialog (3).
				if(atStartup)
				{
					handler.sendEmptyMessage(4);
				}else {
					handler.sendEmptyMessage(3);
				}
			}else{
				// Only a manual check reports that no update exists; a startup check stays silent.
				if(!atStartup)
				{
					handler.sendEmptyMessage(5);
				}
			}
		}
	}
}
