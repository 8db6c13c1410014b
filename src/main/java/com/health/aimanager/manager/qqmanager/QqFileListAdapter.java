/*
 * Binds WxFileInfo items into list rows through BaseQuickAdapter, showing an icon or a colored
 * extension badge beside the name, date, size and checkbox. convert picks the icon source by item
 * type, .apk suffix and the picLoadFaile flag. bindFileExtension swaps the icon for a badge whose
 * text and background color come from the file name. Selection lives in the items themselves:
 * checkbox clicks write the new state back, rebind the row and report the position to the
 * ItemClickListener. A long press shows path and time only when SettingsKeys.pendingCleanFlag is
 * set.
 */
package com.health.aimanager.manager.qqmanager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.wxmanager.WxFileInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.file.ItemClickListener;

import app.analytics.SettingsKeys;
import app.analytics.FileUtils;
import app.analytics.AppUtils;

import app.dialog2.DismissListener;

public class QqFileListAdapter extends BaseQuickAdapter<WxFileInfo, BaseViewHolder> {
    public Context context;
    public int mode;
    public ItemClickListener clickListener;
    public DismissListener itemListener;
    public List<WxFileInfo> files;


    public QqFileListAdapter(Context context, List<WxFileInfo> files, int mode,ItemClickListener clickListener, DismissListener itemListener) {
        // The list given to super is the same reference kept in files.
        super(R.layout.qqmanager_list_app_trash_wechat_6, files);
        this.context = context;
        this.files = files;
        this.mode = mode;
        this.clickListener = clickListener;
        this.itemListener = itemListener;

    }

    @Override
    public void convert(BaseViewHolder helper, WxFileInfo item) {
        // Type 111 shows the icon view with wxmanager_wechat_audio_icon_5 and hides the badge,
        // whatever the file name.
        if (item.getType()==111) {
            helper .setGone(R.id.videomanager_layoutid_list_icon_3,true)
                    .setGone(R.id.filemanager_layout_bigfiles_ext_file_7,false)
                    .setImageResource(R.id.videomanager_layoutid_list_icon_3,R.drawable.wxmanager_wechat_audio_icon_5);
        }else {
            // Every other type starts with the icon shown and the badge hidden. The branches below
            // then fill the icon or call bindFileExtension, which reverses that visibility.
            helper .setGone(R.id.videomanager_layoutid_list_icon_3,true)
                    .setGone(R.id.filemanager_layout_bigfiles_ext_file_7,false);
            // Paths ending in .apk, matched case-sensitively, get the drawable returned by
            // FileUtils.getAppIcon for that path.
            if (item.getFilePath().endsWith(".apk")){
                ImageView imageView = helper.getView(R.id.videomanager_layoutid_list_icon_3);
                Drawable appIcon = FileUtils.getAppIcon(context, item.getFilePath());
                imageView.setImageDrawable(appIcon);
            }else if (item.isPicLoadFaile()) {
                // Items flagged picLoadFaile are handled only while SettingsKeys.showSplashFlag is
                // set. A Glide request loads a resource drawable without disk caching into a
                // hand-written Target.
                if (SettingsKeys.showSplashFlag) {
                    // Any exception thrown while building or starting the request is caught and
                    // ignored, leaving the row as set above.
                    try {
                        Glide.with(context).load(R.drawable.wxmanager_wechat_audio_icon_5)
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                                .into(new Target<Drawable>() {
                                    @Nullable
                                    @Override
                                    public Request getRequest() {
                                        // getRequest returns null and setRequest discards what
                                        // Glide passes in, so this target keeps no reference to
                                        // its load.
                                        return null;
                                    }

                                    @Override
                                    public void getSize(@NonNull SizeReadyCallback cb) {

                                    }

                                    @Override
                                    public void onDestroy() {

                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        // On failure the flag is cleared, so later binds of this
                                        // item go straight to the badge branch, and this row is
                                        // switched to the badge now.
                                        item.setPicLoadFaile(false);
                                        bindFileExtension(helper, item);
                                    }

                                    @Override
                                    public void onLoadStarted(@Nullable Drawable placeholder) {

                                    }

                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                                    }

                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onStop() {

                                    }

                                    @Override
                                    public void removeCallback(@NonNull SizeReadyCallback cb) {

                                    }

                                    @Override
                                    public void setRequest(@Nullable Request request) {

                                    }


                                });
                    } catch (Exception e) {
                        
                    }
                }
            }else {
                // All remaining items show the extension badge.
                bindFileExtension(helper, item);
            }
        }

