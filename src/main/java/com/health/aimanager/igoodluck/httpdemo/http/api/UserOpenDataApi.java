package com.health.aimanager.igoodluck.httpdemo.http.api;

import httprequest.RequestApi;

/** 远程开关：POST searchOneOpen/（按 appCoding）或 searchAllOpen/。 */
public class UserOpenDataApi extends RequestApi {

    public UserOpenDataApi() {
        super("health/userOpenData/");
    }

    public static class Bean extends UserContextBean {

        private String openOnOffType;
        private String appCoding;
        private String appCodingOnOff;
        private String contentType;
        private String contentValue1;
        private String contentValue2;

        public void setOpenOnOffType(String openOnOffType) { this.openOnOffType = openOnOffType; }
        public void setAppCoding(String appCoding) { this.appCoding = appCoding; }
        public String getAppCodingOnOff() { return appCodingOnOff; }
        public String getContentType() { return contentType; }
        public String getContentValue1() { return contentValue1; }
        public String getContentValue2() { return contentValue2; }
    }
}
