package com.health.aimanager.igoodluck.httpdemo.http.api;

/** 微信登录的用户信息。 */
public class WxUserInfo {

    private String openid;
    private String nickname;
    private String province;
    private String headimgurl;

    public String getOpenid() { return openid; }
    public void setOpenid(String openid) { this.openid = openid; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getHeadimgurl() { return headimgurl; }
}
