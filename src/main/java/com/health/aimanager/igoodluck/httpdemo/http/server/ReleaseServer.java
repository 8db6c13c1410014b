package com.health.aimanager.igoodluck.httpdemo.http.server;

/**
 * 服务器地址设置：系统属性 aimanager.server，未设置时为本机 http://127.0.0.1:8090/
 * （运行和测试时由 stubs/appserver 的替身服务器应答）。
 */
public class ReleaseServer {

    public static final String HOST_PROPERTY = "aimanager.server";

    public String getHost() {
        return System.getProperty(HOST_PROPERTY, "http://127.0.0.1:8090/");
    }
}
