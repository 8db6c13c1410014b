/*
 * Shows a single BookDetailFragment in a ViewPager inside a reused document-browser layout whose
 * tab bar, entry rows and hints are hidden. initView copies the launching intent's extras into
 * PrefsManager and then calls bindViews, which reads KeyType back from preferences to build the
 * title and looks up every view. initData calls initFragments, which builds the pager adapter and
 * attaches it to the pager found in bindViews. Tab clicks and the page listener share the pager
 * and tab TextViews, and back navigation may open MainActivity depending on the KeyType extra.
 */
package com.health.aimanager.ibook.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.appmanager.AppManagerActivity;
import com.health.aimanager.manager.appmanager.UnderlineView;
import com.health.aimanager.manager.filemanager.FileManagerActivity;
import com.health.aimanager.manager.mainmanager.activity.BaseFragmentActivityImmersionBar;
import com.health.aimanager.manager.mainmanager.activity.MainActivity;
import com.health.aimanager.manager.qqmanager.HostActivity;
import com.health.aimanager.manager.wxmanager.WxManagerClearActivity;
import com.health.aimanager.my.badgeview.BadgeImageView;

import java.util.ArrayList;

import bookdetail.BookDetailFragment;

import app.base.adapter.FragmentListPagerAdapter;

import selection.FragmentSelectListener;
import selection.SelectableHost;

import app.analytics.PrefsManager;

import analytics.StatsAgent;

import statusbar.AdLoader;

import app.analytics.TaskExecutor;

import app.startup.AppNameDialogTask;

public class BookDetailSettingActivity extends BaseFragmentActivityImmersionBar implements SelectableHost, View.OnClickListener {
    public static long defaultId = 1L;
    public static long lastId;
    public ViewPager viewPager;
    public FragmentSelectListener selectedFragment;
    /**
     * Set by tab clicks to doc, pdf, ppt, xls or txt; starts empty.
     */
    public String selectedType = "";
    public UnderlineView underlineView;
    public RelativeLayout bigGarbageLayout, fileManagerEntry, wxEntry, qqEntry;
    public LinearLayout tabLayout;
    /**
     * KeyType from the launching intent, or null when it is absent; onBackPressed compares it with
     * the two clean_comefrom values.
     */
    public String keyType;
    public TextView memorySizeText, bigGarbageText;
    public ImageView bigGarbageIcon;
    /**
     * The page shown first when initFragments attaches the adapter.
     */
    public int initialPage = 0;
    public TextView docTab, pdfTab, pptTab, xlsTab, txtTab;
    public FragmentListPagerAdapter pagerAdapter;
    public View hint1View, hint0View, hint2View, hint3View;
    public BadgeImageView wxBadgeImage, qqBadgeImage;
    public View placeholderView;

    @Override
    public void applyStatusBarTheme() {
        super.applyStatusBarTheme();
        // Runs after the base theme setup, then applies AdLoader's chain with keyboardEnable set
        // to true.
        AdLoader.with(this).keyboardEnable(true).init();
    }

