package com.health.aimanager.manager.mainmanager.adapter;

import android.content.Context;

import com.health.aimanager.manager.mainmanager.entity.ApkInfo;

import java.util.ArrayList;

/**
 * The my tab's name for ApkAdapter (entry grid and account rows).
 */
public class ApkListAdapter extends ApkAdapter {
    public ApkListAdapter(Context context, ArrayList<ApkInfo.ApkListBean> list) {
        super(context, list);
    }
}
