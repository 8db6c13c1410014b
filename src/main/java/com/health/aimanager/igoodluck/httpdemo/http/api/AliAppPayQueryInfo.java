package com.health.aimanager.igoodluck.httpdemo.http.api;

/** 支付宝订单查询内容。 */
public class AliAppPayQueryInfo {
}
