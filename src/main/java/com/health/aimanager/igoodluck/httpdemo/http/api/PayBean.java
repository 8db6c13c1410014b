package com.health.aimanager.igoodluck.httpdemo.http.api;

/** 支付相关上报共有的支付状态。 */
public class PayBean extends UserContextBean {

    private String payed;
    private String vipPayStatus;
    private String vipChannel;

    public void setPayed(String payed) { this.payed = payed; }
    public void setVipPayStatus(String vipPayStatus) { this.vipPayStatus = vipPayStatus; }
    public void setVipChannel(String vipChannel) { this.vipChannel = vipChannel; }
}
