package com.health.aimanager.igoodluck.httpdemo.http.api;

import httprequest.RequestApi;

/** 支付宝下单：返回 orderInfo 给支付宝 SDK。 */
public class AliPayApi extends RequestApi {

    public AliPayApi() {
        super("health/aliPay/");
    }

    public static class Bean {

        private String orderInfo;
        private String out_trade_no;
        private String description;
        private String total;
        private String payed;
        private String body;
        private String timestamp;
    }
}
