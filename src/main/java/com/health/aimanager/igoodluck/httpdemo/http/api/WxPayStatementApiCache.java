package com.health.aimanager.igoodluck.httpdemo.http.api;

import httprequest.RequestApi;

/** 按用户查会员期（WxPayStatementApi 的查询，结果缓存，查询失败时用上次结果）。 */
public class WxPayStatementApiCache extends RequestApi {

    public WxPayStatementApiCache() {
        super("health/wxPayStatement/");
    }

    @Override
    public boolean useCache() {
        return true;
    }

    public static class Bean {

        private String vipEndDay;
        private String description;
    }
}
