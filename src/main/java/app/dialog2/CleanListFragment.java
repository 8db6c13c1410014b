/*
 * Shows three cache pages in a ViewPager under a row of tabs, and each tab shows the total of one
 * host list. initView binds the views and stores the host activity and a weak handler. initData
 * needs both of these: it builds three WxPictureListFragment pages from host lists 2, 3 and 4 and
 * registers this fragment as each page's count listener. delete(-1) re-reads the tab totals; it is
 * called directly, or through message 1 on the handler, which refreshChildFragment posts before it
 * refreshes the page adapters. Tab clicks move the pager, and selecting a page recolours the tab
 * labels.
 */
package app.dialog2;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.fragment.BaseFragment;
import com.health.aimanager.manager.wxmanager.WxManagerClearActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.base.adapter.FragmentListPagerAdapter;
import app.file.ItemDeleteListener;

public class CleanListFragment extends BaseFragment implements View.OnClickListener, ItemDeleteListener {

    public TextView tab1Text;
    public TextView tab2Text;
    public TextView tab3Text;

    public TextView tab1Count;
    public TextView tab2Count;
    public TextView tab3Count;

    public ViewPager viewPager;
    public FragmentListPagerAdapter adapter;
    /**
     * Pages in tab order, rebuilt by initData; page i shows host list i + 2 and its total appears
     * on tab i + 1, so page 0 pairs with list 2 and tab1Count.
     */
    public ArrayList<Fragment> fragments;
    /**
     * Set in initView from getActivity; list data and totals are all read through it, so initView
     * must run before initData or delete.
     */
    public WxManagerClearActivity host;
    public WeakHandler handler;
    public final int initialPage = 1;
    /**
     * Page requested through setShowpage, 0 by default; initData applies it, so a page chosen
     * before the pager is filled still shows once the pages exist.
     */
    public int pageIndex = 0;

    @Override
    public void initData() {
        // Reuses the list when initData runs again and drops the old pages, so the pager always
        // ends up with exactly three entries.
        if(fragments == null){
            fragments = new ArrayList<>();
        }else{
            fragments.clear();
        }

        WxPictureListFragment emojiFragment = new WxPictureListFragment();
        emojiFragment.setFragmentList(host.getChirdFragmentList(2));
        // Registers this fragment as the page's listener, so changes on that page reach
        // delete(int) and the tab totals can be re-read.
        emojiFragment.setTotalNumChangedListener(this);
        emojiFragment.setSubTitle("缓存表情");
        emojiFragment.setShowDeleteDialog(false);
        fragments.add(emojiFragment);

        WxPictureListFragment cacheFragment = new WxPictureListFragment();
        cacheFragment.setFragmentList(host.getChirdFragmentList(3));
        cacheFragment.setSubTitle("其他缓存");
        cacheFragment.setShowDeleteDialog(false);
        cacheFragment.setTotalNumChangedListener(this);
        fragments.add(cacheFragment);

        WxPictureListFragment momentsFragment = new WxPictureListFragment();
        momentsFragment.setFragmentList(host.getChirdFragmentList(4));
        momentsFragment.setSubTitle("朋友圈缓存");
        momentsFragment.setShowDeleteDialog(false);
        momentsFragment.setTotalNumChangedListener(this);
        fragments.add(momentsFragment);

        adapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        // A limit of 2 on each side of the current page keeps all three pages alive, so switching
        // tabs never destroys and rebuilds a page.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // Jumps without animation to the stored page index.
        viewPager.setCurrentItem(pageIndex, false);
        // Passing -1 makes delete read all three host totals, which fills the tab counts as soon
        // as the pages exist.
        delete(-1);
    }

    @Override
    public void initView() {
        // Throws ClassCastException unless the hosting activity is a WxManagerClearActivity, and
        // every later host call depends on this cast.
        host = ((WxManagerClearActivity) getActivity());
        // The no-argument Handler constructor binds to the looper of the thread running initView,
        // so message 1 is handled on that thread.
        handler = new WeakHandler(this);

        RelativeLayout backLayout = obtainView(R.id.filemanager_layout_allfie_back_1);
        backLayout.setOnClickListener(this);

        LinearLayout tab1Layout = obtainView(R.id.filemanager_layoutid_document_tab1_7);
        LinearLayout tab2Layout = obtainView(R.id.filemanager_layoutid_document_tab2_7);
        LinearLayout tab3Layout = obtainView(R.id.filemanager_layoutid_document_tab3_7);

        tab1Text = obtainView(R.id.filemanager_layoutid_photo_new_tab1_7);
        tab2Text = obtainView(R.id.tv_filemanager_layoutid_document_tab2_7);
        tab3Text = obtainView(R.id.tv_filemanager_layoutid_document_tab3_7);

        tab1Count = obtainView(R.id.filemanager_layoutid_photo_new_tab1_7_num);
        tab2Count = obtainView(R.id.tv_filemanager_layoutid_document_tab2_7_num);
        tab3Count = obtainView(R.id.tv_filemanager_layoutid_document_tab3_7_num);

        viewPager = obtainView(R.id.ai_appmanager_page_1);

        tab1Layout.setOnClickListener(this);
        tab2Layout.setOnClickListener(this);
        tab3Layout.setOnClickListener(this);
    }


