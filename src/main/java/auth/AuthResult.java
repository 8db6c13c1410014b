/*
 * Holds the fields of an authorization response and reduces them to one of three status codes. A
 * successful response counts as success only if its signature passes SignatureChecker. A failed
 * response is reported separately only when its error code names the app-key error.
 */
package auth;

import util.SignatureChecker;

public class AuthResult extends BaseResult {
    public static final String ERROR_APPKEY = "APPKEY_ERROR";

    public static final String SUCCESS_MESSAGE = "SUCCESS";
    public static final int STATUS_FAILED = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_APPKEY_ERROR = 3;

    public String message = "";

    public String signature;
    public String token;
    public String nonce;
    public String timestamp;
    public String userId;
    public String vipFlag;
    public String packageName;
    public String appId;

    public String getUserId() {
        // A missing user id reads as "0", so callers never get null here.
        return null == userId ? "0" : userId;
    }

    public boolean isVip() {
        return "1".equals(vipFlag);
    }

    public int getStatusCode() {
        if (this.success) {
            if (SignatureChecker.check(this.signature)) {
                return STATUS_SUCCESS;
            } else {
                return STATUS_FAILED;
            }
        } else {
            // Any other error code, including the empty default from BaseResult, maps to
            // STATUS_FAILED.
            if (ERROR_APPKEY.equals(this.errorCode)) {
                return STATUS_APPKEY_ERROR;
            } else {
                return STATUS_FAILED;
            }
        }
    }
}
