package com.health.aimanager.igoodluck.httpdemo.http.api;

/** QQ 登录的用户信息。 */
public class QqUserInfo {

    private String nickname;
    private String figureurl_qq_2;

    public String getNickname() { return nickname; }
    public String getFigureurl_qq_2() { return figureurl_qq_2; }
}
