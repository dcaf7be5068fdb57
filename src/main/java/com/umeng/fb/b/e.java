/*
 * Returns the int that com.umeng.b.c.a(context).e gives for one fixed name string.
 */
package com.umeng.fb.b;

import android.content.Context;

public class e {
    public static int a(Context context) {
        return com.umeng.b.c.a(context).e("umeng_fb_contact_update_at");
    }

}
