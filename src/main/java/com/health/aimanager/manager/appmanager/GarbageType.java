package com.health.aimanager.manager.appmanager;

/**
 * The kinds of junk. The string value is the one the rule database stores in
 * AppFileRecord.garbageType; the class id groups rows in the app lists; toString is the kind's name.
 */
public enum GarbageType {
    TYPE_CACHE("cache", 1, "缓存东东"),
    TYPE_AD("ad", 2, "广告东东"),
    TYPE_REMAIN_DATA("remain", 3, "卸载残留"),
    TYPE_APK("apk", 4, "安装包"),
    TYPE_OTHER("other", 5, "其他东东"),
    TYPE_APK_INSTALLED("apk_installed", 6, "已安装的安装包"),
    TYPE_APK_UNINSTALLED("apk_uninstalled", 7, "未安装的安装包"),
    TYPE_MEMORY("memory", 8, "内存东东"),
    TYPE_APP_CACHE_IN_SYSTEM("app_cache_in_system", 9, "系统缓存");

    private final String stringValue;
    private final int classId;
    private final String name;

    GarbageType(String stringValue, int classId, String name) {
        this.stringValue = stringValue;
        this.classId = classId;
        this.name = name;
    }

    public String getStringValue() {
        return stringValue;
    }

    public int getClassId() {
        return classId;
    }

    @Override
    public String toString() {
        return name;
    }
}
