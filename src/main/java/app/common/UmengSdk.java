/*
 * Starts UMConfigure with the app key and channel from string resources and the phone device type,
 * for the given context.
 */
package app.common;

import android.content.Context;

import com.health.aimanager.igoodluck.R;
import com.umeng.commonsdk.UMConfigure;

/** 友盟统计的正式初始化（同意协议后），appkey 和渠道与 Application 里的 preInit 相同。 */
public class UmengSdk {

    public void UMinit(Context context) {
        UMConfigure.init(context, context.getString(R.string.umeng_appkey), context.getString(R.string.channel_id),
                UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
