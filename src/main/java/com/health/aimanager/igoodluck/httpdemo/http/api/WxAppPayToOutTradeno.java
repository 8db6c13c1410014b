package com.health.aimanager.igoodluck.httpdemo.http.api;

/** 本地记下的当前订单（付款结果回来后据此上报流水）。 */
public class WxAppPayToOutTradeno {

    private String out_trade_no;
    private String description;
    private String total;
    private String payed;
    private String timestamp;
    private String orderInfo;
    private String body;

    public String getOut_trade_no() { return out_trade_no; }
    public void setOut_trade_no(String out_trade_no) { this.out_trade_no = out_trade_no; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getTotal() { return total; }
    public void setTotal(String total) { this.total = total; }
    public void setPayed(String payed) { this.payed = payed; }
    public String getTimestamp() { return timestamp; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    public void setOrderInfo(String orderInfo) { this.orderInfo = orderInfo; }
    public String getBody() { return body; }
    public void setBody(String body) { this.body = body; }
}
