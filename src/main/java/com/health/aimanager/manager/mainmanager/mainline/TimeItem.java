/*
 * Display record for one entry of the manager list, holding a name, title, detail text, colour and
 * drawable id, with initTimeInfo building the fixed set of entries. Each entry's colour comes from
 * the saved theme string, and the name doubles as the key WeekPlanFragment switches on to choose
 * which screen a tap opens.
 */
package com.health.aimanager.manager.mainmanager.mainline;

import android.graphics.Color;

import com.health.aimanager.igoodluck.R;

import java.util.ArrayList;
import java.util.List;

import app.analytics.PrefsManager;
import app.analytics.SettingsKeys;

public class TimeItem implements ItemInfo {

    public String name;
    public String title;
    public String detail;
    public int color;
    public int res;

    public TimeItem(String name, String title, String detail, int color, int res) {
        this.name = name;
        this.title = title;
        this.detail = detail;
        this.color = color;
        this.res = res;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    @Override
    public int getColor() {
        return color;
    }

    public int getRes() {
        return res;
    }
    @Override
    public String getTitle() {
        return title;
    }
    /**
     * Returns the same value as getRes.
     */
    @Override
    public int getResource() {
        return res;
    }

    public static List<TimeItem> initTimeInfo() {

        // Reads the saved theme colour string, falling back to SettingsKeys.themeColor;
        // Color.parseColor throws IllegalArgumentException if the string is not a colour it
        // accepts.
        String theme = PrefsManager.getInstance().getString("update_evenbus_main_theme_save", SettingsKeys.themeColor);
        List<TimeItem> list = new ArrayList<>();
        list.add(new TimeItem("最近文件管理", "", "快速查看最近30天文件", Color.parseColor(theme),R.drawable.ic_10));
        list.add(new TimeItem("超大文件管理", "", "查看大文件", Color.parseColor(theme),R.drawable.ic_3));
        list.add(new TimeItem("系统文件管理", "", "管理系统文件", Color.parseColor(theme),R.drawable.ic_2));
        list.add(new TimeItem("视频音频管理", "", "管理视频和音频", Color.parseColor(theme),R.drawable.ic_7));
        list.add(new TimeItem("相册图片管理", "", "管理相关的图片", Color.parseColor(theme),R.drawable.ic_8));
        // The sixth, app-manager entry is added only when showGuideFlag is false, so the list has
        // five or six items.
        if(!SettingsKeys.showGuideFlag)
        list.add(new TimeItem("软件管理管理", "", "管理软件", Color.parseColor(theme),R.drawable.ic_2));
        return list;
    }
}
