package com.brarevo.course.core.utils;

import java.lang.reflect.Type;

/**
 * Gson deserializer that yields null whenever the element fails the json.isJsonArray() check, instead of
 * delegating.
 */
public class ArrayDeserializer implements com.google.gson.JsonDeserializer {

    @Override
    public Object deserialize(com.google.gson.JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) {
        // Any element failing this check is dropped as null rather than passed to the default
        // deserializer.
        if (!json.isJsonArray()) {
            return null;
        }
        return context.deserialize(json, typeOfT);
    }
}
