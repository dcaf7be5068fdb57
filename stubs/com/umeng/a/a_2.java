/* Stand-in for the Umeng analytics agent: it records and sends nothing. */
package com.umeng.a;

import android.content.Context;

public class a_2 {
    /** Online configuration update at start. */
    public static void c(Context context) {
    }

    /** Session interval in milliseconds. */
    public static void a(long interval) {
    }

    /** Activity paused. */
    public static void a(Context context) {
    }

    /** Activity resumed. */
    public static void b(Context context) {
    }
}
