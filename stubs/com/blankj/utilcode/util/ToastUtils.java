// Stand-in for Blankj utilcode 1.9 (not served on Maven Central): a small working replacement with
// only the members this app calls.
package com.blankj.utilcode.util;

import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showLong(CharSequence text) {
        // Needs a Looper thread; utilcode posts the toast to the main thread.
        Toast.makeText(Utils.getContext(), text, Toast.LENGTH_LONG).show();
    }
}
