package records;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.DbManager;
import org.xutils.x;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import app.analytics.AesCrypto;
import app.analytics.PrefsManager;

/**
 * Makes the junk rule database asset from build/rule-db/rules.json with the app's own entities
 * (xUtils creates the tables) and key setting: filePath and garbageName as GarbageScanner.encrypt2
 * writes them (GarbageScanner reads them with decrypt2); a folder's appName is its app's (the
 * uninstall-leftover page names its rows by it). Not a test; run it with:
 * mvn -B -q test -Dtest=RuleDbMaker -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class RuleDbMaker {

    static final String NAME = "O0O_O0O0_O0O0O_1170.db";

    @Test
    public void make() throws Exception {
        x.Ext.init(RuntimeEnvironment.getApplication());
        File dir = new File("target/rule-db");
        new File(dir, NAME).delete();
        DbManager db = x.getDb(new DbManager.DaoConfig().setDbDir(dir).setDbName(NAME).setDbVersion(1));
        JSONObject rules = new JSONObject(new String(Files.readAllBytes(new File("build/rule-db/rules.json").toPath()),
                StandardCharsets.UTF_8));
        JSONArray apps = rules.getJSONArray("apps");
        JSONObject names = new JSONObject();
        for (int i = 0; i < apps.length(); i++) {
            InstalledAppEntry app = new InstalledAppEntry();
            app.packageName = apps.getJSONObject(i).getString("packageName");
            app.appName = apps.getJSONObject(i).getString("appName");
            db.save(app);
            names.put(app.packageName, app.appName);
        }
        JSONArray folders = rules.getJSONArray("folders");
        for (int i = 0; i < folders.length(); i++) {
            JSONObject row = folders.getJSONObject(i);
            AppFileRecord record = new AppFileRecord();
            record.packageName = row.getString("packageName");
            record.appName = names.optString(record.packageName, null);
            record.filePath = AesCrypto.encrypt(PrefsManager.getHttpKey(), row.getString("filePath"));
            record.garbageName = AesCrypto.encrypt(PrefsManager.getHttpKey(), row.getString("garbageName"));
            record.garbageType = row.getString("garbageType");
            db.save(record);
        }
        db.close();
        Files.copy(new File(dir, NAME).toPath(), new File("src/main/assets/" + NAME).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
    }
}
