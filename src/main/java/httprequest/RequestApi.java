/*
 * Endpoint of one request; getApi joins the fixed path and the appended part with no separator, so
 * "user/" plus "openId/7" gives "user/openId/7".
 */
package httprequest;

/** 接口地址：固定路径 + setApiAddValue 追加的部分（如 "openId/xxx"）。 */
public class RequestApi {

    private final String path;
    private String apiAddValue = "";

    public RequestApi(String path) {
        this.path = path;
    }

    public RequestApi setApiAddValue(String apiAddValue) {
        this.apiAddValue = apiAddValue;
        return this;
    }

    public String getApi() {
        return path + apiAddValue;
    }

    /** 成功结果是否缓存，请求失败时用缓存结果。 */
    public boolean useCache() {
        // Always false here, which keeps DateUtils caching off unless a subclass overrides it.
        return false;
    }
}
