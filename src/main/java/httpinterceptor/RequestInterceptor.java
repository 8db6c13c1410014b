/*
 * DateUtils.request calls all three on each request without a null check, so a config must set an
 * interceptor.
 */
package httpinterceptor;

import httpmodel.ImageLoader;
import httpmodel.RequestParams;
import httprequest.DateUtils;
import okhttp3.Request;
import okhttp3.Response;

/** 全局请求拦截器：先补参数和请求头，再可替换请求和响应。 */
public interface RequestInterceptor {

    void interceptArguments(DateUtils<?> request, RequestParams params, ImageLoader headers);

    /**
     * The Request returned here is the one sent.
     */
    Request interceptRequest(DateUtils<?> request, Request okRequest);

    /**
     * The returned Response is the one read, parsed and closed.
     */
    Response interceptResponse(DateUtils<?> request, Response response);
}