        // Text fields are set on every bind, with the date formatted to minutes. The size text
        // takes the theme color when checked and the gray resource otherwise, and it is reset each
        // time because rows are recycled.
        helper.setText(R.id.filemanager_layout_bigfiles_name_app_7,item.getFileName())
                .setText(R.id.filemanager_layout_bigfiles_desc_7,new SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.getDate()))
                .setTextColor(R.id.filemanager_layoutid_music_video_size_7,item.isChecked()?context.getResources().getColor(R.color.mainmanager_theme_color_0):context.getResources().getColor(R.color.clean_mainmanager_color_666666_0))
                .setText(R.id.filemanager_layoutid_music_video_size_7, AppUtils.formetFileSize(item.getSize(), false))
                .setChecked(R.id.appmanager_layout_checkbox_app_1,item.isChecked());
        // The wider checkbox2 area forwards taps to the real checkbox through performClick, which
        // toggles it and runs the listener below.
        helper.getView(R.id.appmanager_layout_checkbox2_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.getView(R.id.appmanager_layout_checkbox_app_1).performClick();
            }
        });
        helper.getView(R.id.appmanager_layout_checkbox_app_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has toggled before this runs, so its state is the new selection.
                // Storing it in the item before notifyItemChanged keeps the rebind from reverting
                // it.
                boolean isChecked = ((CheckBox)helper.getView(R.id.appmanager_layout_checkbox_app_1)).isChecked();
                item.setChecked(isChecked);
                QqFileListAdapter.this.notifyItemChanged(helper.getLayoutPosition());
                if (QqFileListAdapter.this.clickListener != null) {
                    QqFileListAdapter.this.clickListener.click(helper.getLayoutPosition());
                }
            }
        });

        // The handler is added only if pendingCleanFlag is set at bind time. The toast shows the
        // path and item.getTime() formatted to seconds, and returning false leaves the long click
        // unconsumed.
        if (SettingsKeys.pendingCleanFlag) {
            helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String dateString = sdf.format(new Date(item.getTime()));
                    Toast.makeText(context, item.getFilePath() + "  创建时间  " + dateString, Toast.LENGTH_SHORT).show();
                    return false;
                }
            });
        }

    }

    /**
     * Shows the badge instead of the icon and colors it by extension. The badge view's background
     * must be a GradientDrawable, or the cast throws ClassCastException.
     */
    public final void bindFileExtension(BaseViewHolder helper, WxFileInfo item) {
        helper.setGone(R.id.videomanager_layoutid_list_icon_3,false)
                .setGone(R.id.filemanager_layout_bigfiles_ext_file_7,true);
        GradientDrawable drawable = (GradientDrawable) helper.getView(R.id.filemanager_layout_bigfiles_ext_file_7).getBackground();
        // Names without a dot get the "?" badge in the default color.
        if (!item.getFileName().contains(".") || item.getFileName().length() <= item.getFileName().lastIndexOf(".")) {
            helper.setText(R.id.filemanager_layout_bigfiles_ext_file_7,"?");
            drawable.setColor(context.getResources().getColor(R.color.wxmanager_textdefault_5));
            return;
        }

        // The extension is everything after the last dot, so "a.tar.gz" gives "gz". A name ending
        // in a dot gives an empty string, which is caught below.
        String extension = item.getFileName().substring(item.getFileName().lastIndexOf(".") + 1, item.getFileName().length());
        if (TextUtils.isEmpty(extension)) {
            helper.setText(R.id.filemanager_layout_bigfiles_ext_file_7,"?");
            drawable.setColor(context.getResources().getColor(R.color.wxmanager_textdefault_5));
            return;
        }

        helper.setText(R.id.filemanager_layout_bigfiles_ext_file_7,extension);
        // Matching uses contains, is case-sensitive and runs in order. "report.docx" gets the doc
        // color, while "song.MP3" matches nothing and ends as "?". Any extension containing "rm",
        // such as "form", takes the media color before later tests are reached.
        if (extension.contains("mp3") || extension.contains("ape") || extension.contains("flac") || extension.contains("wav")
                || extension.contains("wma") || extension.contains("amr") || extension.contains("rm") || extension.contains("rmvb")
                || extension.contains("wmv") || extension.contains("avi") || extension.contains("3gp") || extension.contains("flv")
                || extension.contains("mp4") || extension.contains("mov") || extension.contains("amv")) {
            drawable.setColor(context.getResources().getColor(R.color.wxmanager_music_5));
        } else if (extension.contains("doc")) {
            drawable.setColor(context.getResources().getColor(R.color.wxmanager_textdoc_5));
        } else if (extension.contains("pdf")) {
            drawable.setColor(context.getResources().getColor(R.color.wxmanager_textpdf_5));
        } else if (extension.contains("ppt")) {
            drawable.setColor(context.getResources().getColor(R.color.wxmanager_textppt_5));
        } else if (extension.contains("xls")) {
            drawable.setColor(context.getResources().getColor(R.color.wxmanager_textxls_5));
        } else if (extension.contains("txt")) {
            drawable.setColor(context.getResources().getColor(R.color.wxmanager_texttxt_5));
        } else {
            // An unmatched extension has the text set above replaced by "?" and gets the default
            // color.
            helper.setText(R.id.filemanager_layout_bigfiles_ext_file_7,"?");
            drawable.setColor(context.getResources().getColor(R.color.wxmanager_textdefault_5));
        }
    }
}
