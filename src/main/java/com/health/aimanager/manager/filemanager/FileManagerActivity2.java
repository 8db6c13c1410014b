/*
 * Shows a document browser: five file-list pages in a ViewPager (pdf, doc, xls, ppt and txt
 * fragments, in that order), a tab row and underline that track the current page, and a
 * storage-usage summary. initView must run before initData, because setupViews finds the views and
 * wires clicks, and shuaxinda then builds the pager adapter and writes the usage text into those
 * views. Tab clicks and page swipes both go through updateTab, so the highlight stays in step
 * whichever way the page changes. A media-scan broadcast for external storage goes out in initView
 * and again on every resume.
 */
package com.health.aimanager.manager.filemanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.appmanager.UnderlineView;
import com.health.aimanager.manager.mainmanager.activity.BaseFragmentActivityImmersionBar;
import com.health.aimanager.manager.mainmanager.activity.MainActivity;
import com.health.aimanager.manager.qqmanager.HostActivity;
import com.health.aimanager.manager.wxmanager.WxManagerClearActivity;
import com.health.aimanager.my.badgeview.BadgeImageView;

import java.util.ArrayList;

import app.base.adapter.FragmentListPagerAdapter;

import selection.FragmentSelectListener;
import selection.SelectableHost;

import app.analytics.AppUtils;

import analytics.StatsAgent;

import statusbar.AdLoader;

import app.analytics.TaskExecutor;

import app.startup.AppNameDialogTask;

public class FileManagerActivity2 extends BaseFragmentActivityImmersionBar implements SelectableHost, View.OnClickListener {

    /**
     * Static, so shared by every instance; starts at 1, not 0, until shuaxinda stores the real
     * total.
     */
    public static long totalMemory = 1L;
    public static long availableMemory;

    public ViewPager viewPager;
    /**
     * Page passed to setPage when shuaxinda attaches the adapter; 0 opens the pdf fragment.
     */
    public int mCurrentPage = 0;
    public FragmentListPagerAdapter fragmentListPagerAdapter;
    /**
     * Key of the selected page, written by onClick and passed to updateTab.
     */
    public String type = "";
    public UnderlineView underline;
    public TextView tvDoc;
    public TextView tvPdf;
    public TextView tvPPt;
    public TextView tvXls;
    public TextView tvTxt;

    public RelativeLayout mRlGarbageLyout1;
    public ImageView icon;
    public TextView tv_garbagesize;
    public TextView tv_title;
    public RelativeLayout mRua;
    public RelativeLayout mRqq;
    public View item_main_hint;
    public BadgeImageView mItemMainPicAppWx;
    public BadgeImageView mItem_main_pic_0_qq;
    /**
     * Stored by setSelectedFragment for the SelectableHost contract; this class only keeps the
     * reference.
     */
    public FragmentSelectListener selectedFragment;
    public String comeFrom;
    public View extraView;

