// Stand-in of the app's own server (health/... API of UserApiHelper) and of WeChat's web sign-in (sns/...) on
// 127.0.0.1, for tests and the start command.
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps what the app posts (login records, daily stats, first-run times, feedback, pay statements) and answers
 * lists and look-ups from it; remote switches come from a properties file. Billing and sign-in stand-in too:
 * every order it creates stays unpaid ("payed" = "0"), so VIP look-ups find nothing ("not a member"), and the
 * test-account sign-in always refuses; WeChat's web sign-in (sns/...) gives a user made from the code. Only test
 * code may set an order's "payed" to "1" in {@link #orders}.
 */
public class AppServer {

    /** Posted records by table (userLogin, userBigData, userFirstTime, userFeedBack, wxPayStatement). */
    public final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();
    /** Pay orders by out_trade_no, created by wxPay/wxPay3/aliPay/aliPay3. */
    public final Map<String, JsonObject> orders = new ConcurrentHashMap<>();

    /**
     * The legal pages it serves at page/&lt;code&gt; (codes of my.UserAgreementActivity; 0 = no code, the
     * user agreement) and the app's setting that points at each (MobileSpCache key).
     */
    public static final String[][] LEGAL_PAGES = {
            {"0", "mobile_agreement_url", "用户协议"},
            {"2", "mobile_privacy_policy_url", "隐私政策"},
            {"3", "mobile_thirdsdk_url", "第三方(SDK)信息共享清单"},
            {"4", "mobile_privacy_info_url", "收集个人信息明示清单"},
            {"5", "mobile_children_info_url", "儿童隐私保护声明"},
            {"6", "mobile_vip_info_url", "会员服务协议"}};

    /** WeChat sign-in tokens given out, with their codes. */
    private final Map<String, String> weChatTokens = new ConcurrentHashMap<>();
    private final Properties switches = new Properties();
    private final Gson gson = new Gson();
    private HttpServer server;

