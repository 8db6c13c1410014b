/*
 * Pass-through defaults for the request and response steps: both methods ignore the interceptor
 * and the request and return the OkHttp object they were given.
 */
package httpinterceptor;

import httprequest.DateUtils;
import okhttp3.Request;
import okhttp3.Response;

/** 拦截器的默认处理：请求和响应原样通过。 */
public final class InterceptorHelper {

    private InterceptorHelper() {
    }

    public static Request handleRequest(RequestInterceptor interceptor, DateUtils<?> request, Request okRequest) {
        return okRequest;
    }

    public static Response handleResponse(RequestInterceptor interceptor, DateUtils<?> request, Response response) {
        return response;
    }
}
