/*
 * Calls UserApiHelper.getFirstLinkTime only when UserAgreement.isAuthUserAgreement returns true.
 * Otherwise run has no effect.
 */
package app.startup;

import com.health.aimanager.igoodluck.UserApiHelper;

import agreement.UserAgreement;

import app.dispatcher.FileChecks;

public class FirstLinkTimeTask extends FileChecks {
    @Override
    public void run() {
        boolean isLegal = UserAgreement.isAuthUserAgreement();
        new StringBuilder().append("getFirstLinkTime，它所在的线程是："
                + Thread.currentThread().getName() + ",isLegal==" + isLegal);
        if (isLegal) {
            UserApiHelper.getFirstLinkTime();
        }
    }
}
