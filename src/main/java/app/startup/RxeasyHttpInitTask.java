/*
 * Calls initRxeasyHttp on the Apoo00on instance only when UserAgreement.isAuthUserAgreement
 * returns true. Otherwise run has no effect.
 */
package app.startup;

import com.health.aimanager.Apoo00on;

import agreement.UserAgreement;

import app.dispatcher.FileChecks;

public class RxeasyHttpInitTask extends FileChecks {
    @Override
    public void run() {
        boolean isLegal = UserAgreement.isAuthUserAgreement();
        new StringBuilder().append("InitRxeasyHttpTask运行开始，它所在的线程是：" +
                Thread.currentThread().getName() + ",isLegal==" + isLegal);
        if (isLegal) {
            Apoo00on.getInstance().initRxeasyHttp();
        }
    }
}
