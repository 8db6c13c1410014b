/*
 * Holds one category's scan results: a tag, three lists, total and selected counts with their byte
 * sizes, a checked flag and a finished flag. PhotoPreviewDialog adjusts the selected values on
 * each checkbox toggle. When it deletes entries, it reduces both the totals and the selection.
 */
package app.dialog2;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScanStatus {
    /**
     * Each list starts wrapped by Collections.synchronizedList, so single calls are thread-safe
     * but iteration still needs a lock on the list. The setters store whatever list is passed,
     * replacing the wrapper.
     */
    public List<WxFileItem> tempList = Collections.synchronizedList(new ArrayList<>());
    public List<WxFileItem> mineList = Collections.synchronizedList(new ArrayList<>());
    public List<MultiItemEntity> list = Collections.synchronizedList(new ArrayList<>());
    public int tag;
    /**
     * Totals and selection are set directly, with no checks. Callers keep them consistent by
     * adding and subtracting the same sizes.
     */
    public long totalSize;
    public int totalNum;
    public long selectedSize;
    public int selectedNum;
    public boolean checked;
    public boolean finished;

    /**
     * 构造函数必须传的参数类型
     *
     * @param tag     类别
     * @param checked 状态
     */
    public ScanStatus(int tag, boolean checked) {
        // Only tag and checked are set here. Counts and sizes start at zero and finished starts
        // false.
        this.tag = tag;
        this.checked = checked;
    }

    public List<MultiItemEntity> getList() {
        return list;
    }

    public List<WxFileItem> getMineList() {
        return mineList;
    }

    public int getSelectNum() {
        return selectedNum;
    }

    public long getSelectSize() {
        return selectedSize;
    }

    public int getTag() {
        return tag;
    }

    public List<WxFileItem> getTempList() {
        return tempList;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setList(List<MultiItemEntity> list) {
        this.list = list;
    }

    public void setMineList(List<WxFileItem> mineList) {
        this.mineList = mineList;
    }

    public void setSelectNum(int selectNum) {
        this.selectedNum = selectNum;
    }

    public void setSelectSize(long selectSize) {
        this.selectedSize = selectSize;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setTempList(List<WxFileItem> tempList) {
        this.tempList = tempList;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
