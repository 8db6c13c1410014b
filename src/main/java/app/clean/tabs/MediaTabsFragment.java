/*
 * Shows two file-list pages in a ViewPager, switched by two clickable tab labels. initView finds
 * the labels and the pager, and initData calls loadData to build the pages and wire the pager, so
 * the view lookup must come first. Page changes restyle the labels through updateTabs.
 * refreshChildFragment passes a refresh on to both pages.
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

public class MediaTabsFragment extends BaseFragment implements View.OnClickListener {


    public TextView tab1Label;
    public TextView tab2Label;

    public ArrayList<Fragment> fragments;

    /**
     * Set once by onLazyLoad and never reset.
     */
    public boolean dataLoaded = false;
    public FragmentListPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    /**
     * Becomes true as a side effect of getContentViewId, which marks that the layout has been
     * requested.
     */
    public boolean contentReady;
    public int startPage = 0;

    @Override
    public void onLazyLoad() {
        // Requires the content to be ready and the inherited visibleToUser flag to be set, so the
        // flag flips at most once.
        if (contentReady && visibleToUser && !dataLoaded) {
            dataLoaded = true;
        }
    }

    @Override
    public int getContentViewId() {
        contentReady = true;
        return R.layout.qqmanager_list_qqpic_vp_6;
    }

    @Override
    public void initData() {
        loadData();
    }

    @Override
    public void initView() {
        tab1Label = obtainView(R.id.filemanager_layoutid_photo_new_tab1_7);
        tab2Label = obtainView(R.id.tv_filemanager_layoutid_document_tab2_7);

        // Marks the first tab as selected from the start, matching the default startPage of 0.
        tab1Label.setSelected(true);
        tab1Label.setOnClickListener(this);
        tab2Label.setOnClickListener(this);
        viewPager = obtainView(R.id.ai_appmanager_page_1);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filemanager_layoutid_photo_new_tab1_7:
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.tv_filemanager_layoutid_document_tab2_7:
                viewPager.setCurrentItem(1, false);
                break;

        }
    }

    public final void loadData() {
        // Creates a new list on every call, replacing any earlier pages instead of clearing them.
        fragments = new ArrayList<>();

        // Pages use tags 105 and 106 and, unlike the cache tabs, show a copy button and ask for
        // confirmation before deleting.
        FileListFragment videoFragment = new FileListFragment();
        videoFragment.setFragmentTag(105);
        videoFragment.showCopyButton(true);
        videoFragment.setShowDeleteDialog(true);
        fragments.add(videoFragment);


        FileListFragment voiceFragment = new FileListFragment();
        voiceFragment.setFragmentTag(106);
        voiceFragment.showCopyButton(true);
        voiceFragment.setShowDeleteDialog(true);
        fragments.add(voiceFragment);

        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        // With two pages, a limit of 1 keeps both pages alive at once.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // Jumps straight to startPage with no smooth scroll; the value must be set before this
        // runs.
        viewPager.setCurrentItem(startPage, false);
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {


        public void onPageSelected(int position) {
            if (position == 0) {
                updateTabs(0);
            } else if (position == 1) {
                updateTabs(1);
            }
        }

        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
    }


    /**
     * The active label becomes opaque white and selected, the other gray and unselected; any other
     * index changes nothing.
     */
    public final void updateTabs(int tabIndex) {
        if (tabIndex == 0) {
            tab1Label.setTextColor(0xFFFFFFFF);
            tab1Label.setSelected(true);
            tab2Label.setTextColor(0xFF999999);
            tab2Label.setSelected(false);
        } else if (tabIndex == 1) {
            tab1Label.setTextColor(0xFF999999);
            tab1Label.setSelected(false);
            tab2Label.setTextColor(0xFFFFFFFF);
            tab2Label.setSelected(true);
        }
    }


    /**
     * The cast relies on loadData adding only FileListFragment pages.
     */
    public void refreshChildFragment(int type, boolean result) {
        if (fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) != null) {
                    FileListFragment FileListFragment = (FileListFragment) fragments.get(i);
                    FileListFragment.refreshAdapter(type, result);
                }
            }
        }
    }

    /**
     * Only stores the index; it affects the pager only if it is set before loadData runs.
     */
    public void setStartPage(final int showPage) {
        this.startPage = showPage;
    }
}
