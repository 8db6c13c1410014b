package com.health.aimanager.assist.picclean;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The grid of the picture-cache detail list.
 */
public class PicCleanLayoutManager extends GridLayoutManager {

    public PicCleanLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
