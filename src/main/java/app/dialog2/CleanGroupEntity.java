package app.dialog2;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One list row under a day header (WxCleanDayItem): up to four files, shown side by side.
 */
public class CleanGroupEntity implements MultiItemEntity {
    public List<WxFileItem> fourItem = new ArrayList<>();

    public List<WxFileItem> getFourItem() {
        return fourItem;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
