/*
 * Binds a two-level notification list: header rows of type 0 show an app's title and a more
 * button, and item rows of type 1 show one notification's title, text, icon and relative time.
 * Tapping an item fires its pending intent and then drops that item, and its header once empty,
 * from the shared data list. A swipe does the same through onItemDismiss, or removes a whole
 * header with its children. Both paths rely on each header sitting just before its children, and
 * report to the ItemDeleteListener with delete(0).
 */
package com.health.aimanager.manager.mainmanager.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.notifymanager.NotifyAppItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.file.ItemDeleteListener;
import app.file.ItemTouchListener;
import app.file.NotifyItem;

import app.analytics.AppUtils;
import app.analytics.FileUtils;

import time.TimeUtils;

public class NotifyListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements ItemTouchListener {
    public Context context;
    /**
     * Notified after tap and swipe removals; may be null, in which case removals go unreported.
     */
    public ItemDeleteListener listener;
    /**
     * Each entity's item type must return one of these values for addItemType to map it to a
     * layout.
     */
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_ITEM = 1;

    public NotifyListAdapter(Context context, List<MultiItemEntity> data, ItemDeleteListener listener) {
        super(data);
        this.context = context;
        addItemType(TYPE_HEAD, R.layout.notifymanager_head_2);
        addItemType(TYPE_ITEM, R.layout.notifymanager_item_2);
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_HEAD: {
                NotifyAppItem headItem = (NotifyAppItem) item;
                // Only the first header hides the hint view (gone, taking no space), while later
                // headers show it; both branches are set because rows are recycled.
                if (helper.getAdapterPosition() == 0) {
                    helper.setGone(R.id.filemanager_layoutid_photo_suggest7_hint_7, false);
                } else {
                    helper.setVisible(R.id.filemanager_layoutid_photo_suggest7_hint_7, true);
                }
                helper.setText(R.id.filemanager_layoutid_document_textview_title_7, headItem.getTitle()).addOnClickListener(R.id.notifymanger_layoutid_head_more_2);
            }
            break;
            case TYPE_ITEM:
                // Recycled rows keep old text, so both fields are cleared and the description
                // hidden first; the description comes back only when title and text are both
                // non-empty.
                helper.setText(R.id.filemanager_layoutid_document_textview_title_7, "").setText(R.id.filemanager_layout_bigfiles_desc_7, "").setGone(R.id.filemanager_layout_bigfiles_desc_7, false);
                final NotifyItem notifyItem = (NotifyItem) item;
                if (!TextUtils.isEmpty(notifyItem.getTitle())) {
                    // Strings containing a font tag are parsed as HTML so their coloured spans
                    // render; any other string is shown literally.
                    if (notifyItem.getTitle().contains("<font")) {
                        helper.setText(R.id.filemanager_layoutid_document_textview_title_7,
                                Html.fromHtml(notifyItem.getTitle()));
                    } else {
                        helper.setText(R.id.filemanager_layoutid_document_textview_title_7, notifyItem.getTitle());
                    }
                }

                if (!TextUtils.isEmpty(notifyItem.getTitle()) && !TextUtils.isEmpty(notifyItem.getText())) {
                    helper.setVisible(R.id.filemanager_layout_bigfiles_desc_7, true);
                    if (notifyItem.getText().contains("<font")) {
                        helper.setText(R.id.filemanager_layout_bigfiles_desc_7, Html.fromHtml(notifyItem.getText()));
                    } else {
                        helper.setText(R.id.filemanager_layout_bigfiles_desc_7, notifyItem.getText());
                    }
                }

                // From API 23 the notification's own bitmaps are preferred, small icon first, then
                // large, with the installed app's icon as fallback; older versions use only the
                // app icon. With no icon found, a recycled view keeps its old image.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (notifyItem.getSmallIcon() != null) {
                        helper.setImageBitmap(R.id.notifymanger_layoutid_item_icon_2, notifyItem.getSmallIcon());
                    } else if (notifyItem.getLargeIcon() != null) {
                        helper.setImageBitmap(R.id.notifymanger_layoutid_item_icon_2, notifyItem.getLargeIcon());
                    } else {
                        Drawable appIcon = FileUtils.getAppIcon(context, notifyItem.getPackageName());
                        if (appIcon != null) {
                            helper.setImageDrawable(R.id.notifymanger_layoutid_item_icon_2, appIcon);
                        }
                    }
                } else {
                    Drawable appIcon = FileUtils.getAppIcon(context, notifyItem.getPackageName());
                    if (appIcon != null) {
                        helper.setImageDrawable(R.id.notifymanger_layoutid_item_icon_2, appIcon);
                    }
                }
                helper.setText(R.id.filemanager_layoutid_music_video_time_7, notifyItem.getSubText())
                        .setText(R.id.filemanager_layoutid_music_video_time_7, dealTime(notifyItem.getTime()));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onClick(View view) {
                        try {
                            notifyItem.getPendingIntent().send();
                            // The header index is found before any removal; since a header
                            // precedes its children, removing the child at its layout position
                            // leaves that index pointing at the parent.
                            int index = getParentPosition(item);
                            if (index != -1) {
                                ((NotifyAppItem) getData().get(index)).removeSubItem(notifyItem);
                                getData().remove(helper.getLayoutPosition());
                                if (((NotifyAppItem) getData().get(index)).getSubItems() == null || ((NotifyAppItem) getData().get(index)).getSubItems().size() == 0) {
                                    getData().remove(index);
                                }
                            }
                            notifyDataSetChanged();
                            if (listener != null) {
                                listener.delete(0);
                            }
                        } catch (Exception e) {
                            // Any failure, such as a cancelled or missing pending intent, launches
                            // the app by package name instead, and nothing is removed.
                            AppUtils.startApk(notifyItem.getPackageName());
                        }
                    }
                });
                break;
        }
    }


    /**
     * Compares TimeUtils day numbers for now and for the timestamp: same day gives HH:mm, one day
     * apart the yesterday label, two apart the day-before label, and anything else, older or on a
     * later day, gives MM-dd. A gap of 3 days, for example, falls through to month-day.
     */
    public String dealTime(long time) {
        int dayTime = TimeUtils.getTimeByDay();

        int otherDay = TimeUtils.changeTimeToDay(time);
        if (dayTime == otherDay) {
            Date date = new Date(time);
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
            return dateFormat.format(date);
        } else if (dayTime - otherDay == 1) {
            return "昨天";
        } else if (dayTime - otherDay == 2) {
            return "前天";
        } else {
            Date date = new Date(time);
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
            return dateFormat.format(date);
        }
    }


    @Override
    public void onItemMove(int fromPosition, int toPosition) {

    }

    @Override
    public void onItemDismiss(int position) {
        try {
            if (getData().get(position) instanceof NotifyAppItem) {
                // Removing at the same index size+1 times drops the header, then each child as it
                // shifts up: a header with 2 children at position 4 clears the entries at 4, 5 and
                // 6. The sub-items are cleared only after the loop, so its count stays fixed.
                NotifyAppItem appItem = (NotifyAppItem) getData().get(position);
                if (appItem != null) {
                    if (appItem.getSubItems() != null) {
                        for (int i = 0; i < appItem.getSubItems().size(); i++) {
                            getData().remove(position);
                        }
                        appItem.getSubItems().clear();
                    }
                }
                getData().remove(position);
            } else if (getData().get(position) instanceof NotifyItem) {
                // As in the tap handler, the child leaves its parent and the flat list, and an
                // emptied parent follows; -1 means no header was found and nothing is removed.
                int index = getParentPosition(getData().get(position));
                if (index != -1) {
                    ((NotifyAppItem) getData().get(index)).removeSubItem((NotifyItem) getData().get(position));
                    getData().remove(position);
                    if (((NotifyAppItem) getData().get(index)).getSubItems() == null || ((NotifyAppItem) getData().get(index)).getSubItems().size() == 0) {
                        getData().remove(index);
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {

        }
        // Errors such as an out-of-range position are swallowed, but the listener is still told
        // even if nothing was removed.
        if (listener != null) {
            listener.delete(0);
        }
    }


}
