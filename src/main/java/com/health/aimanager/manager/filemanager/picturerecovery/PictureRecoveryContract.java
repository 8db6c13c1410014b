/*
 * Defines the picture recycle-bin screen as three roles: the model supplies the recycled files as
 * a Flowable, the presenter base declares the actions on them, and the view receives the results.
 * The presenter is parameterised by both the view and model interfaces, so one implementation
 * drives a matching pair.
 */
package com.health.aimanager.manager.filemanager.picturerecovery;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.File;
import java.util.List;

import app.photo.ui.PhotoItem;

import mvp.BasePresenter;
import mvp.BaseView;
import mvp.BaseModel;

import io.reactivex.Flowable;

public interface PictureRecoveryContract {

    interface PictureRecoveryView extends BaseView {

        // 已加载数据
        void onLoadDatasComplete();

        // 勾选操作
        void onCheckComplete(long selectedSize);

        // recycler bin 为空
        void onEmpty();

        // 删除操作成功
        void onDeleteSuccess();

        // 恢复操作
        void onRestorePicItem(File mNewFile);

        /**
         * Called once a restore pass over the selected pictures has finished, after any per-file
         * onRestorePicItem calls.
         */
        void onRestoreSuccess();

        // 打开图片详情回调
        void toOpenPicDetail(List<PhotoItem> picList, int position);

    }

    interface PictureRecoveryModel extends BaseModel {

        // 获取回收站图片
        Flowable<File[]> getRecyclerPicture();
    }

    /**
     * Concrete presenters implement every action below and report back through the view callbacks
     * above.
     */
    public abstract class PictureRecoveryPresenterBase extends BasePresenter<PictureRecoveryView, PictureRecoveryModel> {

        // 加载数据文件
        public abstract void loadData();

        // 全选/取消全选该组
        public abstract void toggleGroup(int position);

        // 勾选
        public abstract void checkItem(PhotoItem photo, boolean isStickyHeader);

        // 删除已选择
        public abstract void deleteChecked();

        // 删除全部已选图片
        public abstract void deleteAll();

        // 获取当前数据源
        public abstract List<MultiItemEntity> getRows();

        // 获取已选中的图片
        public abstract List<PhotoItem> getSelectedPics();

        // 打开图片详情
        public abstract void openPicDetail(PhotoItem photo);

        // 获取图片详情使用的图片列表
        public abstract List<PhotoItem> getGroupPics();

        // 恢复已选图片
        public abstract void restoreChecked();
    }
}
