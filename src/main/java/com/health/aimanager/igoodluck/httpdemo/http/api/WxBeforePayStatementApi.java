package com.health.aimanager.igoodluck.httpdemo.http.api;

import httprequest.RequestApi;

/** 下单记录（付款前）列表。 */
public class WxBeforePayStatementApi extends RequestApi {

    public WxBeforePayStatementApi() {
        super("health/wxBeforePayStatement/");
    }

    public static class Bean {

        private String openId;
        private String out_trade_no;
        private String orderDate;
        private String description;
        private String total;
        private String vipChannel;
        private String channel;
        private String dId;
        private String wxqq;
    }
}
