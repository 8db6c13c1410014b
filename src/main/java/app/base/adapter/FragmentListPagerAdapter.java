/*
 * Supplies a ViewPager with fragments taken by index from a caller-owned list, on top of
 * FragmentStatePagerAdapter. getCount reads the list size, getItem indexes into the list, and
 * replaceFragment swaps one entry in place. destroyItem has an empty body and does not call super,
 * so the base class's handling of pages leaving the screen never runs.
 */
package app.base.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter{
    public FragmentManager fragmentManager;
    public ArrayList<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }

    public FragmentListPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Any exception from the lookup, such as a null list or an out-of-range position, becomes
        // a null return.
        try {
            return fragments.get(position);
        } catch (Exception e) {
            return null;
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    public void replaceFragment(int index,Fragment fragment){
        fragments.remove(index);
        fragments.add(index,fragment);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }


}
