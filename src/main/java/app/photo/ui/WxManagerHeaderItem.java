/*
 * Header entry of view type 12 for a multi-type list, holding a photo list that starts out empty.
 */
package app.photo.ui;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class WxManagerHeaderItem implements MultiItemEntity {

    public List<PhotoItem> items = new ArrayList<>();

    @Override
    public int getItemType() {
        return 12;
    }
}
