/*
 * Shows a detail screen whose single page is a BookDetailFragment hosted in a ViewPager, titled
 * from the stored "KeyType" value. initView first copies launch extras into PrefsManager and then
 * finds and wires the views; initData then builds the pager adapter and starts an
 * AppNameDialogTask. Most of the layout's file-manager parts, such as the type tabs, underline,
 * WeChat and QQ entries, hints and garbage row, are found and given listeners but then hidden.
 * Clicks, paging and back navigation all pass through this activity, which also records the
 * fragment its children report as selected.
 */
package com.health.aimanager.igoodluck.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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

import app.base.adapter.FragmentListPagerAdapter;

import selection.FragmentSelectListener;
import selection.SelectableHost;

import app.analytics.PrefsManager;

import analytics.StatsAgent;

import statusbar.AdLoader;

import app.analytics.TaskExecutor;

import app.bookdetail.BookDetailFragment;

import app.startup.AppNameDialogTask;

public class BookDetailSettingActivity_igoodluck extends BaseFragmentActivityImmersionBar implements SelectableHost, View.OnClickListener {

    public static long lastId = 0;
    public ViewPager viewPager;
    public FragmentListPagerAdapter pagerAdapter;
    /**
     * Starting page passed to setupViewPager when the pager is first built.
     */
    public int currentIndex = 0;
    public UnderlineView underlineView;
    public FragmentSelectListener currentFragment;


    public LinearLayout tabLayout;
    public TextView docTab;
    public TextView pdfTab;
    public TextView pptTab;
    public TextView xlsTab;
    public TextView txtTab;
    /**
     * Set only from this launch's "KeyType" extra, not from PrefsManager, so onBackPressed sees
     * null when the extra is absent.
     */
    public String keyType;
    /**
     * Last tab type chosen by a click: one of "doc", "pdf", "ppt", "xls" or "txt", and "" until a
     * tab is clicked.
     */
    public String selectedType = "";
    public RelativeLayout allFileLayout;
    public RelativeLayout garbageLayout;
    public ImageView garbageIcon;
    public TextView memorySizeText;
    public TextView garbageText;
    public RelativeLayout wxLayout;
    public RelativeLayout qqLayout;
    public BadgeImageView wxIcon;
    public BadgeImageView qqIcon;
    public View hintView1;
    public View hintView2;
    public View hintView3;
    public View hintView0;
    public static long TYPE_CHILD = 1;
    public View placeholderView;

    @Override
    public void applyStatusBarTheme() {
        super.applyStatusBarTheme();
        // Runs after the base theme so that the AdLoader chain, with keyboard handling enabled and
        // finished by init(), is applied on top of it.
        AdLoader.with(this)
                .keyboardEnable(true)
                .init();
    }


    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public int getContentViewId() {
        // The enter and exit animation is set here as a side effect, so it is applied each time
        // the base class asks for the layout id.
        overridePendingTransition(R.anim.mainmanager_slide_in_from_right_0, R.anim.videomanager_slide_out_to_left_3);
        return R.layout.filemanager_document_7_igoodluck;
    }

    @Override
    public void initData() {

        // initFragments uses viewPager, which initViews assigns, so initView must already have run
        // or setupViewPager gets a null pager.
        initFragments();
    }


    @Override
    public void initView() {

        // Extras are copied to PrefsManager only when present, except comefrom, which a launch
        // without it resets to "no" so that an earlier launch's KeyName and Scene are not used.
        if (getIntent() != null && getIntent().getExtras() != null) {
            keyType = getIntent().getExtras().getString("KeyType");
            if (keyType != null) {
                PrefsManager.getInstance().setString("KeyType", keyType);
            }

            String skey = getIntent().getExtras().getString("KeyName");
            if (skey != null) {
                PrefsManager.getInstance().setString("KeyName", skey);
            }

            String scene = getIntent().getExtras().getString("Scene");
            if (scene != null) {
                PrefsManager.getInstance().setString("Scene", scene);
            }

            String comefrom = getIntent().getExtras().getString("comefrom");
            PrefsManager.getInstance().setString("comefrom", comefrom != null ? comefrom : "no");
        }

        initViews();

    }

