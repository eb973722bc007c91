/*
 * Chainable request parameter map, created on the first put; a repeated key overwrites the earlier
 * value.
 */
package com.brarevo.course.core.utils;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {

    private Map<String, Object> params;

    @SuppressWarnings("unchecked")
    public RequestParams put(String key, Object value) {
        if (null == params) {
            params = new HashMap();
        }
        params.put(key, value);
        return this;
    }

    /**
     * Null until the first put; build returns this same map, not a copy.
     */
    public Map<String, Object> getParams() {
        return params;
    }

    public Map<String, Object> build() {
        return getParams();
    }
}
