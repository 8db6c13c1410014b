/*
 * Shows two FileListFragment pages in a ViewPager switched by two text tabs, marking the active
 * tab with white text and the selected state. initView binds the tabs and pager, then initData
 * calls loadData, which builds both pages, attaches the adapter and jumps to startPage, so
 * setStartPage has to come before initData. refreshChildFragment passes an edit-mode refresh on to
 * both pages.
 */
package app.clean.tabs;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.base.adapter.FragmentListPagerAdapter;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.fragment.BaseFragment;

import java.util.ArrayList;

public class QqMediaTabFragment extends BaseFragment implements View.OnClickListener {
    public FragmentListPagerAdapter pagerAdapter;
    /**
     * Set to true when the base class asks for the layout id, and read by onLazyLoad.
     */
    public boolean viewCreated;
    public ArrayList<Fragment> fragments;
    public ViewPager viewPager;
    public TextView photoTab;
    public TextView documentTab;
    public boolean dataLoaded = false;
    public int startPage = 0;

    @Override
    public void onLazyLoad() {
        // Sets dataLoaded only after the view exists and the fragment is visible; the pages
        // themselves are built by initData, not here.
        if (viewCreated && isVisibleToUser && !dataLoaded) {
            dataLoaded = true;
        }
    }

    /**
     * The active tab gets white text and the selected state, and the other gets gray text;
     * positions other than 0 and 1 change nothing.
     */
    public final void updateTabColors(int position) {
        switch (position) {
            case 0:
                photoTab.setTextColor(0xffffffff);
                photoTab.setSelected(true);
                documentTab.setTextColor(0xff999999);
                documentTab.setSelected(false);
                break;
            case 1:
                photoTab.setTextColor(0xff999999);
                photoTab.setSelected(false);
                documentTab.setTextColor(0xffffffff);
                documentTab.setSelected(true);
                break;
        }
    }

    @Override
    public int getContentViewId() {
        viewCreated = true;
        return R.layout.qqmanager_list_qqemoji_6;
    }

    @Override
    public void initData() {
        loadData();
    }

    @Override
    public void initView() {
        photoTab = (TextView) obtainView(R.id.filemanager_layoutid_photo_new_tab1_7);
        documentTab = (TextView) obtainView(R.id.tv_filemanager_layoutid_document_tab2_7);
        // Selects the first tab up front because the pager reports no selection for page 0 when it
        // is already current.
        photoTab.setSelected(true);
        photoTab.setOnClickListener(this);
        documentTab.setOnClickListener(this);

        viewPager = (ViewPager) obtainView(R.id.ai_appmanager_page_1);
    }

    public final void loadData() {
        fragments = new ArrayList<Fragment>();

        FileListFragment imageFragment1 = new FileListFragment();
        imageFragment1.setFragmentTag(109);
        imageFragment1.showCopyButton(true);
        imageFragment1.setShowDeleteDialog(true);
        fragments.add(imageFragment1);

        FileListFragment imageFragment2 = new FileListFragment();
        imageFragment2.setFragmentTag(110);
        imageFragment2.showCopyButton(true);
        imageFragment2.setShowDeleteDialog(true);
        fragments.add(imageFragment2);

        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        // A limit of 1 keeps the neighbouring page, so with only two pages both stay alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        // The listener is set before setCurrentItem, so a startPage of 1 fires onPageSelected and
        // recolors the tabs; for 0 no callback comes and the selection made in initView stands.
        viewPager.setOnPageChangeListener(new TabPageListener());
        viewPager.setCurrentItem(startPage, false);
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press unhandled by this fragment.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filemanager_layoutid_photo_new_tab1_7:
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.tv_filemanager_layoutid_document_tab2_7:
                viewPager.setCurrentItem(1, false);
                break;
        }
    }

    public void refreshChildFragment(int type, boolean isEditMode) {
        if (fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                // Every entry is cast to FileListFragment, which holds because loadData adds only
                // those; before loadData runs the list is null and nothing happens.
                if (fragments.get(i) != null)
                    ((FileListFragment) fragments.get(i)).refreshAdapter(type, isEditMode);
            }
        }
    }

	public void setStartPage(int startPage) {
		// Only stored; loadData reads it once, so a later call does not move an existing pager.
		this.startPage = startPage;
	}

    public class TabPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    updateTabColors(0);
                    break;
                case 1:
                    updateTabColors(1);
                    break;
            }
        }

    }
}
