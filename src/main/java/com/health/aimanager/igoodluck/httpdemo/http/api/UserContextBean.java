package com.health.aimanager.igoodluck.httpdemo.http.api;

/** 每次上报都带的应用、设备和登录用户信息。 */
public class UserContextBean {

    private String aName;
    private String pName;
    private String channel;
    private String firstLinkTime;
    private String dId;
    private String verName;
    private String verCode;
    private String everyDayStartTime;
    private String openId;
    private String nickName;
    private String profilePhoto;
    private String loginTime;
    private String myProductUnionId;
    private String userVip;
    private String wxqq;

    public String getAName() { return aName; }
    public void setAName(String aName) { this.aName = aName; }
    public String getPName() { return pName; }
    public void setPName(String pName) { this.pName = pName; }
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    public String getFirstLinkTime() { return firstLinkTime; }
    public void setFirstLinkTime(String firstLinkTime) { this.firstLinkTime = firstLinkTime; }
    public String getDId() { return dId; }
    public void setDId(String dId) { this.dId = dId; }
    public String getVerName() { return verName; }
    public void setVerName(String verName) { this.verName = verName; }
    public String getVerCode() { return verCode; }
    public void setVerCode(String verCode) { this.verCode = verCode; }
    public void setEveryDayStartTime(String everyDayStartTime) { this.everyDayStartTime = everyDayStartTime; }
    public String getOpenId() { return openId; }
    public void setOpenId(String openId) { this.openId = openId; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getProfilePhoto() { return profilePhoto; }
    public void setProfilePhoto(String profilePhoto) { this.profilePhoto = profilePhoto; }
    public String getLoginTime() { return loginTime; }
    public void setLoginTime(String loginTime) { this.loginTime = loginTime; }
    public void setMyProductUnionId(String myProductUnionId) { this.myProductUnionId = myProductUnionId; }
    public void setUserVip(String userVip) { this.userVip = userVip; }
    public String getWxqq() { return wxqq; }
    public void setWxqq(String wxqq) { this.wxqq = wxqq; }
}
