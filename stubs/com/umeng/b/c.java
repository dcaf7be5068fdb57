/* Part of the Umeng SDK, written for this tree: looks up the app's resource ids by name. */
package com.umeng.b;

import android.content.Context;

public class c {
    private final Context context;

    private c(Context context) {
        this.context = context;
    }

    public static c a(Context context) {
        return new c(context.getApplicationContext());
    }

    /** The id of the drawable of that name, or 0. */
    public int c(String name) {
        return lookup(name, "drawable");
    }

    /** The view id of that name, or 0. */
    public int e(String name) {
        return lookup(name, "id");
    }

    private int lookup(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
