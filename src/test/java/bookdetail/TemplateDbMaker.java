package bookdetail;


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
import java.util.Iterator;

import app.analytics.AesCrypto;
import app.analytics.PrefsManager;

/**
 * Makes the template database asset from build/template-db/templates.json with the app's own
 * entities (xUtils creates the tables) and key setting: text columns as GarbageScanner.encrypt2Db
 * writes them, the version row so that PrefsManager.getTempkey gives the same key. Not a test; run
 * it with: mvn -B -q test -Dtest=TemplateDbMaker -Dsurefire.failIfNoSpecifiedTests=false
 * allCount, where a row has none, is the length of the paragraphs the finished page counts.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateDbMaker {

    static final String NAME = "com.health.aimanager.igoodluck22_3230.db";
    static final String[] COUNTED = {"middle2", "middle3", "middle4", "middle5", "middle6", "middle7", "middle8",
            "middle9", "middle10", "end", "firstNote", "middle1Note", "middle2Note", "middle3Note", "middle4Note",
            "middle5Note", "middle6Note", "middle7Note", "middle8Note", "middle9Note", "middle10Note", "endNote"};

    @Test
    public void make() throws Exception {
        x.Ext.init(RuntimeEnvironment.getApplication());
        File dir = new File("target/template-db");
        new File(dir, NAME).delete();
        DbManager db = x.getDb(new DbManager.DaoConfig().setDbDir(dir).setDbName(NAME).setDbVersion(1));
        BookVerCodeTable ver = new BookVerCodeTable();
        ver.verCode = AesCrypto.myEncryptHttp(PrefsManager.getHttpKeyDb());
        db.save(ver);
        JSONArray rows = new JSONArray(new String(Files.readAllBytes(new File("build/template-db/templates.json").toPath()),
                StandardCharsets.UTF_8));
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            BookEntry entry = new BookEntry();
            int counted = 0;
            for (String key : COUNTED) {
                counted += row.optString(key).length();
            }
            entry.allCount = row.optString("allCount", String.valueOf(counted));
            for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!key.equals("allCount")) {
                    BookEntry.class.getField(key).set(entry, AesCrypto.encrypt(PrefsManager.getHttpKeyDb(), row.getString(key)));
                }
            }
            db.save(entry);
        }
        db.close();
        Files.copy(new File(dir, NAME).toPath(), new File("src/main/assets/" + NAME).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
    }
}