    @Override
    public void applyStatusBarTheme() {
        super.applyStatusBarTheme();
        // Adds keyboardEnable(true) on top of the base status bar setup.
        AdLoader.with(this).keyboardEnable(true).init();
    }
    /**
     * Static accessors that let the inner PageChangeListener reach the pager, underline and tab
     * logic of a given activity.
     */
    public static ViewPager getViewPager(FileManagerActivity2 activity) {
        return activity.viewPager;
    }
    public static UnderlineView getUnderlineView(FileManagerActivity2 activity) {
        return activity.underline;
    }
    public static void updateTabs(FileManagerActivity2 activity, String index) {
        activity.updateTab(index);
    }
    public final void setupViews() {

        // 标题
        setBackTitle("文件管理");
        // The tip gets text but stays hidden.
        TextView title_tip = (TextView) findViewById(R.id.title_tip);
        title_tip.setVisibility(View.GONE);
        title_tip.setText("手动清");
        RelativeLayout header = (RelativeLayout) findViewById(R.id.filemanager_layout_allfie_back_1);
        // Initialize the ViewPager

        viewPager = (ViewPager) findViewById(R.id.ai_appmanager_page_1);

        // Fill in the tabs
        tvDoc = (TextView) findViewById(R.id.filemanager_layoutid_document_doc_7);
        tvPdf = (TextView) findViewById(R.id.filemanager_layoutid_document_pdf_7);
        tvPPt = (TextView) findViewById(R.id.filemanager_layoutid_document_ppt_7);
        tvXls = (TextView) findViewById(R.id.filemanager_layoutid_document_xls_7);
        tvTxt = (TextView) findViewById(R.id.filemanager_layoutid_document_txt_7);

        // Add Underline View
        underline = (UnderlineView) findViewById(R.id.ai_underline_view_1);
        // Five segments, one per page built in shuaxinda.
        underline.setCounts(5);

        // Add onClickListeners to the header
        header.setOnClickListener(this);
        // The header, every tab view and the entry rows share this activity's onClick, which
        // dispatches on view id.
        tvDoc.setOnClickListener(this);
        tvPdf.setOnClickListener(this);
        tvPPt.setOnClickListener(this);
        tvXls.setOnClickListener(this);
        tvTxt.setOnClickListener(this);

        mRlGarbageLyout1 = (RelativeLayout) findViewById(R.id.rl_mainmanager_all_file_0);
        icon = (ImageView) findViewById(R.id.mainmanger_layoutid_biggargage_rp_0);
        tv_garbagesize = (TextView) findViewById(R.id.tv_use_memrsize);
        tv_title = (TextView) findViewById(R.id.mainmanger_layoutid_biggargage_rp_text_0);
        mRlGarbageLyout1.setOnClickListener(FileManagerActivity2.this);

        // 基于微信清理
        mRua = (RelativeLayout) findViewById(R.id.ai_item_main_content_app_wx);
        mRua.setOnClickListener(FileManagerActivity2.this);
        //基于qq清理
        mRqq = (RelativeLayout) findViewById(R.id.mainmanger_layoutid_fragment_main_notity_clean2_0_QQ);
        mRqq.setOnClickListener(FileManagerActivity2.this);
        item_main_hint = (View) findViewById(R.id.mainmanger_layoutid_fragment_main_hint2_1);
        // The WeChat and QQ entries and the hint start hidden; their click listeners are still
        // attached.
        mRua.setVisibility(View.GONE);
        mRqq.setVisibility(View.GONE);
        item_main_hint.setVisibility(View.GONE);
        mItemMainPicAppWx = (BadgeImageView) findViewById(R.id.ai_item_main_pic_app_wx);
        mItem_main_pic_0_qq = (BadgeImageView) findViewById(R.id.mainmanger_layoutid_fragment_main_notity_pic_0_qq);

    }

    /**
     * 根据扩展名不同高亮不同的  tab
     */
    public final void updateTab(String ext) {
        // Each key highlights the tab view whose click selects the matching page, not the view
        // named after the key: "pdf" lights tvDoc, "doc" tvPdf, "xls" tvPPt, "ppt" tvXls and "txt"
        // tvTxt. Any other key leaves every colour unchanged.
        if (ext.equals("pdf")) {
            tvDoc.setTextColor(getResources().getColor(R.color.mainmanager_theme_color_0));
            tvPdf.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            tvPPt.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            tvXls.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            tvTxt.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
        } else if (ext.equals("doc")) {
            tvDoc.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            tvPdf.setTextColor(getResources().getColor(R.color.mainmanager_theme_color_0));
            tvPPt.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            tvXls.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            tvTxt.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
        } else if (ext.equals("xls")) {
            tvDoc.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            tvPdf.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            tvPPt.setTextColor(getResources().getColor(R.color.mainmanager_theme_color_0));
            tvXls.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            tvTxt.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
        } else if (ext.equals("ppt")) {
            tvDoc.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            tvPdf.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            tvPPt.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            tvXls.setTextColor(getResources().getColor(R.color.mainmanager_theme_color_0));
            tvTxt.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
        } else if (ext.equals("txt")) {
            tvDoc.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            tvPdf.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            tvPPt.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            tvXls.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            tvTxt.setTextColor(getResources().getColor(R.color.mainmanager_theme_color_0));
        }
    }