    /** @param switchesFile remote switches: appCoding = appCodingOnOff,contentType,contentValue1,contentValue2 */
    public AppServer(File switchesFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(switchesFile.toPath(), StandardCharsets.UTF_8)) {
            switches.load(reader);
        }
    }

    /** Starts on 127.0.0.1:port (0 = a free port); returns the base address for the app's server setting. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/health/", this::handle);
        server.createContext("/page/", this::page);
        server.createContext("/sns/", this::weChatSignIn);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
    }

    private void handle(HttpExchange exchange) throws IOException {
        // health/<table>[/<field>/<value>] or health/<table>/<action>/
        String[] path = exchange.getRequestURI().getPath().substring("/health/".length()).split("/");
        String table = path[0];
        if ("user".equals(table)) {
            reply(exchange, 403, 403, "没有授权的测试账号", null);   // test-account sign-in always refuses
            return;
        }
        String method = exchange.getRequestMethod();
        JsonObject body = null;
        if ("POST".equals(method)) {
            JsonElement parsed = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        }
        String field = path.length > 2 ? ("outTradeNo".equals(path[1]) ? "out_trade_no" : path[1]) : null;
        String value = path.length > 2 ? path[2] : null;
        Object data;
        if (path.length > 1 && "getServerTime".equals(path[1])) {
            data = String.valueOf(System.currentTimeMillis());
        } else if ("userOpenData".equals(table)) {
            data = remoteSwitch(str(body, "searchOneOpen".equals(path[1]) ? "appCoding" : "openOnOffType"));
        } else if (table.matches("wxPay3?|aliPay3?")) {
            data = newOrder(table, body);
        } else if ("aliPayQuery".equals(table)) {
            data = aliQuery(orders.get(str(body, "out_trade_no")));
        } else if ("wxBeforePayStatement".equals(table)) {
            data = new ArrayList<>(orders.values());
        } else if ("POST".equals(method)) {
            data = post(table, body);
        } else if ("DELETE".equals(method)) {
            List<JsonObject> rows = table("userPayNotify".equals(table) ? "wxPayStatement" : table);
            List<JsonObject> gone = filter(rows, field, value);
            rows.removeAll(gone);
            // one record answers for an account (userLogin, userBigData); pay notifications come as a list
            data = gone.isEmpty() ? null : "userPayNotify".equals(table) ? gone : gone.get(0);
        } else {
            boolean paidOnly = "userPayNotify".equals(table) || "wxPayStatement".equals(table) && field != null;
            List<JsonObject> rows = filter(paidOnly ? paidStatements() : table(table), field, value);
            data = rows.isEmpty() && field != null ? null : rows;
        }
        if (data == null) {
            reply(exchange, 404, 404, "没有记录", null);
        } else {
            reply(exchange, 200, 0, "成功", data);
        }
    }

    private void page(HttpExchange exchange) throws IOException {
        String code = exchange.getRequestURI().getPath().substring("/page/".length());
        for (String[] page : LEGAL_PAGES) {
            if (page[0].equals(code)) {
                byte[] bytes = ("<html><head><meta charset=\"utf-8\"><title>" + page[2] + "</title></head><body><h1>"
                        + page[2] + "</h1><p>" + page[2] + "（测试服务器页面）</p></body></html>").getBytes(StandardCharsets.UTF_8);
                send(exchange, 200, "text/html; charset=utf-8", bytes);
                return;
            }
        }
        exchange.sendResponseHeaders(404, -1);
        exchange.close();
    }

    /**
     * WeChat's web sign-in: sns/oauth2/access_token?code=... gives a token for the code, sns/userinfo?access_token=...
     * the user made from that code (openid "o-" + code, nickname the code); an empty code or unknown token is refused.
     */
    private void weChatSignIn(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : (raw == null ? "" : raw).split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        boolean byCode = exchange.getRequestURI().getPath().endsWith("/oauth2/access_token");
        // WeChat's access_token call also takes appid, secret and grant_type, and it accepts each
        // code only once. This stub reads only code, so the same code gives a fresh token each
        // time.
        String code = byCode ? query.get("code") : weChatTokens.get(String.valueOf(query.get("access_token")));
        JsonObject answer = new JsonObject();
        if (code == null || code.isEmpty()) {
            answer.addProperty("errcode", byCode ? 40029 : 40001);
            answer.addProperty("errmsg", byCode ? "invalid code" : "invalid credential");
        } else {
            answer.addProperty("openid", "o-" + code);
            if (byCode) {
                String token = UUID.randomUUID().toString();
                weChatTokens.put(token, code);
                // Unlike WeChat's answer, this one carries no refresh_token.
                answer.addProperty("access_token", token);
                answer.addProperty("expires_in", 7200);
                answer.addProperty("scope", "snsapi_userinfo");
            } else {
                // WeChat's sns/userinfo also needs openid and returns more fields, such as country
                // and privilege. This stub checks only the token and returns the openid, the code
                // as nickname and an empty headimgurl.
                answer.addProperty("nickname", code);
                answer.addProperty("headimgurl", "");
            }
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject post(String table, JsonObject body) {
        JsonObject row = body.deepCopy();
        if ("userBigData".equals(table) || "userFeedBack".equals(table)) {
            row.addProperty("everyDayStartTime", new Timestamp(System.currentTimeMillis()).toString());
        }
        if ("userLogin".equals(table)) {
            table(table).removeAll(filter(table(table), "myProductUnionId", str(row, "myProductUnionId")));
        }
        if ("wxPayStatement".equals(table)) {
            // the server's order decides, not what the app claims
            boolean paid = isPaid(str(row, "out_trade_no"));
            row.addProperty("payed", paid ? "1" : "0");
            row.addProperty("vipPayStatus", paid ? "1" : "0");
            row.addProperty("userVip", paid ? "1" : "0");
            row.addProperty("payDate", new Timestamp(System.currentTimeMillis()).toString());
        }
        table(table).add(row);
        return "wxPayStatement".equals(table) && isPaid(str(row, "out_trade_no")) ? withVipPeriod(row) : row;
    }

    private JsonObject newOrder(String table, JsonObject body) {
        JsonObject order = body.deepCopy();
        String no = "SI" + System.currentTimeMillis() + orders.size();
        boolean ali = table.startsWith("ali");
        order.addProperty("out_trade_no", no);
        order.addProperty("payed", "0");
        order.addProperty("orderDate", new Timestamp(System.currentTimeMillis()).toString());
        order.addProperty("vipChannel", ali ? "zfb" : "wx");
        if (!order.has("description")) {
            order.addProperty("description", str(body, "subject"));
        }
        if (ali) {
            order.addProperty("orderInfo", "out_trade_no=" + no + "&total_amount=" + str(body, "total") + "&subject=" + str(body, "subject"));
            order.addProperty("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        } else {
            String seconds = String.valueOf(System.currentTimeMillis() / 1000);
            order.addProperty("appid", "standin");
            order.addProperty("partnerid", "standin");
            order.addProperty("prepayid", "prepay_" + no);
            order.addProperty("package", "Sign=WXPay");
            order.addProperty("noncestr", no);
            order.addProperty("timestamp", seconds);
            order.addProperty("timestamp1", seconds);
            order.addProperty("signType", "MD5");
            // WeChat Pay signs the prepay fields with MD5 over the sorted parameters and a key.
            // Here sign is only the hex hash code of the order number and the seconds.
            order.addProperty("sign", Integer.toHexString((no + seconds).hashCode()));
            order.addProperty("timeExpire", String.valueOf(Long.parseLong(seconds) + 1800));
        }
        orders.put(no, order);
        return order;
    }

    private JsonObject aliQuery(JsonObject order) {
        if (order == null) {
            return null;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "10000");
        answer.addProperty("out_trade_no", str(order, "out_trade_no"));
        answer.addProperty("trade_no", "T" + str(order, "out_trade_no"));
        answer.addProperty("total_amount", str(order, "total"));
        answer.addProperty("buyer_user_id", str(order, "openId"));
        answer.addProperty("trade_status", isPaid(str(order, "out_trade_no")) ? "TRADE_SUCCESS" : "WAIT_BUYER_PAY");
        return answer;
    }

    private JsonObject remoteSwitch(String appCoding) {
        String value = appCoding == null ? null : switches.getProperty(appCoding);
        if (value == null) {
            return null;
        }
        String[] parts = (value + ",,,").split(",", -1);
        JsonObject answer = new JsonObject();
        answer.addProperty("appCoding", appCoding);
        answer.addProperty("appCodingOnOff", parts[0].trim());
        answer.addProperty("contentType", parts[1].trim());
        answer.addProperty("contentValue1", parts[2].trim());
        answer.addProperty("contentValue2", parts[3].trim());
        return answer;
    }

    /** Statements of paid orders with their VIP period; they are also the pay notifications. */
    private List<JsonObject> paidStatements() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject statement : table("wxPayStatement")) {
            if (isPaid(str(statement, "out_trade_no"))) {
                JsonObject row = withVipPeriod(statement);
                row.addProperty("attach", str(row, "description"));
                row.addProperty("successTime", str(orders.get(str(row, "out_trade_no")), "orderDate"));
                row.addProperty("tradeType", "APP");
                row.addProperty("transactionId", "T" + str(row, "out_trade_no"));
                rows.add(row);
            }
        }
        return rows;
    }

    /** VIP from the order date: N个月 adds N months, N年 adds N years (both counted, e.g. "1年会员-赠送12个月"). */
    private JsonObject withVipPeriod(JsonObject statement) {
        JsonObject row = statement.deepCopy();
        String description = str(row, "description") == null ? "" : str(row, "description");
        int months = 0;
        Matcher matcher = Pattern.compile("(\\d+)(个月|年)").matcher(description);
        while (matcher.find()) {
            months += Integer.parseInt(matcher.group(1)) * ("年".equals(matcher.group(2)) ? 12 : 1);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(Timestamp.valueOf(str(orders.get(str(row, "out_trade_no")), "orderDate")));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        row.addProperty("vipStartDay", day.format(calendar.getTime()));
        calendar.add(Calendar.MONTH, months);
        row.addProperty("vipEndDay", day.format(calendar.getTime()));
        return row;
    }

    private boolean isPaid(String outTradeNo) {
        JsonObject order = outTradeNo == null ? null : orders.get(outTradeNo);
        return order != null && "1".equals(str(order, "payed"));
    }

    private static List<JsonObject> filter(List<JsonObject> rows, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows) {
            if (field == null || value.equals(str(row, field))) {
                found.add(row);
            }
        }
        return found;
    }

    private static String str(JsonObject object, String key) {
        return object == null || !object.has(key) || object.get(key).isJsonNull() ? null : object.get(key).getAsString();
    }

    private void reply(HttpExchange exchange, int status, int code, String message, Object data) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.add("data", gson.toJsonTree(data));
        send(exchange, status, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
