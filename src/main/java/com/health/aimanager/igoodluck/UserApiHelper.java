/*
 * Connects the app to its backend with static helpers for login, analytics, feedback, device id,
 * first-use time, online switches, order records and the wx and zfb payment flows, and checks
 * login and VIP state from values kept in PreferenceStore. Most network methods first pass two
 * gates, the user-agreement check and BLOCK_REQUESTS_FLAG. When hidden is true, they then send
 * their request from inside TaskExecutor.executeNormalTask. Results come back mostly as EventBus2
 * posts on the *_EVENT string keys and as PreferenceStore writes under the key constants, which
 * other methods here read back. The payment flow depends on call order. The stored login bean must
 * exist, and an order-creation call must have cached the order, before a statement upload reads
 * them. A successful statement upload then starts a VIP lookup by product union id, and that
 * lookup can fall back to the pay-notify records when the request fails.
 */
package com.health.aimanager.igoodluck;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.health.aimanager.igoodluck.httpdemo.http.api.AliAppPayInfo;
import com.health.aimanager.igoodluck.httpdemo.http.api.AliAppPayInfo3;
import com.health.aimanager.igoodluck.httpdemo.http.api.AliAppPayQueryInfo;
import com.health.aimanager.igoodluck.httpdemo.http.api.AliPayApi;
import com.health.aimanager.igoodluck.httpdemo.http.api.AliPayApi3;
import com.health.aimanager.igoodluck.httpdemo.http.api.AliPayQueryApi;
import com.health.aimanager.igoodluck.httpdemo.http.api.FirstLinkTimeBean;
import com.health.aimanager.igoodluck.httpdemo.http.api.UserBigDataApi;
import com.health.aimanager.igoodluck.httpdemo.http.api.UserFeedBackApi;
import com.health.aimanager.igoodluck.httpdemo.http.api.UserFirstTimeApi;
import com.health.aimanager.igoodluck.httpdemo.http.api.UserLoginApi;
import com.health.aimanager.igoodluck.httpdemo.http.api.UserOpenDataApi;
import com.health.aimanager.igoodluck.httpdemo.http.api.UserPayNotifyApi;
import com.health.aimanager.igoodluck.httpdemo.http.api.WxAppPayInfo;
import com.health.aimanager.igoodluck.httpdemo.http.api.WxAppPayInfo3;
import com.health.aimanager.igoodluck.httpdemo.http.api.WxAppPayToOutTradeno;
import com.health.aimanager.igoodluck.httpdemo.http.api.WxBeforePayStatementApi;
import com.health.aimanager.igoodluck.httpdemo.http.api.WxPayApi;
import com.health.aimanager.igoodluck.httpdemo.http.api.WxPayApi3;
import com.health.aimanager.igoodluck.httpdemo.http.api.WxPayStatementApi;
import com.health.aimanager.igoodluck.httpdemo.http.api.WxPayStatementApiCache;
import com.health.aimanager.igoodluck.httpdemo.http.api.WxUserInfo;
import com.health.aimanager.igoodluck.httpdemo.http.model.HttpData;
import com.health.aimanager.igoodluck.httpdemo.http.server.ReleaseServer;
import com.health.aimanager.igoodluck.httpdemo.http.util.MD5Util;
import com.health.aimanager.igoodluck.httpdemo.http.util.StringUtils;
import com.kongzue.baseokhttp.util.JsonList;
import com.kongzue.baseokhttp.util.JsonMap;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.analytics.TaskExecutor;

import app.pay.WeChatPay;

import app.analytics.AesCrypto;
import app.analytics.AnalyticsEvents;
import app.analytics.AppUtils;
import app.analytics.NetworkUtils;
import app.analytics.PreferenceStore;

import agreement.UserAgreement;

import json.GsonHolder;

import httpclient.HttpRequestBuilder;

import requestbody.JsonRequestBody;

import httplistener.HttpCallback;

import eventbus.EventBus2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Every member is static, so callers use it without creating an instance. The only non-final
 * shared field is cachedFirstLinkTime; all other persistent state lives in PreferenceStore under
 * the key constants below. The string constants fall into three groups: EventBus2 channel names
 * ending in _EVENT, PreferenceStore keys, and display texts for the membership tiers and their
 * prices.
 */
public class UserApiHelper {
    public static final String EVENT_A = "EventA";
    public static final String WX_USER_INFO_KEY = "wx_user_info";
    public static final String WX_LOGIN_OUT_EVENT = "wx_login_out";
    public static final String QQ_LOGIN_OUT_EVENT = "qq_login_out";
    public static final String GOT_OAID_EVENT = "geted_oaid";
    public static final String QQ_LOGIN_UPDATE_INFO_EVENT = "qq_login_upate_info";
    /**
     * setWxUserInfo and setQqUserInfo post the finished login bean on this channel instead of
     * uploading it themselves, so the upload depends on a subscriber to this key.
     */
    public static final String USER_LOGIN_BEAN_TO_DB_EVENT = "geted_userlogin_bean_ToDb";
    public static final String WX_PAY_INFO_TO_DB_EVENT = "get_wxpayinfo_ToDb";
    public static final String ALI_PAY_INFO_TO_DB_EVENT = "get_alipayinfo_ToDb";
    /**
     * Receives one status text from each VIP lookup. The text is a member label, a validity line
     * holding the latest end date, or a not-a-member text. On a failed request the not-a-member
     * text is still posted, so a listener gets an answer.
     */
    public static final String PAY_STATEMENT_VIP_STATUS_EVENT = "get_paystatement_vippaystatus";
    public static final String UPDATE_DESTROY_LOGIN_EVENT = "update_destory_login";
    public static final String WX_LOGIN_OK_EVENT = "get_wxlogin_ok";
    /**
     * Carries the orderInfo string returned by AliPayApi and AliPayApi3 order creation. It is
     * posted only after the order record has been cached under ALI_PAY_OUT_TRADE_NO_LOCAL_KEY.
     */
    public static final String ALI_PAY_INFO_EVENT = "get_alipayinfo";
    public static final String PAYED_OK_EVENT = "get_payed_ok";
    public static final String BOOK_DETAIL_COUNT_CHANGE_EVENT = "get_bookdetail_count_change";
    public static final String TAB1_DB_EVENT = "get_tab1_db";
    public static final String TAB1_DB_2000_EVENT = "get_tab1_db_2000";
    public static final String TAB1_DB_IGOODLUCK_EVENT = "get_tab1_db_igoodluck";
    public static final String TAB1_DB_5000_EVENT = "get_tab1_db_5000";
    /**
     * getDId reads OAID_KEY first. LOCAL_DID_KEY stores the generated fallback id so that the same
     * value is returned on later calls.
     */
    public static final String OAID_KEY = "get_oaid";
    public static final String LOCAL_DID_KEY = "get_local_did";
    public static final String QQ_USER_INFO_LOCAL_KEY = "qq_user_info_local";
    public static final String WX_USER_INFO_LOCAL_KEY = "wx_user_info_local";
    public static final String WX_USERINFO_LOGIN_LOCAL_KEY = "wx_userinfo_login_local";
    public static final String QQ_USERINFO_LOGIN_LOCAL_KEY = "qq_userinfo_login_local";
    public static final String QQ_OPENID_KEY = "geted_qq_openid";
    /**
     * Holds the server time fetched by getFirstLinkTime. The default "0" means nothing has been
     * fetched yet, and "1" is written when the server replies without data. Other methods read
     * this value back through Long.valueOf into a java.sql.Timestamp, so it is treated as epoch
     * milliseconds.
     */
    public static final String FIRST_LINK_TIME_KEY = "First_Link_Time";
    public static final String QQ_NICKNAME_KEY = "geted_qq_nickname";
    public static final String USER_LOGIN_BEAN_LOCAL_KEY = "geted_userlogin_bean_local";
    public static final String QQ_PROFILE_PHOTO_KEY = "geted_qq_getFigureurl_qq_2";
    /**
     * Each payment channel has one cached WxAppPayToOutTradeno for its most recently created
     * order. The record is written right after order creation and read back when the payment
     * result is uploaded. Keeping separate wx and zfb keys means a pending order on one channel
     * does not replace the other.
     */
    public static final String PAY_OUT_TRADE_NO_LOCAL_KEY = "geted_pay_to_out_trade_no_local";
    public static final String ALI_PAY_OUT_TRADE_NO_LOCAL_KEY = "geted_ali_pay_to_out_trade_no_local";
    public static final String FIRST_LOGIN_LOCAL_KEY = "set_first_login_local";
    /**
     * Holds the everyDayStartTime that the server returns after a big-data or feedback post.
     * Readers pass it through strFormatTimetamp, which falls back to the current time when the
     * value is the default "0" or is not in yyyy-MM-dd HH:mm:ss form.
     */
    public static final String EVERY_DAY_START_TIME_LOCAL_KEY = "set_everyDayStartTime_local";
    /**
     * postUserLoginToDB writes the openId and pName kept under these two keys, and
     * getMyProductUnionId concatenates them into the product union id.
     */
    public static final String OPENID_LOCAL_KEY = "get_openid_local";
    public static final String PNAME_LOCAL_KEY = "get_pname_local";
    /**
     * Set true only when postFirstTimeToDb gets code 0 back; any other code or a failed request
     * sets it false.
     */
    public static final String FIRST_TIME_LOCAL_KEY = "set_firsttime_local";
    /**
     * getVipStatusLocal reads this flag as the stored membership state; this class itself never
     * writes it.
     */
    public static final String PAY_STATEMENT_VIP_STATUS_LOCAL_KEY = "get_paystatement_vippaystatus_LOCAL";
    public static final String VIP_END_TIME_LOCAL_KEY = "get_vipendtime_local";
    public static final String BOOK_LOGIN_COUNT_LOCAL_KEY = "set_book_login_count_local";
    public static final String INFO_COUNT_LOCAL_KEY = "set_info_count_local";
    /**
     * Once this flag is true, showWxLoginOk no longer shows its toast.
     */
    public static final String IS_SHOW_WX_LOGIN_LOCAL_KEY = "is_show_wx_login_local";
    public static final String INFO_PW_COUNT_LOCAL_KEY = "set_info_pw_count_local";
    public static final String SELECTED_KEY_NAME_KEY = "get_selected_keyName";
    /**
     * isAllFree and isAllNoFree check these overrides before looking at the key name. Their
     * defaults differ: false for TWO_FREE and true for NO_FREE.
     */
    public static final String TWO_FREE_LOCAL_KEY = "set_two_free_local";
    public static final String INFO_BOOK_LOOKED_COUNT_LOCAL_KEY = "set_info_book_looked_count_local";
    public static final String NO_FREE_LOCAL_KEY = "set_no_free_local";
    public static final String ALL_COUNT_BOOK_MESSAGE_KEY = "get_allcount_book_message";
    /**
     * Display texts and prices for the three membership tiers. The prices are strings, and nothing
     * in this class parses them as numbers.
     */
    public static final String ONE_MONTH_MEMBER_TITLE = "1个月会员";
    public static final String ONE_MONTH_PRICE = "5.88";
    public static final String ONE_MONTH_ORIGINAL_PRICE_TEXT = "原价:\u00a57.98";
    public static final String NEW_USER_OFFER_TEXT = "新人特惠";
    public static final String ONE_YEAR_MEMBER_SUFFIX = "(1年会员)";
    public static final String ONE_YEAR_MEMBER_TITLE = "1年会员";
    public static final String ONE_YEAR_PRICE = "9.88";
    public static final String ONE_YEAR_ORIGINAL_PRICE_TEXT = "原价:\u00a519.98";
    public static final String ONE_YEAR_BONUS_TEXT = "赠送12个月";
    public static final String ONE_YEAR_BONUS_SUFFIX = "(1年会员-赠送12个月)";
    public static final String THREE_YEAR_MEMBER_TITLE = "3年会员";
    public static final String THREE_YEAR_MEMBER_SUFFIX = "(3年会员)";
    public static final String THREE_YEAR_PRICE = "19.88";
    public static final String THREE_YEAR_ORIGINAL_PRICE_TEXT = "原价:\u00a559.98";
    public static final String MY_BEFORE_PAY_STATEMENT_LIST_EVENT = "get_my_beforePayStatement_list";
    /**
     * These two values are the roots of the flag chain below. Every other Boolean constant is an
     * alias of one of them, so changing a root changes all of its aliases at once.
     */
    public static final Boolean VIP_OPEN_FLAG = true;
    public static final Boolean VIP_CLOSED_FLAG = false;
    public static final Boolean VIP_OPEN_FLAG_IGOODLUCK = VIP_OPEN_FLAG;
    public static final Boolean VIP_CLOSED_FLAG_IGOODLUCK = VIP_CLOSED_FLAG;
    public static final Boolean VIP_OPEN_FLAG_COPY = VIP_OPEN_FLAG_IGOODLUCK;
    public static final Boolean VIP_OPEN_FLAG_COPY2 = VIP_OPEN_FLAG_COPY;
    /**
     * Resolves through VIP_CLOSED_FLAG_IGOODLUCK to VIP_CLOSED_FLAG, which is false, so the early
     * returns guarded by this flag are not taken. Setting the root true would make each method
     * that tests this flag return at once: getVipStatusLocal and vipServiceConfig would give
     * false, vipServiceMenberDefault 1, and getFirstLinkTime an empty string. It would also flip
     * hidePayEntries and hideVipEntry.
     */
    public static final Boolean BLOCK_REQUESTS_FLAG = VIP_CLOSED_FLAG_IGOODLUCK;
    public static final Boolean hidePayEntries = VIP_CLOSED_FLAG;
    public static final Boolean hideVipEntry = VIP_CLOSED_FLAG;
    public static final Boolean vipUnlocked = VIP_OPEN_FLAG_COPY;
    public static final Boolean payV3Enabled = VIP_OPEN_FLAG_COPY2;
    public static final String VIP_MEMBER_DEFAULT_KEY = "vip_menber_default";
    public static final String SET_VIP_SERVICE_COUNT_KEY = "set_vip_service_count";
    public static final String SET_VIP_SERVICE_CONTENT_VALUE2_COUNT_KEY = "set_vip_service_contentValue2_count";
    public static final String SET_VIP_FREE_COUNT_KEY = "set_vip_free_count";
    /**
     * Minimum that vipServiceConfig applies to the contentValue2 count it stores. A server value
     * above 400 is kept. A value of 400 or less, or an empty one, stores 400. A null value leaves
     * the stored count unchanged.
     */
    public static final int VIP_SERVICE_COUNT_LIMIT = 400;
    public static final String VIP_SERVICE_MEMBER_DEFAULT_LOCAL_KEY = "vip_service_menber_default_local";
    public static final String VIP_SERVICE_MEMBER_DEFAULT_EVENT = "get_vip_service_menber_default";
    public static final String WARNING_LOOKED_BOOK_KEY = "warning_looked_book";
    public static final String VIP_SERVICE_LOOKED_BOOK_EVENT = "get_vip_service_looked_book";
    public static final String VIP_SERVICE_LOOKED_BOOK_LOCAL_KEY = "vip_service_looked_book_local";
    public static final String MY_FEEDBACK_LIST_EVENT = "get_my_feedback_list";
    public static final String MY_PAY_STATEMENT_LIST_EVENT = "get_my_PayStatement_list";
    public static final String MY_PAY_NOTIFY_LIST_EVENT = "get_my_PayNotify_list";
    public static final String VIP_SERVICE_LOOKED_BOOK_COUNT_LOCAL_KEY = "vip_service_looked_book_count_local";
    public static final String VIP_SHOW_LEVEL_KEY = "vip_show_level";
    public static final String VIP_SERVICE_CONFIG_LOCAL_KEY = "vip_service_config_local";
    public static final String VIP_SERVICE_CONFIG_EVENT = "get_vip_service_config";
    public static final String THIRTY_SIX_MONTH_TITLE = "送36个月";
    public static final String ONE_MONTH_MEMBER_SUFFIX = "(1个月会员)";
    public static final String THREE_YEAR_BONUS_SUFFIX = "(3年会员-送36个月)";
    public static final String VIP_SHOW_LEVEL_HUAWEI_KEY = "vip_show_level_huawei";
    public static final String VIP_SHOW_LEVEL_OPPO_KEY = "vip_show_level_oppo";
    public static final String VIP_SHOW_LEVEL_VIVO_KEY = "vip_show_level_vivo";
    public static final String VIP_SHOW_LEVEL_XIAOMI_KEY = "vip_show_level_xiaomi";
    public static final String VIP_SHOW_LEVEL_BAIDU_KEY = "vip_show_level_baidu";
    public static final String VIP_SHOW_LEVEL_HONOR_KEY = "vip_show_level_honor";

