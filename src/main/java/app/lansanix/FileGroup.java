/*
 * Holds one group of files for a list screen: its display texts, the entries shown in the list,
 * running totals, selection totals and loading progress. Callers fill the fields through plain
 * getters and setters; no method here computes or checks any value.
 */
package app.lansanix;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.manager.wxmanager.PhotoItem;

import java.util.ArrayList;

public class FileGroup {

    /**
     * volatile covers only the list reference, so swapping in a new list is seen by other threads,
     * while adds and removes on the list itself get no such guarantee.
     */
    public volatile ArrayList<MultiItemEntity> items = new ArrayList<>();
    /**
     * A second list of photo items, read and replaced through getTempList and setTempList, kept
     * apart from items.
     */
    public volatile ArrayList<PhotoItem> tempList = new ArrayList<>();

    public String title;
    public String desc;
    public String icon;
    public String realName;

    public int totalNum;
    /**
     * A group whose totalSize is 0 is removed from the photo suggestion list when that fragment
     * refreshes its adapter.
     */
    public long totalSize;

    public int maxProgress;
    public int progress;
    /**
     * Selection count and byte size are kept apart from totalNum and totalSize; nothing here keeps
     * them in step.
     */
    public long selectNum;
    public long selectSize;

    public boolean intelligentChecked;//用来记录智能勾选的是否选中

    public boolean loadComplete;

    public boolean isLoadComplete() {
        return loadComplete;
    }

    public void setLoadComplete(boolean loadComplete) {
        this.loadComplete = loadComplete;
    }

    public boolean isIntelligentChecked() {
        return intelligentChecked;
    }

    public void setIntelligentChecked(boolean intelligentChecked) {
        this.intelligentChecked = intelligentChecked;
    }

    public ArrayList<PhotoItem> getTempList() {
        return tempList;
    }

    public void setTempList(ArrayList<PhotoItem> tempList) {
        this.tempList = tempList;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * getList and setList read and replace the items field, so a list passed to setList is the
     * very object later returned.
     */
    public ArrayList<MultiItemEntity> getList() {
        return items;
    }

    public void setList(ArrayList<MultiItemEntity> items) {
        this.items = items;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(long selectNum) {
        this.selectNum = selectNum;
    }

    public long getSelectSize() {
        return selectSize;
    }

    public void setSelectSize(long selectSize) {
        this.selectSize = selectSize;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
