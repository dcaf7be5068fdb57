/* Stand-in for a bundled analytics SDK: it records and sends nothing. */
package com.a.a;

import android.content.Context;

public class f {
    /** Debug switch, set at start. */
    public static void a(boolean debug) {
    }

    /** Activity resumed. */
    public static void a(Context context) {
    }

    /** Activity paused. */
    public static void b(Context context) {
    }
}
