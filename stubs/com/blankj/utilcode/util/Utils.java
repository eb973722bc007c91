// Stand-in for Blankj utilcode 1.9 (not served on Maven Central): a small working replacement with
// only the members this app calls. Utils holds the application context the other utils use.
package com.blankj.utilcode.util;

import android.content.Context;

public final class Utils {

    private static Context context;

    private Utils() {
    }

    /**
     * Must run once at start-up (the application's onCreate) before any other util is used.
     */
    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) throw new NullPointerException("Utils.init(context) was not called");
        return context;
    }
}
