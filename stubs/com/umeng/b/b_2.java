/* Part of the Umeng SDK, written for this tree: the identity of the app and the device. */
package com.umeng.b;

import android.content.Context;
import android.provider.Settings;

public class b_2 {
    /** The app's identity: its package name. */
    public static String l(Context context) {
        return context.getPackageName();
    }

    /** The device's identity: its Android id, or "" where it has none. */
    public static String d(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
