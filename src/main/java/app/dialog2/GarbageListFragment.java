/*
 * Builds a four-page pager: three picture-list pages for the host's chat picture, small video and
 * voice groups, and a WxMineFragment fed with four more host groups. Each page reports back
 * through delete(-1), which rewrites the tab titles with the current group counts. initView has to
 * run before initData, because initData and the tab texts read the host set there.
 * refreshChildFragment passes a refresh on to every page and then updates the tab counts on the UI
 * thread.
 */
package app.dialog2;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.fragment.BaseFragment;
import com.health.aimanager.manager.wxmanager.WxManagerClearActivity;

import java.util.ArrayList;

import app.base.adapter.FragmentListPagerAdapter;
import app.file.ItemDeleteListener;

/**
 * Deep clean: chat pictures, small videos, voice and the user's own media (WxMineFragment), one
 * page each; the tabs show the host groups' counts.
 */
public class GarbageListFragment extends BaseFragment implements View.OnClickListener, ItemDeleteListener {
    public WxManagerClearActivity host;
    public ViewPager viewPager;
    public TextView[] tabs;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public WxMineFragment mineFragment;
    public int startPage = 0;

    @Override
    public int getContentViewId() {
        return R.layout.wxmanager_garbage_list_5;
    }

    @Override
    public void initView() {
        host = (WxManagerClearActivity) getActivity();
        obtainView(R.id.filemanager_layout_allfie_back_1).setOnClickListener(this);
        tabs = new TextView[]{obtainView(R.id.filemanager_layoutid_photo_new_tab1_7), obtainView(R.id.tv_filemanager_layoutid_document_tab2_7),
                obtainView(R.id.tv_filemanager_layoutid_document_tab3_7), obtainView(R.id.tv_filemanager_layoutid_document_tab4_7)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        viewPager = obtainView(R.id.ai_appmanager_page_1);
    }

    @Override
    public void initData() {
        // Clearing first means a second call to initData does not add the pages twice.
        fragments.clear();
        fragments.add(listPage(host.thumbnailGroup, "聊天图片", "图片", true));
        fragments.add(listPage(host.videoCacheGroup, "小视频", "视频", true));
        // The voice page gets false, so it has no export button, unlike the picture and video
        // pages.
        fragments.add(listPage(host.downloadGroup, "语音", "语音", false));
        mineFragment = new WxMineFragment();
        mineFragment.setCameraAndSavePicData(host.videoGroup);
        mineFragment.setCameraAndSaveMp4Data(host.mineVideoGroup);
        mineFragment.setCollectData(host.otherCacheGroup);
        mineFragment.setReceiveFileData(host.emojiGroup);
        mineFragment.setTotalNumChangedListener(this);
        fragments.add(mineFragment);
        // With four pages, a limit of 3 keeps every page alive beside the current one, so
        // refreshes reach pages that are not on screen.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), fragments));
        viewPager.setCurrentItem(startPage, false);
        // Sets the tab counts for the first time.
        delete(-1);
    }

    public final WxPictureListFragment listPage(ScanStatus group, String title, String typeString, boolean canExport) {
        WxPictureListFragment page = new WxPictureListFragment();
        page.setFragmentList(group);
        page.setSubTitle(title);
        page.setTypeString(typeString);
        page.setShowDeleteDialog(true);
        page.setShowCopyButton(canExport);
        page.setTotalNumChangedListener(this);
        return page;
    }

    public void setStartPage(int page) {
        startPage = page;
        // Before initView the pager does not exist yet, so the page is only stored, and initData
        // applies it.
        if (viewPager != null) {
            viewPager.setCurrentItem(page, false);
        }
    }

    public void refreshChildFragment(int type, boolean isInit) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof WxPictureListFragment) {
                ((WxPictureListFragment) fragment).refreshAdapter(type, isInit);
            }
        }
        reFreshMineFragment();
        if (getActivity() != null) {
            // The tab text update is posted to the UI thread. When the fragment is no longer
            // attached it is skipped.
            getActivity().runOnUiThread(() -> delete(-1));
        }
    }

    public void reFreshMineFragment() {
        if (mineFragment != null) {
            mineFragment.refreshData(true);
        }
    }

    /**
     * -1 refreshes the tab counts.
     */
    @Override
    public void delete(int position) {
        // Other positions do nothing, and before initView there are no tabs to write to.
        if (position == -1 && tabs != null) {
            tabs[0].setText("聊天图片(" + host.thumbnailGroup.getTotalNum() + ")");
            tabs[1].setText("小视频(" + host.videoCacheGroup.getTotalNum() + ")");
            tabs[2].setText("语音(" + host.downloadGroup.getTotalNum() + ")");
            // The mine tab shows the sum of its four groups; for example, counts of 2, 3, 0 and 1
            // give 6.
            tabs[3].setText("我的(" + (host.videoGroup.getTotalNum() + host.mineVideoGroup.getTotalNum()
                    + host.otherCacheGroup.getTotalNum() + host.emojiGroup.getTotalNum()) + ")");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.filemanager_layout_allfie_back_1) {
            host.closeFragment(this);
            return;
        }
        // Tab index i matches page i, the order in which initData adds the pages.
        for (int i = 0; i < tabs.length; i++) {
            if (v == tabs[i]) {
                viewPager.setCurrentItem(i, false);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Closes through the host, the same way as the back button in the layout, and returns
        // true.
        host.closeFragment(this);
        return true;
    }
}
