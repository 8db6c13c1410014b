// Stand-in for BaseOkHttp's JsonMap (com.kongzue.baseokhttp.util), which no registry serves: a JSON object as an ordered map.
package com.kongzue.baseokhttp.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;

/** Nested objects are JsonMap, arrays JsonList; toString() gives the JSON text. */
public class JsonMap extends LinkedHashMap<String, Object> {

    public JsonMap() {
    }

    /** Text that is not a JSON object gives an empty map. */
    public JsonMap(String json) {
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                put(key, fromJson(object.get(key)));
            }
        } catch (JSONException | NullPointerException ignored) {
        }
    }

    static Object fromJson(Object value) {
        if (value instanceof JSONObject) {
            return new JsonMap(value.toString());
        }
        if (value instanceof JSONArray) {
            return new JsonList(value.toString());
        }
        return value == JSONObject.NULL ? null : value;
    }

    /** The value as text; null when the key is missing or null. */
    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : String.valueOf(value);
    }

    @Override
    public String toString() {
        return new JSONObject(this).toString();
    }
}
