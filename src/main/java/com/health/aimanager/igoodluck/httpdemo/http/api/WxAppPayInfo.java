package com.health.aimanager.igoodluck.httpdemo.http.api;

/** 微信下单内容（金额为分）。 */
public class WxAppPayInfo {

    private String description;
    private int total;
    private String attach;

    public void setDescription(String description) { this.description = description; }
    public void setTotal(int total) { this.total = total; }
    public void setAttach(String attach) { this.attach = attach; }
}
