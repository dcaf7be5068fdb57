package com.umeng.fb.b;

import android.content.Context;

public class b {
    /**
     * Both methods look up a fixed name; only the left or right side differs.
     */
    public static int b(Context context) {
        com.umeng.b.c R;
        R = com.umeng.b.c.a(context);
        int i = R.c("umeng_fb_reply_left_bg");
        return i;
    }

    public static int a(Context context) {
        com.umeng.b.c R;
        R = com.umeng.b.c.a(context);
        int i = R.c("umeng_fb_reply_right_bg");
        return i;
    }

}
