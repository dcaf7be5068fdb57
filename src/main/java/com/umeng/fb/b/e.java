package com.umeng.fb.b;

import android.content.Context;

public class e {
    public static int a(Context context) {
        com.umeng.b.c R;
        R = com.umeng.b.c.a(context);
        int i = R.e("umeng_fb_contact_update_at");
        return i;
    }

}
