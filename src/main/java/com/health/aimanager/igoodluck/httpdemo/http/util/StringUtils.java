package com.health.aimanager.igoodluck.httpdemo.http.util;

import java.security.SecureRandom;

/** 随机串（请求签名的 nonce）。 */
public final class StringUtils {

    public enum RandomType {
        /** 数字和大小写字母 */
        ALL
    }

    private static final String ALL_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();

    private StringUtils() {
    }

    public static String random(int length, RandomType type) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(ALL_CHARS.charAt(RANDOM.nextInt(ALL_CHARS.length())));
        }
        return sb.toString();
    }
}
