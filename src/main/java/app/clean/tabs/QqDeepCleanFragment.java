/*
 * Hosts a five-page deep-clean screen in which a row of five tab headers drives a ViewPager
 * holding three FileListFragment pages plus the MediaTabsFragment and QqMediaTabFragment tab
 * fragments, with an UnderlineView following the scroll. initView binds the views, chooses the
 * title and switches on red dots, and initData then builds the pages and attaches the adapter, so
 * it depends on viewPager already being bound. setTitle, setCurrentSize and setStartPage only
 * store fields that initView and initData read once, so they must be called before the views are
 * built to take effect. The page listener stores in PreferenceStore, per tab, the day value from
 * TimeUtils.getTimeByDay when that tab is shown, and initView compares it with the current value
 * to decide each dot. refreshChildFragment fans an edit-mode refresh out to every page.
 */
package app.clean.tabs;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.analytics.PreferenceStore;
import app.base.adapter.FragmentListPagerAdapter;
import time.TimeUtils;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.appmanager.UnderlineView;
import com.health.aimanager.manager.mainmanager.fragment.BaseFragment;
import com.health.aimanager.manager.qqmanager.HostActivity;

import java.util.ArrayList;

public class QqDeepCleanFragment extends BaseFragment implements View.OnClickListener {
    public String title;

    public TextView videoTab;
    public TextView picTab;
    public TextView emojiTab;
    public TextView talkTab;
    public TextView fileTab;
    public ViewPager viewPager;
    public ArrayList<Fragment> fragments;
    public FragmentListPagerAdapter pagerAdapter;
    public UnderlineView underlineView;
    public ImageView videoRedDot;
    public ImageView picRedDot;
    public ImageView emojiRedDot;
    public ImageView talkRedDot;
    public ImageView fileRedDot;

    public HostActivity qqActivity;
    /**
     * startTab is the page shown first, 0–4 in the tab order used by onClick, and startChildPage
     * is handed unchanged to both nested tab fragments at pages 1 and 2.
     */
    public int startTab = 0;
    public int startChildPage = 0;

    /**
     * Sizes come from setCurrentSize, and initView shows a tab's red dot only when its size is
     * above zero, so they must be set before the view is built.
     */
    public long videoSize = 0;
    public long picSize = 0;
    public long emojiSize = 0;
    public long talkSize = 0;
    public long fileSize = 0;

    @Override
    public void onLazyLoad() {

    }

    /**
     * Requires the host activity to be a HostActivity, since any other host makes this cast throw
     * ClassCastException; both the back button and onBackPressed close through here.
     */
    public final void closeSelf() {
        ((HostActivity) getActivity()).closeFragment(this);
    }