    public final void bindViews() {
        // Reads KeyType after initView may have stored the intent's value, so the title follows
        // the current launch. Example: 迟到场景 becomes 迟到场景系列, while a value that already contains 系列
        // is used as is.
        String keyType = PrefsManager.getInstance().getString("KeyType", "迟到场景");
        if (keyType != null) {
            if (keyType.contains("系列")) {
                setBackTitle(keyType);
            } else {
                setBackTitle(keyType + "系列");
            }
        } else {
            setBackTitle("检讨书模版");
        }

        // Each lookup assumes the layout has this id; a missing one leaves a null field, and the
        // listener and visibility calls below would throw.
        RelativeLayout backButton = findViewById(R.id.filemanager_layout_allfie_back_1);
        viewPager = findViewById(R.id.ai_appmanager_page_1);
        docTab = findViewById(R.id.filemanager_layoutid_document_doc_7);
        pdfTab = findViewById(R.id.filemanager_layoutid_document_pdf_7);
        pptTab = findViewById(R.id.filemanager_layoutid_document_ppt_7);
        xlsTab = findViewById(R.id.filemanager_layoutid_document_xls_7);
        txtTab = findViewById(R.id.filemanager_layoutid_document_txt_7);
        underlineView = findViewById(R.id.ai_underline_view_1);
        // Hidden with a count of one, but onPageScrolled still passes it positions.
        underlineView.setCounts(1);
        underlineView.setVisibility(View.GONE);

        backButton.setOnClickListener(this);
        docTab.setOnClickListener(this);
        pdfTab.setOnClickListener(this);
        pptTab.setOnClickListener(this);
        xlsTab.setOnClickListener(this);
        txtTab.setOnClickListener(this);

        fileManagerEntry = findViewById(R.id.rl_mainmanager_all_file_0);
        fileManagerEntry.setOnClickListener(this);

        bigGarbageLayout = findViewById(R.id.rl_mainmanager_all_file_00);
        bigGarbageIcon = findViewById(R.id.mainmanger_layoutid_biggargage_rp_0);
        memorySizeText = findViewById(R.id.tv_use_memrsize);
        bigGarbageText = findViewById(R.id.mainmanger_layoutid_biggargage_rp_text_0);

        wxEntry = findViewById(R.id.ai_item_main_content_app_wx);
        wxEntry.setOnClickListener(this);
        qqEntry = findViewById(R.id.mainmanger_layoutid_fragment_main_notity_clean2_0_QQ);
        qqEntry.setOnClickListener(this);

        hint1View = findViewById(R.id.mainmanger_layoutid_fragment_main_hint2_1);
        hint0View = findViewById(R.id.mainmanger_layoutid_fragment_main_hint2_0);
        hint2View = findViewById(R.id.mainmanger_layoutid_fragment_main_hint2_2);
        hint3View = findViewById(R.id.mainmanger_layoutid_fragment_main_hint2_3);

        // The layout's wx, qq, hint and large-garbage rows are all hidden here, while the wx and
        // qq rows keep the click listeners set above.
        wxEntry.setVisibility(View.GONE);
        qqEntry.setVisibility(View.GONE);
        hint1View.setVisibility(View.GONE);
        hint0View.setVisibility(View.GONE);
        hint2View.setVisibility(View.GONE);
        hint3View.setVisibility(View.GONE);
        bigGarbageLayout.setVisibility(View.GONE);

        wxBadgeImage = findViewById(R.id.ai_item_main_pic_app_wx);
        qqBadgeImage = findViewById(R.id.mainmanger_layoutid_fragment_main_notity_pic_0_qq);

        tabLayout = findViewById(R.id.filemanager_all_tab_layout);
        tabLayout.setVisibility(View.GONE);
    }

    /**
     * Paints all five tabs with the mainmanager_color_999999_0 color.
     */
    public final void setTabTextColorsGray(String type) {
        docTab.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
        pdfTab.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
        pptTab.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
        xlsTab.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
        txtTab.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
    }

    /**
     * Needs viewPager, assigned in bindViews, and pagerAdapter, built in initFragments, before it
     * is called.
     */
    public final void setupViewPager(int current) {
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        viewPager.setCurrentItem(current);
    }

    public final void initFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();

        // The adapter holds only this one page.
        fragments.add(new BookDetailFragment());

        FragmentManager fm = getSupportFragmentManager();
        pagerAdapter = new FragmentListPagerAdapter(fm, fragments);
        setupViewPager(initialPage);

