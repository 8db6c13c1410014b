/*
 * Calls UMConfigure.preInit with the application context plus an app key and channel id read from
 * string resources. Unlike the full init task, it has no agreement check.
 */
package app.startup;

import com.health.aimanager.igoodluck.R;
import com.umeng.commonsdk.UMConfigure;

import app.analytics.AppUtils;

import app.dispatcher.FileChecks;

public class UmengPreInitTask extends FileChecks {
    @Override
    public void run() {
        new StringBuilder().append("InitPreUmengTask运行开始，它所在的线程是：" +
                Thread.currentThread().getName());

        UMConfigure.preInit(AppUtils.getContext(), AppUtils.getContext().getString(R.string.umeng_appkey), AppUtils.getContext().getString(R.string.channel_id));
    }
}
