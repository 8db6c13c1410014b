package com.health.aimanager.igoodluck.httpdemo.http.util;

import java.math.BigDecimal;

/** 元转分（微信支付金额以分为单位）。 */
public final class MoneyUtils {

    private MoneyUtils() {
    }

    /** "5.88" → 588；不是金额时为 0。 */
    public static int yuan2Fen(String yuan) {
        try {
            return new BigDecimal(yuan.trim()).movePointRight(2).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 去掉货币符号等再转：“￥5.88元” → "588"；转不了时为 ""。 */
    public static String changeY2F(String amount) {
        try {
            return new BigDecimal(amount.replaceAll("[^0-9.]", "")).movePointRight(2).toBigInteger().toString();
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
