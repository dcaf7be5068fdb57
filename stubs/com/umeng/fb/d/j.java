/* Part of the Umeng feedback SDK, written for this tree: keeps each conversation's JSON in the app's preferences,
 * under the conversation's id. */
package com.umeng.fb.d;

import android.content.Context;
import android.content.SharedPreferences;

public class j {
    private final SharedPreferences prefs;

    private j(Context context) {
        prefs = context.getSharedPreferences("umeng_feedback_conversations", Context.MODE_PRIVATE);
    }

    public static j a(Context context) {
        return new j(context.getApplicationContext());
    }

    /** Saves the conversation. */
    public void a(a_2 conversation) {
        prefs.edit().putString(conversation.c(), conversation.b().toString()).commit();
    }
}
