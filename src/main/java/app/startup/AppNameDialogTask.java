/*
 * Runs a startup check on the app label. On a mismatch, it shows a dialog that cannot be dismissed
 * and whose only button ends the process. The label is passed through
 * PrefsManager.setHttpTempoolooloo and compared with two string resources, and a null or empty
 * result skips the check. The dialog text comes from PrefsManager.getHttpTempoolooloo applied to a
 * fixed encoded string.
 */
package app.startup;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.health.aimanager.igoodluck.R;

import app.analytics.AppUtils;
import app.analytics.PrefsManager;

import app.dispatcher.FileChecks;

public class AppNameDialogTask extends FileChecks {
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

    // Shows a dialog that closes the app when the app name doesn't match the expected values.
    @Override
    public void run() {
        String appname = AppUtils.getAppName(AppUtils.getContext());
        String str2 = PrefsManager.setHttpTempoolooloo(appname);
        new StringBuilder().append("appname_temp1==").append(str2);
        if (str2 != null && !isEmpty(str2)) {
            // Both comparisons must fail for the dialog to appear; matching either resource lets
            // startup go on.
            if ((!str2.equals(AppUtils.getContext().getString(R.string.appname_temp1))) && (!str2.equals(AppUtils.getContext().getString(R.string.appname_temp2)))) {
                // Any Throwable raised while building or showing the dialog ends the process at
                // once instead.
                try {
                    // Builds the dialog on the context from AppUtils with a light AppCompat dialog
                    // theme. Because setCancelable(false) blocks back presses and outside taps,
                    // the button is the only way to close it.
                    new AlertDialog.Builder(AppUtils.getContext(), com.airbnb.lottie.R.style.Theme_AppCompat_Light_Dialog)
                            .setMessage(PrefsManager.getHttpTempoolooloo("Vwg9Wl/CsAa9n0nqoepvEPAZzYTjnIMDRD1yKvhuXx7OcAEs6OmHEot/ffu87u8v/fSoaU7WwpqfZ1dP8vw0TA=="))
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Pressing the button ends the process with status 1.
                                    System.exit(1);
                                }
                            })
                            .setCancelable(false)
                            .create()
                            .show();
                } catch (Throwable t) {
                    System.exit(1);
                    t.printStackTrace();
                }
            }
        }
    }
}
