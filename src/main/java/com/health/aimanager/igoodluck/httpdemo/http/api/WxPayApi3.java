package com.health.aimanager.igoodluck.httpdemo.http.api;

import httprequest.RequestApi;

/** 微信下单（带用户信息的 WxAppPayInfo3）。 */
public class WxPayApi3 extends RequestApi {

    public WxPayApi3() {
        super("health/wxPay3/");
    }

    public static class Bean extends WxPayApi.Bean {
    }
}