        // Queued and started only after the pager is set up.
        new TaskExecutor().addTask(new AppNameDialogTask()).start();
    }

    @Override
    public void doSomeThingBeforeSetContentView() {
    }

    @Override
    public int getContentViewId() {
        // Also sets the entry animation for this activity as a side effect of supplying the layout
        // id.
        overridePendingTransition(R.anim.mainmanager_slide_in_from_right_0, R.anim.videomanager_slide_out_to_left_3);
        return R.layout.filemanager_document_7;
    }

    @Override
    public void initData() {
        initFragments();
    }

    @Override
    public void initView() {
        String comeFrom;
        // Each extra is written to PrefsManager only when present, so values stored earlier stay
        // in place when a launch leaves one out.
        if (getIntent() != null && getIntent().getExtras() != null){
            keyType = getIntent().getExtras().getString("KeyType");
            if (keyType != null) {
                PrefsManager.getInstance().setString("KeyType", keyType);
            }
            String KeyName = getIntent().getExtras().getString("KeyName");
            if (KeyName != null){
                PrefsManager.getInstance().setString("KeyName", KeyName);
            }
            String Scene = getIntent().getExtras().getString("Scene");
            if (Scene != null){
                PrefsManager.getInstance().setString("Scene", Scene);
            }
            comeFrom = getIntent().getExtras().getString("comefrom");
            if (comeFrom != null){
                PrefsManager.getInstance().setString("comefrom", comeFrom);
            }

        }
        // Must follow the stores above, since bindViews reads KeyType from preferences.
        bindViews();

    }

    @Override
    public void onBackPressed() {
        // Only these two KeyType values open MainActivity and finish this activity, and the normal
        // back handling still runs after them.
        if ("clean_comefrom_float".equals(keyType) || "clean_comefrom_notify".equals(keyType)){
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.rl_mainmanager_all_file_0:
                Intent mIntent = new Intent(this, FileManagerActivity.class);
                startActivity(mIntent);
                break;
            case R.id.filemanager_layout_allfie_back_1:
                onBackPressed();
                break;
            case R.id.ai_item_main_content_app_wx:
                Intent intent = new Intent(this, WxManagerClearActivity.class);
                intent.putExtra("deepTitle", "微信文件");
                intent.putExtra("clean_comefrom", "bigGarbageFragment");
                startActivity(intent);
                // Clears the wx entry's badge once its destination activity has been started.
                wxBadgeImage.setBadgeShown(false);
                break;
            case R.id.mainmanger_layoutid_fragment_main_notity_clean2_0_QQ:
                // Same pattern as the wx entry, launching HostActivity with its own title extra
                // and clearing the qq badge.
                Intent qqIntent = new Intent(this, HostActivity.class);
                qqIntent.putExtra("deepTitle", "文件");
                qqIntent.putExtra("clean_comefrom", "bigGarbageFragment");
                startActivity(qqIntent);
                qqBadgeImage.setBadgeShown(false);
                break;
            // Each tab records its type, resets the tab colors and jumps without smooth scrolling
            // to a page from 0 to 4, in the order doc, pdf, ppt, xls, txt.
            case R.id.filemanager_layoutid_document_doc_7:
                selectedType = "doc";
                setTabTextColorsGray("doc");
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.filemanager_layoutid_document_pdf_7:
                selectedType = "pdf";
                setTabTextColorsGray("pdf");
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.filemanager_layoutid_document_ppt_7:
                selectedType = "ppt";
                setTabTextColorsGray("ppt");
                viewPager.setCurrentItem(2, false);
                break;
            case R.id.filemanager_layoutid_document_xls_7:
                selectedType = "xls";
                setTabTextColorsGray("xls");
                viewPager.setCurrentItem(3, false);
                break;
            case R.id.filemanager_layoutid_document_txt_7:
                selectedType = "txt";
                setTabTextColorsGray("txt");
                viewPager.setCurrentItem(4, false);
                break;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause to StatsAgent under AppManagerActivity's simple name.
        StatsAgent.onPause(this, AppManagerActivity.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setSelectedFragment(FragmentSelectListener selected) {
        // Stores the fragment passed in through SelectableHost.
        this.selectedFragment = selected;
    }

    /**
     * Moves the underline as the pages scroll and recolors the tabs when a page is selected,
     * reaching the outer activity through the static accessors below.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // arg0 is the page position and arg1 the offset toward the next page; the pager is
            // asked for a new layout on every scroll callback.
            getUnderlineView(BookDetailSettingActivity.this).setXY(arg0, arg1);
            getViewPager(BookDetailSettingActivity.this).requestLayout();
        }
        @Override
        public void onPageSelected(int arg0) {
            // Positions 0 to 3 pass pdf, doc, xls and ppt, and any other position passes txt;
            // every branch leads to setTabTextColorsGray, which paints all tabs the same color.
            if (arg0 == 0) {
                setTabTextColorsGrayFor(BookDetailSettingActivity.this, "pdf");
            } else if (arg0 == 1) {
                setTabTextColorsGrayFor(BookDetailSettingActivity.this, "doc");
            } else if (arg0 == 2) {
                setTabTextColorsGrayFor(BookDetailSettingActivity.this, "xls");
            } else if (arg0 == 3) {
                setTabTextColorsGrayFor(BookDetailSettingActivity.this, "ppt");
            } else {
                setTabTextColorsGrayFor(BookDetailSettingActivity.this, "txt");
            }
        }

    }

    /**
     * These static accessors give the inner listener the outer activity's pager, underline and
     * tab-color method.
     */
    public static UnderlineView getUnderlineView(BookDetailSettingActivity activity) {
        return activity.underlineView;
    }

    public static ViewPager getViewPager(BookDetailSettingActivity activity) {
        return activity.viewPager;
    }

    public static void setTabTextColorsGrayFor(BookDetailSettingActivity activity, String selectedType) {
        activity.setTabTextColorsGray(selectedType);
    }
}
