/*
 * Runs a startup check that ends the process when a transformed package name differs from a string
 * resource. It reads a stored name and falls back to the running package name when that is null or
 * empty. It then passes the result through PrefsManager.setHttpTempoolooloo and compares the
 * output with R.string.apk_temp1.
 */
package app.startup;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;

import app.analytics.AppUtils;
import app.analytics.PrefsManager;
import agreement.UserAgreement;

import app.dispatcher.FileChecks;

public class ApkNameCheckTask extends FileChecks {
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

    // Exits the app when the package name doesn't match the expected value.
    @Override
    public void run() {
        String apkname = PrefsManager.getInstance().getString("O0o0o0o0o", "");
        // A stored value under key O0o0o0o0o wins; an empty stored value means the real package
        // name is used instead.
        String apk = isEmpty(apkname) ? Apoo00on.getInstance().getPackageName() : apkname;
        String apk_temp1 = PrefsManager.setHttpTempoolooloo(apk);
        new StringBuilder().append("apk_temp1==").append(apk_temp1);
        // A null or empty transformed value skips the comparison, so startup continues.
        if (apk_temp1 != null && !isEmpty(apk_temp1)) {
            if (!apk_temp1.equals(AppUtils.getContext().getString(R.string.apk_temp1))) {
                UserAgreement.isAuthUserAgreement();
                System.exit(1);
            }
        }
    }
}
