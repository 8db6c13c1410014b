/*
 * Binds file search results to list rows and manages a two-mode selection. In normal mode a row
 * tap goes to itemClickListener with the row's position. A long press checks the item, records it
 * in checkedDatas and asks modeChangeListener to switch to edit mode. In edit mode the checkbox
 * column is shown and row taps are routed through the checkbox, whose handler keeps each item's
 * checked flag, checkedDatas and itemCheckedListener in step. The keyword decides which part of
 * each name is coloured, and the removal helpers prune mData after deletions.
 */
package com.health.aimanager.manager.filemanager.filesearcher;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.health.aimanager.igoodluck.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import app.file.ItemClickListener;
import app.analytics.AppUtils;
import app.analytics.FileUtils;

public class FileSearchAdapter extends BaseQuickAdapter<FileSearchItem, BaseViewHolder> {
    /**
     * The list passed to the constructor; setMode walks it to clear checked flags.
     */
    public List<FileSearchItem> datas;
    public int mode = MODE_NORMAL;
    /**
     * Items currently selected, shared by the long-press and checkbox handlers and emptied by
     * removeItems and by a return to normal mode.
     */
    public List<FileSearchItem> checkedDatas = new ArrayList<>();
    public ItemClickListener itemClickListener;
    public ModeChangeListener modeChangeListener;
    public OnItemCheckedListener itemCheckedListener;
    /**
     * While null, names are shown without highlighting.
     */
    public String keyword;
    public static final int MODE_NORMAL = 0;
    public static final int MODE_EDIT = 1;

    public FileSearchAdapter(Context context, List<FileSearchItem> items) {
        super(R.layout.filemanager_file_search_7, items);
        mContext = context;
        datas = items;
    }

    @Override
    public void convert(BaseViewHolder helper, FileSearchItem item) {
        String name = item.getFile().getName();

        //这里进行解析相关关键字，进行标注颜色。
        String lowerName = name.toUpperCase();
        ((TextView) helper.getView(R.id.filemanager_layout_bigfiles_name_app_7)).setText(name);
        if (keyword != null) {
            String upperKeyword = keyword.toUpperCase();
            if (lowerName.contains(upperKeyword)) {
                // Only the first occurrence is coloured. With keyword "doc" and name "MyDoc.txt",
                // "MYDOC.TXT" gives index 2 and length 3, so characters 2 to 5, "Doc", take the
                // theme colour.
                int firstIndex = lowerName.indexOf(upperKeyword);
                int firstLength = keyword.length();
                SpannableStringBuilder spannableString = new SpannableStringBuilder(name);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.mainmanager_theme_color_0));
                spannableString.setSpan(colorSpan, firstIndex, firstIndex + firstLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) helper.getView(R.id.filemanager_layout_bigfiles_name_app_7)).setText(spannableString);
            }
        }

        // The checkbox container is visible only in edit mode. A directory shows its entry count
        // followed by 项, or 0 when listFiles returns null; a file shows its formatted byte size.
        helper.setGone(R.id.appmanager_layout_checkbox2_1, mode == MODE_EDIT)
                .setChecked(R.id.appmanager_layout_checkbox_app_1, item.isChecked())
                .setText(
                        R.id.filemanager_layoutid_file_search_size_7,
                        item.getFile().isDirectory() ?
                                (item.getFile().listFiles() != null ? item.getFile().listFiles().length : 0)
                                        + "项" :
                                AppUtils.formetFileSize(item.getFile().length(), false)
                )
                .setText(
                        R.id.filemanager_layoutid_file_search_date_7,
                        new SimpleDateFormat("yyyy-MM-dd HH:mm")
                                .format(item.getFile().lastModified())
                );
        helper
                .getView(R.id.filemanager_layout_bigfiles_rip_view_7)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // In edit mode the tap becomes a checkbox click, so the selection
                        // bookkeeping lives in the checkbox handler below.
                        if (mode == MODE_EDIT) {
                            helper.getView(R.id.appmanager_layout_checkbox_app_1).performClick();
                        } else if (itemClickListener != null) {
                            // The position is read at click time, so it reflects inserts and
                            // removals made after binding.
                            int position = helper.getAdapterPosition();
                            itemClickListener.click(position);
                        }
                    }
                });
        helper.getView(R.id.filemanager_layout_bigfiles_rip_view_7).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press always selects the item, without adding it to checkedDatas twice.
                // It then reports the position and asks the owner to enter edit mode. Returning
                // true consumes the event, so no normal click follows.
                item.setChecked(true);
                if (!checkedDatas.contains(item)) {
                    checkedDatas.add(item);
                }
                if (itemCheckedListener != null) {
                    itemCheckedListener.onCheck(true, helper.getLayoutPosition());
                }
                if (modeChangeListener != null) {
                    modeChangeListener.changeTo(MODE_EDIT);
                }
                return true;
            }
        });
        // The outer container forwards taps to the inner checkbox, so both act on the same state.
        helper.getView(R.id.appmanager_layout_checkbox2_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.getView(R.id.appmanager_layout_checkbox_app_1).performClick();
            }
        });
        helper.getView(R.id.appmanager_layout_checkbox_app_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick has already toggled the box, so this is the new state, copied into
                // the item and into checkedDatas.
                boolean isChecked = ((CheckBox) helper.getView(R.id.appmanager_layout_checkbox_app_1)).isChecked();
                item.setChecked(isChecked);

                if (isChecked) {
                    checkedDatas.add(item);
                } else {
                    checkedDatas.remove(item);
                }

                // The row is rebound so its views match the item's new state.
                notifyItemChanged(helper.getLayoutPosition());
                if (itemCheckedListener != null) {
                    itemCheckedListener.onCheck(isChecked, helper.getLayoutPosition());
                }
            }
        });
        FileUtils.showIconByFile((ImageView) helper.getView(R.id.videomanager_layoutid_list_icon_3), item.getFile());

    }

    public List<FileSearchItem> getCheckedDatas() {
        return checkedDatas;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Deletes each selected item still in mData, taking its index before removal so
     * notifyItemRemoved names the row it occupied, then empties the selection.
     */
    public void removeItems() {
        for (FileSearchItem item : checkedDatas) {
            if (mData.contains(item)) {
                int i = mData.indexOf(item);
                mData.remove(item);
                notifyItemRemoved(i);
            }
        }
        checkedDatas.clear();
    }

    public int removeNotExitsItems() {
        int count = 0;
        // Drops items whose file is gone and returns how many were dropped. The index steps back
        // after each removal because the next item shifts into slot i: with [a, b] and a missing,
        // b moves to 0 and is checked on the next pass. No adapter notification is sent here.
        for (int i = 0; i < mData.size(); i++) {
            FileSearchItem item = mData.get(i);
            if (!item.getFile().exists()) {
                mData.remove(item);
                i--;
                count++;
            }
        }
        return count;
    }

    public void setItemClick(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Returning to normal mode clears the selection and the checked flag of each item in datas. In
     * either mode all rows are rebound, so the checkbox column appears or hides.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (mode == MODE_NORMAL) {
            checkedDatas.clear();
            for (FileSearchItem item : datas) {
                item.setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemCheckedListener(OnItemCheckedListener itemCheckedListener) {
        this.itemCheckedListener = itemCheckedListener;
    }

    public void setRequestModeChange(ModeChangeListener modeChangeListener) {
        this.modeChangeListener = modeChangeListener;
    }

    public interface OnItemCheckedListener {
        void onCheck(boolean check, int position);
    }

    public interface ModeChangeListener {
        void changeTo(int mode);
    }
}
