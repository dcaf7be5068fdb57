/* Stand-in for the Umeng SDK's log switch: messages go to android.util.Log while it is on. */
package com.umeng.b;

import android.util.Log;

public class a_2 {
    /** Logging on or off. */
    public static boolean a = false;

    public static void c(String tag, String message) {
        if (a) {
            Log.i(tag, message);
        }
    }
}
