package httpmodel;

import java.util.LinkedHashMap;

/** 请求头（拦截器 put 的签名头等）。 */
public class ImageLoader extends LinkedHashMap<String, String> {
}
