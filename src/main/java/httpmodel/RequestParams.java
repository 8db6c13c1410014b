package httpmodel;

import java.util.LinkedHashMap;

/** 请求参数（全局公共参数 + 拦截器添加的），作为 URL 查询参数发送。 */
public class RequestParams extends LinkedHashMap<String, String> {
}
