/*
 * Serves a caller-built list of fragments to a view pager, one page per list entry in list order.
 */
package app.base.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.health.aimanager.manager.mainmanager.fragment.BaseFragment2;

import java.util.List;

public class WxFilePagerAdapter extends FragmentPagerAdapter {

    public List<BaseFragment2> fragments;

    /**
     * The behavior flag goes straight to FragmentPagerAdapter; the list is kept by reference and
     * must be non-null before getCount runs.
     */
    public WxFilePagerAdapter(@NonNull FragmentManager fm, int behavior, List<BaseFragment2> fragments) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        // FragmentPagerAdapter asks for a page only when its fragment is not already held by the
        // FragmentManager.
        return fragments.get(i);
    }
}
