/*
 * Builds the update texts and shows the system notification for a found update. A tap on the
 * notification opens the given activity class with the extras checkupdate, appPath and appVersion.
 * Each call overwrites the static manager and notification fields.
 */
package sunny.application.ui.updater;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import browser173.application.R;

import java.util.Random;

/**
 * 浏览器更新的工具类
 *
 *
 */
public class UpdateNotifier {

    public static NotificationManager notificationManager;
    public static Notification notification;

    /**
     * Joins the new-version string, the version name in parentheses and a full-width comma, then
     * the check-now string. For example, name 2.6 gives new-version text, "( 2.6 )，" and the
     * check-now text.
     */
    public static String buildUpdateMessage(Context ctx, String versionName) {
        String updateMsg = ctx.getString(R.string.softe_update_new_version);
        String checkNow = ctx.getString(R.string.softe_update_now_check);
        String message = updateMsg + "( " + versionName + " )，" + checkNow;
        return message;

    }

    public static String getDownloadPrompt(Context ctx) {
        String downloadPrompt = ctx.getString(R.string.soft_update_new_version_download);
        return downloadPrompt;
    }

    public static void showUpdateNotification(Class intentCls,
                                              Context ctx,
                                              String appPath,
                                              String appVersion) {
        // A random id is used for each call, so repeated calls normally add separate notifications
        // instead of replacing one.
        Random rand = new Random();
        notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        int icon = R.drawable.ic_notificate;
        CharSequence tickerText = ctx.getString(R.string.softe_update_find_new_version);
        long when = System.currentTimeMillis();

        notification = new Notification(icon, tickerText, when);

        CharSequence contentTitle = ctx.getString(R.string.app_name);
        String downloadPrompt = getDownloadPrompt(ctx);
        CharSequence contentText = downloadPrompt;
        Intent notificationIntent = new Intent(ctx.getApplicationContext(), intentCls);
        notificationIntent.putExtra("checkupdate", "yes");
        notificationIntent.putExtra("appPath", appPath);
        notificationIntent.putExtra("appVersion", appVersion);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent whose
        // extras are replaced by the latest call. Tapping an older notification therefore delivers
        // the newest appPath and appVersion.
        PendingIntent contentIntent = PendingIntent.getActivity(ctx.getApplicationContext(), 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notification.setLatestEventInfo(ctx.getApplicationContext(), contentTitle, contentText, contentIntent);
        // The notification appears only once it is posted here, under the random id chosen above.
        notificationManager.notify(rand.nextInt(), notification);
    }
}
