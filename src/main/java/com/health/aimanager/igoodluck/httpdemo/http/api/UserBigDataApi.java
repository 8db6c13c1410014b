package com.health.aimanager.igoodluck.httpdemo.http.api;

import httprequest.RequestApi;

/** 每日打开统计：POST 上报（返回服务器记下的 everyDayStartTime），DELETE dId/..。 */
public class UserBigDataApi extends RequestApi {

    public UserBigDataApi() {
        super("health/userBigData/");
    }

    public static class Bean extends UserContextBean {
    }
}
