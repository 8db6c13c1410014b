/*
 * Multi-type list entry holding a day count and a year string, reported to the adapter as view
 * type 1.
 */
package app.photo.ui;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class WxManagerDayItem implements MultiItemEntity {

    public int days;

    public String year;

    public void setStringYear(String year) {
        this.year = year;
    }

    @Override
    public int getItemType() {
        // Type 1 keeps this entry apart from the date item (11) and the header item (12).
        return 1;
    }

    public int getDays() {
        return days;
    }

    public String getStringYear() {
        return year;
    }

    public void setDays(int days) {
        this.days = days;
    }


    @Override
    public String toString() {
        return "WxManagerItemInfo5{" +
                ", Days=" + days +
                '}';
    }
}
