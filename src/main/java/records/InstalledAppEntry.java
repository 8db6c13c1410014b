package records;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * An app known to the junk rule database (O0O_O0O0_O0O0O_1170.db); packageName "unknow" stands for
 * files of no particular app.
 */
@Table(name = "InstalledAppEntry")
public class InstalledAppEntry {
    @Column(name = "id", isId = true)
    public int id;
    @Column(name = "packageName")
    public String packageName;
    @Column(name = "appName")
    public String appName;

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }
}
