/*
 * Backs a dialog-style menu list whose rows are an optional title, the plain items, an optional
 * special item and an optional cancel item, in that order. The constructor builds one mutable
 * string list and a parallel itemTypes array. getView uses the row type to choose a layout and to
 * decide whether a recycled row can be reused. isEnabled keeps the title row from being
 * selectable.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个类负责将items包含的字符串值，显示Dialog的样式.
 */
public class MenuListAdapter extends BaseAdapter {

    public final static int TYPE_NORMAL  = 0;
    public final static int TYPE_TITLE   = 1;
    public final static int TYPE_CANCEL  = 3;
    public final static int TYPE_SPECIAL = 2;

    public Context context;

    /**
     * 列表项的内容容器.
     */

    public List<String> items;

    /**
     * 列表项的类型容器.
     */
    public int[] itemTypes;

    public boolean hasTitle = false;

    /**
     * 将字符串数组转换成List<String>.
     *
     * @param array 需要转换的数组.
     * @return 转换好的List.
     */
    public static List<String> stringsToList(String[] array) {
        // Returns null rather than an empty list; the constructor checks for that case itself
        // before calling.
        if (array == null || array.length == 0) {
            return null;
        }

        // An ArrayList is returned because the constructor later inserts the title and appends
        // further rows.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            list.add(array[i]);
        }
        return list;
    }

    /**
     * 构造函数.
     *
     * @param context      上下文.
     * @param items        列表项内容字符串数组.
     * @param specialItem  特殊项内容.
     * @param cancel       取消项内容.
     * @param title        标题
     */
    public MenuListAdapter(Context context, String title, String[] items, String specialItem, String cancel) {
        this.context = context;
        if (items == null || items.length == 0) {
            this.items = new ArrayList<>();
        } else {
            this.items = stringsToList(items);
        }

        // Sized before the optional rows are added, with room for all three; unset slots stay 0,
        // which is TYPE_NORMAL. Example: items A,B with title T, special S and cancel C give
        // length 5 and rows T,A,B,S,C with types 1,0,0,2,3.
        int len = this.items.size() + 3;
        itemTypes = new int[len];

        if (!(title == null || title.equals(""))) {
            itemTypes[0] = TYPE_TITLE;
            hasTitle = true;
            this.items.add(0, title);
        }

        if (specialItem != null && !specialItem.equals("")) {
            // The current size is the index the appended row will take, so its type is written
            // before the add.
            itemTypes[this.items.size()] = TYPE_SPECIAL;
            this.items.add(specialItem);
        }

        if (cancel != null && !cancel.equals("")) {
            itemTypes[this.items.size()] = TYPE_CANCEL;
            this.items.add(cancel);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String value = (String) getItem(position);
        int type = itemTypes[position];

        MenuItemHolder itemHolder;
        // A recycled row is reused only when its cached type matches, since each type is inflated
        // from a different layout.
        if (convertView == null || ((MenuItemHolder)convertView.getTag()).type != type) {
            itemHolder = new MenuItemHolder();
            if (type == TYPE_CANCEL) {
                convertView = View.inflate(context, R.layout.alert_dialog_menu_list_layout_cancel, null);
            } else if (type == TYPE_NORMAL) {
                convertView = View.inflate(context, R.layout.alert_dialog_menu_list_layout, null);
            } else if (type == TYPE_TITLE) {
                convertView = View.inflate(context, R.layout.alert_dialog_menu_list_layout_title, null);
            } else if (type == TYPE_SPECIAL) {
                convertView = View.inflate(context, R.layout.alert_dialog_menu_list_layout_special, null);
            }

            // Every layout inflated above must contain a popup_text view, because the holder looks
            // up its text view by that id.
            itemHolder.textView = (TextView)convertView.findViewById(R.id.popup_text);
            itemHolder.type = type;
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (MenuItemHolder) convertView.getTag();
        }
        itemHolder.textView.setText(value);
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        if (position == 0 && hasTitle) {
            return false;
        }
        return super.isEnabled(position);
    }

    public static class MenuItemHolder {
        public TextView textView;
        public int type;
    }
}
