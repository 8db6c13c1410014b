package com.health.aimanager.igoodluck.httpdemo.http.api;

import httprequest.RequestApi;

/** 支付宝下单（带用户信息的 AliAppPayInfo3）。 */
public class AliPayApi3 extends RequestApi {

    public AliPayApi3() {
        super("health/aliPay3/");
    }

    public static class Bean extends AliPayApi.Bean {
    }
}
