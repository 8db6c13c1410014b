package com.health.aimanager.igoodluck.httpdemo.http.api;

import httprequest.RequestApi;

/** 意见反馈：POST 提交，GET 列表。 */
public class UserFeedBackApi extends RequestApi {

    public UserFeedBackApi() {
        super("health/userFeedBack/");
    }

    public static class Bean extends UserContextBean {

        private String userContent;
        private String userKind;
        private String userInfo;

        public String getUserContent() { return userContent; }
        public void setUserContent(String userContent) { this.userContent = userContent; }
        public String getUserKind() { return userKind; }
        public void setUserKind(String userKind) { this.userKind = userKind; }
        public String getUserInfo() { return userInfo; }
        public void setUserInfo(String userInfo) { this.userInfo = userInfo; }
    }
}
