/*
 * Each method returns the int that com.umeng.b.c.a(context).c gives for one fixed name string.
 */
package com.umeng.fb.b;

import android.content.Context;

public class b {
    public static int b(Context context) {
        return com.umeng.b.c.a(context).c("umeng_fb_reply_left_bg");
    }

    public static int a(Context context) {
        return com.umeng.b.c.a(context).c("umeng_fb_reply_right_bg");
    }

}
