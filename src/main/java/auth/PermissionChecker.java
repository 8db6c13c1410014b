package auth;

import android.content.Context;

import com.health.aimanager.igoodluck.R;

import app.analytics.AppUtils;
import app.analytics.PrefsManager;

/**
 * The integrity check as a yes/no answer: this build's package name and label, encoded with the
 * app's key setting, must equal the encoded forms kept in the resources (the rule that
 * ApkNameCheckTask and AppNameCheckTask enforce by exiting).
 */
public class PermissionChecker {

    public final Context context;

    public PermissionChecker(Context context) {
        this.context = context;
    }

    public boolean check() {
        String apk = PrefsManager.setHttpTempoolooloo(context.getPackageName());
        String name = PrefsManager.setHttpTempoolooloo(AppUtils.getAppName(context));
        return apk.equals(context.getString(R.string.apk_temp1))
                && (name.equals(context.getString(R.string.appname_temp1))
                || name.equals(context.getString(R.string.appname_temp2)));
    }
}
