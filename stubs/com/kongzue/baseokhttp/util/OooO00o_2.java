// Stand-in for BaseOkHttp's bean helper (com.kongzue.baseokhttp.util, here under its obfuscated name), which no registry
// serves: converts between Java beans and JsonMap through their JSON form.
package com.kongzue.baseokhttp.util;

import com.google.gson.Gson;

public class OooO00o_2 {
    private static final Gson GSON = new Gson();

    /** A bean's fields (or a JSON text's members) as a JsonMap. */
    public static JsonMap setBean(Object bean) {
        return new JsonMap(bean instanceof String ? (String) bean : GSON.toJson(bean));
    }

    public static <T> T getBean(JsonMap map, Class<T> beanClass) {
        return GSON.fromJson(map.toString(), beanClass);
    }
}
