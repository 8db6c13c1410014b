/*
 * Turns the recycle-bin files into an expandable list of date headers, each followed by rows of up
 * to four photos, and keeps a running selection with its total size. loadData fills groupRows from
 * the model, while toggleGroup and checkItem keep selectedPics, selectedSize and each header's
 * checked flag in step. openPicDetail copies one header's photos into groupPics, which
 * deleteChecked then edits in place. deleteAll and restoreChecked act on selectedPics, clear the
 * selection and reload, and each change is reported to the view, most often through
 * onCheckComplete with the new total.
 */
package com.health.aimanager.manager.filemanager.picturerecovery;

import android.os.Environment;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.photo.ui.WxManagerHeaderItem;
import app.photo.ui.PhotoItem;

import rxutil.NetworkUtil;
import rxutil.RxTransformers;

import app.analytics.AppUtils;
import app.analytics.FileUtils;

import io.reactivex.Flowable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Function;

import io.reactivex.schedulers.Schedulers;

import time.TimeUtils;

// 图片恢复
public class PictureRecoveryPresenter extends PictureRecoveryContract.PictureRecoveryPresenterBase {

    /**
     * Flat row list handed to the adapter; it is cleared and refilled rather than replaced, so a
     * reference obtained from getRows stays current.
     */
    public List<MultiItemEntity> groupRows;
    /**
     * Kept in step with selectedSize: every add or remove of a photo here changes the total by
     * that photo's size.
     */
    public List<PhotoItem> selectedPics;
    /**
     * Photos of the one date group last opened in detail; deleteChecked works only on this list.
     */
    public List<PhotoItem> groupPics;
    public long selectedSize;

    public PictureRecoveryPresenter() {
        groupRows = new ArrayList<>();
        selectedPics = new ArrayList<>();
        groupPics = new ArrayList<>();
        selectedSize = 0;
    }

    @Override
    public void loadData() {
        final List<MultiItemEntity> data = new ArrayList<>();
        disposables.add(model.getRecyclerPicture().compose(RxTransformers.io_main()).subscribeWith(new NetworkUtil<File[]>(context, false) {

            @Override
            public void onError(String e) {

            }

            @Override
            public void onSuccess(File[] kotlinFile) {
                // A header with no date starts the loop, so the first file always opens a real
                // header; this starting header is never added to the rows.
                PictureDateHeader dateHeader = new PictureDateHeader();
                List<WxManagerHeaderItem> photoHeaders = new ArrayList<>();
                dateHeader.setSubItems(photoHeaders);

                WxManagerHeaderItem photoHeader = new WxManagerHeaderItem();
                for (File file : kotlinFile) {
                    String date = TimeUtils.getStringByFormat(file.lastModified(), TimeUtils.DATE_FORMAT);
                    // A new date header starts whenever a file's date differs from the previous
                    // file's, so files sharing a date are grouped only while they arrive one after
                    // another.
                    if (dateHeader.date == null || !date.equals(dateHeader.date)) {
                        // A partly filled row is closed into the previous header before the new
                        // header begins, so rows never mix dates; the contains check avoids adding
                        // a row that is already listed.
                        if (photoHeader.items.size() > 0 && !photoHeaders.contains(photoHeader)) {
                            data.add(photoHeader);
                            photoHeaders.add(photoHeader);
                            photoHeader = new WxManagerHeaderItem();
                        }
                        dateHeader = new PictureDateHeader();
                        dateHeader.date = date;
                        dateHeader.checked = false;
                        dateHeader.setExpanded(true);
                        photoHeaders = new ArrayList<>();
                        dateHeader.setSubItems(photoHeaders);
                        data.add(dateHeader);
                    }
                    PhotoItem photoItem = new PhotoItem();
                    photoItem.path = file.getAbsolutePath();
                    photoItem.size = file.length();
                    photoItem.selected = false;
                    int day = TimeUtils.getOffectDay(System.currentTimeMillis(), file.lastModified());
                    // The label shows days left out of seven: a file modified 2 days ago shows 5.
                    photoItem.name = context.getResources().getString(R.string.picturerecovery_recycler_day_9, 7 - day);
                    photoItem.info = dateHeader;
                    photoHeader.items.add(photoItem);
                    // Rows hold four photos, so six photos of one date give a header, a row of
                    // four and a row of two.
                    if (photoHeader.items.size() == 4) {
                        data.add(photoHeader);
                        photoHeaders.add(photoHeader);
                        photoHeader = new WxManagerHeaderItem();
                    }
                }
                // Flushes the last partial row once the files run out.
                if (photoHeader.items.size() > 0) {
                    data.add(photoHeader);
                    photoHeaders.add(photoHeader);
                }
                if (dateHeader.date != null) {
                    if (photoHeaders.size() > 0) {
                        dateHeader.setSubItems(photoHeaders);
                    }
                }
                groupRows.clear();
                groupRows.addAll(data);
                // An empty model result leaves no rows and reports onEmpty instead of a completed
                // load.
                if (groupRows.size() == 0) {
                    view.onEmpty();
                } else {
                    view.onLoadDatasComplete();
                }
            }
        }));
    }

