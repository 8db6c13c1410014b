package util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.math.BigInteger;
import java.security.MessageDigest;

import app.analytics.AppUtils;

/**
 * Integrity check of an auth answer: its signature must be the MD5 (32 hex digits) of a
 * certificate this app is signed with. No certificate, no signature or any error fails.
 */
public class SignatureChecker {

    public static boolean check(String signature) {
        if (signature == null) {
            return false;
        }
        try {
            Context context = AppUtils.getContext();
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            for (Signature certificate : signatures) {
                byte[] digest = MessageDigest.getInstance("MD5").digest(certificate.toByteArray());
                if (signature.equalsIgnoreCase(String.format("%032x", new BigInteger(1, digest)))) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
