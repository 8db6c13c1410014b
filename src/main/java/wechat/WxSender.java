package wechat;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in: sends an authorization request (scope snsapi_userinfo) to the WeChat app through
 * the WeChat open SDK; WeChat answers the app's WXEntryActivity with the code.
 */
public class WxSender {

    public static final String APP_ID = "YOUR_WX_APP_ID";

    public static WxSender instance;

    public static synchronized WxSender getInstance() {
        if (instance == null) {
            instance = new WxSender();
        }
        return instance;
    }

    public void send2wx(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wx_login";
        api.sendReq(req);
    }
}
