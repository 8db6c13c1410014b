package common;

import com.blankj.utilcode.util.CacheMemoryUtils;

/**
 * The junk-scan lists kept for reuse (the "clean" memory cache the junk screen reads), dropped
 * per kind once that kind has been cleaned.
 */
public class CleanInfoManager {
    public static CleanInfoManager instance;

    public static synchronized CleanInfoManager getInstance() {
        if (instance == null) {
            instance = new CleanInfoManager();
        }
        return instance;
    }

    /**
     * type_apk, type_memory, type_db (rule-database cache and ad folders), type_system and
     * type_appCache each name one kept list; other kinds keep no list.
     */
    public void cleanOneTypeInfo(String type) {
        String key;
        switch (type) {
            case "type_apk":
                key = "apkFilelist";
                break;
            case "type_memory":
                key = "RunningThirdAppList";
                break;
            case "type_db":
                key = "cacheandadFilelist";
                break;
            case "type_system":
                key = "systemlist";
                break;
            case "type_appCache":
                key = "appCachelist";
                break;
            default:
                return;
        }
        CacheMemoryUtils.getInstance("clean", 1 << 8).remove(key);
    }
}
