/*
 * Runs two startup checks in order and ends the process when either fails. The app label from
 * AppUtils.getAppName is passed through PrefsManager.setHttpTempoolooloo and must equal one of two
 * string resources. The package name, or the stored override under key O0o0o0o0o, is transformed
 * the same way and must equal R.string.apk_temp1. A null or empty transformed value skips its own
 * check.
 */
package app.startup;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;

import app.analytics.AppUtils;
import app.analytics.PrefsManager;
import agreement.UserAgreement;

import app.dispatcher.FileChecks;

public class AppNameCheckTask extends FileChecks {
    /**
     * Returns true only for null or the empty string; whitespace-only text counts as non-empty.
     */
    public static boolean isEmpty(String text) {
        if (null == text || "".equals(text)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }

    // Exits the app when the app name or the package name doesn't match the expected values.
    @Override
    public void run() {
        String appname = AppUtils.getAppName(AppUtils.getContext());
        String str2 = PrefsManager.setHttpTempoolooloo(appname);
        String apkname = PrefsManager.getInstance().getString("O0o0o0o0o", "");
        // An empty or missing stored override falls back to the package name of the Apoo00on
        // instance.
        String apk = isEmpty(apkname) ? Apoo00on.getInstance().getPackageName() : apkname;
        String apk_temp1 = PrefsManager.setHttpTempoolooloo(apk);
        new StringBuilder().append("appname_temp1==").append(str2).append(",apk_temp1==").append(apk_temp1);
        if (str2 != null && !isEmpty(str2)) {
            // The label passes when it matches either resource, so both comparisons must fail
            // before the process exits.
            if ((!str2.equals(AppUtils.getContext().getString(R.string.appname_temp1))) && (!str2.equals(AppUtils.getContext().getString(R.string.appname_temp2)))) {
                new StringBuilder().append("str2==").append(str2).append(",fail");
                // Ends the process with status 0 on a label mismatch.
                System.exit(0);
                UserAgreement.isAuthUserAgreement();
                System.exit(1);
                new StringBuilder().append("str2==").append(str2).append(",end");

            } else {
                new StringBuilder().append("str2==").append(str2).append(",ok");
            }
        }
        // Reached only when the label check passed or was skipped, because a mismatch ends the
        // process above.
        if (apk_temp1 != null && !isEmpty(apk_temp1)) {
            if (!apk_temp1.equals(AppUtils.getContext().getString(R.string.apk_temp1))) {
                UserAgreement.isAuthUserAgreement();
                System.exit(1);
            }
        }
    }
}
