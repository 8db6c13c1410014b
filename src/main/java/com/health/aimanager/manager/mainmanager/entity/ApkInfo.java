package com.health.aimanager.manager.mainmanager.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The entries listed by ApkAdapter: grid entries (item type 1) and account rows (item type 2),
 * each with its name, tips, images, link and red-dot flag (1 = shown).
 */
public class ApkInfo {

    public static class ApkListBean implements MultiItemEntity {
        public int itemType;
        public String siteName;
        public String tips;
        public String bigImgUrl;
        public String imgUrl;
        public String siteUrl;
        public int isRedDot;

        @Override
        public int getItemType() {
            return itemType;
        }

        public String getSiteName() {
            return siteName;
        }

        public String getTips() {
            return tips;
        }

        public String getBigImgUrl() {
            return bigImgUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getSiteUrl() {
            return siteUrl;
        }

        public int getIsRedDot() {
            return isRedDot;
        }
    }
}
