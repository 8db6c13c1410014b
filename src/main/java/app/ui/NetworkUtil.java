/*
 * Runs HTTP requests on background threads and hands the results back through an Android Handler.
 * getImage and sendWxAPI both start an HttpTask. Its run method downloads raw bytes when the type
 * is TYPE_IMAGE and otherwise issues a GET and reads the body as text. Each result is posted as a
 * Message whose what is the request type, with the data under the bundle key imgdata or result, so
 * the handler tells requests apart by that value. Failures are only logged and post no message.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * 网络连接类.
 *
 */
public class NetworkUtil {

    public static String TAG = "MicroMsg.NetworkUtil";
    /**
     * Only TYPE_IMAGE changes behaviour in run; every other value selects the text request and is
     * simply echoed back in msg.what.
     */
    public final static int TYPE_FIRST  = 1;
    public final static int TYPE_SECOND = 2;
    public final static int TYPE_THIRD  = 3;
    public final static int TYPE_TEXT   = 4;
    public final static int TYPE_IMAGE  = 5;

    public static String getTag() {
        return TAG;
    }


    /**
     * 通过网络等到图片资源.
     *
     * @param handler Handler.
     * @param url     URL.
     * @param type    请求类型.
     */
    public static void getImage(Handler handler, String url, int type) {
        HttpTask task = new HttpTask(handler, url, type);
        task.start();
    }

    /**
     * 发送请求到微信.
     *
     * @param handler Handler对象.
     * @param url     URL.
     * @param type    请求类型.
     */
    public static void sendWxAPI(Handler handler, String url, int type) {
        HttpTask task = new HttpTask(handler, url, type);
        task.start();
    }

    /**
     * Each task is a one-shot thread, and results are sent to handler from this worker thread, so
     * handler must be non-null.
     */
    public static class HttpTask extends Thread {
        public Handler handler;
        public String  url;
        public int     what;

        public HttpTask(Handler handler, String url, int what) {
            this.handler = handler;
            this.url = url;
            this.what = what;
        }


        /**
         * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams,
         * so callers must not reuse the input stream.
         */
        public static byte[] readStream(InputStream inputStream) throws IOException {
            byte[] buffer = new byte[1024];

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }

            byte[] back = bos.toByteArray();
            bos.close();
            inputStream.close();

            return back;
        }

        public static byte[] downloadImage(String mUrl) throws Exception {

            URL url = new URL(mUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            if (conn == null) {
                getTag();
            }
            // A status of 300 or above returns null, and run still posts that null under imgdata.
            if (conn.getResponseCode() >= 300) {
                conn.disconnect();
                getTag();
                return null;
            }
            byte[] back = readStream(conn.getInputStream());
            conn.disconnect();
            return back;
        }

        @Override
        public void run() {

            if (what == TYPE_IMAGE) {
                try {


                    byte[] bitmap = downloadImage(this.url);
                    Message msg = Message.obtain();
                    msg.what = what;
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("imgdata", bitmap);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                } catch (Exception exception) {
                    Log.e(getTag(), exception.getMessage());
                }
            } else {

                try {
                    URL url = new URL(this.url);
                    // The cast requires an https URL; for any other scheme it throws and the outer
                    // catch only logs it.
                    HttpsURLConnection urlConn = (HttpsURLConnection) url.openConnection();
                    try {
                    urlConn.setAllowUserInteraction(false);
                    urlConn.setInstanceFollowRedirects(true);
                    urlConn.setRequestMethod("GET");
                    urlConn.connect();
                    // Only a 200 response posts a message; any other status ends silently after
                    // disconnecting.
                    if (urlConn.getResponseCode() == 200) {
                        InputStream is = urlConn.getInputStream();
                        // ISO-8859-1 maps each byte to one char, so no byte sequence fails
                        // decoding.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
                        StringBuilder sb = new StringBuilder();
                        String line = null;

                        while ((line = reader.readLine()) != null) {
                            // readLine strips line endings, so each line gets a newline back, and
                            // a non-empty body's result always ends with one.
                            sb.append(line).append("\n");
                        }
                        is.close();

                        String result = sb.toString();
                        Message msg = Message.obtain();
                        msg.what = what;
                        Bundle bundle = new Bundle();
                        bundle.putString("result", result);
                        new StringBuilder().append("result httpResult==").append(result);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                    } finally {
                        // Disconnects on every path through the inner block, including a non-200
                        // status or a read failure.
                        urlConn.disconnect();
                    }
                } catch (Exception e) {
                    Log.e(getTag(), "text request failed", e);
                }

            }
        }
    }

}
