/*
 * Works on PicCacheList with three cached pictures of different ages and sizes. The first test
 * switches the age filters and checks the counts, and that each switch clears the selection. The
 * second unchecks one picture and removes the selected ones from the list. It checks that
 * deleteCheckedFilterDatasFake hands each removed picture to the callback once only.
 */
package app.piccache;

import com.health.aimanager.assist.picclean.piccache.CleanPicCacheInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PicCacheListTest {

    @Test
    public void filtersShowPicturesByAgeAndClearTheSelection() {
        long now = System.currentTimeMillis();
        PicCacheList list = new PicCacheList();
        // The sizes are 1, 2 and 4, so the selected size of 7 shows that all three start checked.
        list.add(new CleanPicCacheInfo("/day", 1, now - PicCacheList.DAY));
        list.add(new CleanPicCacheInfo("/weeks", 2, now - 20 * PicCacheList.DAY));
        list.add(new CleanPicCacheInfo("/old", 4, now - 90 * PicCacheList.DAY));
        assertTrue(list.isAllFilterChecked());
        assertEquals(7, list.getSelectedSize());

        list.filterOneWeekInner();
        assertEquals(1, list.getPicFilterList(false).size());
        // Changing the filter clears the selection, so nothing stays checked after the switch.
        assertEquals(0, list.getSelectedNum());
        list.filterOneMonthInner();
        // The within-month filter holds the 1-day and the 20-day pictures, but not the 90-day one.
        assertEquals(2, list.getPicFilterList(false).size());
        list.filterOneMonthOutter();
        assertEquals("/old", list.getPicFilterList(false).get(0).getFilePath());
        list.filterAll();
        assertEquals(3, list.getPicFilterList(false).size());
    }

    @Test
    public void removedPicturesAreHandedOutOnceForDeletion() {
        PicCacheList list = new PicCacheList();
        list.add(new CleanPicCacheInfo("/a", 1, 0));
        list.add(new CleanPicCacheInfo("/b", 1, 0));
        // Pictures start checked, so this unchecks /a and leaves only /b selected for removal.
        list.checkOneFilterPicByPosition(0);
        assertFalse(list.isAllFilterChecked());
        list.removeSelectedFilterList();
        assertEquals("/a", list.getPicList().get(0).getFilePath());
        assertEquals(1, list.getPicFilterList(false).size());

        List<String> deleted = new ArrayList<>();
        list.deleteCheckedFilterDatasFake(info -> deleted.add(info.getFilePath()));
        list.deleteCheckedFilterDatasFake(info -> deleted.add(info.getFilePath()));
        // The second call hands out nothing, because each removed picture is passed on only once.
        assertEquals(1, deleted.size());
        assertEquals("/b", deleted.get(0));
    }
}