    /**
     * Gives the tab at position the theme color and the other four the gray color; for example,
     * position 3 colors only talkTab with the theme color, and a position outside 0–4 matches no
     * case and leaves every color as it was.
     */
    public final void updateTabColors(int position) {
        switch (position) {
            case 0:
                videoTab.setTextColor(getResources().getColor(R.color.mainmanager_theme_color_0));
                picTab.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                emojiTab.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                talkTab.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                fileTab.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                break;
            case 1:
                videoTab.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                picTab.setTextColor(getResources().getColor(R.color.mainmanager_theme_color_0));
                emojiTab.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                talkTab.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                fileTab.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                break;
            case 2:
                videoTab.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                picTab.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                emojiTab.setTextColor(getResources().getColor(R.color.mainmanager_theme_color_0));
                talkTab.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                fileTab.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                break;
            case 3:
                videoTab.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                picTab.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                emojiTab.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                talkTab.setTextColor(getResources().getColor(R.color.mainmanager_theme_color_0));
                fileTab.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                break;
            case 4:
                videoTab.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                picTab.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                emojiTab.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                talkTab.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                fileTab.setTextColor(getResources().getColor(R.color.mainmanager_theme_color_0));
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.qqmanager_qqlist_bottom_6;
    }


    @Override
    public void initData() {
        fragments = new ArrayList<Fragment>();

        FileListFragment imageFragment1 = new FileListFragment();
        imageFragment1.setAttentionText("\u804a\u5929\u4e2d\u4ea7\u751f\u7684\u89c6\u9891\uff0c\u5efa\u8bae\u8c28\u614e\u5220\u9664");
        imageFragment1.showCopyButton(true);
        imageFragment1.setFragmentTag(107);
        imageFragment1.setShowDeleteDialog(true);
        imageFragment1.setTypeString(getActivity().getString(R.string.clean_video));
        fragments.add(imageFragment1);

        MediaTabsFragment mediaTabsFragment = new MediaTabsFragment();
        fragments.add(mediaTabsFragment);
        mediaTabsFragment.setStartPage(startChildPage);

        QqMediaTabFragment qqChatTabsFragment = new QqMediaTabFragment();
        fragments.add(qqChatTabsFragment);
        qqChatTabsFragment.setStartPage(startChildPage);

        FileListFragment imageFragment2 = new FileListFragment();
        imageFragment2.setFragmentTag(111);
        imageFragment2.setAttentionText("\u804a\u5929\u4e2d\u4ea7\u751f\u7684\u8bed\u97f3\uff0c\u5efa\u8bae\u8c28\u614e\u5220\u9664");
        imageFragment2.setAdapterType(1);
        imageFragment2.setShowDeleteDialog(true);
        imageFragment2.setTypeString(getActivity().getString(R.string.wxmanager_voice_5));
        fragments.add(imageFragment2);

        FileListFragment imageFragment3 = new FileListFragment();
        imageFragment3.setFragmentTag(108);
        imageFragment3.setAttentionText("\u4f7f\u7528QQ\u65f6\u63a5\u6536\u7684\u6587\u4ef6\uff0c\u5efa\u8bae\u8c28\u614e\u5220\u9664");
        imageFragment3.setAdapterType(1);
        imageFragment3.setShowDeleteDialog(true);
        imageFragment3.setTypeString(getActivity().getString(R.string.clean_file));
        fragments.add(imageFragment3);

        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        // A limit of 2 on each side means that from the middle page (2) all five pages stay alive,
        // while from page 0 only pages 0–2 are kept.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        DeepCleanPageListener pageListener = new DeepCleanPageListener();
        viewPager.setOnPageChangeListener(pageListener);
        viewPager.setCurrentItem(startTab, false);
        // The pager reports no selection when the requested item is already current (startTab 0 on
        // a fresh pager), so the listener is called directly to store the day value, clear that
        // tab's dot and color the tabs.
        pageListener.onPageSelected(startTab);
    }


    @Override
    public void initView() {
        TextView titleTextView = (TextView) obtainView(R.id.filemanager_layoutid_document_textview_title_7);
        // TextUtils.isEmpty treats null and empty alike, so a title never set through setTitle
        // falls back to the default string resource.
        if (TextUtils.isEmpty(title)) {
            titleTextView.setText(getString(R.string.qqmanager_deepclean_6));
        } else {
            titleTextView.setText(title);
        }
        RelativeLayout leftlayout = (RelativeLayout) obtainView(R.id.filemanager_layout_allfie_back_1);
        leftlayout.setOnClickListener(this);
        RelativeLayout video_tab = (RelativeLayout) obtainView(R.id.filemanager_layoutid_document_tab1_7);
        RelativeLayout pic_tab = (RelativeLayout) obtainView(R.id.filemanager_layoutid_document_tab2_7);
        RelativeLayout emoji_tab = (RelativeLayout) obtainView(R.id.filemanager_layoutid_document_tab3_7);
        RelativeLayout talk_tab = (RelativeLayout) obtainView(R.id.filemanager_layoutid_document_tab4_7);
        RelativeLayout file_tab = (RelativeLayout) obtainView(R.id.filemanager_layoutid_document_tab5_7);
        videoRedDot = (ImageView) obtainView(R.id.qqmanager_layoutid_qqlist_redpoint_9);
        picRedDot = (ImageView) obtainView(R.id.qqmanager_layoutid_qqlist_redpoint2_9);
        emojiRedDot = (ImageView) obtainView(R.id.qqmanager_layoutid_qqlist_redpoint3_9);
        talkRedDot = (ImageView) obtainView(R.id.qqmanager_layoutid_qqlist_redpoint4_9);
        fileRedDot = (ImageView) obtainView(R.id.qqmanager_layoutid_qqlist_redpoint5_9);
        obtainView(R.id.filemanager_layoutid_document_line_bottom_7).setVisibility(View.GONE);

        qqActivity = (HostActivity) getActivity();

        // Show a red dot on tabs not opened today that have content
        if(TimeUtils.getTimeByDay()>PreferenceStore.getInstance().getInt("clean_qq_deep_video") && videoSize > 0)
        	videoRedDot.setVisibility(View.VISIBLE);
        // Dots are only switched on here, and onPageSelected hides them; for example, a tab last
        // stored with day value 100 and picSize 5 shows its dot when the current value is 101 but
        // not when it is 100.
        if(TimeUtils.getTimeByDay()>PreferenceStore.getInstance().getInt("clean_qq_deep_pic") && picSize > 0)
        	picRedDot.setVisibility(View.VISIBLE);
        if(TimeUtils.getTimeByDay()>PreferenceStore.getInstance().getInt("clean_qq_deep_emoji") && emojiSize > 0)
        	emojiRedDot.setVisibility(View.VISIBLE);
        if(TimeUtils.getTimeByDay()>PreferenceStore.getInstance().getInt("clean_qq_deep_talk") && talkSize > 0)
        	talkRedDot.setVisibility(View.VISIBLE);
        if(TimeUtils.getTimeByDay()>PreferenceStore.getInstance().getInt("clean_qq_deep_file") && fileSize > 0)
        	fileRedDot.setVisibility(View.VISIBLE);

        // The tab text views are bound after the dot checks; updateTabColors dereferences them,
        // which is another reason initData must follow this method.
        videoTab = (TextView) obtainView(R.id.filemanager_layoutid_photo_new_tab1_7);
        picTab = (TextView) obtainView(R.id.tv_filemanager_layoutid_document_tab2_7);
        emojiTab = (TextView) obtainView(R.id.tv_filemanager_layoutid_document_tab3_7);
        talkTab = (TextView) obtainView(R.id.tv_filemanager_layoutid_document_tab4_7);
        fileTab = (TextView) obtainView(R.id.tv_filemanager_layoutid_document_tab5_7);
        underlineView = (UnderlineView) obtainView(R.id.ai_underline_view_1);
        // Five segments, one per tab, so the page index passed to setXY lines up with a tab.
        underlineView.setCounts(5);
        // viewPager is bound here, so any setStartPage call made before this point only stores its
        // values.
        viewPager = (ViewPager) obtainView(R.id.ai_appmanager_page_1);

        video_tab.setOnClickListener(this);
        pic_tab.setOnClickListener(this);
        emoji_tab.setOnClickListener(this);
        talk_tab.setOnClickListener(this);
        file_tab.setOnClickListener(this);
    }

    @Override
    public boolean onBackPressed() {
        // Returning true marks the back press as handled once the fragment is closed.
        closeSelf();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Each header id maps to its page index in fragment order and jumps without animation;
        // when the page changes, the pager calls DeepCleanPageListener, which updates colors and
        // dots.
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
            case R.id.filemanager_layoutid_document_tab4_7:
                viewPager.setCurrentItem(3, false);
                break;
            case R.id.filemanager_layoutid_document_tab5_7:
                viewPager.setCurrentItem(4, false);
                break;
        }

    }

