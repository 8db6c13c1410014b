package app.piccache;

import com.health.aimanager.assist.picclean.piccache.CleanPicCacheInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One kind of cached pictures: all of them (picList) and those the chosen time filter shows
 * (filterList, the same list object throughout). A filter change unchecks everything; removed
 * checked pictures wait in pendingDelete until deleteCheckedFilterDatasFake hands them out.
 */
public class PicCacheList {
    public static final long DAY = 24L * 60 * 60 * 1000;

    public final List<CleanPicCacheInfo> picList = new ArrayList<>();
    public final List<CleanPicCacheInfo> filterList = new ArrayList<>();
    public final List<CleanPicCacheInfo> pendingDelete = new ArrayList<>();
    public int filter = 0;

    public interface DeleteOneListener {
        void onDeleteOne(CleanPicCacheInfo info);
    }

    public synchronized void add(CleanPicCacheInfo info) {
        picList.add(info);
        if (matches(info, System.currentTimeMillis())) {
            filterList.add(info);
        }
    }

    public synchronized void clear() {
        picList.clear();
        filterList.clear();
        pendingDelete.clear();
        filter = 0;
    }

    public List<CleanPicCacheInfo> getPicList() {
        return picList;
    }

    /**
     * The filtered list; with refilter the filter is applied again to all pictures first.
     */
    public synchronized List<CleanPicCacheInfo> getPicFilterList(boolean refilter) {
        if (refilter) {
            applyFilter(filter);
        }
        return filterList;
    }

    public synchronized long getTotalSize() {
        long size = 0;
        for (CleanPicCacheInfo info : picList) {
            size += info.getSize();
        }
        return size;
    }

    public int getSelectedNum() {
        return getCheckedList().size();
    }

    public long getSelectedSize() {
        long size = 0;
        for (CleanPicCacheInfo info : getCheckedList()) {
            size += info.getSize();
        }
        return size;
    }

    public synchronized List<CleanPicCacheInfo> getCheckedList() {
        List<CleanPicCacheInfo> checked = new ArrayList<>();
        for (CleanPicCacheInfo info : picList) {
            if (info.isChecked()) {
                checked.add(info);
            }
        }
        return checked;
    }

    /**
     * Selection counts are read from the check flags on demand, so nothing needs recounting.
     */
    public void reCountSelectNum() {
    }

    public synchronized void checkAll(boolean checked) {
        for (CleanPicCacheInfo info : picList) {
            info.setChecked(checked);
        }
    }

    public synchronized void checkFilterAllDatas(boolean checked) {
        for (CleanPicCacheInfo info : filterList) {
            info.setChecked(checked);
        }
    }

    public synchronized boolean isAllFilterChecked() {
        for (CleanPicCacheInfo info : filterList) {
            if (!info.isChecked()) {
                return false;
            }
        }
        return !filterList.isEmpty();
    }

    public synchronized void checkOneFilterPicByPosition(int position) {
        if (position >= 0 && position < filterList.size()) {
            CleanPicCacheInfo info = filterList.get(position);
            info.setChecked(!info.isChecked());
        }
    }

    /**
     * Takes the checked pictures out of both lists; they wait for deleteCheckedFilterDatasFake.
     */
    public synchronized void removeSelectedFilterList() {
        for (Iterator<CleanPicCacheInfo> it = picList.iterator(); it.hasNext(); ) {
            CleanPicCacheInfo info = it.next();
            if (info.isChecked()) {
                it.remove();
                filterList.remove(info);
                pendingDelete.add(info);
            }
        }
    }

    /**
     * Hands each removed picture to the listener, which deletes the file.
     */
    public void deleteCheckedFilterDatasFake(DeleteOneListener listener) {
        List<CleanPicCacheInfo> removed;
        synchronized (this) {
            removed = new ArrayList<>(pendingDelete);
            pendingDelete.clear();
        }
        for (CleanPicCacheInfo info : removed) {
            listener.onDeleteOne(info);
        }
    }

    public void filterAll() {
        applyFilter(0);
    }

    public void filterOneWeekInner() {
        applyFilter(1);
    }

    public void filterOneMonthInner() {
        applyFilter(2);
    }

    public void filterOneMonthOutter() {
        applyFilter(3);
    }

    /**
     * 0 all, 1 changed within a week, 2 within a month (30 days), 3 longer ago than a month.
     */
    public synchronized void applyFilter(int filter) {
        if (filter != this.filter) {
            checkAll(false);
        }
        this.filter = filter;
        long now = System.currentTimeMillis();
        filterList.clear();
        for (CleanPicCacheInfo info : picList) {
            if (matches(info, now)) {
                filterList.add(info);
            }
        }
    }

    public boolean matches(CleanPicCacheInfo info, long now) {
        long age = now - info.lastModified;
        switch (filter) {
            case 1:
                return age <= 7 * DAY;
            case 2:
                return age <= 30 * DAY;
            case 3:
                return age > 30 * DAY;
            default:
                return true;
        }
    }
}
