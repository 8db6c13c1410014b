package app.dialog2;

import android.os.Environment;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.manager.wxmanager.WxCleanDayItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import app.analytics.PreferenceStore;
import time.TimeUtils;

/**
 * The WeChat folder table of the cleaner, the day-grouped list rows, and the deletes.
 */
public class CleanDbUtils {

    /**
     * Folders under external storage, by WxManagerClearActivity type; "ssssss" stands for each
     * 32-character account folder.
     */
    public static final String[][] WX_PATHS = {
            {"1", "/Tencent/MicroMsg/xlog"}, {"1", "/Tencent/MicroMsg/crash"}, {"1", "/Tencent/MicroMsg/CDNTemp"},
            {"2", "/Tencent/MicroMsg/ssssss/emoji"}, {"3", "/Tencent/MicroMsg/ssssss/avatar"},
            {"4", "/Tencent/MicroMsg/ssssss/sns"}, {"5", "/Tencent/MicroMsg/ssssss/image2"},
            {"6", "/Tencent/MicroMsg/ssssss/video"}, {"8", "/Tencent/MicroMsg/ssssss/voice2"},
            {"9", "/Tencent/MicroMsg/WeiXin"}, {"9", "/Pictures/WeiXin"}, {"10", "/Tencent/MicroMsg/Download"}};

    public static List<FilePathType> scanFilePathDb() {
        List<FilePathType> list = new ArrayList<>();
        for (String[] path : WX_PATHS) {
            list.add(new FilePathType(Integer.parseInt(path[0]), path[1]));
            if (path[1].startsWith("/Tencent/MicroMsg/")) {
                list.add(new FilePathType(Integer.parseInt(path[0]),
                        path[1].replace("/Tencent/MicroMsg/", "/Android/data/com.tencent.mm/MicroMsg/")));
            }
        }
        return list;
    }

    /**
     * Files the file under its day header (newest day first) in the last row of that day, or in
     * a new row when that one already holds four files.
     */
    public static void insertFileToList(List<MultiItemEntity> list, WxFileItem item) {
        if (item.getStringDay() == null) {
            SimpleDateFormat format = new SimpleDateFormat(TimeUtils.DATE_FORMAT);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            item.setStringDay(format.format(new Date(item.getDays() * TimeUtils.DAY)));
        }
        int index = 0;
        while (index < list.size() && !(list.get(index) instanceof WxCleanDayItem
                && ((WxCleanDayItem) list.get(index)).getDays() <= item.getDays())) {
            index++;
        }
        WxCleanDayItem day;
        if (index < list.size() && ((WxCleanDayItem) list.get(index)).getDays() == item.getDays()) {
            day = (WxCleanDayItem) list.get(index);
        } else {
            day = new WxCleanDayItem();
            day.setDays(item.getDays());
            day.setStringDay(item.getStringDay());
            day.setExpanded(true);
            list.add(index, day);
        }
        day.setTotalNum(day.getTotalNum() + 1);
        int end = index + 1;
        while (end < list.size() && !(list.get(end) instanceof WxCleanDayItem)) {
            end++;
        }
        CleanGroupEntity row = end - 1 > index ? (CleanGroupEntity) list.get(end - 1) : null;
        if (row == null || row.getFourItem().size() >= 4) {
            row = new CleanGroupEntity();
            day.addSubItem(row);
            list.add(end, row);
        }
        row.getFourItem().add(item);
    }

    /**
     * Deletes the file unless keep is set (the debug flag that stops deletes).
     */
    public static void deleteFileWithTemp(WxFileItem item, boolean keep) {
        if (!keep && item.getFile() != null) {
            item.getFile().delete();
        }
    }

    /**
     * Size of the files in the groups of the default clean that are checked in the settings
     * (garbage, face, head-image and friends caches); with clean they are deleted as well.
     */
    public long getEasyCleanBackGround(boolean clean) {
        String[] keys = {"", "clean_wx_garbage_files_checked", "clean_wx_face_cache_checked",
                "clean_wx_headimage_cache_checked", "clean_wx_friends_cache_checked"};
        List<String> accounts = new ArrayList<>();
        for (String root : new String[]{"/Tencent/MicroMsg", "/Android/data/com.tencent.mm/MicroMsg"}) {
            String[] names = new File(Environment.getExternalStorageDirectory() + root).list();
            for (int i = 0; names != null && i < names.length; i++) {
                if (names[i].length() == 32 && !accounts.contains(names[i])) {
                    accounts.add(names[i]);
                }
            }
        }
        long size = 0;
        for (FilePathType pathType : scanFilePathDb()) {
            if (pathType.getType() > 4 || !PreferenceStore.getInstance().getBoolean(keys[pathType.getType()], true)) {
                continue;
            }
            for (String account : pathType.getFilePath().contains("ssssss") ? accounts : Collections.singletonList("")) {
                File dir = new File(Environment.getExternalStorageDirectory() + pathType.getFilePath().replace("ssssss", account));
                size += cleanDir(dir, clean);
            }
        }
        return size;
    }

    public final long cleanDir(File dir, boolean clean) {
        long size = 0;
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                size += cleanDir(files[i], clean);
            } else if (!files[i].getName().endsWith("_cover") && !new File(files[i].getPath() + "_cover").exists()) {
                // emoji with a "_cover" file are the collected ones, not cache
                size += files[i].length();
                if (clean) {
                    files[i].delete();
                }
            }
        }
        return size;
    }
}
