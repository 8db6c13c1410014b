// Stand-in for BaseOkHttp's JsonList (com.kongzue.baseokhttp.util), which no registry serves: a JSON array as a list.
package com.kongzue.baseokhttp.util;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/** Nested objects are JsonMap, arrays JsonList; toString() gives the JSON text. */
public class JsonList extends ArrayList<Object> {

    public JsonList() {
    }

    /** Text that is not a JSON array gives an empty list. */
    public JsonList(String json) {
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                add(JsonMap.fromJson(array.get(i)));
            }
        } catch (JSONException | NullPointerException ignored) {
        }
    }

    /** The object at index; an empty JsonMap when it is not an object. */
    public JsonMap getJsonMap(int index) {
        Object value = get(index);
        return value instanceof JsonMap ? (JsonMap) value : new JsonMap();
    }

    @Override
    public String toString() {
        return new JSONArray(this).toString();
    }
}