    public final void initViews() {

        // The title falls back to "迟到场景" when no KeyType has ever been stored. "系列" is appended
        // only when missing: a stored "迟到" shows "迟到系列", while "迟到系列" is shown unchanged.
        String title = PrefsManager.getInstance().getString("KeyType", "迟到场景");
        if (title != null) {
            if (title.contains("系列")) {
                setBackTitle(title);
            } else {
                setBackTitle(title + "系列");
            }

        } else {

            setBackTitle("检讨书模版");
        }


        RelativeLayout back = findViewById(R.id.filemanager_layout_allfie_back_1);

        viewPager = (ViewPager) findViewById(R.id.ai_appmanager_page_1);

        docTab = (TextView) findViewById(R.id.filemanager_layoutid_document_doc_7);
        pdfTab = (TextView) findViewById(R.id.filemanager_layoutid_document_pdf_7);
        pptTab = (TextView) findViewById(R.id.filemanager_layoutid_document_ppt_7);
        xlsTab = (TextView) findViewById(R.id.filemanager_layoutid_document_xls_7);
        txtTab = (TextView) findViewById(R.id.filemanager_layoutid_document_txt_7);


        underlineView = (UnderlineView) findViewById(R.id.ai_underline_view_1);
        // The underline is set up for one tab and then hidden, matching the single page the
        // adapter holds.
        underlineView.setCounts(1);
        underlineView.setVisibility(View.GONE);

        back.setOnClickListener(this);
        docTab.setOnClickListener(this);
        pdfTab.setOnClickListener(this);
        pptTab.setOnClickListener(this);
        xlsTab.setOnClickListener(this);
        txtTab.setOnClickListener(this);

        allFileLayout = (RelativeLayout) findViewById(R.id.rl_mainmanager_all_file_0);
        allFileLayout.setOnClickListener(this);

        garbageLayout = (RelativeLayout) findViewById(R.id.rl_mainmanager_all_file_00);
        garbageIcon = (ImageView) findViewById(R.id.mainmanger_layoutid_biggargage_rp_0);
        memorySizeText = findViewById(R.id.tv_use_memrsize);
        garbageText = (TextView) findViewById(R.id.mainmanger_layoutid_biggargage_rp_text_0);

        //微信和qq 绑定点击
        wxLayout = (RelativeLayout) findViewById(R.id.ai_item_main_content_app_wx);
        wxLayout.setOnClickListener(this);
        qqLayout = (RelativeLayout) findViewById(R.id.mainmanger_layoutid_fragment_main_notity_clean2_0_QQ);
        qqLayout.setOnClickListener(this);
        hintView1 = (View) findViewById(R.id.mainmanger_layoutid_fragment_main_hint2_1);
        hintView0 = (View) findViewById(R.id.mainmanger_layoutid_fragment_main_hint2_0);
        hintView2 = (View) findViewById(R.id.mainmanger_layoutid_fragment_main_hint2_2);
        hintView3 = (View) findViewById(R.id.mainmanger_layoutid_fragment_main_hint2_3);

        // WeChat, QQ, the hint views and the garbage row keep their click listeners but start
        // hidden, so they cannot be clicked until something makes them visible.
        wxLayout.setVisibility(View.GONE);
        qqLayout.setVisibility(View.GONE);
        hintView1.setVisibility(View.GONE);
        hintView0.setVisibility(View.GONE);
        hintView2.setVisibility(View.GONE);
        hintView3.setVisibility(View.GONE);
        garbageLayout.setVisibility(View.GONE);


        wxIcon = (BadgeImageView) findViewById(R.id.ai_item_main_pic_app_wx);
        qqIcon = (BadgeImageView) findViewById(R.id.mainmanger_layoutid_fragment_main_notity_pic_0_qq);

        tabLayout = (LinearLayout) findViewById(R.id.filemanager_all_tab_layout);

        // With this bar hidden, the five tab click cases in onClick cannot be reached from the
        // screen.
        tabLayout.setVisibility(View.GONE);//分类隐藏

    }

