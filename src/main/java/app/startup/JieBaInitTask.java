/*
 * Initializes JiebaSegmenter with the application context only when
 * UserAgreement.isAuthUserAgreement returns true. Otherwise run does nothing.
 */
package app.startup;

import com.health.aimanager.JiebaSegmenter;

import app.analytics.AppUtils;
import agreement.UserAgreement;

import app.dispatcher.FileChecks;

public class JieBaInitTask extends FileChecks {

    @Override
    public void run() {
        boolean isLegal = UserAgreement.isAuthUserAgreement();
        new StringBuilder().append("InitJieBaTask运行开始，它所在的线程是：" + Thread.currentThread().getName() + ",isLegal==" + isLegal);
        if (isLegal) {
            JiebaSegmenter.init(AppUtils.getContext());
        }
    }
}
