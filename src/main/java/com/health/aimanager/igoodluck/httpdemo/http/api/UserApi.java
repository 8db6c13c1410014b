package com.health.aimanager.igoodluck.httpdemo.http.api;

import httprequest.RequestApi;

/** 测试账号登录（insertvip）。 */
public class UserApi extends RequestApi {

    public UserApi() {
        super("health/user/");
    }

    public static class Bean {

        private String userCode;
        private String userName;
        private String password;
        private String department;
        private String testVip;
        private String position;

        public void setUserCode(String userCode) { this.userCode = userCode; }
        public void setUserName(String userName) { this.userName = userName; }
        public void setPassword(String password) { this.password = password; }
    }
}
