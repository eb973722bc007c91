// Stand-in for the JAnalytics Android client (not served on Maven Central; the analytics service
// can't be had here): the members this app calls do nothing.
package cn.jiguang.analytics.android.api;

import android.content.Context;

public class JAnalyticsInterface {

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debugMode) {
    }

    public static void setChannel(Context context, String channel) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    /**
     * The callback is not called: there is no service to answer.
     */
    public static void identifyAccount(Context context, Account account, AccountCallback callback) {
    }

    /**
     * Callback never called here; JAnalytics reports the result through it.
     */
    public static void detachAccount(Context context, AccountCallback callback) {
    }
}
