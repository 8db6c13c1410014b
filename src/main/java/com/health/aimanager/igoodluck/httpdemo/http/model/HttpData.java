package com.health.aimanager.igoodluck.httpdemo.http.model;

/** 服务器统一返回：code 为 0 表示成功，data 为结果。 */
public class HttpData<T> {

    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
