// Stand-in for Blankj utilcode 1.9 (not served on Maven Central): a small working replacement with
// only the members this app calls. Values are kept in the app's SharedPreferences file "spUtils".
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public final class SPUtils {

    private static final SPUtils INSTANCE = new SPUtils();

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return Utils.getContext().getSharedPreferences("spUtils", Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public void put(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public void put(String key, Set<String> values) {
        sp().edit().putStringSet(key, values).apply();
    }

    /**
     * Returns "" when the key is absent.
     */
    public String getString(String key) {
        return sp().getString(key, "");
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp().getBoolean(key, defaultValue);
    }

    /**
     * Returns -1 when the key is absent.
     */
    public long getLong(String key) {
        return sp().getLong(key, -1L);
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return sp().getStringSet(key, defaultValue);
    }

    public boolean contains(String key) {
        return sp().contains(key);
    }
}