    @Override
    public void onDataReady() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.wxmanager_clean_wxlist_top_5;
    }


    /**
     * 返回键关闭页面
     */
    @Override
    public boolean onBackPressed() {
        closeSelf();
        return true;
    }


    /**
     * Holds the fragment only weakly, so a queued message does not keep a closed fragment
     * reachable; a message that arrives after the fragment is collected is dropped.
     */
    public static class WeakHandler extends Handler {
        public WeakReference<CleanListFragment> activityRef;

        public WeakHandler(CleanListFragment activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CleanListFragment fragment = activityRef.get();
            if (fragment != null) {
                fragment.handleMessage7(msg);
            }
        }
    }

    // 消息1：刷新各标签的数量
    public final void handleMessage7(Message msg) {
        // Only what == 1 has an effect; any other code is ignored.
        switch (msg.what) {
            case 1:
                delete(-1);
                break;
            default:
                break;
        }
    }


    /**
     * 关闭页面
     */
    public final void closeSelf() {
        ((WxManagerClearActivity) getActivity()).closeFragment(this);
    }


    /**
     * Does nothing before initView creates the handler. The queued count refresh runs after this
     * call returns, and position and isInit are passed on unchanged to each page's refreshAdapter.
     */
    public void refreshChildFragment(int position, boolean isInit) {
        if (handler != null) {
           handler.sendEmptyMessage(1); //初始化时，始终都调用
            if (fragments != null && fragments.size() > 0) {
                // The cast below holds because initData adds only WxPictureListFragment pages; a
                // null slot is skipped.
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i) != null) {
                        if (isInit) {
                            // 每次Fragment创建之后都强制刷新
                            ((WxPictureListFragment) fragments.get(i)).refreshAdapter(position, isInit);
                        } else {
                            //非创建场景下，fragment显示才刷新
                            if (fragments.get(i).isVisible()) {
                                ((WxPictureListFragment) fragments.get(i)).refreshAdapter(position, isInit);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 当前fragment删除回调
     */
    @Override
    public void delete(int position) {
        // Only -1 triggers a recount, and any other position leaves the counts as they are; tab n
        // shows the total of host list n + 1.
        if (position == -1) {
            tab1Count.setText(String.valueOf(host.getChirdFragmentList(2).getTotalNum()));
            tab2Count.setText(String.valueOf(host.getChirdFragmentList(3).getTotalNum()));
            tab3Count.setText(String.valueOf(host.getChirdFragmentList(4).getTotalNum()));
        }
    }

    public void setShowpage(int page) {
        pageIndex = page;
        // getChildCount counts the page views attached now, not the adapter's pages. Before layout
        // it is 0, so the call only stores the index; with all three pages attached, page 2 is
        // shown at once.
        if (viewPager != null && page < viewPager.getChildCount()) {
            viewPager.setCurrentItem(pageIndex, false);
        }
    }

    /**
     * 页面的切换监听器
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // Forces a new layout pass of the pager on every scroll step.
            viewPager.requestLayout();
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageSelected(int position) {
            // Any position outside 0–2 leaves the tab colours unchanged.
            if (position == 0) {

                updateTabColors(0);
                //第一页
            } else if (position == 1) {
                updateTabColors(1);
                //第二页
            } else if (position == 2) {
                updateTabColors(2);
                //第三页
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Tab clicks jump without animation; PageChangeListener then recolours the tabs, but only
        // if the page actually changes.
        switch (v.getId()) {
            case R.id.filemanager_layout_allfie_back_1:
                closeSelf();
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
            default:
                break;
        }
    }


    /**
     * 视图更新
     */
    public final void updateTabColors(int index) {
        // The selected tab gets the theme colour and fake bold; the other two get the neutral
        // colour at normal weight, and an unknown index changes nothing.
        switch (index) {
            case 0:
                // 表情
                tab1Text.setTextColor(getResources().getColor(R.color.mainmanager_theme_color_0));
                tab2Text.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                tab3Text.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));

                tab1Text.getPaint().setFakeBoldText(true);
                tab2Text.getPaint().setFakeBoldText(false);
                tab3Text.getPaint().setFakeBoldText(false);
                break;
            case 1:
                // 其他
                tab1Text.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                tab2Text.setTextColor(getResources().getColor(R.color.mainmanager_theme_color_0));
                tab3Text.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));

                tab1Text.getPaint().setFakeBoldText(false);
                tab2Text.getPaint().setFakeBoldText(true);
                tab3Text.getPaint().setFakeBoldText(false);
                break;
            case 2:
                // 朋友圈
                tab1Text.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                tab2Text.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                tab3Text.setTextColor(getResources().getColor(R.color.mainmanager_theme_color_0));

                tab1Text.getPaint().setFakeBoldText(false);
                tab2Text.getPaint().setFakeBoldText(false);
                tab3Text.getPaint().setFakeBoldText(true);
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
       // Passes the host's three cache groups to replayOneList before the base class teardown
       // runs.
       host.replayOneList(host.friendsCacheGroup);
       host.replayOneList(host.headImageGroup);
       host.replayOneList(host.faceCacheGroup);
       super.onDestroy();
    }
}
