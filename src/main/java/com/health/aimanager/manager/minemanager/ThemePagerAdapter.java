package com.health.aimanager.manager.minemanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.health.aimanager.igoodluck.R;

/**
 * The two tabs of the theme screen: theme colours, then background pictures.
 */
public class ThemePagerAdapter extends FragmentPagerAdapter {

    public static final int[] TITLES = {R.string.主题色, R.string.背景图};
    public final Context context;

    public ThemePagerAdapter(Context context, FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return position == 0 ? ThemeColorFragment.newInstance() : BackgroundImageFragment.newInstance();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TITLES[position]);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }
}
