/*
 * Handles broadcasts about one download, whose row the intent's data Uri points to. It reads the
 * file path, MIME type and status from that row. A notification click opens a finished file in a
 * matching viewer, and a delete action removes the file and then the download row. The cursor is
 * always closed in the finally block, even when a step throws.
 */
package sunny.application.ui.dlevent;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.provider.Downloads;
import android.provider.MediaStore;
import android.widget.Toast;

import browser173.application.R;

import java.io.File;

/**
 * 下载处理的广播接收器
 */
public class OpenDownloadReceiver extends BroadcastReceiver {

    /** 从媒体库中删除，失败时直接删除文件 */
    private boolean deleteFile(ContentResolver cr, String path, String mimeType) {
        Uri mediaUri;
        if (mimeType.startsWith("image")) {
            mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (mimeType.startsWith("audio")) {
            mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        } else if (mimeType.startsWith("video")) {
            mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            mediaUri = null;
        }
        // The media store delete runs first so the media index entry goes too; the file is deleted
        // directly only when no media type matched or no media row was removed. For example, a
        // text/plain path skips the store and goes straight to File.delete. The path is escaped
        // because it is concatenated into the where clause.
        return mediaUri != null && cr.delete(mediaUri, "_data = " + DatabaseUtils.sqlEscapeString(path), null) > 0
                || new File(path).delete();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final ContentResolver cr = context.getContentResolver();
        Uri uri = intent.getData();
        Cursor cursor = null;

        try {
            // Columns are read by index below, so this order (path at 1, MIME type at 2, status at
            // 3) must stay in step with those reads.
            cursor = cr.query(uri, new String[] { "_id", "_data", "mimetype", "status" }, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(1);
                String mimeType = cursor.getString(2);
                String action = intent.getAction();
                if ("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED".equals(action)) {
                    // 根据下载状态决定是否打开文件
                    if (Downloads.Impl.isStatusSuccess(cursor.getInt(3))) {
                        Intent viewIntent = new Intent("android.intent.action.VIEW");
                        Uri pathUri = Uri.parse(path);
                        // A path without a scheme, such as a bare filesystem path, becomes a file
                        // Uri; a path that already has a scheme is used as it is.
                        viewIntent.setDataAndType(pathUri.getScheme() == null ? Uri.fromFile(new File(path)) : pathUri, mimeType);
                        // Needed because the activity is started from a receiver's context, which
                        // has no task of its own.
                        viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            context.startActivity(viewIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(context, R.string.download_no_application_title, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        System.out.println("跳转到-->BrowserDownloadPage");
                    }
                } else if ("android.intent.action.DELETE".equals(action) && deleteFile(cr, path, mimeType)) {
                    // The download row is removed only when deleteFile reported that something was
                    // deleted.
                    cr.delete(uri, null, null);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
