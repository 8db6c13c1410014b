package com.health.aimanager.igoodluck.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import app.pay.WeChatPay;

/**
 * WeChat's answer to the pay request of WeChatPay.startWXPay (PayResp), handed to WeChatPay.onResp; WeChat's intent
 * is taken as WXEntryActivity takes it.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        WeChatPay.getInstance(getApplicationContext()).onResp(resp.errCode, resp.transaction);
    }
}
