/*
 * Opens the file-category screen with three pictures in one similar-pictures group, using a paused
 * looper and native graphics so the pictures are really decoded. It deletes the best picture by
 * hand, goes back, and reads the group card's count. It then reopens the group, applies smart
 * check and deletes again. The second picture must survive as the new best, while the soft one is
 * deleted.
 */
package app.lansanix;

import android.app.Activity;
import android.content.Intent;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.health.aimanager.MediaFixture;
import com.health.aimanager.igoodluck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.health.aimanager.manager.filemanager.other.FileCategoryActivityTest.SCREEN;
import static com.health.aimanager.manager.filemanager.other.FileCategoryActivityTest.cell;
import static com.health.aimanager.manager.filemanager.other.FileCategoryActivityTest.dataSize;
import static com.health.aimanager.manager.filemanager.other.FileCategoryActivityTest.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A similar-pictures group of three: when the one kept as best is deleted by hand, the group's card
 * counts the two left, the sharpest of them becomes the best, and smart check then keeps it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoContentFragmentTest {

    /**
     * Deletion needs two clicks: quick clean opens a dialog, and its confirm button carries out
     * the delete.
     */
    void delete(Activity activity) {
        activity.findViewById(R.id.appmanager_quick_clean_1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.filemanager_layout_dialog_all_sure_7).performClick();
    }

    /**
     * Returns null once the fragment has been removed, which the back step below waits for.
     */
    static PhotoContentFragment content(Activity activity) {
        return (PhotoContentFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("相似图片");
    }

    @Test
    public void deletingTheBestPictureMakesTheSharpestLeftTheOneKept() throws Exception {
        MediaFixture.install();
        File best = picture("sharp1.png", false, false, 3);
        File second = picture("sharp2.png", false, false, 2);
        File soft = picture("soft.png", true, false, 1);
        Activity activity = MediaFixture.start(SCREEN, new Intent());
        RecyclerView list = activity.findViewById(R.id.filemanager_layoutid_disk_photo_recyclerview_7);
        // With the looper paused, the list only fills after waiting, and one card means the three
        // pictures formed a single group.
        MediaFixture.waitUntil(() -> dataSize(list) == 1);
        cell(list, 0).performClick();
        MediaFixture.waitUntil(() -> activity.findViewById(R.id.filemanager_layoutid_photo_pic_checkbox_7) != null);
        RecyclerView photos = content(activity).recyclerView;
        assertEquals(4, dataSize(photos)); // the group's head and its three pictures, oldest first

        // Row 0 is the group's head, so row 1 is the oldest picture, the best one written first.
        cell(photos, 1).findViewById(R.id.filemanager_layoutid_head_photo_box_item_7).performClick();
        delete(activity);
        MediaFixture.waitUntil(() -> !best.exists());
        content(activity).getView().findViewById(R.id.filemanager_layout_allfie_back_1).performClick();
        MediaFixture.waitUntil(() -> content(activity) == null);
        // The card now counts the two pictures left.
        assertEquals("谨慎删除，共2张", ((TextView) cell(list, 0).findViewById(R.id.filemanager_layoutid_head_photo_number_file_list_7)).getText().toString());
        cell(list, 0).performClick();
        MediaFixture.waitUntil(() -> content(activity) != null);
        // Smart check keeps the current best, so only the soft picture is marked; the second, now
        // the best, must remain.
        activity.findViewById(R.id.filemanager_layoutid_photo_pic_checkbox_7).performClick();
        delete(activity);
        MediaFixture.waitUntil(() -> !soft.exists());
        assertTrue(second.exists());
    }
}
