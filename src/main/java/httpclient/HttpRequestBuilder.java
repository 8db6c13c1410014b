/*
 * Static entry points that each start a new request chain bound to a lifecycle owner; GET and
 * DELETE get a plain DateUtils carrying the method, POST gets an ApiPostRequest.
 */
package httpclient;

import androidx.lifecycle.LifecycleOwner;

import httprequest.ApiPostRequest;
import httprequest.DateUtils;

/** 发起请求：get/post/delete(页面).api(接口).body(..).request(回调)；页面销毁后不再回调。 */
public final class HttpRequestBuilder {

    private HttpRequestBuilder() {
    }

    public static DateUtils<?> get(LifecycleOwner owner) {
        return new DateUtils<>(owner, "GET");
    }

    public static ApiPostRequest post(LifecycleOwner owner) {
        return new ApiPostRequest(owner);
    }

    public static DateUtils<?> delete(LifecycleOwner owner) {
        return new DateUtils<>(owner, "DELETE");
    }
}
