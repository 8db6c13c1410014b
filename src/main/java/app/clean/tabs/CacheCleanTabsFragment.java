/*
 * Hosts three cache-file list pages in a ViewPager with a row of three tab headers and a sliding
 * underline indicator. initView looks up the tabs, labels, indicator and pager, and initData then
 * builds the pages and attaches them, so initView must run first. Tab clicks and swipes go through
 * the pager. The page-change listener moves the indicator and recolors the labels.
 * refreshChildFragment passes a refresh to every page, and the back button and back key both ask
 * the host activity to close this fragment.
 */
package app.clean.tabs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.base.adapter.FragmentListPagerAdapter;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.appmanager.UnderlineView;
import com.health.aimanager.manager.mainmanager.fragment.BaseFragment;
import com.health.aimanager.manager.qqmanager.HostActivity;

import java.util.ArrayList;

public class CacheCleanTabsFragment extends BaseFragment implements View.OnClickListener {


    public FragmentListPagerAdapter pagerAdapter;
    /**
     * Page index applied at the end of initData; setShowpage can change it before or after the
     * pager exists.
     */
    public int showPage = 0;
    /**
     * Holds the pages in tab order (0, 1, 2) and is rebuilt on every initData call.
     */
    public ArrayList<Fragment> fragments;
    public ViewPager viewPager;
    public TextView tab1Label;
    public TextView tab2Label;
    public TextView tab3Label;
    /**
     * Indicator split into three slots by initView and moved by scroll position in onPageScrolled.
     */
    public UnderlineView indicator;

    @Override
    public int getContentViewId() {
        return R.layout.qqmanager_qqlist_top_6;
    }

    @Override
    public void initData() {
        // Reuses and clears an existing list so that a repeated initData call does not append a
        // second set of three pages.
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }


        // Each page is a FileListFragment told apart only by its tag (103, 104, 112 in tab order)
        // and its notice text, with the delete confirmation dialog turned off.
        FileListFragment headFragment = new FileListFragment();
        headFragment.setFragmentTag(103);
        headFragment.setAttentionText("头像缓存,联网可重新下载");
        headFragment.setShowDeleteDialog(false);
        fragments.add(headFragment);


        FileListFragment picFragment = new FileListFragment();
        picFragment.setFragmentTag(104);
        picFragment.setAttentionText("浏览大大所产生的图片缓存,请放心删除");
        picFragment.setShowDeleteDialog(false);
        fragments.add(picFragment);

        FileListFragment video_fragment = new FileListFragment();
        video_fragment.setFragmentTag(112);
        video_fragment.setAttentionText("浏览微视等短视频所产生，请放心删除");
        video_fragment.setShowDeleteDialog(false);
        fragments.add(video_fragment);


        // Needs viewPager from initView; if initView has not run, the pager is still null and
        // these calls throw.
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        // With three pages, a limit of 2 keeps every page alive whichever one is shown, so
        // switching tabs does not rebuild the lists.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        viewPager.setCurrentItem(showPage, false);

    }


    @Override
    public void initView() {
        TextView titleTextview = obtainView(R.id.filemanager_layoutid_document_textview_title_7);
        titleTextview.setText(getString(R.string.wxmanager_anxingclean_5));
        RelativeLayout backImage = obtainView(R.id.filemanager_layout_allfie_back_1);
        backImage.setOnClickListener(CacheCleanTabsFragment.this);

        LinearLayout tab1 = obtainView(R.id.filemanager_layoutid_document_tab1_7);
        LinearLayout tab2 = obtainView(R.id.filemanager_layoutid_document_tab2_7);
        LinearLayout tab3 = obtainView(R.id.filemanager_layoutid_document_tab3_7);
        tab1Label = obtainView(R.id.filemanager_layoutid_photo_new_tab1_7);
        tab2Label = obtainView(R.id.tv_filemanager_layoutid_document_tab2_7);
        tab3Label = obtainView(R.id.tv_filemanager_layoutid_document_tab3_7);
        View lineBottom = obtainView(R.id.filemanager_layoutid_document_line_bottom_7);
        lineBottom.setVisibility(View.GONE);
        indicator = obtainView(R.id.ai_underline_view_1);
        indicator.setCounts(3);

        // Looked up here but configured only in initData.
        viewPager = obtainView(R.id.ai_appmanager_page_1);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);


    }


    @Override
    public boolean onBackPressed() {
        exitPage();
        return true;
    }

    @Override
    public void onClick(View view) {
        // The tab views map to pager indices 0, 1 and 2, the same order the pages are added in
        // initData; any other clicked view is ignored.
        switch (view.getId()) {
            case R.id.filemanager_layout_allfie_back_1:
                exitPage();
                break;

            case R.id.filemanager_layoutid_document_tab1_7:
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.filemanager_layoutid_document_tab2_7:
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.filemanager_layoutid_document_tab3_7:
                viewPager.setCurrentItem(2, false);
                break;
        }
    }

    /**
     * Casts the activity without a check, so it assumes the host is a HostActivity.
     */
    public final void exitPage() {
        ((HostActivity) getActivity()).closeFragment(this);
    }


    public class PageChangeListener implements ViewPager.OnPageChangeListener {


        /**
         * Only positions 0 to 2 are handled, which matches the three pages.
         */
        public void onPageSelected(int position) {
            if (position == 0) {
                updateTabColors(0);
            } else if (position == 1) {
                updateTabColors(1);
            } else if (position == 2) {
                updateTabColors(2);
            }
        }

        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // arg0 is the left page and arg1 the fraction scrolled past it, e.g. 0 and 0.5 put the
            // underline halfway between the first and second tab.
            indicator.setXY(arg0, arg1);
            viewPager.requestLayout();
        }
    }

    @Override
    public void onLazyLoad() {

    }


    /**
     * Gives the chosen label the theme color and the other two the 333333 color; an index outside
     * 0 to 2 leaves all colors unchanged.
     */
    public final void updateTabColors(int tabIndex) {
        switch (tabIndex) {
            case 0:
                tab1Label.setTextColor(getResources().getColor(R.color.mainmanager_theme_color_0));
                tab2Label.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                tab3Label.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                break;
            case 1:
                tab1Label.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                tab2Label.setTextColor(getResources().getColor(R.color.mainmanager_theme_color_0));
                tab3Label.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                break;
            case 2:
                tab1Label.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                tab2Label.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                tab3Label.setTextColor(getResources().getColor(R.color.mainmanager_theme_color_0));
                break;
        }
    }


    /**
     * Forwards the same type and result to every page; the cast relies on the list holding only
     * FileListFragment instances.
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

    public void setShowpage(final int showPage) {
        this.showPage = showPage;
        // getChildCount counts the page views currently attached to the pager, so before the pages
        // are laid out the call only stores the index for initData to apply.
        if (viewPager != null && showPage < viewPager.getChildCount()) {
            viewPager.setCurrentItem(this.showPage, false);
        }
    }
}
