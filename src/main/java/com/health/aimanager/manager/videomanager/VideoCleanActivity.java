/*
 * Shows a two-page large-video cleanup screen: page 0 holds NativeVideoFragment and page 1
 * VideoDownloadFragment inside a ViewPager. initData picks the starting page from the
 * clean_show_native_down_video extra and builds the pager, which uses the views found by
 * bindViews, so initView has to have run first. Swiping moves the underline indicator and
 * recolours the tabs through PageChangeListener, while tapping a tab sets the colours and the page
 * directly. Child fragments report themselves through setSelectedFragment, which only stores the
 * reference.
 */
package com.health.aimanager.manager.videomanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.appmanager.UnderlineView;
import com.health.aimanager.manager.mainmanager.activity.BaseFragmentActivity;

import java.util.ArrayList;

import app.base.adapter.FragmentListPagerAdapter;

import selection.FragmentSelectListener;
import selection.SelectableHost;

import analytics.StatsAgent;

/**
 * 大视频清理页面，包含本地视频与下载视频两个标签
 */
public class VideoCleanActivity extends BaseFragmentActivity implements SelectableHost, View.OnClickListener {

    public TextView nativeVideoTab;
    public TextView allTab;
    public TextView downloadTab;
    public UnderlineView underlineView;
    public ViewPager viewPager;
    public View lineBottom;
    public ImageView businessImage;
    public TextView adContentTitle;
    public FragmentListPagerAdapter adapter;
    public FragmentSelectListener selectedFragment;
    /**
     * Starting page index; getInt returns 0 when the extra is missing, so the local-video page is
     * the fallback.
     */
    public int showIndex = 0;//  默认是显示本地的
    public static long timestamp = 0;
    public boolean firstResume = true;

    @Override
    public void doSomeThingBeforeSetContentView() {
    }

    @Override
    public int getContentViewId() {
        return R.layout.videomanager_activity_clean_video_3;
    }

    @Override
    public void initData() {
        // Only read when extras exist; otherwise showIndex keeps its initial 0.
        if (getIntent().getExtras() != null) {
            showIndex = getIntent().getExtras().getInt("clean_show_native_down_video");
        }
        // Precondition: viewPager must already be bound by bindViews, since setupViewPager
        // dereferences it.
        setupFragments();
    }

    @Override
    public void initView() {
        bindViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatsAgent.onResume(this, VideoCleanActivity.class.getSimpleName());

        if (firstResume) {
            firstResume = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatsAgent.onPause(this, VideoCleanActivity.class.getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Keeps the tab indicator in step with the pager: scroll progress moves the underline
     * continuously and a settled page recolours the tabs.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int position, float fPosition, int currentPosition) {

            // position is the left page and fPosition the fraction toward the next, e.g. halfway
            // from page 0 to page 1 gives (0, 0.5).
            getUnderlineView(VideoCleanActivity.this).setXY(position, fPosition);

        }

        @Override
        public void onPageSelected(int arg0) {
            // Only indices 0 and 1 exist, matching the two fragments added in setupFragments.
            if (arg0 == 1) {
                updateTabState(VideoCleanActivity.this, 1);
            } else if (arg0 == 0) {
                updateTabState(VideoCleanActivity.this, 0);
            }
        }

    }

    @Override
    public void setSelectedFragment(FragmentSelectListener selectedFragment) {
        this.selectedFragment = selectedFragment;
    }

    /**
     * 更新文字状态
     *
     * @param activity
     * @param index
     */
    public static void updateTabState(VideoCleanActivity activity, int index) {
        activity.setTabColors(index);
    }


    /**
     * allTab is always grey; index 0 highlights the local tab, 1 the download tab, and any other
     * value leaves the colours unchanged.
     */
    public final void setTabColors(int index) {
        if (index == 0) {
            allTab.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            nativeVideoTab.setTextColor(getResources().getColor(R.color.warning_tip));
            downloadTab.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
        } else if (index == 1) {
            allTab.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            nativeVideoTab.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            downloadTab.setTextColor(getResources().getColor(R.color.warning_tip));
        }
    }


    public static UnderlineView getUnderlineView(VideoCleanActivity activity) {
        return activity.underlineView;
    }

    // 初始化fragment
    public final void setupFragments() {
        // Order matters: list position is the page index used by showIndex, the tab clicks and
        // onPageSelected.
        ArrayList<Fragment> list = new ArrayList<Fragment>();
        NativeVideoFragment one = new NativeVideoFragment();
        VideoDownloadFragment two = new VideoDownloadFragment();

        list.add(one);
        list.add(two);

        adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), list);
        setupViewPager(showIndex);

    }


    public final void bindViews() {
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.filemanager_layout_allfie_back_1);
        TextView doucumentAll = (TextView) findViewById(R.id.filemanager_layoutid_document_textview_title_7);
        doucumentAll.setText(getString(R.string.videomanager_big_video_3));
        viewPager = (ViewPager) findViewById(R.id.ai_appmanager_page_1);

        nativeVideoTab = (TextView) findViewById(R.id.videomanager_layoutid_activity_clean_native_video_3);
        downloadTab = (TextView) findViewById(R.id.videomanager_layoutid_activity_clean_download_3);
        allTab = (TextView) findViewById(R.id.videomanager_layoutid_activity_clean_textview_3);
        underlineView = (UnderlineView) findViewById(R.id.ai_underline_view_1);
        // Two segments, one per pager page.
        underlineView.setCounts(2);
        lineBottom = findViewById(R.id.filemanager_layoutid_document_line_bottom_7);
        // The shared title layout's bottom divider is hidden on this screen.
        lineBottom.setVisibility(View.GONE);
        businessImage = findViewById(R.id.filemanager_layoutid_document_business_7);
        adContentTitle = (TextView) findViewById(R.id.mainmanger_layoutid_view_title_ad_content_0);

        adContentTitle.setOnClickListener(this);
        businessImage.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        nativeVideoTab.setOnClickListener(this);
        allTab.setOnClickListener(this);
        downloadTab.setOnClickListener(this);
    }

    public final void setupViewPager(int showIndex) {
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // With showIndex 1 from the extra, the screen opens on the download page.
        viewPager.setCurrentItem(showIndex);
        // With only two pages, a limit of 1 keeps the other page's fragment alive while one is
        // shown.
        viewPager.setOffscreenPageLimit(1);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filemanager_layout_allfie_back_1:
                finish();
                break;
            case R.id.videomanager_layoutid_activity_clean_native_video_3:
                setTabColors(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.videomanager_layoutid_activity_clean_download_3:
                setTabColors(1);
                viewPager.setCurrentItem(1);
                break;
            // The allTab label behaves like the local tab: both select page 0.
            case R.id.videomanager_layoutid_activity_clean_textview_3:
                setTabColors(0);
                viewPager.setCurrentItem(0);
                break;
        }
    }
}
