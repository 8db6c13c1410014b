package com.health.aimanager.igoodluck.httpdemo.http.api;

/** 服务器时间（毫秒），作为首次联网时间。 */
public class FirstLinkTimeBean {

    private String data;

    public String getData() { return data; }
}
