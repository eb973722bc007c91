/*
 * Builds a javascript: URL string that emits a named event with a JSON payload on the page's
 * _cine_listener object. The Builder collects the name and the parameters, and build hands its map
 * to the event by reference, so later puts on the same builder also change events it has already
 * built.
 */
package com.brarevo.course.core.utils;

import com.blankj.utilcode.util.EmptyUtils;

import java.util.HashMap;
import java.util.Map;

public class JsEvent {

    private String eventName;
    private Map<String, Object> params;

    // 私有化构造方法
    private JsEvent(Builder builder) {
        eventName = builder.eventName;
        params = builder.params;
    }

    /**
     * Null or empty params serialise as {}, so an event named "play" with no params yields
     * javascript:_cine_listener.emit('play',{}).
     */
    public String toScript() {
        String paramsJson;
        if (EmptyUtils.isEmpty(params)) {
            paramsJson = "{}";
        } else {
            paramsJson = new com.google.gson.Gson().toJson(params);
        }
        return "javascript:_cine_listener.emit("
                + "'" + eventName + "',"
                + paramsJson
                + ")";
    }

    // Builder模式的静态内部类
    public static class Builder {
        private String eventName;
        private Map<String, Object> params;

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder put(String key, Object obj) {
            if (null == params) {
                params = new HashMap();
            }
            params.put(key, obj);
            return this;
        }

        /**
         * Parses the JSON text with Gson into plain maps, lists and values, so the payload embeds
         * it as structure rather than as a quoted string.
         */
        public Builder putJson(String key, String json) {
            if (null == params) {
                params = new HashMap();
            }
            params.put(key, new com.google.gson.Gson().fromJson(json, Object.class));
            return this;
        }

        public JsEvent build() {
            return new JsEvent(this);
        }
    }

}
