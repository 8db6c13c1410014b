package com.health.aimanager.igoodluck.httpdemo.http.api;

import httprequest.RequestApi;

/** 支付平台的付款通知：GET 列表、outTradeNo/..、myProductUnionId/..，DELETE openId/..。 */
public class UserPayNotifyApi extends RequestApi {

    public UserPayNotifyApi() {
        super("health/userPayNotify/");
    }

    public static class Bean {

        private String vipEndDay;
        private String attach;
        private String successTime;
        private String total;
        private String tradeType;
        private String openId;
        private String transactionId;
    }
}
