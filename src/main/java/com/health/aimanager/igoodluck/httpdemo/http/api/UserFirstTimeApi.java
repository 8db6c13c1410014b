package com.health.aimanager.igoodluck.httpdemo.http.api;

import httprequest.RequestApi;

/** 首次使用时间上报。 */
public class UserFirstTimeApi extends RequestApi {

    public UserFirstTimeApi() {
        super("health/userFirstTime/");
    }

    public static class Bean extends UserContextBean {
    }
}
