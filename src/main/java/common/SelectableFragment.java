package common;

import android.content.pm.PackageManager;

import org.xutils.x;

import java.lang.reflect.Method;

/**
 * Clears the cache of every installed app (the system's "app cache" junk group).
 */
public class SelectableFragment {

    /**
     * Asks the package manager to free as much cache as it can. Only an app holding
     * CLEAR_APP_CACHE may do this; otherwise the call is refused and nothing is cleared.
     */
    public static void clearCache() {
        // x.app() is the Application that DbFactory.DbInitializer.init gave xUtils at start-up.
        PackageManager pm = x.app().getPackageManager();
        for (Method method : pm.getClass().getMethods()) {
            if (!"freeStorageAndNotify".equals(method.getName())) {
                continue;
            }
            try {
                if (method.getParameterTypes().length == 3) {
                    method.invoke(pm, null, Long.MAX_VALUE, null);
                } else if (method.getParameterTypes().length == 2) {
                    method.invoke(pm, Long.MAX_VALUE, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
