/*
 * Turns a map into JSON with Gson once and keeps the UTF-8 bytes. OkHttp gets those same bytes for
 * both the length and the body.
 */
package requestbody;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/** JSON 请求体（由 JsonMap 等 Map 生成）。 */
public class JsonRequestBody extends RequestBody {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final byte[] bytes;

    public JsonRequestBody(Map<String, ?> map) {
        bytes = new Gson().toJson(map).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public MediaType contentType() {
        return JSON;
    }

    @Override
    public long contentLength() {
        // Counts bytes, not characters: a value of one Chinese character adds three bytes in
        // UTF-8.
        return bytes.length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(bytes);
    }
}
