/*
 * Covers three CleanDbUtils paths for the WeChat cleaner. insertFileToList groups files under day
 * headers, newest day first, in rows of at most four. getEasyCleanBackGround measures, and with
 * true deletes, only the checked default groups. deleteFileWithTemp honours a keep flag. The files
 * are written under the emulated external storage root with CleanFixture.
 */
package app.dialog2;

import android.content.Context;
import android.os.Environment;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.CleanFixture;
import com.health.aimanager.manager.wxmanager.WxCleanDayItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.analytics.PreferenceStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The WeChat cleaner's day rows, its background one-key clean and its delete. */
@RunWith(RobolectricTestRunner.class)
public class CleanDbUtilsTest {
    private final File root = Environment.getExternalStorageDirectory();

    @Test
    public void filesGoUnderTheirDayNewestFirstInRowsOfFour() {
        List<MultiItemEntity> list = new ArrayList<>();
        // There is one file on day 19002 and six on day 19000, in mixed order, so the sorting and
        // the row split are both exercised.
        int[] days = {19000, 19002, 19000, 19000, 19000, 19000, 19000};
        for (int day : days) {
            WxFileItem item = new WxFileItem();
            item.setDays(day);
            CleanDbUtils.insertFileToList(list, item);
        }
        // header 19002 + 1 row, header 19000 + a row of 4 + a row of 2
        assertEquals(5, list.size());
        WxCleanDayItem newest = (WxCleanDayItem) list.get(0);
        WxCleanDayItem older = (WxCleanDayItem) list.get(2);
        // Day numbers count days since 1970-01-01: 19002 is 2022-01-10, and 19000 is 2022-01-08.
        assertEquals("2022-01-10", newest.getStringDay());
        assertEquals(1, newest.getTotalNum());
        assertEquals(6, older.getTotalNum());
        assertEquals(4, ((CleanGroupEntity) list.get(3)).getFourItem().size());
        assertEquals(2, ((CleanGroupEntity) list.get(4)).getFourItem().size());
        // The header's sub-items are its rows, not its files: six files make two rows.
        assertEquals(2, older.getSubItems().size());
        assertEquals("2022-01-08", ((CleanGroupEntity) list.get(4)).getFourItem().get(1).getStringDay());
    }

    @Test
    public void easyCleanDeletesOnlyTheCheckedDefaultGroups() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore.init(context, "test_prefs", Context.MODE_PRIVATE);
        // The account folder name is 32 hex characters, the shape the cleaner looks for under
        // MicroMsg.
        String account = "/Tencent/MicroMsg/0123456789abcdef0123456789abcdef";
        File log = file("/Tencent/MicroMsg/xlog/a.xlog", 10);
        File emoji = file(account + "/emoji/e1", 20);
        File collected = file(account + "/emoji/e2", 30);
        // e2 gets a companion _cover file and is expected to survive as collected, unlike e1.
        file(account + "/emoji/e2_cover", 5);
        File avatar = file(account + "/avatar/h1", 40);
        File chatPicture = file(account + "/image2/p1.jpg", 50);
        // The avatar group is unchecked here, so its 40 bytes are neither counted nor deleted.
        PreferenceStore.getInstance().putBoolean("clean_wx_headimage_cache_checked", false);

        // With false, only the xlog (10) and the plain emoji (20) are counted, 30 in all, and
        // nothing is removed.
        assertEquals(30, new CleanDbUtils().getEasyCleanBackGround(false));
        assertTrue(log.exists() && emoji.exists());
        assertEquals(30, new CleanDbUtils().getEasyCleanBackGround(true));
        assertFalse(log.exists());
        assertFalse(emoji.exists());
        // The collected emoji, the unchecked avatars and the chat picture lie outside the checked
        // default groups, so they remain.
        assertTrue(collected.exists() && avatar.exists() && chatPicture.exists());
    }

    @Test
    public void deleteKeepsTheFileWhileTheKeepFlagIsSet() throws Exception {
        WxFileItem item = new WxFileItem();
        item.setFile(file("/Tencent/MicroMsg/Download/doc.pdf", 10));
        // true is the keep flag, so the file must survive this call and go only on the next call.
        CleanDbUtils.deleteFileWithTemp(item, true);
        assertTrue(item.getFile().exists());
        CleanDbUtils.deleteFileWithTemp(item, false);
        assertFalse(item.getFile().exists());
    }

    private File file(String path, int size) throws Exception {
        return CleanFixture.write(new File(root + path), size);
    }
}
