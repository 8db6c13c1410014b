/*
 * Starts WeChat payments through the WeChat open SDK and reports each result to a
 * PayHelper.PayCallback. startWXPay stores the callback, registers the app ID through init and
 * sends a PayReq. onResp then maps the SDK result code to one callback call and clears the stored
 * callback. wxApi stays null until init runs.
 */
package app.pay;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class WeChatPay {

    public static final int STATE_ONE   = 1;
    public static final int STATE_TWO   = 2;
    public static final int STATE_THREE = 3;


    public static WeChatPay instance;
    public        PayHelper.PayCallback  payCallback;


    public Context context;

    public WeChatPay(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's Context is kept; later calls return the existing instance and ignore
     * theirs.
     */
    public static WeChatPay getInstance(Context context) {
        if (instance == null) {
            synchronized (WeChatPay.class) {
                if (instance == null) {
                    instance = new WeChatPay(context);
                }
            }
        }
        return instance;
    }

    public final boolean isPackageInstalled(String packagename) {
        boolean              flag     = false;
        List<PackageInfo>    packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                if (packages.get(i).packageName.equals(packagename)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * WeChat is installed and its API level supports payment.
     */
    public final boolean isWXPaySupported() {
        // Stops before touching wxApi when WeChat is absent; otherwise init must already have run.
        return isWeiXinAvailable() && this.wxApi.isWXAppInstalled() && this.wxApi.getWXAppSupportAPI() >= 570425345;
    }


    public IWXAPI wxApi;

    public IWXAPI getWXApi() {
        return this.wxApi;
    }

    public void init(String appid) {
        this.wxApi = WXAPIFactory.createWXAPI(this.context, null);
        this.wxApi.registerApp(appid);
    }

    public boolean isWeiXinAvailable() {
        return isPackageInstalled("com.tencent.mm");
    }

    public void onResp(int errCode, String transaction) {
        if (this.payCallback == null) return;
        // 0 reports success, -1 an error with code 3 plus the transaction, and -2 a cancel; any
        // other code notifies nothing.
        if (errCode == 0) {
            payCallback.onPaySuccess();
        } else if (errCode == -1) {
            this.payCallback.onPayError(3, transaction);
        } else if (errCode == -2) {
            this.payCallback.onPayCancel();
        }
        // Cleared for every code, so a repeated response is ignored until startWXPay stores a new
        // callback.
        payCallback = null;
    }


    public void startWXPay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp, String sign, PayHelper.PayCallback payCallback) {
        // Stored before sending so that onResp can find it when the result arrives.
        this.payCallback = payCallback;
        this.init(appId);
        PayReq payReq = new PayReq();

        payReq.appId = appId;
        payReq.partnerId = partnerId;
        payReq.prepayId = prepayId;
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = nonceStr;
        payReq.timeStamp = timeStamp;
        payReq.sign = sign;
        this.wxApi.sendReq(payReq);


    }


}
