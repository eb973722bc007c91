/*
 * Holds a method name, a string-to-string data map and a callback name. hasMethod compares the
 * method with a given name, and getDataByKey returns null when the map is missing or empty or
 * lacks the key.
 */
package com.brarevo.course.model;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.Map;

public class JsCallbackModel {

    private String method;

    private Map<String, String> data;

    private String callback;

    public boolean hasMethod(String compare) {
        return StringUtils.equals(compare, method);
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getCallback() {
        return callback;
    }

    private boolean isContainsKey(String key) {
        return !EmptyUtils.isEmpty(data) && data.containsKey(key);
    }

    public String getDataByKey(String key) {
        return isContainsKey(key) ? data.get(key) : null;
    }
}
