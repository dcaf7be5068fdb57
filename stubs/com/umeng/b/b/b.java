/* Part of the Umeng SDK, written for this tree: string helpers. */
package com.umeng.b.b;

public class b {
    /** True for null or the empty string. */
    public static boolean c(String value) {
        return value == null || value.length() == 0;
    }
}
