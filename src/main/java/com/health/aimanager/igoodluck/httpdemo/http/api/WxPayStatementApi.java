package com.health.aimanager.igoodluck.httpdemo.http.api;

import httprequest.RequestApi;

/** 支付结果（流水）：POST 上报，GET 列表，GET outTradeNo/..、myProductUnionId/.. 查已付款的会员期。 */
public class WxPayStatementApi extends RequestApi {

    public WxPayStatementApi() {
        super("health/wxPayStatement/");
    }

    public static class Bean extends PayBean {

        private String out_trade_no;
        private String description;
        private String total;
        private String orderDate;
        private String body;
        private String payDate;
        private String vipStartDay;
        private String vipEndDay;

        public void setOut_trade_no(String out_trade_no) { this.out_trade_no = out_trade_no; }
        public void setDescription(String description) { this.description = description; }
        public void setTotal(String total) { this.total = total; }
        public void setOrderDate(String orderDate) { this.orderDate = orderDate; }
        public void setBody(String body) { this.body = body; }
    }
}
