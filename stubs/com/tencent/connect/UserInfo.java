// Stand-in for the QQ open SDK (com.tencent.connect), which no registry serves: the signed-in user's profile request.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** There is no QQ service to ask here, so the request always reports an error. */
    public void getUserInfo(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-1, "QQ user info service unavailable",
                    token == null ? null : "appId " + token.getAppId()));
        }
    }
}
