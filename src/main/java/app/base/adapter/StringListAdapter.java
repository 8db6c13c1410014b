/*
 * Shows a list of strings as centred titles and draws the one equal to selectedName in the theme
 * colour, with the rest in the regular text colour. changeSeleteName moves the highlight, which
 * appears once the rows are bound again.
 */
package app.base.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;

import java.util.ArrayList;
import java.util.List;

public class StringListAdapter extends BaseAdapter {


    public Context context;
    public List<String> items = new ArrayList<String>();
    public String selectedName;


    public StringListAdapter(Context context, List<String> dataList, String selectedName, float rote) {
        this.context = context;
        // dataList replaces the default empty list and is read directly on every call.
        this.items = dataList;
        this.selectedName = selectedName;
    }


    public void changeSeleteName(String selected) {
        this.selectedName = selected;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextViewHolder textHolder = null;
        // Recycled rows keep their holder in the tag, so only new rows inflate the layout.
        if (convertView == null) {
            textHolder = new TextViewHolder();
            convertView = View.inflate(context, R.layout.appmanager_list_item_title_content_1, null);
            textHolder.titleView = (TextView) convertView.findViewById(R.id.appmanager_layout_item_title_1);
            convertView.setTag(textHolder);
        } else {
            textHolder = (TextViewHolder) convertView.getTag();
        }
        textHolder.titleView.setGravity(Gravity.CENTER);
        textHolder.titleView.setText(items.get(position));
        // The comparison uses equals, so a null selectedName matches no row and every row gets the
        // regular colour.
        if (items.get(position).equals(selectedName)) {
            textHolder.titleView.setTextColor(context.getResources().getColor(R.color.mainmanager_theme_color_0));
        } else {
            textHolder.titleView.setTextColor(context.getResources().getColor(R.color.mainmanager_color_333333_0));
        }
        return convertView;
    }


    public class TextViewHolder {
        public TextView titleView;
    }
}