    /**
     * Function to set a viewPager page to a fragment
     */
    public final void setPage(int page) {

        // First set content page adapter
        viewPager.setAdapter(fragmentListPagerAdapter);
        // Then add the onChangeListener
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // Now we set the current item
        viewPager.setCurrentItem(page);
    }

    /**
     * Builds the five page fragments in the order pdf, doc, xls, ppt, txt; indices 0 to 4 are the
     * ones onClick jumps to and onPageSelected maps back to tab keys, so these three must change
     * together.
     */
    public final void shuaxinda() {
        ArrayList<Fragment> listFragment = new ArrayList<>();
        PdfFileManagerFragment pdfFragment = new PdfFileManagerFragment();
        listFragment.add(pdfFragment);

        DocFileManagerFragment docFragment = new DocFileManagerFragment();
        listFragment.add(docFragment);

        XlsFileManagerFragment xlsFileManagerFragment = new XlsFileManagerFragment();
        listFragment.add(xlsFileManagerFragment);


        PptManagerFragment pptManagerFragment = new PptManagerFragment();
        listFragment.add(pptManagerFragment);

        TxtFileManagerFragment txtFileManagerFragment = new TxtFileManagerFragment();
        listFragment.add(txtFileManagerFragment);
        fragmentListPagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), listFragment);

        // setPage attaches the adapter before calling setCurrentItem, since ViewPager ignores a
        // current-item request while it has no adapter.
        setPage(mCurrentPage);

        // Usage comes from external storage when it is available, otherwise from internal storage.
        if (AppUtils.externalMemoryAvailable()) {
            FileManagerActivity2.totalMemory = AppUtils.getTotalExternalMemorySize();

            FileManagerActivity2.availableMemory = AppUtils.getAvailableExternalMemorySize();
        } else {
            FileManagerActivity2.totalMemory = AppUtils.getTotalInternalMemorySize();
            FileManagerActivity2.availableMemory = AppUtils.getAvailableInternalMemorySize();
        }
        long datasize = FileManagerActivity2.totalMemory - FileManagerActivity2.availableMemory;
        // Percentage used, truncated: with a 64 GB total and 16 GB available, used is 48 GB and
        // result is 100*48/64 = 75. Multiplying by 100L before dividing keeps the result from
        // collapsing to 0 under integer division; a total of 0 would throw ArithmeticException.
        int result = (int) (100L * datasize / FileManagerActivity2.totalMemory);
        // Shows the percentage, then the used and remaining sizes, each formatted by
        // AppUtils.formetFileSize with false as its second argument.
        tv_garbagesize.setText("占【" + result + "%】，已用" +
                AppUtils.formetFileSize(FileManagerActivity2.totalMemory - FileManagerActivity2.availableMemory, false) +
                "/ 剩余" + AppUtils.formetFileSize(availableMemory, false));
        // After the pages and usage text are set, an AppNameDialogTask is queued on a new
        // TaskExecutor and started.
        new TaskExecutor()
                .addTask(new AppNameDialogTask())

                .start();

    }

    @Override
    public void initData() {
        // Relies on setupViews having run, since shuaxinda uses viewPager and tv_garbagesize.
        shuaxinda();
    }

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public int getContentViewId() {
        // Besides returning the layout, this sets the slide-in and slide-out transition.
        overridePendingTransition(R.anim.mainmanager_slide_in_from_right_0, R.anim.videomanager_slide_out_to_left_3);
        return R.layout.filemanager_document_7;
    }

    @Override
    public void initView() {
        // The scan broadcast goes out before the views are set up.
        sendSdcardScanFileBroadcast(FileManagerActivity2.this);
        setupViews();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The storage summary row opens the full FileManagerActivity browser.
        if (i == R.id.rl_mainmanager_all_file_0) {
            startActivity(new Intent(this, FileManagerActivity.class));
        } else if (i == R.id.ai_item_main_content_app_wx) {
            // The WeChat and QQ entries pass a title and a source tag, then clear their badge.
            Intent start = new Intent(FileManagerActivity2.this, WxManagerClearActivity.class);
            start.putExtra("deepTitle", "微信文件");
            start.putExtra("clean_comefrom", "bigGarbageFragment");
            startActivity(start);
            // 消除红点
            mItemMainPicAppWx.setBadgeShown(false);
        } else if (i == R.id.mainmanger_layoutid_fragment_main_notity_clean2_0_QQ) {
            Intent startq = new Intent(FileManagerActivity2.this, HostActivity.class);
            startq.putExtra("deepTitle", "QQ文件");
            startq.putExtra("clean_comefrom", "bigGarbageFragment");
            startActivity(startq);
            mItem_main_pic_0_qq.setBadgeShown(false);
        }  else if (i == R.id.filemanager_layout_allfie_back_1) {
            onBackPressed();
        } else if (i == R.id.filemanager_layoutid_document_doc_7) {
            // Tab views and page indices are paired by view id, not by field name: tvDoc opens
            // page 0 (pdf), tvPdf page 1 (doc), tvPPt page 2 (xls), tvXls page 3 (ppt) and tvTxt
            // page 4 (txt). Passing false jumps without a scroll animation.
            type = "pdf";
            updateTab(type);
            viewPager.setCurrentItem(0, false);
        } else if (i == R.id.filemanager_layoutid_document_pdf_7) {
            type = "doc";
            updateTab(type);
            viewPager.setCurrentItem(1, false);
        } else if (i == R.id.filemanager_layoutid_document_ppt_7) {
            type = "xls";
            updateTab(type);
            viewPager.setCurrentItem(2, false);
        } else if (i == R.id.filemanager_layoutid_document_txt_7) {
            type = "txt";
            updateTab(type);
            viewPager.setCurrentItem(4, false);
        } else if (i == R.id.filemanager_layoutid_document_xls_7) {
            type = "ppt";
            updateTab(type);
            viewPager.setCurrentItem(3, false);
        }

    }

    @Override
    public void setSelectedFragment(FragmentSelectListener selectedFragment) {
        this.selectedFragment = selectedFragment;
    }

    @Override
    public void onBackPressed() {
        // For the float and notify sources, MainActivity is started and this activity finished,
        // and super.onBackPressed still runs afterwards.
        if ("clean_comefrom_float".equals(comeFrom) || "clean_comefrom_notify".equals(comeFrom)) {
            startActivity(new Intent(FileManagerActivity2.this, MainActivity.class));
            finish();
        }
        super.onBackPressed();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume report under the same simple class name, so both calls refer to one
        // page.
        StatsAgent.onPause(this, FileManagerActivity2.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        StatsAgent.onResume(this, FileManagerActivity2.class.getSimpleName());
        // The scan broadcast is sent again each time the activity resumes.
        sendSdcardScanFileBroadcast(FileManagerActivity2.this);
    }

    /**
     * 扫描和更新文件
     */
    public void sendSdcardScanFileBroadcast(Context context) {
        Uri localUri = Uri.parse("file://"
                + Environment.getExternalStorageDirectory().getAbsolutePath());
        Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
        context.sendBroadcast(localIntent);
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Moves the underline by page plus offset, e.g. halfway from page 1 to page 2 is
            // position 1 with offset 0.5.
            getUnderlineView(FileManagerActivity2.this).setXY(position, positionOffset);
            getViewPager(FileManagerActivity2.this).requestLayout();
        }

        @Override
        public void onPageSelected(int position) {
            // Swipes go through the same keys as tab clicks; any position above 3 counts as txt.
            if (position == 0) {
                updateTabs(FileManagerActivity2.this, "pdf");
            } else if (position == 1) {
                updateTabs(FileManagerActivity2.this, "doc");
            } else if (position == 2) {
                updateTabs(FileManagerActivity2.this, "xls");
            } else if (position == 3) {
                updateTabs(FileManagerActivity2.this, "ppt");
            } else {
                updateTabs(FileManagerActivity2.this, "txt");
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

}
