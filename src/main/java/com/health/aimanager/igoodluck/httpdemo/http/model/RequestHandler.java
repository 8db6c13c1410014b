package com.health.aimanager.igoodluck.httpdemo.http.model;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

/** 全局请求结果处理：HTTP 出错即失败，JSON 转成回调声明的类型；可缓存的接口把结果存在本地。 */
public class RequestHandler {

    private final SharedPreferences cache;
    private final Gson gson = new Gson();

    public RequestHandler(Application application) {
        cache = application.getSharedPreferences("http_cache", Context.MODE_PRIVATE);
    }

    public String readBody(Response response) throws IOException {
        String text = response.body() == null ? "" : response.body().string();
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " " + text);
        }
        return text;
    }

    public Object parse(String text, Type type) {
        return gson.fromJson(text, type == null ? HttpData.class : type);
    }

    public void writeCache(String key, String text) {
        cache.edit().putString(key, text).apply();
    }

    public String readCache(String key) {
        return cache.getString(key, null);
    }

    public void clearCache() {
        cache.edit().clear().apply();
    }
}
