/* Stand-in for the Google Analytics activity tracker: it records and sends nothing. */
package com.google.a.a.a;

import android.app.Activity;

public class n {
    private static final n INSTANCE = new n();

    public static n a() {
        return INSTANCE;
    }

    /** Activity started. */
    public void a(Activity activity) {
    }

    /** Activity stopped. */
    public void b(Activity activity) {
    }
}