    /**
     * Type and edit mode reach every page: file lists refresh their adapter, and the two tab
     * fragments forward the call to their own pages. Null entries and other types are skipped, and
     * nothing happens before initData has built the list.
     */
    public void refreshChildFragment(int type, boolean isEditMode) {
        if (fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) != null) {
                    if (fragments.get(i) instanceof FileListFragment)
                        ((FileListFragment) fragments.get(i)).refreshAdapter(type, isEditMode);
                    else if (fragments.get(i) instanceof MediaTabsFragment)
                        ((MediaTabsFragment) fragments.get(i)).refreshChildFragment(type, isEditMode);
                    else if (fragments.get(i) instanceof QqMediaTabFragment)
                        ((QqMediaTabFragment) fragments.get(i)).refreshChildFragment(type, isEditMode);
                }
            }
        }
    }

    /**
     * Only stores the five sizes; they affect the red dots only when set before initView runs,
     * because later calls do not revisit the dots.
     */
    public void setCurrentSize(long videoSize, long picSize, long emojiSize, long talkSize, long fileSize) {
        this.videoSize = videoSize;
        this.picSize = picSize;
        this.emojiSize = emojiSize;
        this.talkSize = talkSize;
        this.fileSize = fileSize;
    }

    public void setStartPage(int startTab, int startChildPage) {
        this.startTab = startTab;
        this.startChildPage = startChildPage;
        // Before initView the pager is null, so the values are only stored and initData applies
        // them. startTab is compared with the adapter's page count.
        if(viewPager != null && viewPager.getAdapter() != null && startTab < viewPager.getAdapter().getCount()){
        	// With the five pages from initData, startTab 4 switches at once while 5 is stored but
        	// not applied; startChildPage is not pushed to child fragments that already exist.
        	viewPager.setCurrentItem(this.startTab, false);
        }
    }

    /**
     * initData registers this on the pager and also calls onPageSelected on it directly for the
     * first page.
     */
    public class DeepCleanPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // Moves the underline by page index plus fractional offset, so position 1 with offset
            // 0.5 places it halfway between the second and third tabs.
            underlineView.setXY(position, positionOffset);
            viewPager.requestLayout();
        }

        @Override
        public void onPageSelected(int position) {
            // Stores the current day value under the shown tab's key, so initView keeps that dot
            // hidden until the value grows; it also hides the dot now and recolors the tabs.
            // Positions outside 0–4 do nothing.
            if (position == 0) {
                PreferenceStore.getInstance().putInt("clean_qq_deep_video", TimeUtils.getTimeByDay());
                videoRedDot.setVisibility(View.GONE);
                updateTabColors(0);
            } else if (position == 1) {
                PreferenceStore.getInstance().putInt("clean_qq_deep_pic", TimeUtils.getTimeByDay());
                picRedDot.setVisibility(View.GONE);
                updateTabColors(1);
            } else if (position == 2) {
                PreferenceStore.getInstance().putInt("clean_qq_deep_emoji", TimeUtils.getTimeByDay());
                emojiRedDot.setVisibility(View.GONE);
                updateTabColors(2);
            } else if (position == 3) {
                PreferenceStore.getInstance().putInt("clean_qq_deep_talk", TimeUtils.getTimeByDay());
                talkRedDot.setVisibility(View.GONE);
                updateTabColors(3);
            } else if (position == 4) {
                PreferenceStore.getInstance().putInt("clean_qq_deep_file", TimeUtils.getTimeByDay());
                fileRedDot.setVisibility(View.GONE);
                updateTabColors(4);
            }
        }
    }

    public void setTitle(String title) {
        // Read only by initView, so it must be set before the view is built to change the title.
        this.title = title;
    }
}
