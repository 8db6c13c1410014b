package com.health.aimanager.igoodluck.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.health.aimanager.igoodluck.UserApiHelper;
import com.health.aimanager.igoodluck.httpdemo.http.api.WxUserInfo;
import com.kongzue.baseokhttp.util.JsonMap;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import app.analytics.PreferenceStore;
import app.analytics.TaskExecutor;
import eventbus.EventBus2;
import json.GsonHolder;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import toast.ToastUtil;
import wechat.WxSender;

/**
 * WeChat's answer to the sign-in request of WxSender (SendAuth.Resp). With a code it gets the user's openid,
 * nickname and avatar from WeChat's web sign-in service and signs the user in as the my tab's test-account
 * sign-in does; a cancel or refusal only shows a message.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** WeChat's web sign-in service: system property aimanager.wechat, by default WeChat's own address. */
    public static final String HOST_PROPERTY = "aimanager.wechat";
    public static final String APP_SECRET = "YOUR_WX_APP_SECRET";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, WxSender.APP_ID, true).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            ToastUtil.show("微信登录已取消");
            return;
        }
        String host = System.getProperty(HOST_PROPERTY, "https://api.weixin.qq.com/");
        String code = ((SendAuth.Resp) resp).code;
        TaskExecutor.executeNormalTask(() -> {
            try {
                JsonMap token = new JsonMap(get(host + "sns/oauth2/access_token?appid=" + WxSender.APP_ID
                        + "&secret=" + APP_SECRET + "&code=" + code + "&grant_type=authorization_code"));
                WxUserInfo wxUserInfo = GsonHolder.getSingletonGson().fromJson(get(host + "sns/userinfo?access_token="
                        + token.getString("access_token") + "&openid=" + token.getString("openid")), WxUserInfo.class);
                if (wxUserInfo.getOpenid() == null) {
                    ToastUtil.show("微信登录失败");
                    return;
                }
                PreferenceStore.getInstance().putObject("wx_user_info_local", wxUserInfo);
                PreferenceStore.getInstance().putBoolean("wx_userinfo_login_local", true);
                EventBus2.getDefault("wx_user_info").post(wxUserInfo);
                UserApiHelper.setWxUserInfo(wxUserInfo);
            } catch (IOException e) {
                ToastUtil.show("微信登录失败");
            }
        });
    }

    /** The answer read as ISO-8859-1: the nickname's readers (MyCenterFragment.detectEncoding, then UTF-8) turn it back. */
    private static String get(String url) throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return new String(response.body().bytes(), StandardCharsets.ISO_8859_1);
        }
    }
}