    @Override
    public void toggleGroup(int position) {
        // position must index a date header; any other row changes nothing but still reports the
        // current total.
        MultiItemEntity item = groupRows.get(position);

        if (item instanceof PictureDateHeader) {
            PictureDateHeader dateHeader = (PictureDateHeader) item;
            dateHeader.checked = !dateHeader.checked;
            List<WxManagerHeaderItem> headers = dateHeader.getSubItems();
            for (WxManagerHeaderItem photoHeader : headers) {
                List<PhotoItem> items = photoHeader.items;
                for (PhotoItem photo : items) {
                    // Only photos whose flag differs are changed, so no size is counted twice; for
                    // a group of three with one already selected, checking the header adds the
                    // sizes of the other two.
                    if (photo.selected != dateHeader.checked) {
                        photo.selected = dateHeader.checked;
                        if (photo.selected) {
                            selectedSize += photo.size;
                            selectedPics.add(photo);
                        } else {
                            selectedSize -= photo.size;
                            selectedPics.remove(photo);
                        }
                    }
                }
            }
        }
        view.onCheckComplete(selectedSize);
    }

    @Override
    public void checkItem(PhotoItem photo, boolean isStickyHeader) {
        // For a sticky header the caller's flag is kept as it is, and only the list and size
        // bookkeeping follow it.
        if (!isStickyHeader) {
            photo.selected = !photo.selected;
        }
        if (photo.selected) {
            selectedSize += photo.size;
            selectedPics.add(photo);
        } else {
            selectedSize -= photo.size;
            selectedPics.remove(photo);
        }

        List<WxManagerHeaderItem> headers = photo.info.getSubItems();
        boolean isAllSelected = true;
        // The header counts as checked only when every photo in all its rows is selected; the scan
        // stops at the first unselected one.
        for (WxManagerHeaderItem photoHeader : headers) {
            List<PhotoItem> photos = photoHeader.items;
            for (PhotoItem item : photos) {
                if (!item.selected) {
                    isAllSelected = false;
                    break;
                }
            }
            if (!isAllSelected) {
                break;
            }
        }

        photo.info.checked = isAllSelected;
        view.onCheckComplete(selectedSize);
    }

    @Override
    public void deleteChecked() {
        AbstractExpandableItem dateHeader = null;
        // The index moves on only when nothing was removed, since a removal shifts the next photo
        // into slot i; the group is taken from the first photo's info, as all of groupPics comes
        // from one header.
        for (int i = 0; i < groupPics.size(); ) {
            PhotoItem photo = groupPics.get(i);
            if (dateHeader == null) {
                dateHeader = groupPics.get(i).info;
            }
            // A selected photo whose file is already gone stays in the group and in the selection.
            if (photo.selected) {
                File file = new File(photo.path);
                if (new File(photo.path).exists()) {
                    file.delete();
                    // 删除原组数据
                    groupPics.remove(photo);
                    selectedPics.remove(photo);// 更新已选数据
                    selectedSize -= photo.size;
                    continue; // 数据往前移一位，i不必++
                }
            }
            i++;
        }

        if (dateHeader != null) {
            // 移除组列表数据
            while (dateHeader.getSubItems().size() > 0) {
                MultiItemEntity item = (MultiItemEntity) dateHeader.getSubItem(0);
                dateHeader.getSubItems().remove(item);
                groupRows.remove(item);
            }
        }

        if (groupPics.size() == 0) {
            // 清除该组
            if (dateHeader != null) {
                groupRows.remove(dateHeader);
            }
        } else {
            // 重新添加该组数据
            int index = groupRows.indexOf(dateHeader) + 1;
            List<WxManagerHeaderItem> photoHeaders = new ArrayList<>();
            dateHeader.setSubItems(photoHeaders);
            WxManagerHeaderItem photoHeader = new WxManagerHeaderItem();
            for (PhotoItem photo : groupPics) {
                photoHeader.items.add(photo);
                if (photoHeader.items.size() == 4) {
                    groupRows.add(index, photoHeader);
                    photoHeaders.add(photoHeader);
                    index++;
                    photoHeader = new WxManagerHeaderItem();
                }
            }
            if (photoHeader.items.size() > 0) {
                groupRows.add(index, photoHeader);
                photoHeaders.add(photoHeader);
            }
        }
        view.onCheckComplete(selectedSize);
    }

