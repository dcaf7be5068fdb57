/* Part of the Umeng feedback SDK, written for this tree: the user's feedback id. */
package com.umeng.fb.c;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;

public class a_2 {
    private static final String PREFS = "umeng_feedback_user";

    /** A stable user id: made the first time and kept in the app's preferences. */
    public static synchronized String a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("user_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("user_id", id).commit();
        }
        return id;
    }
}
