package com.health.aimanager.igoodluck.httpdemo.http.api;

import httprequest.RequestApi;

/** 登录记录：POST 上报，DELETE myProductUnionId/.. 或 openId/.. 注销。 */
public class UserLoginApi extends RequestApi {

    public UserLoginApi() {
        super("health/userLogin/");
    }

    public static class Bean extends UserContextBean {
    }
}
