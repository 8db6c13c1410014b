/*
 * Creates a UmengSdk and calls UMinit with the application context, but only when
 * UserAgreement.isAuthUserAgreement returns true.
 */
package app.startup;

import app.analytics.AppUtils;
import app.common.UmengSdk;
import agreement.UserAgreement;

import app.dispatcher.FileChecks;

public class UmengInitTask extends FileChecks {
    @Override
    public void run() {
        boolean isLegal = UserAgreement.isAuthUserAgreement();
        new StringBuilder().append("InitUmengTask运行开始，它所在的线程是：" +
                Thread.currentThread().getName() + ",isLegal==" + isLegal);
        if (isLegal) {
            new UmengSdk().UMinit(AppUtils.getContext());
        }
    }
}
