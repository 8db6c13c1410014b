package com.health.aimanager.igoodluck.httpdemo.http.api;

/** 支付宝下单内容（金额为元）。 */
public class AliAppPayInfo {

    private String subject;
    private String total;
    private String body;

    public void setSubject(String subject) { this.subject = subject; }
    public void setTotal(String total) { this.total = total; }
    public void setBody(String body) { this.body = body; }
}
