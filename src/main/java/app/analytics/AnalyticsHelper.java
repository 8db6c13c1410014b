package app.analytics;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One installed app in the apps database (0o0oo0.db): package name and label, both stored
 * encrypted with PrefsManager.setHttpTempoolooloo.
 */
@Table(name = "OO0O0")
public class AnalyticsHelper {

    @Column(name = "id", isId = true)
    public int id;

    @Column(name = "OO00O")
    public String packageName;

    @Column(name = "O0OO0")
    public String appName;

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }
}
