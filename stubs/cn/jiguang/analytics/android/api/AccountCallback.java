// Stand-in for the JAnalytics Android client (not served on Maven Central): a small replacement with
// only the members this app calls.
package cn.jiguang.analytics.android.api;

public interface AccountCallback {
    void callback(int code, String msg);
}