    /**
     * In-memory copy of the value getFirstLinkTime returns. An empty value, "0" and "1" all count
     * as not cached, so each call rereads PreferenceStore until some other value has been stored
     * there.
     */
    public static String cachedFirstLinkTime;

    /**
     * 找出能无损往返编码该文本的字符集
     */
    public static String detectCharset(String text) {
        // Tries the charsets in this fixed order and returns the first one under which encoding
        // and then decoding gives back identical text, so the order settles ties. Plain ASCII
        // round-trips under GB2312, the first entry, and is reported as GB2312. setWxUserInfo
        // depends on ISO-8859-1 coming second: text that GB2312 cannot encode but Latin-1 can is
        // reported as ISO-8859-1.
        String[] charsets = {"GB2312", "ISO-8859-1", "UTF-8", "GBK", "Big5", "UTF-16LE", "Shift_JIS", "EUC-JP"};
        for (String charset : charsets) {
            try {
                // getBytes replaces a character the charset cannot encode, so the decoded string
                // differs and that charset is rejected. An unsupported charset name, or a null
                // text, throws, and the catch moves on to the next charset.
                String decoded = new String(text.getBytes(charset), charset);
                if (text.equals(decoded)) {
                    return charset;
                }
            } catch (Exception ignored) {
            }
        }
        // Reached when no charset round-trips the text. The only caller here compares the result
        // with "ISO-8859-1", so this value simply matches nothing.
        return "";
    }

