package com.health.aimanager.igoodluck.httpdemo.http.api;

import httprequest.RequestApi;

/** 支付宝订单查询。 */
public class AliPayQueryApi extends RequestApi {

    public AliPayQueryApi() {
        super("health/aliPayQuery/");
    }

    public static class Bean {

        private String code;
        private String buyer_user_id;
        private String out_trade_no;
        private String trade_no;
        private String total_amount;
        private String trade_status;
    }
}
