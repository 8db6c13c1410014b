package com.health.aimanager.member;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.health.aimanager.igoodluck.UserApiHelper;
import com.health.aimanager.igoodluck.httpdemo.http.api.UserLoginApi;
import com.health.aimanager.igoodluck.httpdemo.http.api.WxUserInfo;
import com.health.aimanager.igoodluck.httpdemo.http.model.RequestHandler;
import com.health.aimanager.igoodluck.httpdemo.http.server.ReleaseServer;
import com.health.aimanager.igoodluck.wxapi.WXEntryActivity;
import com.kongzue.dialogx.DialogX;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import agreement.UserAgreement;
import app.analytics.PreferenceStore;
import app.analytics.PrefsManager;
import appserver.AppServer;
import cache.MobileSpCache;
import eventbus.EventBus2;
import eventbus.EventObserver;
import httpinterceptor.InterceptorHelper;
import httpinterceptor.RequestInterceptor;
import httpmodel.ImageLoader;
import httpmodel.RequestParams;
import httprequest.DateUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import toast.ToastUtil;

import static org.junit.Assert.assertTrue;

/** Shared set-up of the my-tab tests: the stand-in server, what the Application sets up, a stored sign-in. */
public final class MemberTestSupport {

    public static AppServer server;
    public static String address;

    /** The stand-in server on a free port of 127.0.0.1, with the app's server and WeChat sign-in settings pointing at it. */
    public static void startServer() throws IOException {
        if (server == null) {
            server = new AppServer(new File("stubs/appserver/switches.properties"));
            address = server.start(0);
        }
        System.setProperty(ReleaseServer.HOST_PROPERTY, address);
        System.setProperty(WXEntryActivity.HOST_PROPERTY, address);
    }

    /** What Apoo00on sets up (stores, DialogX, the server client) and the user agreement accepted. */
    public static void setUpApp() {
        System.setProperty(ReleaseServer.HOST_PROPERTY, address);
        server.tables.clear();
        server.orders.clear();
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore.init(app, app.getPackageName() + "_mypre", Context.MODE_PRIVATE);
        MobileSpCache.init(app);
        PrefsManager.getInstance().initMmkv(app);
        DialogX.init(app);
        ToastUtil.init(app);
        serverClient(app);
        UserAgreement.authUserAgreement();
    }

    /** The server client as Apoo00on.initRxeasyHttp sets it up, with a pass-through interceptor. */
    public static void serverClient(Application app) {
        httpconfig.HttpRequestBuilder.with(new OkHttpClient()).setServer(new ReleaseServer())
                .setHandler(new RequestHandler(app)).setInterceptor(new RequestInterceptor() {
                    @Override
                    public void interceptArguments(DateUtils<?> request, RequestParams params, ImageLoader headers) {
                    }

                    @Override
                    public Request interceptRequest(DateUtils<?> request, Request okRequest) {
                        return InterceptorHelper.handleRequest(this, request, okRequest);
                    }

                    @Override
                    public Response interceptResponse(DateUtils<?> request, Response response) {
                        return InterceptorHelper.handleResponse(this, request, response);
                    }
                }).setRetryCount(1).setRetryTime(1000L).into();
    }

    /**
     * A completed WeChat sign-in (the user info as WeChat answers it) stored as the app's login callback
     * stores it (no sign-in service runs here); its login record goes to the server as MainActivity sends it.
     */
    public static void signIn(AppCompatActivity activity, String openId, String nickname) {
        JsonObject info = new JsonObject();
        info.addProperty("openid", openId);
        info.addProperty("nickname", nickname);
        info.addProperty("headimgurl", "error");
        WxUserInfo user = new Gson().fromJson(info, WxUserInfo.class);
        PreferenceStore.getInstance().putObject("wx_user_info_local", user);
        PreferenceStore.getInstance().putBoolean("wx_userinfo_login_local", true);
        EventObserver<Object> toServer = new EventObserver<Object>(true) {
            @Override
            public void onChanged(Object bean) {
                UserApiHelper.postUserLoginToDB(activity, true, (UserLoginApi.Bean) bean);
            }
        };
        EventBus2.getDefault(UserApiHelper.USER_LOGIN_BEAN_TO_DB_EVENT).observeForever(toServer);
        UserApiHelper.setWxUserInfo(user);
        await(() -> !server.table("userLogin").isEmpty());
        EventBus2.getDefault(UserApiHelper.USER_LOGIN_BEAN_TO_DB_EVENT).removeObserver(toServer);
    }

    /** The last view with this id in the activity's window (a DialogX dialog sits above the content). */
    public static View lastView(Activity activity, int id) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, found);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** Lets the background threads and the main looper run until condition holds (at most 20 s). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle(Duration.ofMillis(100));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static void idle(Duration duration) {
        try {
            Thread.sleep(duration.toMillis());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ShadowLooper.idleMainLooper(duration.toMillis(), TimeUnit.MILLISECONDS);
    }
}