    /**
     * Replaces the primary clip with a plain-text clip that has a null label. It takes the system
     * service from AppUtils' application context, so it can be called without an Activity.
     */
    public static void copy(String contents) {
        ClipboardManager cmb = (ClipboardManager) AppUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null, contents));
    }

    /**
     * Sends a signed GET to the given url. The call is enqueued, so this method returns before any
     * reply arrives, and nothing is handed back to the caller.
     */
    public static void setWxPayHttp(Activity activity, String url) {
        if (!UserAgreement.isAuthUserAgreement()) {
            return;
        }
        if(BLOCK_REQUESTS_FLAG){
            return;
        }
        // Each call builds its own client. The 2-second read timeout limits how long the enqueued
        // call waits for response data after connecting.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(2, TimeUnit.SECONDS)
                .build();
        String nonce = StringUtils.random(12, StringUtils.RandomType.ALL);
        // The timestamp is in whole seconds, so 12,345,678 ms becomes "12345". The same value must
        // go both into the sign input and into the timestamp header.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String s = "YOUR_APP_ID" + "YOUR_APP_SECRET" + timestamp + nonce + "1.0";
        // The sign is the MD5 from MD5Util.mymd5 of the app id, the app secret, the seconds
        // timestamp, the 12-character nonce and the literal 1.0, concatenated in that order. The
        // timestamp and nonce also travel as headers, so the sign has to be computed from exactly
        // the values placed in those headers.
        String sign = MD5Util.mymd5(s);
        Request request = new Request.Builder()
                .url(url)
                .addHeader("appId", "YOUR_APP_ID")
                .addHeader("timestamp", timestamp)
                .addHeader("sign", sign)
                .addHeader("nonce", nonce)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            // A network failure is dropped here with no retry and no callback.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // body().string() consumes the response body, which can be read only once. Any
                    // exception here, including one from a null body, is caught and its stack
                    // trace printed.
                    String result = response.body().string();
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the first-link time, filling the cache lazily. The server fetch is asynchronous, so
     * when nothing is stored the first call returns "1" at once while the reply is still pending.
     * Because "1" counts as uncached, a later call rereads PreferenceStore and picks up the server
     * value once the callback has stored it.
     */
    public static String getFirstLinkTime() {
        if(BLOCK_REQUESTS_FLAG){
            return "";
        }
        // An empty value, "0" and "1" all count as not cached. Only some other value skips
        // straight to the return.
        if (TextUtils.isEmpty(cachedFirstLinkTime) || "0".equals(cachedFirstLinkTime) || "1".equals(cachedFirstLinkTime)) {
            // The agreement check sits inside the cache test, so a value that is already cached is
            // returned even when the user agreement has not been accepted.
            if (!UserAgreement.isAuthUserAgreement()) {
                return "";
            }
            String firstLinkTime = PreferenceStore.getInstance().getString(FIRST_LINK_TIME_KEY, "0");
            // A fetch leaves this placeholder "1" in place, and that placeholder is what gets
            // cached. When a usable value is already stored, it replaces the placeholder in the
            // else branch.
            String firstLinkTimeStr = "1";

            // The server is asked only when nothing usable is stored. A "1" stored after an
            // earlier reply without data is not fetched again; it is returned as is on every call.
            if (TextUtils.isEmpty(firstLinkTime) || "0".equals(firstLinkTime)) {
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .readTimeout(2, TimeUnit.SECONDS)
                        .build();
                // The URL is getHost plus a fixed path, concatenated directly, so the host must
                // end with a slash. Headers and sign are built the same way as in setWxPayHttp.
                String url = getHost() + "health/userBigData/getServerTime/" ;
                String nonce = StringUtils.random(12, StringUtils.RandomType.ALL);
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                String s = "YOUR_APP_ID" + "YOUR_APP_SECRET" + timestamp + nonce + "1.0";
                String sign = MD5Util.mymd5(s);
                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("appId", "YOUR_APP_ID")
                        .addHeader("timestamp", timestamp)
                        .addHeader("sign", sign)
                        .addHeader("nonce", nonce)
                        .build();
                Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            String result = response.body().string();
                            if (!TextUtils.isEmpty(result)) {
                                Gson gson = new Gson();
                                // The reply is mapped onto FirstLinkTimeBean. A null data field
                                // stores "1", which keeps later calls from fetching again.
                                FirstLinkTimeBean firstLinkTime = gson.fromJson(result, FirstLinkTimeBean.class);
                                if (firstLinkTime != null) {
                                    String firstLinkTimeStr = "1";
                                    if(firstLinkTime.getData() != null){
                                        firstLinkTimeStr = firstLinkTime.getData();
                                    }
                                    // Only PreferenceStore is written here. cachedFirstLinkTime is
                                    // left alone, so the new value reaches callers on the next
                                    // call that rereads the store.
                                    PreferenceStore.getInstance().putString(FIRST_LINK_TIME_KEY, firstLinkTimeStr);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                firstLinkTimeStr = firstLinkTime;
            }

            // This runs right after the call is enqueued and before the reply arrives, which is
            // why a fresh fetch caches the placeholder "1".
            cachedFirstLinkTime = firstLinkTimeStr; // 缓存起来
        }
        return cachedFirstLinkTime;
    }

    /**
     * Uses the host from ReleaseServer. Only when that host is null does it decrypt a built-in
     * fallback with AesCrypto.myDecryptHttp.
     */
    public static String getHost() {
        String host = new ReleaseServer().getHost();
        return host != null ? host : AesCrypto.myDecryptHttp("NnSFbAEz2ACxBUtDeoiRLCtyYElmatxild22luL3aN4=");
    }

    /**
     * Logged in means the QQ login flag or the wx login flag is stored true. The one-argument
     * getBoolean is used, so a missing key counts as whatever PreferenceStore returns by default.
     */
    public static Boolean getUserLoginedStatusLocal() {
        boolean qq_login_status = PreferenceStore.getInstance().getBoolean(QQ_USERINFO_LOGIN_LOCAL_KEY);
        boolean wx_login_status = PreferenceStore.getInstance().getBoolean(WX_USERINFO_LOGIN_LOCAL_KEY);
        if (qq_login_status || wx_login_status) {
            return true;
        }
        return false;
    }

    /**
     * Each check can veto the result, in order: the agreement is not accepted, requests are
     * blocked, or no login is stored. Any of these gives false before the stored VIP flag is read,
     * so a VIP flag does not count while both login flags are false.
     */
    public static Boolean getVipStatusLocal() {
        if (!UserAgreement.isAuthUserAgreement()) {
            return false;
        }
        if(BLOCK_REQUESTS_FLAG){
            return false;
        }
        if (!getUserLoginedStatusLocal()) {
            return false;
        }
        if (PreferenceStore.getInstance().getBoolean(PAY_STATEMENT_VIP_STATUS_LOCAL_KEY, false)) {
            return true;
        }
        return false;
    }

    /**
     * Starts from VIP_OPEN_FLAG and lets VIP_CLOSED_FLAG override it. With the current constants,
     * true and false, this returns true. It returns false if either constant is changed.
     */
    public static boolean getVipOpen() {
        boolean openFlag = UserApiHelper.VIP_OPEN_FLAG;
        if (UserApiHelper.VIP_CLOSED_FLAG) {
            openFlag = false;
        }
        return openFlag;
    }

    /**
     * Applies the same rule to the _IGOODLUCK aliases. They point at the same two roots, so this
     * method and getVipOpen always agree.
     */
    public static boolean getVipOpen_igoodluck() {
        boolean openFlag = UserApiHelper.VIP_OPEN_FLAG_IGOODLUCK;
        if (UserApiHelper.VIP_CLOSED_FLAG_IGOODLUCK) {
            openFlag = false;
        }
        return openFlag;
    }

    /**
     * 两个日期之间相差的天数（按零点计算）
     */
    public static int getDaysBetween(Date startDate, Date endDate) {
        // Both dates are set to local midnight in the default calendar before subtracting, so the
        // time of day is ignored: 23:30 one day to 00:10 the next gives 1, not 0. Rounding the
        // millisecond difference instead of truncating absorbs a 23-hour or 25-hour day at a
        // daylight-saving change. An end date before the start date gives a negative count.
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDate);
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDate);
        endCalendar.set(Calendar.HOUR_OF_DAY, 0);
        endCalendar.set(Calendar.MINUTE, 0);
        endCalendar.set(Calendar.SECOND, 0);
        endCalendar.set(Calendar.MILLISECOND, 0);
        return (int) Math.round((endCalendar.getTime().getTime() - startCalendar.getTime().getTime()) / 86400000.0);
    }

    /**
     * 根据购买的月份计算会员起止时间
     */
    public static synchronized HashMap<String, Object> getVipTime2(Date startTime, int months) {
        // Calendar.add moves the date by whole months and clamps to the last valid day, so a start
        // on the 31st plus one month ends on the 30th when the next month has 30 days. The map
        // holds only the two Date objects, under startTime and endTime; the formatted strings are
        // used only for the console line. The method is synchronized on the class, so concurrent
        // callers run one at a time.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(startTime);
        calendar.add(Calendar.MONTH, months);
        Date endTime = calendar.getTime();
        String startDate = dateFormat.format(startTime);
        String endDate = dateFormat.format(endTime);
        System.out.println("startDate: " + startDate + "   ,购买的会员月份为： " + months + "   ,endDate: " + endDate);
        HashMap<String, Object> map = new HashMap<>();
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        return map;
    }

    /**
     * When the stored TWO_FREE flag is true (its default is false), every key is free. Otherwise a
     * key is free only when its name contains 迟到 or 写作业. A null key is never free unless the flag
     * is set.
     */
    public static boolean isAllFree(String keyName) {
        if (PreferenceStore.getInstance().getBoolean(TWO_FREE_LOCAL_KEY, false)) {
            return true;
        }
        return keyName != null && (keyName.contains("迟到") || keyName.contains("写作业"));
    }

    /**
     * The stored NO_FREE flag defaults to true, so until false is stored this returns true for
     * every key, null included. Only after that does the list of substrings below decide: any one
     * match makes the key not free.
     */
    public static boolean isAllNoFree(String keyName) {
        if (PreferenceStore.getInstance().getBoolean(NO_FREE_LOCAL_KEY, true)) {
            return true;
        }
        return keyName != null && (keyName.contains("2000字") || keyName.contains("5000字")
                || keyName.contains("上课说话") || keyName.contains("上课讲话")
                || keyName.contains("卫生") || keyName.contains("值日") || keyName.contains("内务")
                || keyName.contains("丢分原因"));
    }

        /**
         * 获取会员最长时间
         */
        public static void getVipPayStatusByPayStatementMyProductUnionId(final AppCompatActivity activity, final Boolean hidden, String myProductUnionId) {
            // Fetches every statement record for the union id and posts one status text on
            // PAY_STATEMENT_VIP_STATUS_EVENT; when hidden is false nothing is sent. If the request
            // fails, it falls back to getVipPayStatusByPayNotifyOpenid with the id shortened by
            // one character.
            if (!UserAgreement.isAuthUserAgreement()) {
                return;
            }
            if(BLOCK_REQUESTS_FLAG){
                return;
            }
            if (hidden) {
                final String finalMyProductUnionId = myProductUnionId;
                TaskExecutor.executeNormalTask(new Runnable() {
                    @Override
                    public void run() {
                        HttpRequestBuilder
                                .get(activity)
                                .api(new WxPayStatementApiCache().setApiAddValue("myProductUnionId/" + finalMyProductUnionId))
                                .request(new HttpCallback<HttpData<List<WxPayStatementApiCache.Bean>>>() {
                                    @Override
                                    public void onFail(final Exception errorInfo) { //失败回调
                                        // Drops the last character of the union id. With the
                                        // defaults, "88888" + "1" becomes "88888", which equals
                                        // the stored openId whenever pName is a single character.
                                        // A one-character id shortens to an empty string and goes
                                        // to the not-a-member branch.
                                        String opid = null;
                                        if (finalMyProductUnionId != null && !finalMyProductUnionId.isEmpty()) {
                                            opid = finalMyProductUnionId.substring(0, finalMyProductUnionId.length() - 1);
                                        }
                                        if (opid != null && !opid.isEmpty()) {
                                            // 第一个库查不到时，去掉末位后按第二个库再查
                                            getVipPayStatusByPayNotifyOpenid(activity, true, opid);
                                        } else {
                                            // With nothing left to retry, the not-a-member text is
                                            // posted, with a no-network suffix when NetworkUtils
                                            // reports no connection.
                                            String payStatus = "您还不是会员";
                                            if (NetworkUtils.hasNetWork() == false) {
                                                payStatus = "您还不是会员(无网络)";
                                            }
                                            //发送VIP信号
                                            EventBus2
                                                    .getDefault(PAY_STATEMENT_VIP_STATUS_EVENT)
                                                    .post(payStatus);
                                        }
                                    }

                                    @Override
                                    public void onSucceed(HttpData<List<WxPayStatementApiCache.Bean>> result) {
                                        // The status starts as not-a-member and is replaced only
                                        // when at least one end date is parsed. A non-zero code or
                                        // null data posts this default. An empty list returns
                                        // before the post, so no event is sent in that case.
                                        int code = result.getCode();
                                        //请求成功
                                        String payStatus = "您还不是会员";
                                        if (result.getCode() == 0) {
                                            if (result.getData() != null) {
                                                // The typed list is turned back into JSON with the
                                                // shared Gson and reread as a JsonList, so each
                                                // field can be fetched by name.
                                                String resultJson = GsonHolder.getSingletonGson().toJson(result.getData());
                                                if (result.getData() instanceof List) {
                                                    JsonList jsonList = new JsonList(resultJson);
                                                    if (jsonList.size() == 0) {
                                                        return;
                                                    }
                                                    List<java.util.Date> dateList = new ArrayList<java.util.Date>();
                                                    String description = "";
                                                    // Every record adds its vipEndDay to the list.
                                                    // description is overwritten on each pass, so the
                                                    // tier text below comes from the last non-null
                                                    // record, not from the record with the latest end
                                                    // date.
                                                    for (int i = 0; i < jsonList.size(); i++) {
                                                        JsonMap jsonmap = jsonList.getJsonMap(i);
                                                        if (jsonmap != null) {
                                                            String vipEndDayStr = jsonmap.getString("vipEndDay");
                                                            description = jsonmap.getString("description");
                                                            // Each end date is parsed as yyyy-MM-dd in the
                                                            // default time zone. If a value does not parse, the
                                                            // ParseException is rethrown unchecked, and the
                                                            // callback ends before anything is posted.
                                                            java.text.DateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd");
                                                            java.util.Date vipEndDay = null;
                                                            try {
                                                                vipEndDay = dateFormat.parse(vipEndDayStr);
                                                            } catch (ParseException e) {
                                                                throw new RuntimeException(e);
                                                            }
                                                            dateList.add(vipEndDay);
                                                        }
                                                    }

                                                    // Collections.max orders the dates, so when records
                                                    // end on different days the later day wins.
                                                    if (Collections.max(dateList) != null) {
                                                        java.util.Date vipEndDayTime1 = (java.util.Date) Collections.max(dateList);
                                                        java.sql.Timestamp vipEndDayTime = new java.sql.Timestamp(vipEndDayTime1.getTime());
                                                        java.text.DateFormat timeFormat = new java.text.SimpleDateFormat("yyyy-MM-dd");

                                                        // The tier text is chosen by substring of
                                                        // description, in this order: 永久会员, then 终身会员, then
                                                        // 年会员. A description matching none of them, or a
                                                        // null one, gets the same validity line as 年会员,
                                                        // showing the latest end date.
                                                        if (description != null && description.contains("永久会员")) {
                                                            payStatus = "永久会员";
                                                        } else if (description != null && description.contains("终身会员")) {
                                                            payStatus = "终身会员";
                                                        } else if (description != null && description.contains("年会员")) {
                                                            // The end date goes through a Timestamp and is
                                                            // formatted back as yyyy-MM-dd, so the date shown
                                                            // equals the latest parsed vipEndDay.
                                                            payStatus = "VIP会员有效期：" + timeFormat.format(vipEndDayTime);
                                                        } else {
                                                            payStatus = "VIP会员有效期：" + timeFormat.format(vipEndDayTime);
                                                        }

                                                    }
                                                }
                                            }
                                        }
                                        //发送VIP信号
                                        EventBus2
                                                .getDefault(PAY_STATEMENT_VIP_STATUS_EVENT)
                                                .post(payStatus);
                                    }
                                });
                    }
                });
            }
        }


        /**
         * 获取会员最长时间
         */
        public static void getVipPayStatusByPayNotifyOpenid(final AppCompatActivity activity, final Boolean hidden, String openId) {
            // Fallback lookup in the pay-notify records. Unlike the statement lookup it has no
            // further fallback, so a failed request posts the not-a-member text directly. The
            // shortened id from the caller is still sent under the myProductUnionId path segment.
            if (!UserAgreement.isAuthUserAgreement()) {
                return;
            }
            if(BLOCK_REQUESTS_FLAG){
                return;
            }
            if (hidden) {
                final String finalOpid = openId;
                TaskExecutor.executeNormalTask(new Runnable() {
                    @Override
                    public void run() {
                        HttpRequestBuilder
                                .get(activity)
                                .api(new UserPayNotifyApi().setApiAddValue("myProductUnionId/" + finalOpid))
                                .request(new HttpCallback<HttpData<List<UserPayNotifyApi.Bean>>>() {
                                    @Override
                                    public void onFail(final Exception errorInfo) {
                                        String payStatus = "您还不是会员";
                                        if (NetworkUtils.hasNetWork() == false) {
                                            payStatus = "您还不是会员(无网络)";
                                        }
                                        //发送VIP信号
                                        EventBus2
                                                .getDefault(PAY_STATEMENT_VIP_STATUS_EVENT)
                                                .post(payStatus);
                                    }

                                    @Override
                                    public void onSucceed(HttpData<List<UserPayNotifyApi.Bean>> result) {
                                        //请求成功
                                        String payStatus = "您还不是会员";
                                        if (result.getCode() == 0) {
                                            if (result.getData() != null) {
                                                String resultJson = GsonHolder.getSingletonGson().toJson(result.getData());
                                                if (result.getData() instanceof List) {
                                                    JsonList jsonList = new JsonList(resultJson);
                                                    if (jsonList.size() == 0) {
                                                        return;
                                                    }
                                                    List<java.util.Date> dateList = new ArrayList<java.util.Date>();
                                                    String description = "";
                                                    for (int i = 0; i < jsonList.size(); i++) {
                                                        JsonMap jsonmap = jsonList.getJsonMap(i);
                                                        if (jsonmap != null) {
                                                            String vipEndDayStr = jsonmap.getString("vipEndDay");
                                                            // Here the tier text comes from each record's attach
                                                            // field instead of description, and the last record
                                                            // still wins.
                                                            description = jsonmap.getString("attach");
                                                            java.text.DateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd");
                                                            java.util.Date vipEndDay = null;
                                                            try {
                                                                vipEndDay = dateFormat.parse(vipEndDayStr);
                                                            } catch (ParseException e) {
                                                                throw new RuntimeException(e);
                                                            }
                                                            dateList.add(vipEndDay);
                                                        }
                                                    }
                                                    // Uses the same latest-date and tier rules as the
                                                    // statement lookup, so both methods post texts in
                                                    // the same forms.
                                                    if (Collections.max(dateList) != null) {
                                                        java.util.Date vipEndDayTime1 = (java.util.Date) Collections.max(dateList);
                                                        java.sql.Timestamp vipEndDayTime = new java.sql.Timestamp(vipEndDayTime1.getTime());
                                                        java.text.DateFormat timeFormat = new java.text.SimpleDateFormat("yyyy-MM-dd");
                                                        if (description != null && description.contains("永久会员")) {
                                                            payStatus = "永久会员";
                                                        } else if (description != null && description.contains("终身会员")) {
                                                            payStatus = "终身会员";
                                                        } else if (description != null && description.contains("年会员")) {
                                                            payStatus = "VIP会员有效期：" + timeFormat.format(vipEndDayTime);
                                                        } else {
                                                            payStatus = "VIP会员有效期：" + timeFormat.format(vipEndDayTime);
                                                        }

                                                    }
                                                }
                                            }
                                        }
                                        //发送VIP信号
                                        EventBus2
                                                .getDefault(PAY_STATEMENT_VIP_STATUS_EVENT)
                                                .post(payStatus);
                                    }
                                });
                    }
                });
            }
        }


        /**
         * Parses a yyyy-MM-dd HH:mm:ss string into a Timestamp. It falls back to the current time
         * on null or on any parse failure. Callers pass the stored EVERY_DAY_START_TIME value,
         * whose default "0" fails to parse, so an unset value becomes the current time.
         * setLenient(false) also rejects out-of-range fields, such as hour 25, instead of rolling
         * them over into the next day.
         */
        public static Timestamp strFormatTimetamp(String everyDayStartTime) {
            if (everyDayStartTime == null) {
                java.util.Date date = new java.util.Date();
                java.sql.Timestamp timestamp = new java.sql.Timestamp(date.getTime());
                return timestamp;
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setLenient(false);
            java.util.Date date = new java.util.Date();
            // The fallback is created before parsing, so the catch block only has to leave it in
            // place.
            java.sql.Timestamp timestamp = new java.sql.Timestamp(date.getTime());
            try {
                timestamp = new java.sql.Timestamp(sdf.parse(everyDayStartTime).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return timestamp;
        }
    /**
     * 微信登录成功
     */
    public static void showWxLoginOk() {
        //判断是否曾经有提示过
        boolean is_show_wx_login_local = PreferenceStore.getInstance().getBoolean(IS_SHOW_WX_LOGIN_LOCAL_KEY, false);
        //从没有提示过才提示
        if (!is_show_wx_login_local) { //false 没有提示过
            // The flag is written true right after the toast, so the toast appears once and later
            // calls skip it until the stored flag is cleared.
            Toast.makeText(AppUtils.getContext(), "微信登录成功", Toast.LENGTH_SHORT).show();
            PreferenceStore.getInstance().putBoolean(IS_SHOW_WX_LOGIN_LOCAL_KEY, true);
        }

    }
	
	
        /**
         * Stores the user's openId and pName, stamps the bean with the union id built from them,
         * and posts it to UserLoginApi. In the hidden path, any reply that reaches onSucceed then
         * starts a VIP lookup for that union id. The direct path posts without any follow-up.
         */
        public static void postUserLoginToDB(final AppCompatActivity activity, final Boolean hidden, UserLoginApi.Bean userinfo) {
            if (!UserAgreement.isAuthUserAgreement()) {
                return;
            }
            if (userinfo == null) {
                return;
            }
            if(BLOCK_REQUESTS_FLAG){
                return;
            }

            // These writes must happen before getMyProductUnionId is called below, because it
            // reads these two keys. A null field leaves the previously stored value in place.
            if (userinfo.getOpenId() != null) {
                PreferenceStore.getInstance().putString(OPENID_LOCAL_KEY, userinfo.getOpenId());
            }
            if (userinfo.getPName() != null) {
                PreferenceStore.getInstance().putString(PNAME_LOCAL_KEY, userinfo.getPName());
            }

            // The caller's bean is changed in place, so it carries the union id after this call
            // returns.
            userinfo.setMyProductUnionId(getMyProductUnionId());
            //定义数据
            JsonMap json = com.kongzue.baseokhttp.util.OooO00o_2.setBean(userinfo);

            if (hidden) {
                final JsonMap finalJson = json;
                TaskExecutor.executeNormalTask(new Runnable() {
                    @Override
                    public void run() {
                        HttpRequestBuilder
                                .post(activity)
                                .api(new UserLoginApi().setApiAddValue(""))
                                .body(new JsonRequestBody(finalJson))
                                .request(new HttpCallback<HttpData<UserLoginApi.Bean>>() {
                                    @Override
                                    public void onFail(final Exception errorInfo) { //失败回调
                                    }

                                    @Override
                                    public void onSucceed(HttpData<UserLoginApi.Bean> result) {
                                        // The reply code only decides whether the data is
                                        // serialised. The VIP lookup that follows runs for every
                                        // reply that reaches onSucceed, and it reads the union id
                                        // from PreferenceStore again.
                                        if (result.getCode() == 0) {
                                            if (result.getData() != null) {
                                                String resultJson = GsonHolder.getSingletonGson().toJson(result.getData());
                                            }
                                        }
                                        //联网查询是否会员
                                        getVipPayStatusByPayStatementMyProductUnionId(activity, true, getMyProductUnionId());


                                    }
                                });
                    }
                });
            } else {
                //普通方法
                HttpRequestBuilder
                        .post(activity)
                        .api(new UserLoginApi().setApiAddValue(""))
                        .body(new JsonRequestBody(json))
                        .request(new HttpCallback<HttpData<UserLoginApi.Bean>>() {
                            @Override
                            public void onFail(final Exception errorInfo) { //失败回调
                            }

                            @Override
                            public void onSucceed(HttpData<UserLoginApi.Bean> result) {
                            }
                        });
            }
        }
	
	
    /**
     * Joins the stored openId and pName with no separator. The defaults give "88888" + "1" =
     * "888881", and this is the id that the statement and pay-notify lookups send.
     */
    public static String getMyProductUnionId() {
        String openIdLocal = PreferenceStore.getInstance().getString(OPENID_LOCAL_KEY, "88888");
        String pName = PreferenceStore.getInstance().getString(PNAME_LOCAL_KEY, "1");
        String myProductURNAPPURNUnionId = openIdLocal + pName;
        return myProductURNAPPURNUnionId;
    }

    /**
     * Only contentType 1 can give true. The server-side switch from vipServiceConfig wins first,
     * and otherwise any positive local num does, so (1, 0) depends on the server config alone and
     * (2, 5) is false. Calling this also runs the writes inside vipServiceConfig.
     */
    public static boolean vipConfig(int contentType, int num) {
        if (contentType == 1) {
            //接口配置
            if (vipServiceConfig() == true) {
                return true;
            }
            //本地配置
            if (num > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the cached UserOpenDataApi.Bean. When both appCodingOnOff and contentType are "1", it
     * stores the contentValue2 count, never lower than VIP_SERVICE_COUNT_LIMIT. It also returns
     * true, after storing contentValue1, when the local free count is greater than contentValue1.
     * Every other state returns false.
     */
    public static boolean vipServiceConfig() {
        if (!UserAgreement.isAuthUserAgreement()) {
            return false;
        }
        if(BLOCK_REQUESTS_FLAG){
            return false;
        }
        UserOpenDataApi.Bean vipServiceConfig = PreferenceStore.getInstance().getObject(VIP_SERVICE_CONFIG_LOCAL_KEY, UserOpenDataApi.Bean.class);
        if (vipServiceConfig != null) {
            if (vipServiceConfig.getAppCodingOnOff() != null && vipServiceConfig.getAppCodingOnOff().equals("1")) {
                if (vipServiceConfig.getContentType() != null && vipServiceConfig.getContentType().equals("1")) {
                    if (vipServiceConfig.getContentValue2() != null) {
                        String getContentValue2 = vipServiceConfig.getContentValue2();
                        if (getContentValue2 != null && !getContentValue2.isEmpty()) {
                            // A non-numeric value throws NumberFormatException out of this method.
                            // Examples: "250" stores 400, and "600" stores 600.
                            int num = Integer.parseInt(getContentValue2);
                            if (num > VIP_SERVICE_COUNT_LIMIT) {
                                PreferenceStore.getInstance().putInt(SET_VIP_SERVICE_CONTENT_VALUE2_COUNT_KEY, num); //本地缓存
                            } else {
                                PreferenceStore.getInstance().putInt(SET_VIP_SERVICE_CONTENT_VALUE2_COUNT_KEY, VIP_SERVICE_COUNT_LIMIT);
                            }
                        }else {
                            PreferenceStore.getInstance().putInt(SET_VIP_SERVICE_CONTENT_VALUE2_COUNT_KEY, VIP_SERVICE_COUNT_LIMIT);
                        }
                    }
                    if (vipServiceConfig.getContentValue1() != null) {
                        String getContentValue = vipServiceConfig.getContentValue1();
                        if (getContentValue != null && !getContentValue.isEmpty()) {
                            int num = Integer.parseInt(getContentValue);
                            // The local free count defaults to 1. Example: contentValue1 "3" with
                            // a stored count of 5 stores 3, logs the analytics event and returns
                            // true. A stored count of 3 or less falls through to false without
                            // storing anything.
                            int countLocal = PreferenceStore.getInstance().getInt(SET_VIP_FREE_COUNT_KEY, 1);// 本地缓存
                            if (countLocal > num) {
                                PreferenceStore.getInstance().putInt(SET_VIP_SERVICE_COUNT_KEY, num); //本地缓存
                                AnalyticsEvents.onEvent("umeng_vip_show_level_getservice_OK_tovip");
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
    

    /**
     * Returns the member-default number from the cached config bean when appCodingOnOff and
     * contentType are both "1" and contentValue1 is present, and logs an analytics event each
     * time. Every other path returns 1. An empty or non-numeric contentValue1 makes parseInt
     * throw.
     */
    public static int vipServiceMenberDefault() {
        if (!UserAgreement.isAuthUserAgreement()) {
            return 1;
        }
        if(BLOCK_REQUESTS_FLAG){
            return 1;
        }

        UserOpenDataApi.Bean vipServiceMenberDefault = PreferenceStore.getInstance().getObject(VIP_SERVICE_MEMBER_DEFAULT_LOCAL_KEY, UserOpenDataApi.Bean.class);
        if (vipServiceMenberDefault != null) {
            if (vipServiceMenberDefault.getAppCodingOnOff() != null && vipServiceMenberDefault.getAppCodingOnOff().equals("1")) {
                if (vipServiceMenberDefault.getContentType() != null && vipServiceMenberDefault.getContentType().equals("1")) {
                    if (vipServiceMenberDefault.getContentValue1() != null) {
                        String getContentValue = vipServiceMenberDefault.getContentValue1();
                        if (getContentValue != null) {
                            int num = Integer.parseInt(getContentValue);
                            AnalyticsEvents.onEvent("umeng_vip_menber_default");
                            return num;
                        }
                    }
                }
            }
        }
        return 1;
    }

    /**
     * Same lookup as vipServiceMenberDefault, but on the looked-book config and with a fallback of
     * 15 instead of 1. It has neither the agreement check nor the block check, and logs no event.
     */
    public static int vipServiceLookedBook() {
        UserOpenDataApi.Bean vipServiceLookedBook = PreferenceStore.getInstance().getObject(VIP_SERVICE_LOOKED_BOOK_LOCAL_KEY, UserOpenDataApi.Bean.class);
        if (vipServiceLookedBook != null) {
            if (vipServiceLookedBook.getAppCodingOnOff() != null && vipServiceLookedBook.getAppCodingOnOff().equals("1")) {
                if (vipServiceLookedBook.getContentType() != null && vipServiceLookedBook.getContentType().equals("1")) {
                    if (vipServiceLookedBook.getContentValue1() != null) {
                        String getContentValue = vipServiceLookedBook.getContentValue1();
                        if (getContentValue != null) {
                            int num = Integer.parseInt(getContentValue);
                            return num;
                        }
                    }
                }
            }
        }
        return 15;
    }

    /**
     * 获取在线服务配置
     */
    public static void getVipSearchAppCodingOpen(final AppCompatActivity activity, final Boolean hidden, String appCoding) {
        // Asks searchOneOpen/ for the single switch named by appCoding and republishes the
        // returned bean on the channel that matches its appCoding. This method does not write the
        // keys that vipServiceConfig and the other readers use.
        if (!UserAgreement.isAuthUserAgreement()) {
            return;
        }
        if(BLOCK_REQUESTS_FLAG){
            return;
        }

        // The same fixed aName and pName of "2" are used by every request bean that this class
        // builds from scratch.
        UserOpenDataApi.Bean bean = new UserOpenDataApi.Bean();
        bean.setAName("2");
        bean.setPName("2");
        //渠道号
        bean.setChannel(AppUtils.getContext().getString(R.string.channel_id));
        //首次使用时间
        String firstLinkTime = PreferenceStore.getInstance().getString(FIRST_LINK_TIME_KEY, "0");
        // The stored first-link time is read as epoch milliseconds, so an unset "0" is sent as the
        // Timestamp for 0 ms and a stored "1" as 1 ms after that. Long.valueOf throws if the
        // stored text is not a number.
        if (firstLinkTime != null) {
            java.sql.Timestamp everyDayStartTime = new java.sql.Timestamp(Long.valueOf(firstLinkTime));
            bean.setFirstLinkTime(everyDayStartTime + "");
        }
        bean.setDId(getDId());
        bean.setVerName(AppUtils.getContext().getString(R.string.versionName));
        bean.setVerCode(AppUtils.getContext().getString(R.string.versionCode));
        // oneOpen selects a lookup of a single switch; getVipSearchAllOpen sends allClose instead.
        bean.setOpenOnOffType("oneOpen");
        bean.setAppCoding(appCoding);
        //定义数据
        JsonMap json = com.kongzue.baseokhttp.util.OooO00o_2.setBean(bean);
        // When hidden is false, nothing is sent.
        if (hidden) {
            TaskExecutor.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    HttpRequestBuilder
                            .post(activity)
                            .api(new UserOpenDataApi().setApiAddValue("searchOneOpen/"))
                            .body(new JsonRequestBody(json))
                            .request(new HttpCallback<HttpData<UserOpenDataApi.Bean>>() {
                                @Override
                                public void onFail(final Exception errorInfo) { //失败回调

                                }

                                @Override
                                public void onSucceed(HttpData<UserOpenDataApi.Bean> result) {
                                    if (result.getCode() == 0) {
                                        if (result.getData() != null) {
                                            String resultJson = GsonHolder.getSingletonGson().toJson(result.getData());
                                            JsonMap jsonmap = com.kongzue.baseokhttp.util.OooO00o_2.setBean(result.getData());
                                            String appCoding = jsonmap.getString("appCoding");
                                            String appCodingOnOff = jsonmap.getString("appCodingOnOff");
                                            if (appCoding != null) {
                                                // The seven accepted codes match the
                                                // VIP_SHOW_LEVEL_* constants, so a new show-level
                                                // key must be added here as well to reach
                                                // VIP_SERVICE_CONFIG_EVENT. Any code other than
                                                // these and the two below gets no event.
                                                if (appCoding.equals("vip_show_level") || appCoding.equals("vip_show_level_huawei") || appCoding.equals("vip_show_level_oppo") || appCoding.equals("vip_show_level_vivo") || appCoding.equals("vip_show_level_xiaomi") || appCoding.equals("vip_show_level_baidu") || appCoding.equals("vip_show_level_honor")) {
                                                    EventBus2
                                                            .getDefault(VIP_SERVICE_CONFIG_EVENT)
                                                            .post(result.getData());
                                                } else if (appCoding.equals(VIP_MEMBER_DEFAULT_KEY)) {
                                                    EventBus2
                                                            .getDefault(UserApiHelper.VIP_SERVICE_MEMBER_DEFAULT_EVENT)
                                                            .post(result.getData());
                                                } else if (appCoding.equals(WARNING_LOOKED_BOOK_KEY)) {
                                                    EventBus2
                                                            .getDefault(UserApiHelper.VIP_SERVICE_LOOKED_BOOK_EVENT)
                                                            .post(result.getData());
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                }
            });
        }
    }



    /**
    * 获取在线服务配置
    */
    public static void getVipSearchAllOpen(final AppCompatActivity activity, final Boolean hidden) {
        // Posts the common request bean to searchAllOpen/ with open type allClose; this happens
        // only when hidden is true. A code 0 reply is serialised, and no event is posted from it.
        if (!UserAgreement.isAuthUserAgreement()) {
            return;
        }
        if(BLOCK_REQUESTS_FLAG){
            return;
        }
    
        UserOpenDataApi.Bean bean = new UserOpenDataApi.Bean();
        bean.setAName("2");
        bean.setPName("2");
        //渠道号
        bean.setChannel(AppUtils.getContext().getString(R.string.channel_id));
        //首次使用时间
        String  firstLinkTime  = PreferenceStore.getInstance().getString(FIRST_LINK_TIME_KEY,"0");
        if(firstLinkTime != null){
            java.sql.Timestamp everyDayStartTime = new java.sql.Timestamp(Long.valueOf(firstLinkTime));
            bean.setFirstLinkTime(everyDayStartTime+"");
        }
        bean.setDId(getDId());
        bean.setVerName(AppUtils.getContext().getString(R.string.versionName));
        bean.setVerCode(AppUtils.getContext().getString(R.string.versionCode));
        bean.setOpenOnOffType("allClose");
        //定义数据
        JsonMap json = com.kongzue.baseokhttp.util.OooO00o_2.setBean(bean);
        if (hidden) {
            TaskExecutor.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    HttpRequestBuilder
                            .post(activity)
                            .api(new UserOpenDataApi().setApiAddValue("searchAllOpen/"))
                            .body(new JsonRequestBody(json))
                            .request(new HttpCallback<HttpData<UserOpenDataApi.Bean>>() {
                                @Override
                                public void onFail(final Exception errorInfo) { //失败回调

                                }

                                @Override
                                public void onSucceed(HttpData<UserOpenDataApi.Bean> result) {
                                    if(result.getCode() == 0){
                                        if (result.getData() != null) {
                                            String resultJson = GsonHolder.getSingletonGson().toJson(result.getData());
                                        }
                                    }
                                }
                            });
                }
            });
        }
    }


    /**
	* 大数据
	*/
	public static void postBigDataToDb(final AppCompatActivity activity, final Boolean hidden) {
                // Builds the common request bean, sets everyDayStartTime to the same Timestamp as
                // the first-link time, and posts it to UserBigDataApi. In the hidden path, a code
                // 0 reply's everyDayStartTime is stored under EVERY_DAY_START_TIME_LOCAL_KEY. The
                // login and payment uploads later read that value through strFormatTimetamp.
                if (!UserAgreement.isAuthUserAgreement()) {
                    return;
                }
                if(BLOCK_REQUESTS_FLAG){
                    return;
                }
	
		UserBigDataApi.Bean bean = new UserBigDataApi.Bean();
		bean.setAName("2");
		bean.setPName("2");
		//渠道号
		bean.setChannel(AppUtils.getContext().getString(R.string.channel_id));
		//首次使用时间
		String  firstLinkTime  = PreferenceStore.getInstance().getString(FIRST_LINK_TIME_KEY,"0");
		if(firstLinkTime != null){
			java.sql.Timestamp everyDayStartTime = new java.sql.Timestamp(Long.valueOf(firstLinkTime));
			bean.setFirstLinkTime(everyDayStartTime+"");
			// Both fields get the first-link Timestamp in the request; the everyDayStartTime that
			// gets stored comes from the server's reply.
			bean.setEveryDayStartTime(everyDayStartTime + "");
		}
		bean.setDId(getDId());
		bean.setVerName(AppUtils.getContext().getString(R.string.versionName));
		bean.setVerCode(AppUtils.getContext().getString(R.string.versionCode));
		//定义数据
		JsonMap json = com.kongzue.baseokhttp.util.OooO00o_2.setBean(bean);
		// hidden decides both threading and side effects. Only the TaskExecutor path stores the
		// server's everyDayStartTime; the direct path sends the same body and ignores the reply.
		if (hidden) {
                    TaskExecutor.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            HttpRequestBuilder
                                    .post(activity)
                                    .api(new UserBigDataApi().setApiAddValue(""))
                                    .body(new JsonRequestBody(json))
                                    .request(new HttpCallback<HttpData<UserBigDataApi.Bean>>() {
                                        @Override
                                        public void onFail(final Exception errorInfo) { //失败回调
                                        }

                                        @Override
                                        public void onSucceed(HttpData<UserBigDataApi.Bean> result) {
                                            if (result.getCode() == 0) {
                                                String resultJson = GsonHolder.getSingletonGson().toJson(result.getData());
                                                JsonMap jsonmap = com.kongzue.baseokhttp.util.OooO00o_2.setBean(result.getData());
                                                String myEveryDayStartTime = jsonmap.getString("everyDayStartTime");
                                                //记录今天上报过每日打开（存储今天的时间戳）
                                                PreferenceStore.getInstance().putString(EVERY_DAY_START_TIME_LOCAL_KEY, myEveryDayStartTime);
                                            }
                                        }
                                    });
                        }
                    });
		}else{
			//普通方法
                    HttpRequestBuilder
                            .post(activity)
                            .api(new UserBigDataApi().setApiAddValue(""))
                            .body(new JsonRequestBody(json))
                            .request(new HttpCallback<HttpData<UserBigDataApi.Bean>>() {
                                @Override
                                public void onFail(final Exception errorInfo) { //失败回调
                                }

                                @Override
                                public void onSucceed(HttpData<UserBigDataApi.Bean> result) {
                                }
                            });
		}
	}

	/**
	 * 意见反馈上传
	 */
	public static void postFeedBackToDb(final AppCompatActivity activity, final Boolean hidden, UserFeedBackApi.Bean feedBack) {
                // Sends feedback on the common request bean. When hidden is false nothing is sent.
                // As in postBigDataToDb, a code 0 reply updates the stored everyDayStartTime.
                if (!UserAgreement.isAuthUserAgreement()) {
                    return;
                }
                if(BLOCK_REQUESTS_FLAG){
                    return;
                }

		UserFeedBackApi.Bean bean = new UserFeedBackApi.Bean();
		bean.setAName("2");
		bean.setPName("2");
		//渠道号
		bean.setChannel(AppUtils.getContext().getString(R.string.channel_id));
		//首次使用时间
		String  firstLinkTime  = PreferenceStore.getInstance().getString(FIRST_LINK_TIME_KEY,"0");
		if(firstLinkTime != null){
			java.sql.Timestamp everyDayStartTime = new java.sql.Timestamp(Long.valueOf(firstLinkTime));
			bean.setFirstLinkTime(everyDayStartTime+"");
			bean.setEveryDayStartTime(everyDayStartTime + "");
		}
		bean.setDId(getDId());
		bean.setVerName(AppUtils.getContext().getString(R.string.versionName));
		bean.setVerCode(AppUtils.getContext().getString(R.string.versionCode));
		// Only userContent, userKind and userInfo are taken from the caller's object. A null
		// feedBack still sends the bean without them.
		if (feedBack != null) {
			bean.setUserContent(feedBack.getUserContent());
			bean.setUserKind(feedBack.getUserKind());
			bean.setUserInfo(feedBack.getUserInfo());
		}
		//定义数据
		JsonMap json = com.kongzue.baseokhttp.util.OooO00o_2.setBean(bean);
		if (hidden) {
                    TaskExecutor.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            HttpRequestBuilder
                                    .post(activity)
                                    .api(new UserFeedBackApi().setApiAddValue(""))
                                    .body(new JsonRequestBody(json))
                                    .request(new HttpCallback<HttpData<UserFeedBackApi.Bean>>() {
                                        @Override
                                        public void onFail(final Exception errorInfo) { //失败回调
                                        }

                                        @Override
                                        public void onSucceed(HttpData<UserFeedBackApi.Bean> result) {
                                            if (result.getCode() == 0) {
                                                String resultJson = GsonHolder.getSingletonGson().toJson(result.getData());
                                                JsonMap jsonmap = com.kongzue.baseokhttp.util.OooO00o_2.setBean(result.getData());
                                                String myEveryDayStartTime = jsonmap.getString("everyDayStartTime");
                                                PreferenceStore.getInstance().putString(EVERY_DAY_START_TIME_LOCAL_KEY, myEveryDayStartTime);
                                            }
                                        }
                                    });
                        }
                    });
		}
	}

	/**
	 * 首次使用时间上传
	 */
	public static void postFirstTimeToDb(final AppCompatActivity activity, final Boolean hidden) {
                // Uploads the first-use record and keeps FIRST_TIME_LOCAL_KEY in step with the
                // result: true only on code 0, and false on any other code or on a failed request.
                if (!UserAgreement.isAuthUserAgreement()) {
                    return;
                }
                if(BLOCK_REQUESTS_FLAG){
                    return;
                }

		UserFirstTimeApi.Bean bean = new UserFirstTimeApi.Bean();
		bean.setAName("2");
		bean.setPName("2");
		//渠道号
		bean.setChannel(AppUtils.getContext().getString(R.string.channel_id));
		//首次使用时间
		String  firstLinkTime  = PreferenceStore.getInstance().getString(FIRST_LINK_TIME_KEY,"0");
		if(firstLinkTime != null){
			java.sql.Timestamp everyDayStartTime = new java.sql.Timestamp(Long.valueOf(firstLinkTime));
			bean.setFirstLinkTime(everyDayStartTime+"");
		}
		bean.setDId(getDId());
		bean.setVerName(AppUtils.getContext().getString(R.string.versionName));
		bean.setVerCode(AppUtils.getContext().getString(R.string.versionCode));
		//定义数据
		JsonMap json = com.kongzue.baseokhttp.util.OooO00o_2.setBean(bean);
		if (hidden) {
                    TaskExecutor.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            HttpRequestBuilder
                                    .post(activity)
                                    .api(new UserFirstTimeApi().setApiAddValue(""))
                                    .body(new JsonRequestBody(json))
                                    .request(new HttpCallback<HttpData<UserFirstTimeApi.Bean>>() {
                                        @Override
                                        public void onFail(final Exception errorInfo) { //失败回调
                                            // A failure also writes false, so after a later failed
                                            // upload the flag no longer shows an earlier success.
                                            PreferenceStore.getInstance().putBoolean(FIRST_TIME_LOCAL_KEY, false);
                                        }

                                        @Override
                                        public void onSucceed(HttpData<UserFirstTimeApi.Bean> result) {
                                            if (result.getCode() == 0) {
                                                PreferenceStore.getInstance().putBoolean(FIRST_TIME_LOCAL_KEY, true);
                                            } else {
                                                PreferenceStore.getInstance().putBoolean(FIRST_TIME_LOCAL_KEY, false);
                                            }
                                        }
                                    });
                        }
                    });
		}
	}

	/**
	 * 删除
	 */
	public static void deleteBigData(final AppCompatActivity activity, final Boolean hidden,String dId) {
                // Deletes the big-data record for the given device id through the dId/ path. The
                // request is sent directly, not through TaskExecutor, whatever hidden is, and the
                // reply is not read.
                if (!UserAgreement.isAuthUserAgreement()) {
                    return;
                }
                if(BLOCK_REQUESTS_FLAG){
                    return;
                }
	//普通方法
		HttpRequestBuilder
                        .delete((AppCompatActivity) activity)
                        .api(new UserBigDataApi().setApiAddValue("dId/"+dId))
                        .request(new HttpCallback<HttpData<UserBigDataApi.Bean>>() {
                            @Override
                            public void onFail(Exception errorInfo) {
                            }

                            @Override
                            public void onSucceed(HttpData<UserBigDataApi.Bean> result) {
                            }
                        });
	}

	/**
	 * 删除
	 */
	public static void deleteUserLogin(final AppCompatActivity activity, final Boolean hidden,String myProductUnionId) {
                // Deletes the login record addressed by union id. Pass the value
                // getMyProductUnionId returns for the current user, since postUserLoginToDB sends
                // that id with the record. Like deleteBigData, it is sent directly and its reply
                // is not read.
                if (!UserAgreement.isAuthUserAgreement()) {
                    return;
                }
                if(BLOCK_REQUESTS_FLAG){
                    return;
                }
	//普通方法
		HttpRequestBuilder
                        .delete((AppCompatActivity) activity)
                        .api(new UserLoginApi().setApiAddValue("myProductUnionId/"+myProductUnionId))
                        .request(new HttpCallback<HttpData<UserLoginApi.Bean>>() {
                            @Override
                            public void onFail(Exception errorInfo) {
                            }

                            @Override
                            public void onSucceed(HttpData<UserLoginApi.Bean> result) {
                            }
                        });
	}

	/**
	 * 删除
	 */
	public static void deleteVipPayStatusByPayNotifyOpenid(final AppCompatActivity activity, final Boolean hidden,String openid) {
                // Deletes pay-notify records through the openId/ path, while the lookups address
                // those records by myProductUnionId. It runs only when hidden is true and does not
                // read the reply.
                if (!UserAgreement.isAuthUserAgreement()) {
                    return;
                }
                if(BLOCK_REQUESTS_FLAG){
                    return;
                }
                if (hidden) {
                    TaskExecutor.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            HttpRequestBuilder
                                    .delete((AppCompatActivity) activity)
                                    .api(new UserPayNotifyApi().setApiAddValue("openId/" + openid))
                                    .request(new HttpCallback<HttpData<List<UserPayNotifyApi.Bean>>>() {
                                        @Override
                                        public void onFail(Exception errorInfo) {
                                        }

                                        @Override
                                        public void onSucceed(HttpData<List<UserPayNotifyApi.Bean>> result) {
                                        }
                                    });
                        }
                    });

                }
	}


	/**
	 * Fetches all pre-payment statement records and posts them on
	 * MY_BEFORE_PAY_STATEMENT_LIST_EVENT as one list of strings. Only the user agreement gates it,
	 * not BLOCK_REQUESTS_FLAG. When hidden is false, nothing is sent.
	 */
	public static void getBeforePayStatementList(final AppCompatActivity activity, final Boolean hidden) {
                if (!UserAgreement.isAuthUserAgreement()) {
                    return;
                }
                if (hidden) {
                    TaskExecutor.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            HttpRequestBuilder
                                    .get(activity)
                                    .api(new WxBeforePayStatementApi().setApiAddValue(""))
                                    .request(new HttpCallback<HttpData<List<WxBeforePayStatementApi.Bean>>>() {
                                        @Override
                                        public void onFail(final Exception errorInfo) { //失败回调
                                        }

                                        @Override
                                        public void onSucceed(HttpData<List<WxBeforePayStatementApi.Bean>> result) {
                                            if (result.getCode() == 0) {
                                                if (result.getData() != null) {
                                                    String resultJson = GsonHolder.getSingletonGson().toJson(result.getData());
                                                    if (result.getData() instanceof List) {
                                                        JsonList jsonList = new JsonList(resultJson);
                                                        // An empty list returns without posting, so a
                                                        // listener gets no event when there are no records.
                                                        // The same holds for the other list fetchers below.
                                                        if (jsonList.size() == 0) {
                                                            return;
                                                        }
                                                        List<String> feedBackList = new ArrayList<String>();
                                                        for (int i = 0; i < jsonList.size(); i++) {
                                                            JsonMap jsonmap = jsonList.getJsonMap(i);
                                                            if (jsonmap != null) {
                                                                // Each record becomes one line of nine fields joined
                                                                // by the full-width comma, in the order shown, so
                                                                // consumers split on that character to get the
                                                                // fields back. A null map entry is skipped instead
                                                                // of producing a line.
                                                                String namenamenamende = jsonmap.getString("openId") + "，" + jsonmap.getString("out_trade_no") + "，" + jsonmap.getString("orderDate") + "，" + jsonmap.getString("description") + "，" + jsonmap.getString("total") + "，" + jsonmap.getString("vipChannel") + "，" + jsonmap.getString("channel") + "，" + jsonmap.getString("dId") + "，" + jsonmap.getString("wxqq");
                                                                feedBackList.add(namenamenamende);
                                                            }
                                                        }
                                                        EventBus2
                                                                .getDefault(MY_BEFORE_PAY_STATEMENT_LIST_EVENT)
                                                                .post(feedBackList);
                                                    }
                                                }
                                            }
                                        }
                                    });
                        }
                    });
                }
	}
    

	/**
	 * Same fetch-and-flatten pattern for feedback entries, with five fields per line: content,
	 * start time, version name, device id and user info. The list is posted on
	 * MY_FEEDBACK_LIST_EVENT. No user id goes into the path, so every record the endpoint returns
	 * is included.
	 */
	public static void getFeedBackList(final AppCompatActivity activity, final Boolean hidden) {
                if (!UserAgreement.isAuthUserAgreement()) {
                    return;
                }
                if(BLOCK_REQUESTS_FLAG){
                    return;
                }
                if (hidden) {
                    TaskExecutor.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                        HttpRequestBuilder
                                .get(activity)
                                .api(new UserFeedBackApi().setApiAddValue(""))
                                .request(new HttpCallback<HttpData<List<UserFeedBackApi.Bean>>>() {
                                    @Override
                                    public void onFail(final Exception errorInfo) { //失败回调
                                    }

                                    @Override
                                    public void onSucceed(HttpData<List<UserFeedBackApi.Bean>> result) {
                                        if(result.getCode() == 0){
                                            if (result.getData() != null) {
                                                String resultJson = GsonHolder.getSingletonGson().toJson(result.getData());
                                                if(result.getData() instanceof List){
                                                    JsonList jsonList = new JsonList(resultJson);
                                                    if (jsonList.size() == 0) {
                                                        return;
                                                    }
                                                    List<String> feedBackList = new ArrayList<String>();
                                                    for(int i=0;i<jsonList.size();i++){
                                                        JsonMap jsonmap = jsonList.getJsonMap(i);
                                                        if(jsonmap != null){
                                                            String namenamenamende = jsonmap.getString("userContent") + "，" + jsonmap.getString("everyDayStartTime") + "，" + jsonmap.getString("verName") + "，" + jsonmap.getString("dId") + "，" + jsonmap.getString("userInfo");
                                                            feedBackList.add(namenamenamende);
                                                        }
                                                    }
                                                    EventBus2
                                                            .getDefault(MY_FEEDBACK_LIST_EVENT)
                                                            .post(feedBackList);
                                                }
                                            }
                                        }
                                    }
                                });
                    }
                });
                }
	}
    
    
	/**
	 * Same pattern for payment statements: nine fields per line, starting with payDate and
	 * vipPayStatus, posted on MY_PAY_STATEMENT_LIST_EVENT. As with the feedback list, no user id
	 * goes into the path.
	 */
	public static void getPayStatementList(final AppCompatActivity activity, final Boolean hidden) {
                if (!UserAgreement.isAuthUserAgreement()) {
                    return;
                }
                if(BLOCK_REQUESTS_FLAG){
                    return;
                }
                if (hidden) {
                    TaskExecutor.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            HttpRequestBuilder
                                    .get(activity)
                                    .api(new WxPayStatementApi().setApiAddValue(""))
                                    .request(new HttpCallback<HttpData<List<WxPayStatementApi.Bean>>>() {
                                        @Override
                                        public void onFail(final Exception errorInfo) { //失败回调
                                        }

                                        @Override
                                        public void onSucceed(HttpData<List<WxPayStatementApi.Bean>> result) {
                                            if (result.getCode() == 0) {
                                                if (result.getData() != null) {
                                                    String resultJson = GsonHolder.getSingletonGson().toJson(result.getData());
                                                    if (result.getData() instanceof List) {
                                                        JsonList jsonList = new JsonList(resultJson);
                                                        if (jsonList.size() == 0) {
                                                            return;
                                                        }
                                                        List<String> feedBackList = new ArrayList<String>();
                                                        for (int i = 0; i < jsonList.size(); i++) {
                                                            JsonMap jsonmap = jsonList.getJsonMap(i);
                                                            if (jsonmap != null) {
                                                                String namenamenamende = jsonmap.getString("payDate") + "，" + jsonmap.getString("vipPayStatus") + "，"  + jsonmap.getString("vipChannel") + "，" + jsonmap.getString("total") + "，" + jsonmap.getString("description") + "，" + jsonmap.getString("channel") + "，"+ jsonmap.getString("verName") + "，" + jsonmap.getString("dId") + "，" + jsonmap.getString("openId");
                                                                feedBackList.add(namenamenamende);
                                                            }
                                                        }
                                                        EventBus2
                                                                .getDefault(MY_PAY_STATEMENT_LIST_EVENT)
                                                                .post(feedBackList);
                                                    }
                                                }
                                            }
                                        }
                                    });
                        }
                    });
                }
	}

	/**
	 * Same pattern for pay notifications: six fields per line, from successTime through
	 * transactionId, posted on MY_PAY_NOTIFY_LIST_EVENT.
	 */
	public static void getPayPayNotifyList(final AppCompatActivity activity, final Boolean hidden) {
                if (!UserAgreement.isAuthUserAgreement()) {
                    return;
                }
                if(BLOCK_REQUESTS_FLAG){
                    return;
                }
                if (hidden) {
                    TaskExecutor.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            HttpRequestBuilder
                                    .get(activity)
                                    .api(new UserPayNotifyApi().setApiAddValue(""))
                                    .request(new HttpCallback<HttpData<List<UserPayNotifyApi.Bean>>>() {
                                        @Override
                                        public void onFail(final Exception errorInfo) { //失败回调
                                        }

                                        @Override
                                        public void onSucceed(HttpData<List<UserPayNotifyApi.Bean>> result) {
                                            if (result.getCode() == 0) {
                                                if (result.getData() != null) {
                                                    String resultJson = GsonHolder.getSingletonGson().toJson(result.getData());
                                                    if (result.getData() instanceof List) {
                                                        JsonList jsonList = new JsonList(resultJson);
                                                        if (jsonList.size() == 0) {
                                                            return;
                                                        }
                                                        List<String> feedBackList = new ArrayList<String>();
                                                        for (int i = 0; i < jsonList.size(); i++) {
                                                            JsonMap jsonmap = jsonList.getJsonMap(i);
                                                            if (jsonmap != null) {
                                                                String namenamenamende = jsonmap.getString("successTime") + "，" + jsonmap.getString("total") + "，" + jsonmap.getString("tradeType") + "，" + jsonmap.getString("attach") + "，"+ jsonmap.getString("openId") + "，" + jsonmap.getString("transactionId");
                                                                feedBackList.add(namenamenamende);
                                                            }
                                                        }
                                                        EventBus2
                                                                .getDefault(MY_PAY_NOTIFY_LIST_EVENT)
                                                                .post(feedBackList);
                                                    }
                                                }
                                            }
                                        }
                                    });
                        }
                    });
                }
	}

	/**
	 * 按订单号获取会员状态
	 */
	public static void getVipPayStatusByPayNotify(final AppCompatActivity activity, final Boolean hidden, String outTradeNo) {
                // Fetches the pay-notify records for one order number through the outTradeNo/
                // path. It finds the latest vipEndDay among them with the same yyyy-MM-dd parsing
                // used by the union-id lookups.
                if (!UserAgreement.isAuthUserAgreement()) {
                    return;
                }
                if(BLOCK_REQUESTS_FLAG){
                    return;
                }
                if (hidden) {
                    TaskExecutor.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            HttpRequestBuilder
                                    .get(activity)
                                    .api(new UserPayNotifyApi().setApiAddValue("outTradeNo/" + outTradeNo))
                                    .request(new HttpCallback<HttpData<List<UserPayNotifyApi.Bean>>>() {
                                        @Override
                                        public void onFail(final Exception errorInfo) { //失败回调
                                        }

                                        @Override
                                        public void onSucceed(HttpData<List<UserPayNotifyApi.Bean>> result) {
                                            //请求成功
                                            if (result.getCode() == 0) {
                                                if (result.getData() != null) {
                                                    String resultJson = GsonHolder.getSingletonGson().toJson(result.getData());
                                                    if (result.getData() instanceof List) {
                                                        JsonList jsonList = new JsonList(resultJson);
                                                        if (jsonList.size() == 0) {
                                                            return;
                                                        }
                                                        List<java.util.Date> dateList = new ArrayList<java.util.Date>();
                                                        for (int i = 0; i < jsonList.size(); i++) {
                                                            JsonMap jsonmap = jsonList.getJsonMap(i);
                                                            String vipEndDayStr = jsonmap.getString("vipEndDay");
                                                            java.text.DateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd");
                                                            java.util.Date vipEndDay = null;
                                                            try {
                                                                vipEndDay = dateFormat.parse(vipEndDayStr);
                                                            } catch (ParseException e) {
                                                                throw new RuntimeException(e);
                                                            }
                                                            dateList.add(vipEndDay);
                                                        }
                                                        // Collections.max is reached only when the list has
                                                        // at least one element, because the empty case
                                                        // returned earlier.
                                                        if (Collections.max(dateList) != null) {
                                                            java.util.Date vipEndDayTime1 = (java.util.Date) Collections.max(dateList);
                                                            java.sql.Timestamp vipEndDayTime = new java.sql.Timestamp(vipEndDayTime1.getTime());
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    });
                        }
                    });
                }
	}

	/**
	 * 获取会员状态
	 */
	public static void getVipPayStatusByPayStatement(final AppCompatActivity activity, final Boolean hidden, String out_trade_no) {
                // Applies the same latest-end-date computation to the statement records for one
                // out_trade_no.
                if (!UserAgreement.isAuthUserAgreement()) {
                    return;
                }
                if(BLOCK_REQUESTS_FLAG){
                    return;
                }
                if (hidden) {
                    TaskExecutor.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            HttpRequestBuilder
                                    .get(activity)
                                    .api(new WxPayStatementApi().setApiAddValue("outTradeNo/" + out_trade_no))
                                    .request(new HttpCallback<HttpData<List<WxPayStatementApi.Bean>>>() {
                                        @Override
                                        public void onFail(final Exception errorInfo) { //失败回调
                                        }

                                        @Override
                                        public void onSucceed(HttpData<List<WxPayStatementApi.Bean>> result) {
                                            //请求成功
                                            if (result.getCode() == 0) {
                                                if (result.getData() != null) {
                                                    String resultJson = GsonHolder.getSingletonGson().toJson(result.getData());
                                                    if (result.getData() instanceof List) {
                                                        JsonList jsonList = new JsonList(resultJson);
                                                        if (jsonList.size() == 0) {
                                                            return;
                                                        }
                                                        List<java.util.Date> dateList = new ArrayList<java.util.Date>();
                                                        for (int i = 0; i < jsonList.size(); i++) {
                                                            JsonMap jsonmap = jsonList.getJsonMap(i);
                                                            String vipEndDayStr = jsonmap.getString("vipEndDay");
                                                            java.text.DateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd");
                                                            java.util.Date vipEndDay = null;
                                                            try {
                                                                vipEndDay = dateFormat.parse(vipEndDayStr);
                                                            } catch (ParseException e) {
                                                                throw new RuntimeException(e);
                                                            }
                                                            dateList.add(vipEndDay);
                                                        }
                                                        if (Collections.max(dateList) != null) {
                                                            java.util.Date vipEndDayTime1 = (java.util.Date) Collections.max(dateList);
                                                            java.sql.Timestamp vipEndDayTime = new java.sql.Timestamp(vipEndDayTime1.getTime());
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                    });
                        }
                    });
                }
	}

	/**
	 * 微信登录到云端
	 */
	public static void setWxUserInfo(WxUserInfo wxUserInfo) {
                // Builds the login bean for a wx login and posts it on
                // USER_LOGIN_BEAN_TO_DB_EVENT. It checks BLOCK_REQUESTS_FLAG but not the
                // agreement. A null wxUserInfo still posts a bean, with "error" as openId,
                // nickname and photo.
                if(BLOCK_REQUESTS_FLAG){
                    return;
                }
		UserLoginApi.Bean userLoginInfo = new UserLoginApi.Bean();
		userLoginInfo.setAName("2");
		userLoginInfo.setPName("2");
		//渠道号
		userLoginInfo.setChannel(AppUtils.getContext().getString(R.string.channel_id));
		//应用第一次打开时间
		String firstLinkTime = PreferenceStore.getInstance().getString(FIRST_LINK_TIME_KEY, "0");
		if (firstLinkTime != null) {
			java.sql.Timestamp everyDayStartTime = new java.sql.Timestamp(Long.valueOf(firstLinkTime));
			userLoginInfo.setFirstLinkTime(everyDayStartTime + "");
		}
		userLoginInfo.setDId(getDId());
		userLoginInfo.setVerName(AppUtils.getContext().getString(R.string.versionName));
		userLoginInfo.setVerCode(AppUtils.getContext().getString(R.string.versionCode));
		// everyDayStartTime goes through strFormatTimetamp, so the default "0" is sent as the
		// current time in Timestamp text form.
		String everyDayStartTime = PreferenceStore.getInstance().getString(EVERY_DAY_START_TIME_LOCAL_KEY, "0");
		if (everyDayStartTime != null) {
			userLoginInfo.setEveryDayStartTime(strFormatTimetamp(everyDayStartTime) + "");
		}

		if(wxUserInfo!=null){
			userLoginInfo.setOpenId(wxUserInfo.getOpenid());
			// province 为 "pw" 时昵称原样上传，不加密
			if(wxUserInfo.getProvince() != null && wxUserInfo.getProvince().equals("pw")){
				// In this branch the photo is set to "error", so no avatar URL is sent.
				userLoginInfo.setNickName(wxUserInfo.getNickname());
				userLoginInfo.setProfilePhoto("error");
			}else{
				// Repairs nicknames whose UTF-8 bytes were decoded as Latin-1. Such text fails the
				// GB2312 round trip but passes ISO-8859-1, so its Latin-1 bytes are reread as
				// UTF-8 to get the original characters back. Plain ASCII is reported as GB2312 and
				// left unchanged.
				String charset = detectCharset(wxUserInfo.getNickname());
				String nickName = wxUserInfo.getNickname();
				if ("ISO-8859-1".equals(charset)) {
					try {
						nickName = new String(wxUserInfo.getNickname().getBytes(charset), "utf-8");
					} catch (UnsupportedEncodingException e) {
						throw new RuntimeException(e);
					}
				}

				// Nickname and avatar URL are encrypted with AesCrypto.myEncryptHttp. The payment
				// uploads copy nickname and photo unchanged from the bean stored under
				// USER_LOGIN_BEAN_LOCAL_KEY.
				userLoginInfo.setNickName(AesCrypto.myEncryptHttp(nickName));
				userLoginInfo.setProfilePhoto(AesCrypto.myEncryptHttp(wxUserInfo.getHeadimgurl()));
			}
			//登录时间
			Date currentDate = new Date();
			userLoginInfo.setLoginTime(new java.sql.Timestamp(currentDate.getTime()) + "");
			// userVip is always "0" in the login bean, whatever the stored VIP flag says.
			userLoginInfo.setUserVip("0");

			userLoginInfo.setWxqq("wx");

		}else {
			userLoginInfo.setOpenId("error");
			userLoginInfo.setNickName("error");
			userLoginInfo.setProfilePhoto("error");
			//登录时间
			Date currentDate = new Date();
			userLoginInfo.setLoginTime(new java.sql.Timestamp(currentDate.getTime()) + "");
			userLoginInfo.setUserVip("0");

			userLoginInfo.setWxqq("wx");
		}
		
		EventBus2
				.getDefault(USER_LOGIN_BEAN_TO_DB_EVENT)
				.post(userLoginInfo);
	}


    /**
     * QQ登录到云端
     */
    public static void setQqUserInfo() {
        // QQ counterpart of setWxUserInfo. The identity comes from the three stored QQ keys
        // instead of a parameter, wxqq is "qq", and the bean is posted on the same channel.
        if(BLOCK_REQUESTS_FLAG){
            return;
        }
    
        UserLoginApi.Bean userLoginInfo = new UserLoginApi.Bean();
        userLoginInfo.setAName("2");
        userLoginInfo.setPName("2");
        //渠道号
        userLoginInfo.setChannel(AppUtils.getContext().getString(R.string.channel_id));
        //应用第一次打开时间
        String firstLinkTime = PreferenceStore.getInstance().getString(FIRST_LINK_TIME_KEY, "0");
        if (firstLinkTime != null) {
            java.sql.Timestamp everyDayStartTime = new java.sql.Timestamp(Long.valueOf(firstLinkTime));
            userLoginInfo.setFirstLinkTime(everyDayStartTime + "");
        }
        userLoginInfo.setDId(getDId());
        userLoginInfo.setVerName(AppUtils.getContext().getString(R.string.versionName));
        userLoginInfo.setVerCode(AppUtils.getContext().getString(R.string.versionCode));
        String everyDayStartTime = PreferenceStore.getInstance().getString(EVERY_DAY_START_TIME_LOCAL_KEY, "0");
        if (everyDayStartTime != null) {
            userLoginInfo.setEveryDayStartTime(strFormatTimetamp(everyDayStartTime) + "");
        }
        String openid = PreferenceStore.getInstance().getString(QQ_OPENID_KEY, "0");
        String nickName = PreferenceStore.getInstance().getString(QQ_NICKNAME_KEY, "0");
        String profilePhoto = PreferenceStore.getInstance().getString(QQ_PROFILE_PHOTO_KEY, "0");
        // The keys default to "0", which is not empty, so a missing openid is sent as "0" and a
        // missing nickname or photo is encrypted from "0". "error" is used only when a stored
        // value is an empty string.
        if (!openid.isEmpty()) {
            userLoginInfo.setOpenId(openid);
        }else {
            userLoginInfo.setOpenId("error");
        }
        if (!nickName.isEmpty()) {
            userLoginInfo.setNickName(AesCrypto.myEncryptHttp(nickName));
        }else {
            userLoginInfo.setNickName("error");
        }
        if (!profilePhoto.isEmpty()) {
            userLoginInfo.setProfilePhoto(AesCrypto.myEncryptHttp(profilePhoto));
        }else {
            userLoginInfo.setProfilePhoto("error");
        }
        //登录时间
        Date currentDate = new Date();
        userLoginInfo.setLoginTime(new java.sql.Timestamp(currentDate.getTime()) + "");
        userLoginInfo.setUserVip("0");

        userLoginInfo.setWxqq("qq");
    
        EventBus2
                .getDefault(USER_LOGIN_BEAN_TO_DB_EVENT)
                .post(userLoginInfo);
    }

    /**
     * Returns a device id that always ends with a fixed "2". When an OAID is stored, it returns
     * the OAID plus "2"; otherwise it returns a local id that is generated once and then reused.
     * The generated form is "Local", then ten digits of MMddHHmmss, then the millisecond clock,
     * then "2".
     */
    public static String getDId(){
        String oaid = PreferenceStore.getInstance().getString(OAID_KEY);
        if (oaid != null && !oaid.isEmpty()) {
            return oaid + "2";
        } else {
            String localDId = PreferenceStore.getInstance().getString(LOCAL_DID_KEY);
            if (localDId != null && !localDId.isEmpty()) {
                return localDId;
            }
            String dateString=new SimpleDateFormat("MMddHHmmss", Locale.getDefault()).format(new Date());
            String key = "Local" + dateString + System.currentTimeMillis();
            key += "2";
            // Storing the id before returning keeps it the same across calls and restarts. An OAID
            // stored later takes precedence from then on, so the returned id changes once at that
            // point.
            PreferenceStore.getInstance().putString(LOCAL_DID_KEY, key);
            return key;
        }
    }
    /**
     * 支付接口返回的信息到云端
     */
    public static void postWxPayStatementToDB(final AppCompatActivity activity, final Boolean hidden, String resultStatus) {
                // Uploads the outcome of a wx payment as a statement record. It combines the
                // stored login bean, the cached order under PAY_OUT_TRADE_NO_LOCAL_KEY and
                // resultStatus, where "0" counts as paid. Both stored objects are dereferenced
                // directly, so they must exist before this is called.
                if (!UserAgreement.isAuthUserAgreement()) {
                    return;
                }
                if(BLOCK_REQUESTS_FLAG){
                    return;
                }
                WxPayStatementApi.Bean bean = new WxPayStatementApi.Bean();
    
                // Version, channel, device id and login time are copied as stored, so the record
                // describes the last stored login rather than values read from the current build.
                UserLoginApi.Bean object = PreferenceStore.getInstance().getObject(USER_LOGIN_BEAN_LOCAL_KEY, UserLoginApi.Bean.class);
                bean.setAName(object.getAName());
                bean.setPName(object.getPName());
                bean.setVerName(object.getVerName());
                bean.setVerCode(object.getVerCode());
                //渠道号
                bean.setChannel(object.getChannel());
                bean.setDId(object.getDId());
                bean.setFirstLinkTime(object.getFirstLinkTime());
                String everyDayStartTime = PreferenceStore.getInstance().getString(EVERY_DAY_START_TIME_LOCAL_KEY, "0");
                if (everyDayStartTime != null) {
                    bean.setEveryDayStartTime(strFormatTimetamp(everyDayStartTime) + "");
                }
    
                bean.setOpenId(object.getOpenId());
                bean.setNickName(object.getNickName());
                bean.setProfilePhoto(object.getProfilePhoto());
                bean.setLoginTime(object.getLoginTime());
                // The union id is recomputed from PreferenceStore instead of taken from the stored
                // bean, so it reflects the latest postUserLoginToDB.
                bean.setMyProductUnionId(getMyProductUnionId());
                // For "0", userVip, payed and vipPayStatus all become "1". Any other status sends
                // userVip and vipPayStatus as "0" and copies the raw status into payed; for
                // example "-1" is sent as payed "-1".
                if (resultStatus.equals("0")) {
                    bean.setUserVip("1");
                } else {
                    bean.setUserVip("0");
                }
    
                bean.setWxqq(object.getWxqq());
    
    
                // Reads the wx order cache. postWxPayData and postWxPayData3 write it before
                // starting the payment.
                WxAppPayToOutTradeno wxAppPayToOutTradeno = PreferenceStore.getInstance().getObject(PAY_OUT_TRADE_NO_LOCAL_KEY, WxAppPayToOutTradeno.class);
                bean.setOut_trade_no(wxAppPayToOutTradeno.getOut_trade_no());
                bean.setDescription(wxAppPayToOutTradeno.getDescription());
                bean.setTotal(wxAppPayToOutTradeno.getTotal());
                if (resultStatus.equals("0")) {
                    bean.setPayed("1");
                } else {
                    bean.setPayed(resultStatus);
                }
    
                //微信收款给出来的是秒
                if (wxAppPayToOutTradeno.getTimestamp() != null) {
                    // Multiplying by 1000 gives the milliseconds that Timestamp expects. parseLong
                    // throws on non-numeric text.
                    java.sql.Timestamp orderDate = new java.sql.Timestamp(Long.parseLong(wxAppPayToOutTradeno.getTimestamp()) * 1000);
                    bean.setOrderDate(orderDate + "");
                }
    
                if (resultStatus.equals("0")) {
                    bean.setVipPayStatus("1");
                    bean.setVipChannel("wx");
                } else {
                    bean.setVipPayStatus("0");
                    bean.setVipChannel("wx");
                }

        //定义数据
        JsonMap json = com.kongzue.baseokhttp.util.OooO00o_2.setBean(bean);

        // Only the hidden path uploads. When hidden is false, the bean is built and nothing is
        // sent.
        if (hidden) {
            final JsonMap finalJson = json;
            TaskExecutor.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    HttpRequestBuilder
                            .post(activity)
                            .api(new WxPayStatementApi().setApiAddValue(""))
                            .body(new JsonRequestBody(finalJson))
                            .request(new HttpCallback<HttpData<WxPayStatementApi.Bean>>() {
                                @Override
                                public void onFail(final Exception errorInfo) { //失败回调
                                }

                                @Override
                                public void onSucceed(HttpData<WxPayStatementApi.Bean> result) {
                                    if (result.getCode() == 0) {
                                        if (result.getData() != null) {
                                            String resultJson = GsonHolder.getSingletonGson().toJson(result.getData());
                                            JsonMap jsonmap = com.kongzue.baseokhttp.util.OooO00o_2.setBean(result.getData());
                                            String out_trade_no = jsonmap.getString("out_trade_no");
                                            String vipPayStatus = jsonmap.getString("vipPayStatus");
                                            String vipStartDay = jsonmap.getString("vipStartDay");
                                            String vipEndDay = jsonmap.getString("vipEndDay");
                                            // A code 0 reply refreshes the VIP status by union id
                                            // unless the returned description contains 打赏. A null
                                            // description also leads to a refresh.
                                            String description = jsonmap.getString("description");
                                            // 打赏类订单不再查询会员状态
                                            if (description == null || !description.contains("打赏")) {
                                                getVipPayStatusByPayStatementMyProductUnionId(activity, true, getMyProductUnionId());
                                            }
                                        }
                                    }
                                }
                            });
                }
            });

        }
    }

    /**
     * 支付接口返回的信息到云端
     */
    public static void postWxPayData3(final AppCompatActivity activity, final Boolean hidden, final WxAppPayInfo3 info) {
                // Creates a wx order through WxPayApi3. The caller's info is filled in place from
                // the stored login bean, marked unpaid and posted. A code 0 reply is cached as the
                // current order, and then WeChatPay is started with the returned signing fields.
                // Only the agreement gates it, and the login bean must already be stored.
                if (!UserAgreement.isAuthUserAgreement()) {
                    return;
                }

                // The stored login bean is dereferenced directly, so a missing bean stops the
                // method here.
                UserLoginApi.Bean object = PreferenceStore.getInstance().getObject(USER_LOGIN_BEAN_LOCAL_KEY, UserLoginApi.Bean.class);
                info.setAName(object.getAName());
                info.setPName(object.getPName());
                info.setVerName(object.getVerName());
                info.setVerCode(object.getVerCode());
                //渠道号
                info.setChannel(object.getChannel());
                info.setDId(object.getDId());
                info.setFirstLinkTime(object.getFirstLinkTime());
                String everyDayStartTime = PreferenceStore.getInstance().getString(EVERY_DAY_START_TIME_LOCAL_KEY, "0");
                // Unlike the statement uploads, "0" is skipped here, so an unset start time is
                // left off the order instead of being sent as the current time.
                if (everyDayStartTime != null && !everyDayStartTime.equals("0")) {
                    info.setEveryDayStartTime(strFormatTimetamp(everyDayStartTime) + "");
                }
    
                info.setOpenId(object.getOpenId());
                info.setNickName(object.getNickName());
                info.setProfilePhoto(object.getProfilePhoto());
                info.setLoginTime(object.getLoginTime());
                info.setMyProductUnionId(getMyProductUnionId());
                info.setUserVip("0");
    
                info.setWxqq(object.getWxqq());
    
    
                info.setPayed("0");
                info.setVipPayStatus("0");
                info.setVipChannel("wx");

        //定义数据
        JsonMap json = com.kongzue.baseokhttp.util.OooO00o_2.setBean(info);

        if (hidden) {
            TaskExecutor.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    final JsonMap finalJson = json;
                    HttpRequestBuilder
                            .post(activity)
                            .api(new WxPayApi3().setApiAddValue(""))
                            .body(new JsonRequestBody(finalJson))
                            .request(new HttpCallback<HttpData<WxPayApi3.Bean>>() {
                                @Override
                                public void onFail(final Exception errorInfo) { //失败回调
                                }

                                @Override
                                public void onSucceed(HttpData<WxPayApi3.Bean> result) {
                                    if (result.getCode() == 0) {
                                        if (result.getData() != null) {
                                            String resultJson = GsonHolder.getSingletonGson().toJson(result.getData());
                                            JsonMap jsonmap = com.kongzue.baseokhttp.util.OooO00o_2.setBean(result.getData());
                                            String out_trade_no = jsonmap.getString("out_trade_no");
                                            String description = jsonmap.getString("description");
                                            String total = jsonmap.getString("total");
                                            String timeExpire = jsonmap.getString("timeExpire");
                                            String payed = jsonmap.getString("payed");
                                            String wxPackage = jsonmap.getString("package");
                                            String appid = jsonmap.getString("appid");
                                            String sign = jsonmap.getString("sign");
                                            String signType = jsonmap.getString("signType");
                                            String partnerid = jsonmap.getString("partnerid");
                                            String prepayid = jsonmap.getString("prepayid");
                                            String noncestr = jsonmap.getString("noncestr");
                                            String timestamp = jsonmap.getString("timestamp");
                                            String timestamp1 = jsonmap.getString("timestamp1");
                                            // The cache keeps out_trade_no, description, total,
                                            // payed and the seconds timestamp.
                                            // postWxPayStatementToDB later reads back the order
                                            // number, description, total and timestamp.
                                            WxAppPayToOutTradeno wxAppPayToOutTradeno = new WxAppPayToOutTradeno();
                                            wxAppPayToOutTradeno.setOut_trade_no(out_trade_no);
                                            wxAppPayToOutTradeno.setDescription(description);
                                            wxAppPayToOutTradeno.setTotal(total);
                                            wxAppPayToOutTradeno.setPayed(payed);
                                            wxAppPayToOutTradeno.setTimestamp(timestamp);
                                            //本地缓存
                                            PreferenceStore.getInstance().putObject(PAY_OUT_TRADE_NO_LOCAL_KEY, wxAppPayToOutTradeno);
                                            // The cache is written before startWXPay is called, so
                                            // the order record is already stored when the payment
                                            // starts. appid, partnerid, prepayid, noncestr,
                                            // timestamp and sign all come from the same reply.
                                            WeChatPay
                                                    .getInstance(activity)
                                                    .startWXPay(appid,
                                                            partnerid, prepayid,
                                                            noncestr,
                                                            timestamp, sign, null);
                                        }
                                    }
                                }
                            });
                }
            });
        }
    }



    /**
     * 支付接口返回的信息到云端
     */
    public static void postWxPayData(final AppCompatActivity activity, final Boolean hidden,final WxAppPayInfo info) {
                // Creates an order through WxPayApi with the caller's info sent unchanged, without
                // the login-bean fields that postWxPayData3 adds. The hidden path and the direct
                // path both cache the order and start WeChatPay the same way.
                if (!UserAgreement.isAuthUserAgreement()) {
                    return;
                }
                if(BLOCK_REQUESTS_FLAG){
                    return;
                }
                JsonMap json = com.kongzue.baseokhttp.util.OooO00o_2.setBean(info);

        if (hidden) {
            TaskExecutor.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    final JsonMap finalJson = json;
                    HttpRequestBuilder
                            .post(activity)
                            .api(new WxPayApi().setApiAddValue(""))
                            .body(new JsonRequestBody(finalJson))
                            .request(new HttpCallback<HttpData<WxPayApi.Bean>>() {
                                @Override
                                public void onFail(final Exception errorInfo) { //失败回调
                                }

                                @Override
                                public void onSucceed(HttpData<WxPayApi.Bean> result) {
                                    if (result.getCode() == 0) {
                                        if (result.getData() != null) {
                                            String resultJson = GsonHolder.getSingletonGson().toJson(result.getData());
                                            JsonMap jsonmap = com.kongzue.baseokhttp.util.OooO00o_2.setBean(result.getData());
                                            String out_trade_no = jsonmap.getString("out_trade_no");
                                            String description = jsonmap.getString("description");
                                            String total = jsonmap.getString("total");
                                            String timeExpire = jsonmap.getString("timeExpire");
                                            String payed = jsonmap.getString("payed");
                                            String wxPackage = jsonmap.getString("package");
                                            String appid = jsonmap.getString("appid");
                                            String sign = jsonmap.getString("sign");
                                            String signType = jsonmap.getString("signType");
                                            String partnerid = jsonmap.getString("partnerid");
                                            String prepayid = jsonmap.getString("prepayid");
                                            String noncestr = jsonmap.getString("noncestr");
                                            String timestamp = jsonmap.getString("timestamp");
                                            String timestamp1 = jsonmap.getString("timestamp1");
                                            WxAppPayToOutTradeno wxAppPayToOutTradeno = new WxAppPayToOutTradeno();
                                            wxAppPayToOutTradeno.setOut_trade_no(out_trade_no);
                                            wxAppPayToOutTradeno.setDescription(description);
                                            wxAppPayToOutTradeno.setTotal(total);
                                            wxAppPayToOutTradeno.setPayed(payed);
                                            wxAppPayToOutTradeno.setTimestamp(timestamp);
                                            //本地缓存
                                            PreferenceStore.getInstance().putObject(PAY_OUT_TRADE_NO_LOCAL_KEY, wxAppPayToOutTradeno);
                                            WeChatPay
                                                    .getInstance(activity)
                                                    .startWXPay(appid,
                                                            partnerid, prepayid,
                                                            noncestr,
                                                            timestamp, sign, null);
                                        }
                                    }

                                }
                            });
                }
            });
        } else {
            //普通方法
            HttpRequestBuilder
                    .post(activity)
                    .api(new WxPayApi().setApiAddValue(""))
                    .body(new JsonRequestBody(json))
                    .request(new HttpCallback<HttpData<WxPayApi.Bean>>() {
                        @Override
                        public void onFail(final Exception errorInfo) { //失败回调
                        }

                        @Override
                        public void onSucceed(HttpData<WxPayApi.Bean> result) {
                            if (result.getCode() == 0) {
                                if (result.getData() != null) {
                                    String resultJson = GsonHolder.getSingletonGson().toJson(result.getData());
                                    JsonMap jsonmap = com.kongzue.baseokhttp.util.OooO00o_2.setBean(result.getData());
                                    String out_trade_no = jsonmap.getString("out_trade_no");
                                    String description = jsonmap.getString("description");
                                    String total = jsonmap.getString("total");
                                    String timeExpire = jsonmap.getString("timeExpire");
                                    String payed = jsonmap.getString("payed");
                                    String wxPackage = jsonmap.getString("package");
                                    String appid = jsonmap.getString("appid");
                                    String sign = jsonmap.getString("sign");
                                    String signType = jsonmap.getString("signType");
                                    String partnerid = jsonmap.getString("partnerid");
                                    String prepayid = jsonmap.getString("prepayid");
                                    String noncestr = jsonmap.getString("noncestr");
                                    String timestamp = jsonmap.getString("timestamp");
                                    String timestamp1 = jsonmap.getString("timestamp1");
                                    WxAppPayToOutTradeno wxAppPayToOutTradeno = new WxAppPayToOutTradeno();
                                    wxAppPayToOutTradeno.setOut_trade_no(out_trade_no);
                                    wxAppPayToOutTradeno.setDescription(description);
                                    wxAppPayToOutTradeno.setTotal(total);
                                    wxAppPayToOutTradeno.setPayed(payed);
                                    wxAppPayToOutTradeno.setTimestamp(timestamp);
                                    //本地缓存
                                    PreferenceStore.getInstance().putObject(PAY_OUT_TRADE_NO_LOCAL_KEY, wxAppPayToOutTradeno);
                                    WeChatPay
                                            .getInstance(activity)
                                            .startWXPay(appid,
                                                    partnerid, prepayid,
                                                    noncestr,
                                                    timestamp, sign, null);
                                }
                            }

                        }
                    });
        }
    }

    /**
     * 支付宝信息到云端
     */
    public static void postAliPayStatementToDB(final AppCompatActivity activity, final Boolean hidden, String resultStatus) {
                // zfb counterpart of postWxPayStatementToDB. Success is resultStatus "9000", and
                // the order comes from ALI_PAY_OUT_TRADE_NO_LOCAL_KEY and also carries body. A
                // code 0 reply with data always refreshes the VIP status, with no check on the
                // description.
                if (!UserAgreement.isAuthUserAgreement()) {
                    return;
                }
                if(BLOCK_REQUESTS_FLAG){
                    return;
                }
                WxPayStatementApi.Bean bean = new WxPayStatementApi.Bean();
    
                // Reads the same stored login bean as the wx statement upload, and it must
                // likewise be present.
                UserLoginApi.Bean object = PreferenceStore.getInstance().getObject(USER_LOGIN_BEAN_LOCAL_KEY, UserLoginApi.Bean.class);
                bean.setAName(object.getAName());
                bean.setPName(object.getPName());
                bean.setVerName(object.getVerName());
                bean.setVerCode(object.getVerCode());
                //渠道号
                bean.setChannel(object.getChannel());
                bean.setDId(object.getDId());
                bean.setFirstLinkTime(object.getFirstLinkTime());
                String everyDayStartTime = PreferenceStore.getInstance().getString(EVERY_DAY_START_TIME_LOCAL_KEY, "0");
                if (everyDayStartTime != null) {
                    bean.setEveryDayStartTime(strFormatTimetamp(everyDayStartTime) + "");
                }
    
                bean.setOpenId(object.getOpenId());
                bean.setNickName(object.getNickName());
                bean.setProfilePhoto(object.getProfilePhoto());
                bean.setLoginTime(object.getLoginTime());
                bean.setMyProductUnionId(getMyProductUnionId());
                // Example: "9000" sends userVip, payed and vipPayStatus as "1". Another status
                // such as "1" sends payed "1", while userVip and vipPayStatus stay "0".
                if (resultStatus.equals("9000")) {
                    bean.setUserVip("1");
                } else {
                    bean.setUserVip("0");
                }
    
                bean.setWxqq(object.getWxqq());
    
    
                // Reads the zfb order cache, not the wx one, so the last pending order of each
                // channel is kept apart.
                WxAppPayToOutTradeno wxAppPayToOutTradeno = PreferenceStore.getInstance().getObject(ALI_PAY_OUT_TRADE_NO_LOCAL_KEY, WxAppPayToOutTradeno.class);
    
    
                bean.setOut_trade_no(wxAppPayToOutTradeno.getOut_trade_no());
                bean.setDescription(wxAppPayToOutTradeno.getDescription());
                bean.setTotal(wxAppPayToOutTradeno.getTotal());
                if (resultStatus.equals("9000")) {
                    bean.setPayed("1");
                } else {
                    bean.setPayed(resultStatus);
                }
                bean.setTotal(wxAppPayToOutTradeno.getTotal());
                bean.setBody(wxAppPayToOutTradeno.getBody());
    
                if (wxAppPayToOutTradeno.getTimestamp() != null) {
                    // Here the cached timestamp is parsed as a yyyy-MM-dd HH:mm:ss string rather
                    // than multiplied as seconds. strFormatTimetamp substitutes the current time
                    // when it does not parse.
                    bean.setOrderDate(strFormatTimetamp(wxAppPayToOutTradeno.getTimestamp()) + "");
                }
    
                if (resultStatus.equals("9000")) {
                    bean.setVipPayStatus("1");
                    bean.setVipChannel("zfb");
                } else {
                    bean.setVipPayStatus("0");
                    bean.setVipChannel("zfb");
                }

        //定义数据
        JsonMap json = com.kongzue.baseokhttp.util.OooO00o_2.setBean(bean);

        if (hidden) {
            final JsonMap finalJson = json;
            TaskExecutor.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    HttpRequestBuilder
                            .post(activity)
                            .api(new WxPayStatementApi().setApiAddValue(""))
                            .body(new JsonRequestBody(finalJson))
                            .request(new HttpCallback<HttpData<WxPayStatementApi.Bean>>() {
                                @Override
                                public void onFail(final Exception errorInfo) { //失败回调
                                }

                                @Override
                                public void onSucceed(HttpData<WxPayStatementApi.Bean> result) {
                                    if (result.getCode() == 0) {
                                        if (result.getData() != null) {
                                            String resultJson = GsonHolder.getSingletonGson().toJson(result.getData());
                                            JsonMap jsonmap = com.kongzue.baseokhttp.util.OooO00o_2.setBean(result.getData());
                                            String out_trade_no = jsonmap.getString("out_trade_no");
                                            String vipPayStatus = jsonmap.getString("vipPayStatus");
                                            String vipStartDay = jsonmap.getString("vipStartDay");
                                            String vipEndDay = jsonmap.getString("vipEndDay");
                                            // Every code 0 reply with data starts the union-id VIP
                                            // lookup, which posts the resulting status on
                                            // PAY_STATEMENT_VIP_STATUS_EVENT.
                                            getVipPayStatusByPayStatementMyProductUnionId(activity, true, getMyProductUnionId());
                                        }
                                    }
                                }
                            });
                }
            });

        }
    }

    /**
     * Creates a zfb order through AliPayApi with the caller's info unchanged. A code 0 reply is
     * cached under ALI_PAY_OUT_TRADE_NO_LOCAL_KEY, and its orderInfo is posted on
     * ALI_PAY_INFO_EVENT for a listener to start the payment. Nothing runs when hidden is false.
     */
    public static void postAliPayData(final AppCompatActivity activity, final Boolean hidden,final AliAppPayInfo info) {
                if (!UserAgreement.isAuthUserAgreement()) {
                    return;
                }
                if(BLOCK_REQUESTS_FLAG){
                    return;
                }
                JsonMap json = com.kongzue.baseokhttp.util.OooO00o_2.setBean(info);

        if (hidden) {
            TaskExecutor.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    HttpRequestBuilder
                            .post(activity)
                            .api(new AliPayApi().setApiAddValue(""))
                            .body(new JsonRequestBody(json))
                            .request(new HttpCallback<HttpData<AliPayApi.Bean>>() {
                                @Override
                                public void onFail(final Exception errorInfo) { //失败回调
                                }

                                @Override
                                public void onSucceed(HttpData<AliPayApi.Bean> result) {
                                    if (result.getCode() == 0) {
                                        if (result.getData() != null) {
                                            String resultJson = GsonHolder.getSingletonGson().toJson(result.getData());
                                            JsonMap jsonmap = com.kongzue.baseokhttp.util.OooO00o_2.setBean(result.getData());
                                            final String orderInfo = jsonmap.getString("orderInfo");
                                            String out_trade_no = jsonmap.getString("out_trade_no");
                                            String description = jsonmap.getString("description");
                                            String total = jsonmap.getString("total");
                                            String payed = jsonmap.getString("payed");
                                            String body = jsonmap.getString("body");
                                            String timestamp = jsonmap.getString("timestamp");
                                            WxAppPayToOutTradeno wxAppPayToOutTradeno = new WxAppPayToOutTradeno();
                                            wxAppPayToOutTradeno.setOrderInfo(orderInfo);
                                            wxAppPayToOutTradeno.setOut_trade_no(out_trade_no);
                                            wxAppPayToOutTradeno.setDescription(description);
                                            wxAppPayToOutTradeno.setTotal(total);
                                            wxAppPayToOutTradeno.setPayed(payed);
                                            wxAppPayToOutTradeno.setBody(body);
                                            if (timestamp != null) {
                                                wxAppPayToOutTradeno.setTimestamp(timestamp);
                                            }

                                            // The order is cached before orderInfo is posted, so a
                                            // listener that starts the payment finds the record
                                            // already stored for the later statement upload.
                                            PreferenceStore.getInstance().putObject(ALI_PAY_OUT_TRADE_NO_LOCAL_KEY, wxAppPayToOutTradeno);

                                            EventBus2
                                                    .getDefault(ALI_PAY_INFO_EVENT)
                                                    .post(orderInfo);
                                        }
                                    }
                                }
                            });
                }
            });
        }
    }

    /**
     * zfb counterpart of postWxPayData3. The caller's object is filled in place from the stored
     * login bean, marked unpaid with vipChannel "zfb" and posted to AliPayApi3. The reply is then
     * cached and its orderInfo posted exactly as in postAliPayData. Only the agreement gates it,
     * and the login bean must already be stored.
     */
    public static void postAliPayData3(final AppCompatActivity activity, final Boolean hidden,final AliAppPayInfo3 info) {
                if (!UserAgreement.isAuthUserAgreement()) {
                    return;
                }
                // aliAppPayInfo3 refers to the same object as info, so the caller sees every field
                // set below.
                AliAppPayInfo3 aliAppPayInfo3 = info;

        // The stored login bean is dereferenced directly, so it must exist before this call.
        UserLoginApi.Bean object = PreferenceStore.getInstance().getObject(USER_LOGIN_BEAN_LOCAL_KEY, UserLoginApi.Bean.class);
                aliAppPayInfo3.setAName(object.getAName());
                aliAppPayInfo3.setPName(object.getPName());
                aliAppPayInfo3.setVerName(object.getVerName());
                aliAppPayInfo3.setVerCode(object.getVerCode());
                //渠道号
                aliAppPayInfo3.setChannel(object.getChannel());
                aliAppPayInfo3.setDId(object.getDId());
                aliAppPayInfo3.setFirstLinkTime(object.getFirstLinkTime());
                String everyDayStartTime = PreferenceStore.getInstance().getString(EVERY_DAY_START_TIME_LOCAL_KEY, "0");
                if (everyDayStartTime != null && !everyDayStartTime.equals("0")) {
                    aliAppPayInfo3.setEveryDayStartTime(strFormatTimetamp(everyDayStartTime) + "");
                }
    
                aliAppPayInfo3.setOpenId(object.getOpenId());
                aliAppPayInfo3.setNickName(object.getNickName());
                aliAppPayInfo3.setProfilePhoto(object.getProfilePhoto());
                aliAppPayInfo3.setLoginTime(object.getLoginTime());
                aliAppPayInfo3.setMyProductUnionId(getMyProductUnionId());
                aliAppPayInfo3.setUserVip("0");
    
                aliAppPayInfo3.setWxqq(object.getWxqq());
    
    
                aliAppPayInfo3.setPayed("0");
                aliAppPayInfo3.setVipPayStatus("0");
                aliAppPayInfo3.setVipChannel("zfb");

        //定义数据
        JsonMap json = com.kongzue.baseokhttp.util.OooO00o_2.setBean(aliAppPayInfo3);

        if (hidden) {
            final JsonMap finalJson = json;
            TaskExecutor.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    HttpRequestBuilder
                            .post(activity)
                            .api(new AliPayApi3().setApiAddValue(""))
                            .body(new JsonRequestBody(finalJson))
                            .request(new HttpCallback<HttpData<AliPayApi3.Bean>>() {
                                @Override
                                public void onFail(final Exception errorInfo) { //失败回调
                                }

                                @Override
                                public void onSucceed(HttpData<AliPayApi3.Bean> result) {
                                    if (result.getCode() == 0) {
                                        if (result.getData() != null) {
                                            String resultJson = GsonHolder.getSingletonGson().toJson(result.getData());
                                            JsonMap jsonmap = com.kongzue.baseokhttp.util.OooO00o_2.setBean(result.getData());
                                            final String orderInfo = jsonmap.getString("orderInfo");
                                            String out_trade_no = jsonmap.getString("out_trade_no");
                                            String description = jsonmap.getString("description");
                                            String total = jsonmap.getString("total");
                                            String payed = jsonmap.getString("payed");
                                            String body = jsonmap.getString("body");
                                            String timestamp = jsonmap.getString("timestamp");
                                            WxAppPayToOutTradeno wxAppPayToOutTradeno = new WxAppPayToOutTradeno();
                                            wxAppPayToOutTradeno.setOrderInfo(orderInfo);
                                            wxAppPayToOutTradeno.setOut_trade_no(out_trade_no);
                                            wxAppPayToOutTradeno.setDescription(description);
                                            wxAppPayToOutTradeno.setTotal(total);
                                            wxAppPayToOutTradeno.setPayed(payed);
                                            wxAppPayToOutTradeno.setBody(body);
                                            if (timestamp != null) {
                                                wxAppPayToOutTradeno.setTimestamp(timestamp);
                                            }

                                            PreferenceStore.getInstance().putObject(ALI_PAY_OUT_TRADE_NO_LOCAL_KEY, wxAppPayToOutTradeno);

                                            EventBus2
                                                    .getDefault(ALI_PAY_INFO_EVENT)
                                                    .post(orderInfo);
                                        }
                                    }
                                }
                            });
                }
            });
        }
    }


    /**
     * 支付宝查询交易接口
     */
    public static void postAliPayQuery(final AppCompatActivity activity, final Boolean hidden,final AliAppPayQueryInfo info) {
                // Sends a trade query built from the caller's AliAppPayQueryInfo to
                // AliPayQueryApi. It passes both gates and runs only when hidden is true.
                if (!UserAgreement.isAuthUserAgreement()) {
                    return;
                }
        if(BLOCK_REQUESTS_FLAG){
            return;
        }

                JsonMap json = com.kongzue.baseokhttp.util.OooO00o_2.setBean(info);

        if (hidden) {
            TaskExecutor.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    final JsonMap finalJson = json;
                    HttpRequestBuilder
                            .post(activity)
                            .api(new AliPayQueryApi().setApiAddValue(""))
                            .body(new JsonRequestBody(finalJson))
                            .request(new HttpCallback<HttpData<AliPayQueryApi.Bean>>() {
                                @Override
                                public void onFail(final Exception errorInfo) { //失败回调
                                }

                                @Override
                                public void onSucceed(HttpData<AliPayQueryApi.Bean> result) {
                                    if (result.getCode() == 0) {
                                        if (result.getData() != null) {
                                            String resultJson = GsonHolder.getSingletonGson().toJson(result.getData());
                                            JsonMap jsonmap = com.kongzue.baseokhttp.util.OooO00o_2.setBean(result.getData());
                                            String code = jsonmap.getString("code");
                                            String buyer_user_id = jsonmap.getString("buyer_user_id");
                                            String out_trade_no = jsonmap.getString("out_trade_no");
                                            String trade_no = jsonmap.getString("trade_no");
                                            String total_amount = jsonmap.getString("total_amount");
                                            String trade_status = jsonmap.getString("trade_status");
                                        }
                                    }
                                }
                            });
                }
            });
        }
    }

}
