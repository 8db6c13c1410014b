package com.health.aimanager.igoodluck.httpdemo.http.api;

import com.google.gson.annotations.SerializedName;

import httprequest.RequestApi;

/** 微信下单：返回调起微信支付的参数。 */
public class WxPayApi extends RequestApi {

    public WxPayApi() {
        super("health/wxPay/");
    }

    public static class Bean {

        private String out_trade_no;
        private String description;
        private String total;
        private String timeExpire;
        private String payed;
        @SerializedName("package")
        private String wxPackage;
        private String appid;
        private String sign;
        private String signType;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String timestamp1;
    }
}
