package records;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A folder an app leaves on external storage, from the junk rule database
 * (O0O_O0O0_O0O0O_1170.db). filePath (relative to the storage root) and garbageName are stored
 * encrypted; garbageType is a GarbageType string value.
 */
@Table(name = "AppFileRecord")
public class AppFileRecord {
    @Column(name = "id", isId = true)
    public int id;
    @Column(name = "packageName")
    public String packageName;
    @Column(name = "appName")
    public String appName;
    @Column(name = "filePath")
    public String filePath;
    @Column(name = "garbageName")
    public String garbageName;
    @Column(name = "garbageType")
    public String garbageType;

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getGarbageName() {
        return garbageName;
    }

    public void setGarbageName(String garbageName) {
        this.garbageName = garbageName;
    }

    public String getGarbageType() {
        return garbageType;
    }
}
