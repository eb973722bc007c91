// Stand-in for Blankj utilcode 1.9 (not served on Maven Central): a small working replacement with
// only the members this app calls.
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppUtils {

    private AppUtils() {
    }

    private static PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
        Context context = Utils.getContext();
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    /**
     * Returns null if the package info cannot be read.
     */
    public static String getAppVersionName() {
        try {
            return getPackageInfo().versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Returns -1 if the package info cannot be read.
     */
    public static int getAppVersionCode() {
        try {
            return getPackageInfo().versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