    /**
     * The type argument is not read: each call sets all five tabs to the same grey colour,
     * whatever type is passed.
     */
    public final void resetTabTextColors(String type) {

        docTab.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
        pdfTab.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
        pptTab.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
        xlsTab.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
        txtTab.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.filemanager_layout_allfie_back_1://返回
                onBackPressed();
                break;
            case R.id.filemanager_layoutid_document_doc_7:
                this.selectedType = "doc";
                this.resetTabTextColors("doc");
                // Tab order maps doc, pdf, ppt, xls and txt to pages 0 to 4. With only one page in
                // the adapter, ViewPager limits the requested item to page 0.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.filemanager_layoutid_document_pdf_7:
                this.selectedType = "pdf";
                this.resetTabTextColors("pdf");
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.filemanager_layoutid_document_ppt_7:
                this.selectedType = "ppt";
                this.resetTabTextColors("ppt");
                viewPager.setCurrentItem(2, false);
                break;
            case R.id.filemanager_layoutid_document_xls_7:
                this.selectedType = "xls";
                this.resetTabTextColors("xls");
                viewPager.setCurrentItem(3, false);
                break;
            case R.id.filemanager_layoutid_document_txt_7:
                this.selectedType = "txt";
                this.resetTabTextColors("txt");
                viewPager.setCurrentItem(4, false);
                break;
            case R.id.rl_mainmanager_all_file_0:
                startActivity(new Intent(this, FileManagerActivity.class));
                break;

            case R.id.ai_item_main_content_app_wx://微信icon
                // Opens the WeChat cleaner with a title and a source tag, then clears the badge on
                // the icon.
                Intent wxIntent = new Intent(this, WxManagerClearActivity.class);
                wxIntent.putExtra("deepTitle", "微信文件");
                wxIntent.putExtra("clean_comefrom", "bigGarbageFragment");
                startActivity(wxIntent);
                wxIcon.setBadgeShown(false);
                break;
            case R.id.mainmanger_layoutid_fragment_main_notity_clean2_0_QQ: //QQ icon
                // Same flow for QQ: HostActivity opens with its own title and the same source tag,
                // and the QQ badge is cleared.
                Intent qqIntent = new Intent(this, HostActivity.class);
                qqIntent.putExtra("deepTitle", "文件");
                qqIntent.putExtra("clean_comefrom", "bigGarbageFragment");
                startActivity(qqIntent);
                qqIcon.setBadgeShown(false);
                break;
        }
    }


    public final void initFragments() {

        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // The adapter gets exactly one fragment, so the pager has one page at index 0.
        fragmentList.add(new BookDetailFragment());
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragmentList);
        setupViewPager(this.currentIndex);

        // Queues an AppNameDialogTask on a new TaskExecutor and starts it once the pager is set
        // up.
        new TaskExecutor().addTask(new AppNameDialogTask()).start();
    }

    public final void setupViewPager(int index) {
        // The adapter is set before the listener and the current item, because setCurrentItem
        // needs an adapter to choose a page.
        viewPager.setAdapter(this.pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        viewPager.setCurrentItem(index);
    }


    @Override
    public void onBackPressed() {
        // Opened from the floating window or a notification: open the main screen first
        if ("clean_comefrom_float".equals(keyType)
                || "clean_comefrom_notify".equals(keyType)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

        // super.onBackPressed still runs after finish() in the float and notify cases, so
        // MainActivity is started and this screen closes either way.
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause is reported to StatsAgent under the simple name of AppManagerActivity, not
        // under this activity's own name.
        StatsAgent.onPause(this, AppManagerActivity.class.getSimpleName());
    }



    /**
     * Keeps the hidden underline in step with paging and resets tab colours when a page is
     * selected.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Moves the underline by page index plus scroll fraction, for example position 0 and
            // offset 0.5 places it halfway to the second tab, and then asks the pager to lay out
            // again.
            BookDetailSettingActivity_igoodluck.this.underlineView.setXY(position, positionOffset);
            BookDetailSettingActivity_igoodluck.this.viewPager.requestLayout();
        }

        public void onPageSelected(int position) {
            // Because resetTabTextColors ignores its argument, every branch here produces the same
            // colours.
            if (position == 0) {
                resetTabTextColors("pdf");
            } else if (position == 1) {
                resetTabTextColors("doc");
            } else if (position == 2) {
                resetTabTextColors("xls");
            } else if (position == 3) {
                resetTabTextColors("ppt");
            } else {
                resetTabTextColors("txt");
            }

        }
    }

    /**
     * Called through SelectableHost by a hosted fragment. The stored listener is kept for the
     * activity but not read elsewhere in this class.
     */
    @Override
    public void setSelectedFragment(FragmentSelectListener selectedFragment) {
        this.currentFragment = selectedFragment;
    }
}
