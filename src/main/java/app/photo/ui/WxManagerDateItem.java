/*
 * List entry for a date group in a multi-type adapter. It carries a day count, year, month and day
 * strings, and a synchronized list of file items. It reports view type 11.
 */
package app.photo.ui;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.dialog2.WxFileItem;

public class WxManagerDateItem implements MultiItemEntity {

    public int days;

    public String year;
    public String month;
    public String day;

    /**
     * Wrapped by Collections.synchronizedList, so single add and get calls from different threads
     * are serialized; iterating still needs a lock on the list itself.
     */
    public List<WxFileItem> threeItems = Collections.synchronizedList(new ArrayList<>());

    public void setStringYear(String year) {
        this.year = year;
    }

    public void setStringMoth(String month) {
        this.month = month;
    }

    public void setStringDay(String day) {
        this.day = day;
    }

    @Override
    public int getItemType() {
        // The adapter picks this entry's layout by this constant, which differs from the day item
        // (1) and the header item (12).
        return 11;
    }

    public int getDays() {
        return days;
    }

    public String getStringYear() {
        return year;
    }

    public String getStringMoth() {
        return month;
    }

    public String getStringDay() {
        return day;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public List<WxFileItem> getThreeItem() {
        return threeItems;
    }


    @Override
    public String toString() {
        // Only the day count goes into the text; the date strings and the file items are left out.
        return "WxManagerItemInfo5{" +
                ", Days=" + days +
                '}';
    }
}
