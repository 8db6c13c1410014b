/*
 * Pager adapter for three home tabs, in a different order and with a different third title. As a
 * FragmentPagerAdapter it calls getItem only when the manager has no fragment for a position yet,
 * and it detaches fragments that go off-screen instead of destroying them.
 */
package app.pager2;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import home2.Home2Fragment2;
import home2.CollectHomeFragment;
import home2.HomeFragment;

public class HomeTabsAltAdapter extends FragmentPagerAdapter {

	public Context context;
	public int count;

	public HomeTabsAltAdapter(Context context, FragmentManager fragmentManager,
			int behavior, int count) {
		// behavior is passed straight to the base class, which uses it to choose how the current
		// page gets lifecycle or user-visible hints.
		super(fragmentManager, behavior);
		this.context = context;
		this.count = count;
	}

	/**
	 * 
	 * 将显示的Fragments在这里返回
	 * 
	 */
	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;

		if (position == 0) {
			fragment = new Home2Fragment2();
		} else if (position == 1) {
			fragment = new HomeFragment();
		} else if (position == 2) {
			fragment = new CollectHomeFragment();
		}

		return fragment;
	}

	/**
	 * viewpager里page的数量
	 */
	@Override
	public int getCount() {
		return count;
	}

	/**
	 * 
	 * 页面标题显示的文字
	 * 
	 */
	@Override
	public CharSequence getPageTitle(int position) {

		String title = null;

		if (position == 0) {
			title = "首页";
		} else if (position == 1) {
			title = "功能";
		} else if (position == 2) {
			title = "收藏";
		}

		return title;
	}

}