    @Override
    public void deleteAll() {
        if (selectedPics.size() == 0) {
            return;
        }
        // Files are deleted, then the selection is cleared and the list is reloaded from the model
        // rather than edited in place.
        for (PhotoItem photo : selectedPics) {
            File file = new File(photo.path);
            if (new File(photo.path).exists()) {
                file.delete();
            }
        }
        selectedPics.clear();
        selectedSize = 0;
        loadData();
        view.onDeleteSuccess();
    }

    @Override
    public List<MultiItemEntity> getRows() {
        return groupRows;
    }

    @Override
    public List<PhotoItem> getSelectedPics() {
        return selectedPics;
    }

    @Override
    public void openPicDetail(PhotoItem photo) {
        final List<PhotoItem> picItems = new ArrayList<>();
        // Each row of the photo's header is emitted as its own list, and the lists are joined in
        // order, so the detail view gets the group's photos as one flat sequence.
        Flowable.fromIterable(photo.info.getSubItems()).map(new Function<WxManagerHeaderItem, List<PhotoItem>>() {
            @Override
            public List<PhotoItem> apply(WxManagerHeaderItem photoHeader) throws Exception {
                return photoHeader.items;
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new NetworkUtil<List<PhotoItem>>(context, false) {

                    @Override
                    public void onError(String e) {

                    }

                    @Override
                    public void onSuccess(List<PhotoItem> groupPhotos) {
                        picItems.addAll(groupPhotos);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        groupPics.clear();
                        groupPics.addAll(picItems);
                        view.toOpenPicDetail(groupPics, groupPics.indexOf(photo));
                    }
                });
    }

    @Override
    public List<PhotoItem> getGroupPics() {
        return groupPics;
    }


    @Override
    public void restoreChecked() {
        if (selectedPics.size() == 0) {
            return;
        }
        for (PhotoItem photo : selectedPics) {
            File file = new File(photo.path);
            String name = file.getName();
            String newName = name;
            // When the name holds ".cmrec" past its first character, the last six characters are
            // dropped: "a.jpg.cmrec" becomes "a.jpg".
            if (name.indexOf(".cmrec") > 0) {
                newName = name.substring(0, name.length() - 6);
            }
            String oldPath = file.getParent();
            String parentPath = null;
            // Restored pictures go to an album folder under external storage when an SD card is
            // reported, otherwise under the app's files directory.
            if (AppUtils.haveSDCard()) {
                parentPath = Environment.getExternalStorageDirectory()
                                .getAbsolutePath() + "/DCIM/" + "好运申请书相册" + "/";
            } else {
                parentPath = Apoo00on.getInstance().getFilesDir().getAbsolutePath() + "/DCIM/" + "好运申请书相册" + "/";
            }
            File newFile = new File(parentPath + newName);
            // The album folder is made first; the recycled file is deleted only once the copy is made.
            newFile.getParentFile().mkdirs();
            if (FileUtils.copyFile(file, newFile)) {
                // The view is told of each file whose copy succeeded; a failed copy leaves the
                // recycled file where it was, yet the selection is still cleared below.
                view.onRestorePicItem(newFile);
                file.delete();
            }
        }
        selectedPics.clear();
        selectedSize = 0;
        loadData();
        view.onRestoreSuccess();
    }

    /**
     * Matches by path rather than by object, so a PhotoItem rebuilt by a later load still counts
     * as selected; a null photo gives false.
     */
    public boolean isSelected(PhotoItem photo) {
        for (PhotoItem item : selectedPics) {
            if (photo != null && item.path.equals(photo.path)) {
                return true;
            }
        }
        return false;
    }
}
