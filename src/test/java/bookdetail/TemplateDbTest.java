package bookdetail;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.analytics.AesCrypto;
import app.analytics.PrefsManager;
import database.DbFactory;
import database.DbManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The bundled template database, copied and opened as the app does (databases/, xUtils, version 1):
 * its version row gives the key the text columns are read with, and every row has what the home
 * page, the series page and the finished letter read.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateDbTest {

    static final String NAME = "com.health.aimanager.igoodluck22_3230.db";

    @Test
    public void templatesDecodeWithTheKeyOfTheirVersionRow() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        x.Ext.init(RuntimeEnvironment.getApplication());
        File file = new File(context.getFilesDir().getParent() + "/databases/" + NAME);
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(NAME)) {
            Files.copy(in, file.toPath());
        }
        DbManager db = DbFactory.getDb(new DbManager.DbConfigBuilder().setDbName(NAME).setDbVersion(1));

        List<BookVerCodeTable> versions = db.selector(BookVerCodeTable.class).findAll();
        assertEquals(PrefsManager.getHttpKeyDb(), PrefsManager.getTempkey(versions.get(versions.size() - 1).getVerCode()));

        List<String> counts = new ArrayList<>();
        for (BookEntry entry : db.selector(BookEntry.class).findAll()) {
            String structure = decode(entry.getStructure());
            assertTrue(structure, Arrays.asList("data1", "data2", "data3", "data4", "data5", "data6", "data7").contains(structure));
            assertNotNull(decode(entry.getkeyType()));
            Integer.parseInt(entry.getAllCount());
            if ("入党申请书".equals(decode(entry.getkeyName()))) {
                counts.add(entry.getAllCount());
                assertEquals("入团申请书", decode(entry.getScene()));
                assertTrue(decode(entry.getMiddle1()).contains("入党"));
            }
        }
        // One count at or under the VIP threshold (400 by default) and one over it.
        assertEquals(Arrays.asList("293", "441"), counts);
        db.close();
    }

    static String decode(String column) throws Exception {
        return AesCrypto.decrypt(PrefsManager.getHttpKeyDb(), column);
    }
}
