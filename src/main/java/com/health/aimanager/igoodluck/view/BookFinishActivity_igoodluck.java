/*
 * Shows one stored writing template, chosen by key name and word count, with membership, tip and
 * rating dialogs around it. initView reads intent extras and preferences, updates view counters,
 * binds the views and badges, then calls loadBookData. loadBookData opens the template database,
 * finds the entry whose encrypted key and count both match, and fills each section with a running
 * character-count image. The two payment dialogs write the shared payTotal, payType and payContent
 * arrays, and chooseVip or choose turn them into a WeChat or Alipay order, or open login first.
 * Bus observers registered in initView update dialog text and store service settings.
 */
package com.health.aimanager.igoodluck.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SpanUtils;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.igoodluck.UserApiHelper;
import com.health.aimanager.igoodluck.httpdemo.http.api.AliAppPayInfo;
import com.health.aimanager.igoodluck.httpdemo.http.api.AliAppPayInfo3;
import com.health.aimanager.igoodluck.httpdemo.http.api.UserFeedBackApi;
import com.health.aimanager.igoodluck.httpdemo.http.api.UserLoginApi;
import com.health.aimanager.igoodluck.httpdemo.http.api.UserOpenDataApi;
import com.health.aimanager.igoodluck.httpdemo.http.api.WxAppPayInfo;
import com.health.aimanager.igoodluck.httpdemo.http.api.WxAppPayInfo3;
import com.health.aimanager.igoodluck.httpdemo.http.util.MoneyUtils;
import com.health.aimanager.manager.mainmanager.activity.PrivacySettingActivity;
import com.health.aimanager.manager.mainmanager.common.commonbase.BaseActivity;
import com.health.aimanager.manager.mainmanager.fragment.MainToolsFragment2;
import com.health.aimanager.member.view.ActivityFeedback;
import com.health.aimanager.my.MyOneLineView;
import com.health.aimanager.my.UserAgreementActivity;
import com.health.aimanager.my.badgeview.BadgeTextView;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kyle.radiogrouplib.BaseRadioLayout;
import com.kyle.radiogrouplib.NestedRadioGroup;
import com.kyle.radiogrouplib.NestedRadioLayout;

import java.util.List;

import bookdetail.BookEntry;

import app.analytics.AnalyticsEvents;
import app.analytics.AppUtils;
import app.analytics.FileUtils;
import app.analytics.GarbageScanner;
import app.analytics.PrefsManager;
import app.analytics.PreferenceStore;
import app.analytics.TimeUtil;

import analytics.StatsAgent;

import statusbar.AdLoader;

import wechat.WxSender;

import json.GsonHolder;

import toast.ToastUtil;

import app.dialog.MessageDialog;

import database.DbFactory;
import database.DbManager;

import eventbus.EventBus2;
import eventbus.EventObserver;

import app.ui2.DensityUtils;

/**
 * The activity is its own click listener and checked-change listener. onClick handles the settings
 * and agreement ids listed there, and the badge buttons get their own anonymous listeners in
 * initView.
 */
public class BookFinishActivity_igoodluck extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public ToggleButton toggleButton;
    public View rowView1;
    public View rowView2;
    public View rowView3;
    public View rowView4;
    public View rowView5;
    public View rowView6;
    public View rowView7;
    public View rowView8;
    public TextView tipView1;
    public TextView tipView2;
    public ImageView closeImage;
    public boolean flagSet;
    public ImageView iconImage;
    public TextView feedbackTip;

    /**
     * Kept in a field, unlike the other bus observers, so onDestroy can remove exactly this
     * instance from the get_wxlogin_ok channel.
     */
    public EventObserver<Object> wxLoginObserver;
    public TextView middle8NoteView;
    /**
     * Header word-count label. initView first fills it from the intent's bookCount. loadBookData
     * then replaces that with the computed total, but only when the total is above zero.
     */
    public TextView countView;
    public TextView titleInfoView;

    /**
     * Template key from the intent extra keyName; initView swaps it for the cached KeyName
     * preference when the screen is entered from a scene. loadBookData picks the heading branch by
     * substrings of this value and, after encrypting it, matches it against the stored entries.
     */
    public String keyName;
    /**
     * Count string from the intent extra bookCount. loadBookData renders an entry only when its
     * getAllCount equals this exactly, so the key and the count together select one template.
     */
    public String bookCount;
    public TextView titleView;
    public TextView personView;
    public TextView hiView;
    public TextView firstView;
    public TextView middle1View;
    public TextView middle2View;
    public TextView middle3View;
    public TextView middle4View;
    public TextView middle5View;
    public TextView middle6View;
    public TextView middle10View;
    public TextView endView;
    public TextView firstNoteView;
    public TextView middle1NoteView;
    public TextView middle2NoteView;
    public TextView middle3NoteView;
    public TextView middle4NoteView;
    public TextView middle5NoteView;
    public TextView middle6NoteView;
    public TextView middle7NoteView;
    public TextView middle9NoteView;
    public TextView middle10NoteView;
    public TextView endNoteView;
    public TextView markView;
    public TextView dateView;
    public TextView info1View;
    public TextView info2View;
    /**
     * Badge buttons bound in initView. Each one hides its red badge as the first step of its tap
     * handler, before opening any dialog.
     */
    public BadgeTextView vipPayBadge;
    public BadgeTextView payBadge;
    public BadgeTextView copyVipBadge;
    public BadgeTextView goodBadge;
    /**
     * Tip button inside the tip dialog. It is reassigned every time showNoVipDialog binds a new
     * dialog, and choose clears its badge after sending an order.
     */
    public BadgeTextView pay5Badge;

    /**
     * One-element final arrays, so that anonymous dialog listeners can change the current choice.
     * showVipDailog and showNoVipDialog both write them, so the dialog that ran last decides what
     * a later pay click sends. The initial 0.01, wx and 打赏 values hold only until a dialog
     * overwrites them.
     */
    public final String[] payTotal = {"0.01"};
    /**
     * Payment channel code, either wx or zfb as written by the payment-method radio groups.
     * chooseVip and choose branch on contains checks of this value.
     */
    public final String[] payType = {"wx"};
    public final String[] payContent = {"打赏"};

    public View placeholderView;

    public MyOneLineView oneLineView1;
    public MyOneLineView oneLineView2;
    public MyOneLineView oneLineView3;
    public MyOneLineView oneLineView4;
    public MyOneLineView oneLineView5;
    public MyOneLineView oneLineView6;
    public MyOneLineView oneLineView7;
    public boolean isNewsRecOn;
    public boolean defaultFlag = false;
    /**
     * Dialog to close once an order request is sent. Both pay buttons store their dialog here
     * before calling chooseVip or choose, and only choose dismisses it.
     */
    public CustomDialog payDialog;
    /**
     * Runs the base theme setup first, then initialises AdLoader for this activity with
     * keyboardEnable(true).
     */
    @Override
    public void applyTheme() {
        super.applyTheme();
        AdLoader.with(this).keyboardEnable(true).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_finish_activity_igoodluck;
    }

    @Override
    public void initPresenter() {
    }


    public TextView middle7TextView;
    public TextView middle8TextView;
    public TextView middle9TextView;
    /**
     * Points at the title_info view inside the most recently bound membership dialog;
     * showVipDailog sets it. The get_paystatement_vippaystatus observer writes status text into it
     * and does nothing while it is still null.
     */
    public TextView vipInfoView;
    /**
     * Pay button of the membership dialog. chooseVip clears its badge after sending an order.
     */
    public BadgeTextView payGoButton;
    /**
     * Daily-reset counter wrapped in an array. initView resets the stored value to 1 once
     * TimeUtil.isAfterADay reports true for its time key, then reads, increments and stores it
     * back.
     */
    public final int[] vipFreeCount = {0};
    /**
     * Count of views so far, read from set_info_book_looked_count_local. Once the value read
     * exceeds 4, every further open sends an extra analytics event carrying the device id.
     */
    public int bookLookedCount = 0;
    /**
     * Running count stored in vip_service_looked_book_count_local. initView increments it on every
     * open, loadBookData may reset it to 1 once a day, and submitWarningFeedback reports its
     * current value.
     */
    public int vipServiceLookedCount;


    /**
     * Scene name from the Scene preference, defaulting to no. When comeFrom is Scene, it becomes
     * the back title and the replacement text for the key name inside the paragraphs.
     */
    public String sceneName;
    /**
     * Key name from the KeyName preference. It replaces keyName when the screen is reached from a
     * scene.
     */
    public String cachedKeyName;
    /**
     * Either no, when the intent carries no comefrom extra, or the stored comefrom preference.
     * Only the exact value Scene switches on the scene title and the word substitution in the
     * paragraphs.
     */
    public String comeFrom;

    /**
     * Fills the page heading according to the key-name category, then looks up the matching
     * database entry and renders its sections. It only writes into fields bound by initView, so it
     * must run after those findViewById calls; showCopyHint calls it again to redraw. Unless an
     * early return fires, it ends with setTextsSelectable(true), whether the entry was found or
     * the lookup threw.
     */
    public final void loadBookData(){
        // Refreshes the default-plan setting only when TimeUtil.isAfterAHour reports true for its
        // key, so repeated opens within that window skip the request.
        if (TimeUtil.isAfterAHour("vip_menber_default_service_config")) {
            UserApiHelper.getVipSearchAppCodingOpen(this, true, "vip_menber_default");
        }
        // When a day has passed for this key, the looked-book counter is set back to 1 before the
        // warning_looked_book setting is fetched again. initView has already incremented the
        // counter by this point, so a reset here discards that increment.
        if (TimeUtil.isAfterADay("vip_looked_book_service_config")) {
            PreferenceStore.getInstance().putInt("vip_service_looked_book_count_local", 1);
            UserApiHelper.getVipSearchAppCodingOpen(this, true, "warning_looked_book");
        }
        // Runs before the database configuration is built and opened below, so the template
        // database file is prepared before any query.
        FileUtils.copyBookDatabase_igoodluck(Apoo00on.getInstance());
        // key_db_version picks the database file name and defaults to 1. For example, a stored 3
        // opens com.health.aimanager.ibook_3.db, while 1 opens the fixed igoodluck22_3230 file;
        // both use schema version 1.
        int localDb = PreferenceStore.getInstance().getInt("key_db_version",1);
        DbManager.DbConfigBuilder daoConfig;
        if (localDb!=1){
            daoConfig = new DbManager.DbConfigBuilder().setDbName("com.health.aimanager.ibook_" + localDb + ".db")
                    .setDbVersion(1);
        }else {
            daoConfig = new DbManager.DbConfigBuilder().setDbName("com.health.aimanager.igoodluck22_3230.db")
                    .setDbVersion(1);
        }

        Log.d("11118", "getBookKeyName,daoConfig==" + daoConfig);
        // The heading branches test substrings in order, so a key containing 申请书 is handled by the
        // first branch even if it also contains another category word. Guide keys of the form
        // 如何写好… show the key itself as the title and hide both salutation lines and the signature.
        if (keyName != null) {
            if (keyName.contains("申请书")) {
                if (keyName.contains("如何写好申请书")) {
                    titleView.setText(keyName);
                    info1View.setVisibility(View.GONE);
                    info2View.setVisibility(View.GONE);
                    markView.setVisibility(View.GONE);
                    markView.setVisibility(View.GONE);
                } else {
                    // A plain application form gets the fixed title 申请书, the two closing
                    // salutation lines, a signature and a formatted date. For example, the key
                    // 入党申请书 lands here.
                    titleView.setText("申请书");
                    info1View.setText("此致");
                    info2View.setText("敬礼！");
                    markView.setText("申请人:好运申请书");
                    //显示格式化日期
                    dateView.setText(FileUtils.getMyDateForBook());
                }
            } else if (keyName.contains("竞选稿")) {
                // Campaign speeches keep the signature and the date but hide both salutation
                // lines. The how-to guide key is the exception and hides the signature as well.
                if (keyName.contains("怎样写好竞选稿")) {
                    titleView.setText(keyName);
                    info1View.setVisibility(View.GONE);
                    info2View.setVisibility(View.GONE);
                    markView.setVisibility(View.GONE);
                    markView.setVisibility(View.GONE);
                } else {
                    titleView.setText("竞选稿");
                    info1View.setVisibility(View.GONE);
                    info2View.setVisibility(View.GONE);
                    markView.setText("竞选人:好运申请书");
                    //显示格式化日期
                    dateView.setText(FileUtils.getMyDateForBook());
                }
            } else if (keyName.contains("演讲稿")) {
                // Speech drafts always take this layout: a fixed title, no salutation lines, then
                // a signature and the date.
                titleView.setText("演讲稿");
                info1View.setVisibility(View.GONE);
                info2View.setVisibility(View.GONE);
                markView.setText("演讲人:好运申请书");
                //显示格式化日期
                dateView.setText(FileUtils.getMyDateForBook());
            } else if (keyName.contains("运动会加油稿") || keyName.contains("感谢稿") || keyName.contains("生日快乐") || keyName.contains("治愈短句")) {
                //显示标题
                titleView.setText(keyName);
                // Cheer, thanks, birthday and short-phrase entries show only their key as the
                // title, with no salutation lines and no signature. This branch never sets the
                // date view.
                info1View.setVisibility(View.GONE);
                info2View.setVisibility(View.GONE);
                markView.setVisibility(View.GONE);
                markView.setVisibility(View.GONE);
            } else {
                //显示标题
                titleView.setText(keyName);
                // Any other key keeps its own text as the title, hides the salutation lines, and
                // shows a placeholder signature with the date.
                info1View.setVisibility(View.GONE);
                info2View.setVisibility(View.GONE);
                markView.setText("XXX");
                //显示格式化日期
                dateView.setText(FileUtils.getMyDateForBook());
            }
        }

        // A null key or a null count skips the database entirely and also skips the final
        // setTextsSelectable call. For a null key, the heading branch above was skipped too.
        if (keyName == null) {
            return;
        }
        if (bookCount == null) {
            return;
        }
        // Stored keys are compared in encrypted form, so the key is encrypted once here rather
        // than decrypting every entry's key. A null result ends the method with only the heading
        // filled.
        String getkeyName_En = GarbageScanner.encrypt2Db(keyName);

        Log.d("11118", "getkeyName==" + keyName + ",getbookCount==" + bookCount + ",getkeyName_En==" + getkeyName_En);
        if (getkeyName_En == null) {
            return;
        }

        try {
            // All database work sits in one try block. Any exception is printed, and the page
            // keeps whatever sections were filled before it was thrown.
            DbManager db = DbFactory.getDb(daoConfig);
            // Counts the rows first so the shared MainToolsFragment2.cachedItems list can be
            // reused when its size equals the row count, which skips a full findAll. Only the
            // sizes are compared, not the contents.
            long getDbcount = db.selector(BookEntry.class).count();
            Log.d("11118", "11118,getDbcount==" + getDbcount+",listFirstDb.size()=="+MainToolsFragment2.cachedItems.size());
            List<BookEntry> listBookEntryDb = null;
            // 数据库条数与缓存一致时直接使用缓存列表
            if (getDbcount == MainToolsFragment2.cachedItems.size()) {
                listBookEntryDb = MainToolsFragment2.cachedItems;
            }else {
                listBookEntryDb = db.selector(BookEntry.class).findAll();
            }
            if (listBookEntryDb!=null) {
                // Scans every entry with no break. If several entries matched both key and count,
                // they would be rendered in turn and the last one's text would remain on screen.
                for (int j = 0; j < listBookEntryDb.size(); j++) {
                    final BookEntry BookKeyValue = listBookEntryDb.get(j);
                    // Declared inside the loop, so the running character total restarts at zero
                    // for each entry.
                    int allCount = 0;
                    // Both the encrypted key and the exact count string must match before anything
                    // is drawn.
                    if (getkeyName_En.equals(BookKeyValue.getkeyName())) {
                        if (bookCount.equals(BookKeyValue.getAllCount())) {
                            Log.d("11118", "BookKeyValue.getkeyType()==" + BookKeyValue.getkeyType() + ",BookKeyValue.getkeyName()==" + keyName);
                            //显示开头
                            String getFirst_De = GarbageScanner.decrypt2Db(BookKeyValue.getFirst());
                            Log.d("11118", "getFirst_De==" + getFirst_De);
                            // 从场景进入时，正文中的关键词替换为场景名
                            String keyNametemp = keyName;
                            // On a scene entry, 申请书 is stripped from both names so the replacement
                            // swaps only the part that differs. For example, key 入党申请书 and scene
                            // 入团申请书 become 入党 and 入团, and every 入党 in each section becomes 入团.
                            // Otherwise both temporaries hold the unchanged names and no
                            // replacement runs.
                            String getgetScenetemp = sceneName;
                            if (comeFrom!=null && comeFrom.equals("Scene")){
                                keyNametemp = keyName.replace("申请书", "");
                                getgetScenetemp = sceneName.replace("申请书", "");
                            }
                            // The opening line goes into personView, while firstView is hidden in
                            // both branches. A null or empty value hides both views. This line
                            // gets no count label and is not added to allCount.
                            if (getFirst_De != null && !getFirst_De.isEmpty()) {
                                if (comeFrom!=null && comeFrom.equals("Scene")){
                                    getFirst_De = getFirst_De.replace(keyNametemp,getgetScenetemp);
                                    Log.d("11118", "替换后 getkeyNametemp==" + keyNametemp+",getgetScenetemp=="+getgetScenetemp+",getFirst_De=="+getFirst_De);
                                }
                                firstView.setVisibility(View.GONE);
                                personView.setText(getFirst_De);
                        } else {
                            firstView.setVisibility(View.GONE);
                            personView.setVisibility(View.GONE);
                        }

                        // The first middle paragraph is shown in hiView, indented with two
                        // ideographic spaces, while middle1View stays hidden. Like the opening
                        // line, it is neither counted nor labelled.
                        String getMiddle1_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle1());
                        Log.d("11118", "getMiddle1_De==" + getMiddle1_De);
                        if (getMiddle1_De != null && !getMiddle1_De.isEmpty()) {
                            if (comeFrom!=null && comeFrom.equals("Scene")){
                                getMiddle1_De = getMiddle1_De.replace(keyNametemp,getgetScenetemp);
                            }
                            middle1View.setVisibility(View.GONE);
                            hiView.setText("\u3000\u3000" + getMiddle1_De);
                        } else {
                            middle1View.setVisibility(View.GONE);
                            hiView.setVisibility(View.GONE);
                        }

                        // From here each section follows one pattern. It is decrypted, the scene
                        // substitution is applied, it is shown indented by two U+3000 spaces, and
                        // its length without the indent is added to allCount. The running total is
                        // then overlaid as an image; for example, sections of 120 and 80
                        // characters are labelled [120字] and [200字].
                        String getMiddle2_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle2());
                        Log.d("11118", "getMiddle2_De==" + getMiddle2_De);
                        if (getMiddle2_De != null && !getMiddle2_De.isEmpty()) {
                            if (comeFrom!=null && comeFrom.equals("Scene")){
                                getMiddle2_De = getMiddle2_De.replace(keyNametemp,getgetScenetemp);
                            }
                            middle2View.setVisibility(View.VISIBLE);
                            middle2View.setText("\u3000\u3000" + getMiddle2_De);
                            allCount += getMiddle2_De.length();
                            // The plain indented text is set just before this call. If
                            // setCountSpan throws, the exception is swallowed and the paragraph
                            // still shows, just without its label.
                            try {
                                setCountSpan(middle2View, "\u3000\u3000" + getMiddle2_De, "[" + allCount + "字]");
                            } catch (Exception e) {
                            }

                        } else {
                            // Missing or empty sections are hidden, so no blank gap or stale text
                            // from an earlier load stays on screen.
                            middle2View.setVisibility(View.GONE);
                        }
                        String getMiddle3_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle3());
                        Log.d("11118", "getMiddle3_De==" + getMiddle3_De);
                        if (getMiddle3_De != null && !getMiddle3_De.isEmpty()) {
                            if (comeFrom!=null && comeFrom.equals("Scene")){
                                getMiddle3_De = getMiddle3_De.replace(keyNametemp,getgetScenetemp);
                            }
                            middle3View.setVisibility(View.VISIBLE);
                            middle3View.setText("\u3000\u3000" + getMiddle3_De);
                            allCount += getMiddle3_De.length();
                            try {
                                setCountSpan(middle3View, "\u3000\u3000" + getMiddle3_De, "[" + allCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle3View.setVisibility(View.GONE);
                        }

                        // The same steps repeat through Middle10, End and the ten note sections;
                        // only the getter and the target view change. The labels keep accumulating
                        // across all of them in this fixed order.
                        String getMiddle4_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle4());
                        Log.d("1118", "getMiddle4_De==" + getMiddle4_De);
                        if (getMiddle4_De != null && !getMiddle4_De.isEmpty()) {
                            if (comeFrom!=null && comeFrom.equals("Scene")){
                                getMiddle4_De = getMiddle4_De.replace(keyNametemp,getgetScenetemp);
                            }
                            middle4View.setVisibility(View.VISIBLE);
                            middle4View.setText("\u3000\u3000" + getMiddle4_De);
                            allCount += getMiddle4_De.length();
                            try {
                                setCountSpan(middle4View, "\u3000\u3000" + getMiddle4_De, "[" + allCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle4View.setVisibility(View.GONE);
                        }
                        String getMiddle5_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle5());
                        Log.d("1118", "getMiddle5_De==" + getMiddle5_De);
                        if (getMiddle5_De != null && !getMiddle5_De.isEmpty()) {
                            if (comeFrom!=null && comeFrom.equals("Scene")){
                                getMiddle5_De = getMiddle5_De.replace(keyNametemp,getgetScenetemp);
                            }
                            middle5View.setVisibility(View.VISIBLE);
                            middle5View.setText("\u3000\u3000" + getMiddle5_De);
                            allCount += getMiddle5_De.length();
                            try {
                                setCountSpan(middle5View, "\u3000\u3000" + getMiddle5_De, "[" + allCount + "字]");
                            } catch (Exception e) {
                            }

                        } else {
                            middle5View.setVisibility(View.GONE);
                        }

                        //Middle6
                        String getMiddle6_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle6());
                        Log.d("1118", "getMiddle6_De==" + getMiddle6_De);
                        if (getMiddle6_De != null && !getMiddle6_De.isEmpty()) {
                            if (comeFrom!=null && comeFrom.equals("Scene")){
                                getMiddle6_De = getMiddle6_De.replace(keyNametemp,getgetScenetemp);
                            }
                            middle6View.setVisibility(View.VISIBLE);
                            middle6View.setText("\u3000\u3000" + getMiddle6_De);
                            allCount += getMiddle6_De.length();
                            try {
                                setCountSpan(middle6View, "\u3000\u3000" + getMiddle6_De, "[" + allCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle6View.setVisibility(View.GONE);
                        }

                        String getMiddle7_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle7());
                        Log.d("1118", "getMiddle7_De==" + getMiddle7_De);
                        if (getMiddle7_De != null && !getMiddle7_De.isEmpty()) {
                            if (comeFrom!=null && comeFrom.equals("Scene")){
                                getMiddle7_De = getMiddle7_De.replace(keyNametemp,getgetScenetemp);
                            }
                            middle7TextView.setVisibility(View.VISIBLE);
                            middle7TextView.setText("\u3000\u3000" + getMiddle7_De);
                            allCount += getMiddle7_De.length();
                            try {
                                setCountSpan(middle7TextView, "\u3000\u3000" + getMiddle7_De, "[" + allCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle7TextView.setVisibility(View.GONE);
                        }
                        Log.d("11118", "解密前 getMiddle8==" + BookKeyValue.getMiddle8());
                        String getMiddle8_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle8());
                        Log.d("11118", "getMiddle8_De==" + getMiddle8_De);
                        if (getMiddle8_De != null && !getMiddle8_De.isEmpty()) {
                            if (comeFrom!=null && comeFrom.equals("Scene")){
                                getMiddle8_De = getMiddle8_De.replace(keyNametemp,getgetScenetemp);
                            }
                            middle8TextView.setVisibility(View.VISIBLE);
                            middle8TextView.setText("\u3000\u3000" + getMiddle8_De);
                            allCount += getMiddle8_De.length();
                            try {
                                setCountSpan(middle8TextView, "\u3000\u3000" + getMiddle8_De, "[" + allCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle8TextView.setVisibility(View.GONE);
                        }
                        String getMiddle9_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle9());
                        Log.d("1118", "getMiddle9_De==" + getMiddle9_De);
                        if (getMiddle9_De != null && !getMiddle9_De.isEmpty()) {
                            if (comeFrom!=null && comeFrom.equals("Scene")){
                                getMiddle9_De = getMiddle9_De.replace(keyNametemp,getgetScenetemp);
                            }
                            middle9TextView.setVisibility(View.VISIBLE);
                            middle9TextView.setText("\u3000\u3000" + getMiddle9_De);
                            allCount += getMiddle9_De.length();
                            try {
                                setCountSpan(middle9TextView, "\u3000\u3000" + getMiddle9_De, "[" + allCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle9TextView.setVisibility(View.GONE);
                        }

                        //Middle10
                        String getMiddle10_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle10());
                        Log.d("1118", "getMiddle10_De==" + getMiddle10_De);
                        if (getMiddle10_De != null && !getMiddle10_De.isEmpty()) {
                            if (comeFrom!=null && comeFrom.equals("Scene")){
                                getMiddle10_De = getMiddle10_De.replace(keyNametemp,getgetScenetemp);
                            }
                            middle10View.setVisibility(View.VISIBLE);
                            middle10View.setText("\u3000\u3000" + getMiddle10_De);
                            allCount += getMiddle10_De.length();
                            try {
                                setCountSpan(middle10View, "\u3000\u3000" + getMiddle10_De, "[" + allCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle10View.setVisibility(View.GONE);
                        }

                        // The closing section comes after all body paragraphs, so its label
                        // already includes every shown middle section.
                        String getend = GarbageScanner.decrypt2Db(BookKeyValue.getEnd());
                        if (getend != null && !getend.isEmpty()) {
                            if (comeFrom!=null && comeFrom.equals("Scene")){
                                getend = getend.replace(keyNametemp,getgetScenetemp);
                            }
                            endView.setVisibility(View.VISIBLE);
                            endView.setText("\u3000\u3000" + getend);
                            allCount += getend.length();
                            try {
                                setCountSpan(endView, "\u3000\u3000" + getend, "[" + allCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            endView.setVisibility(View.GONE);
                        }
                        // Note sections are counted after the end section, and their labels
                        // continue the same running total rather than starting from zero.
                        String getFirstNote_De = GarbageScanner.decrypt2Db(BookKeyValue.getFirstNote());
                        if (getFirstNote_De != null && !getFirstNote_De.isEmpty()) {
                            if (comeFrom!=null && comeFrom.equals("Scene")){
                                getFirstNote_De = getFirstNote_De.replace(keyNametemp,getgetScenetemp);
                            }
                            firstNoteView.setVisibility(View.VISIBLE);
                            firstNoteView.setText("\u3000\u3000" + getFirstNote_De);
                            allCount += getFirstNote_De.length();
                            try {
                                setCountSpan(firstNoteView, "\u3000\u3000" + getFirstNote_De, "[" + allCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            firstNoteView.setVisibility(View.GONE);
                        }
                        String getMiddle1Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle1Note());
                        if (getMiddle1Note_De != null && !getMiddle1Note_De.isEmpty()) {
                            if (comeFrom!=null && comeFrom.equals("Scene")){
                                getMiddle1Note_De = getMiddle1Note_De.replace(keyNametemp,getgetScenetemp);
                            }
                            middle1NoteView.setVisibility(View.VISIBLE);
                            middle1NoteView.setText("\u3000\u3000" + getMiddle1Note_De);
                            allCount += getMiddle1Note_De.length();
                            try {
                                setCountSpan(middle1NoteView, "\u3000\u3000" + getMiddle1Note_De, "[" + allCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle1NoteView.setVisibility(View.GONE);
                        }
                        String getMiddle2Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle2Note());
                        if (getMiddle2Note_De != null && !getMiddle2Note_De.isEmpty()) {
                            if (comeFrom!=null && comeFrom.equals("Scene")){
                                getMiddle2Note_De = getMiddle2Note_De.replace(keyNametemp,getgetScenetemp);
                            }
                            middle2NoteView.setVisibility(View.VISIBLE);
                            middle2NoteView.setText("\u3000\u3000" + getMiddle2Note_De);
                            allCount += getMiddle2Note_De.length();
                            try {
                                setCountSpan(middle2NoteView, "\u3000\u3000" + getMiddle2Note_De, "[" + allCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle2NoteView.setVisibility(View.GONE);
                        }

                        String getMiddle3Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle3Note());
                        if (getMiddle3Note_De != null && !getMiddle3Note_De.isEmpty()) {
                            if (comeFrom!=null && comeFrom.equals("Scene")){
                                getMiddle3Note_De = getMiddle3Note_De.replace(keyNametemp,getgetScenetemp);
                            }
                            middle3NoteView.setVisibility(View.VISIBLE);
                            middle3NoteView.setText("\u3000\u3000" + getMiddle3Note_De);
                            allCount += getMiddle3Note_De.length();
                            try {
                                setCountSpan(middle3NoteView, "\u3000\u3000" + getMiddle3Note_De, "[" + allCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle3NoteView.setVisibility(View.GONE);
                        }
                        String getMiddle4Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle4Note());
                        if (getMiddle4Note_De != null && !getMiddle4Note_De.isEmpty()) {
                            if (comeFrom!=null && comeFrom.equals("Scene")){
                                getMiddle4Note_De = getMiddle4Note_De.replace(keyNametemp,getgetScenetemp);
                            }
                            middle4NoteView.setVisibility(View.VISIBLE);
                            middle4NoteView.setText("\u3000\u3000" + getMiddle4Note_De);
                            allCount += getMiddle4Note_De.length();
                            try {
                                setCountSpan(middle4NoteView, "\u3000\u3000" + getMiddle4Note_De, "[" + allCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle4NoteView.setVisibility(View.GONE);
                        }
                        String getMiddle5Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle5Note());
                        if (getMiddle5Note_De != null && !getMiddle5Note_De.isEmpty()) {
                            if (comeFrom!=null && comeFrom.equals("Scene")){
                                getMiddle5Note_De = getMiddle5Note_De.replace(keyNametemp,getgetScenetemp);
                            }
                            middle5NoteView.setVisibility(View.VISIBLE);
                            middle5NoteView.setText("\u3000\u3000" + getMiddle5Note_De);
                            allCount += getMiddle5Note_De.length();
                            try {
                                setCountSpan(middle5NoteView, "\u3000\u3000" + getMiddle5Note_De, "[" + allCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle5NoteView.setVisibility(View.GONE);
                        }
                        String getMiddle6Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle6Note());

                        if (getMiddle6Note_De != null && !getMiddle6Note_De.isEmpty()) {
                            if (comeFrom!=null && comeFrom.equals("Scene")){
                                getMiddle6Note_De = getMiddle6Note_De.replace(keyNametemp,getgetScenetemp);
                            }
                            middle6NoteView.setVisibility(View.VISIBLE);
                            middle6NoteView.setText("\u3000\u3000" + getMiddle6Note_De);
                            allCount += getMiddle6Note_De.length();
                            try {
                                setCountSpan(middle6NoteView, "\u3000\u3000" + getMiddle6Note_De, "[" + allCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle6NoteView.setVisibility(View.GONE);
                        }

                        String getMiddle7Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle7Note());
                        if (getMiddle7Note_De != null && !getMiddle7Note_De.isEmpty()) {
                            if (comeFrom!=null && comeFrom.equals("Scene")){
                                getMiddle7Note_De = getMiddle7Note_De.replace(keyNametemp,getgetScenetemp);
                            }
                            middle7NoteView.setVisibility(View.VISIBLE);
                            middle7NoteView.setText("\u3000\u3000" + getMiddle7Note_De);
                            allCount += getMiddle7Note_De.length();
                            try {
                                setCountSpan(middle7NoteView, "\u3000\u3000" + getMiddle7Note_De, "[" + allCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle7NoteView.setVisibility(View.GONE);
                        }
                        String getMiddle8Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle8Note());
                        if (getMiddle8Note_De != null && !getMiddle8Note_De.isEmpty()) {
                            if (comeFrom!=null && comeFrom.equals("Scene")){
                                getMiddle8Note_De = getMiddle8Note_De.replace(keyNametemp,getgetScenetemp);
                            }
                            middle8NoteView.setVisibility(View.VISIBLE);
                            middle8NoteView.setText("\u3000\u3000" + getMiddle8Note_De);
                            allCount += getMiddle8Note_De.length();
                            try {
                                setCountSpan(middle8NoteView, "\u3000\u3000" + getMiddle8Note_De, "[" + allCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle8NoteView.setVisibility(View.GONE);
                        }
                        String getMiddle9Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle9Note());
                        if (getMiddle9Note_De != null && !getMiddle9Note_De.isEmpty()) {
                            if (comeFrom!=null && comeFrom.equals("Scene")){
                                getMiddle9Note_De = getMiddle9Note_De.replace(keyNametemp,getgetScenetemp);
                            }
                            middle9NoteView.setVisibility(View.VISIBLE);
                            middle9NoteView.setText("\u3000\u3000" + getMiddle9Note_De);
                            allCount += getMiddle9Note_De.length();
                            try {
                                setCountSpan(middle9NoteView, "\u3000\u3000" + getMiddle9Note_De, "[" + allCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle9NoteView.setVisibility(View.GONE);
                        }
                        String getMiddle10Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle10Note());
                        if (getMiddle10Note_De != null && !getMiddle10Note_De.isEmpty()) {
                            if (comeFrom!=null && comeFrom.equals("Scene")){
                                getMiddle10Note_De = getMiddle10Note_De.replace(keyNametemp,getgetScenetemp);
                            }
                            middle10NoteView.setVisibility(View.VISIBLE);
                            middle10NoteView.setText("\u3000\u3000" + getMiddle10Note_De);
                            allCount += getMiddle10Note_De.length();
                            try {
                                setCountSpan(middle10NoteView, "\u3000\u3000" + getMiddle10Note_De, "[" + allCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle10NoteView.setVisibility(View.GONE);
                        }
                        // When shown, the last note section carries the grand total on its label,
                        // which is the same number later written to countView.
                        String getEndNote_De = GarbageScanner.decrypt2Db(BookKeyValue.getEndNote());
                        Log.d("11118", "getEndNote_De==" + getEndNote_De);
                        if (getEndNote_De != null && !getEndNote_De.isEmpty()) {
                            if (comeFrom!=null && comeFrom.equals("Scene")){
                                getEndNote_De = getEndNote_De.replace(keyNametemp,getgetScenetemp);
                            }
                            endNoteView.setVisibility(View.VISIBLE);
                            endNoteView.setText("\u3000\u3000" + getEndNote_De);
                            allCount += getEndNote_De.length();
                            try {
                                setCountSpan(endNoteView, "\u3000\u3000" + getEndNote_De, "[" + allCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            endNoteView.setVisibility(View.GONE);
                        }
                        Log.d("11118", "allCount==" + allCount);
                        // The computed total replaces the intent-supplied count only when at least
                        // one counted section had text; for example, 850 characters gives 字数：850.
                        // When nothing was counted, the header keeps the bookCount text set in
                        // initView.
                        if (countView != null && allCount > 0) {
                            countView.setText("字数：" + allCount+"");
                        }

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed after the try block, so the member selection setting is applied even after a
        // failed lookup, as long as neither early return fired.
        setTextsSelectable(true);
    }

    /**
     * Reads intent extras and stored preferences, updates the view counters, binds all section
     * views and badges, then loads the template and registers the bus observers. loadBookData must
     * come after the findViewById calls because it writes into those fields.
     */
    @Override
    public void initView() {
        // Once a day the free counter is reset to 1; it is then read, incremented and stored.
        // After a reset it becomes 2 on this open and 3 on the next.
        if (TimeUtil.isAfterADay("set_vip_free_count_local_time")) {
            PreferenceStore.getInstance().putInt("set_vip_free_count",1);
        }
        vipFreeCount[0] = PreferenceStore.getInstance().getInt("set_vip_free_count",1);
        Log.d("1118","count[0] ==" + vipFreeCount[0]);
        vipFreeCount[0] +=1;
        PreferenceStore.getInstance().putInt("set_vip_free_count",vipFreeCount[0]);
        keyName = getIntent().getStringExtra("keyName");
        cachedKeyName = PrefsManager.getInstance().getString("KeyName", "no");
        sceneName = PrefsManager.getInstance().getString("Scene", "no");
        // A caller that passes no comefrom (a tool card) did not come through a scene.
        comeFrom = TextUtils.isEmpty(getIntent().getStringExtra("comefrom")) ? "no"
                : PrefsManager.getInstance().getString("comefrom", "no");
        Log.d("1118","BookFinishActivity 重定向前 getkeyName==" + keyName+",getScene=="+sceneName+",getcomefrom=="+comeFrom);
        // A scene entry swaps in the cached key name, so the title, analytics and lookup below all
        // use the stored KeyName rather than the intent extra.
        if (comeFrom!=null && comeFrom.equals("Scene")){
            keyName = cachedKeyName;
        }
        Log.d("1118","BookFinishActivity 重定向后 getkeyName==" + keyName+",getScene=="+sceneName+",getcomefrom=="+comeFrom);
        // The back title is the scene name for scene entries and the key otherwise. An empty key
        // falls back to 模版申请书.
        if (!keyName.isEmpty()) {
            if (comeFrom.equals("Scene")) {
                setBackTitle(sceneName);
            } else {
                setBackTitle(keyName);
            }
        } else {
            setBackTitle("模版申请书");
        }
        bookCount = getIntent().getStringExtra("bookCount");
        try {
            // Analytics record the viewed item with its count in parentheses; for example, key
            // 入党申请书 with count 800 is sent as 入党申请书(800). Any exception in this block is ignored.
            if (comeFrom.equals("Scene")) {
                AnalyticsEvents.onEventObject("umeng_tab1_booK_looked_content", AppUtils.getContext().getString(R.string.versionName),
                        sceneName + "(" + bookCount + ")");
            } else {
                AnalyticsEvents.onEventObject("umeng_tab1_booK_looked_content", AppUtils.getContext().getString(R.string.versionName),
                        keyName + "(" + bookCount + ")");
            }
            // The default of 1 means the value read grows 1, 2, 3, 4, 5 over the first opens, so
            // the extra event first fires on the fifth open, when 5 is read.
            bookLookedCount = PreferenceStore.getInstance().getInt("set_info_book_looked_count_local",1);
            if (bookLookedCount>4) {
                AnalyticsEvents.onEventObject("umeng_tab1_booK_looked_count", AppUtils.getContext().getString(R.string.versionName),
                        UserApiHelper.getDId());
            }
            bookLookedCount +=1;
            PreferenceStore.getInstance().putInt("set_info_book_looked_count_local",bookLookedCount);
        } catch (Exception e) {

        }
        // Incremented on every open with no threshold check here. loadBookData may reset it to 1,
        // and submitWarningFeedback sends its current value.
        vipServiceLookedCount = PreferenceStore.getInstance().getInt("vip_service_looked_book_count_local",1);
        Log.d("111", "看过的次数 service_count_local==" + vipServiceLookedCount);
        vipServiceLookedCount +=1;
        PreferenceStore.getInstance().putInt("vip_service_looked_book_count_local",vipServiceLookedCount);


        // Section views must be bound before loadBookData runs. Each field maps to the layout id
        // with the same stem.
        titleView = findViewById(R.id.title_tv);
        personView = findViewById(R.id.person_tv);
        hiView = findViewById(R.id.hi_tv);
        firstView = findViewById(R.id.first_tv);

        middle1View = findViewById(R.id.middle1_tv);
        middle2View = findViewById(R.id.middle2_tv);
        middle3View = findViewById(R.id.middle3_tv);
        middle4View = findViewById(R.id.middle4_tv);
        middle5View = findViewById(R.id.middle5_tv);
        middle6View = findViewById(R.id.middle6_tv);
        middle7TextView = findViewById(R.id.middle7_tv);
        middle8TextView = findViewById(R.id.middle8_tv);
        middle9TextView = findViewById(R.id.middle9_tv);
        middle10View = findViewById(R.id.middle10_tv);
        endView = findViewById(R.id.end_tv);
        firstNoteView = findViewById(R.id.firstNote_tv);
        middle1NoteView = findViewById(R.id.middle1Note_tv);
        middle2NoteView = findViewById(R.id.middle2Note_tv);
        middle3NoteView = findViewById(R.id.middle3Note_tv);
        middle4NoteView = findViewById(R.id.middle4Note_tv);
        middle5NoteView = findViewById(R.id.middle5Note_tv);
        middle6NoteView = findViewById(R.id.middle6Note_tv);
        middle7NoteView = findViewById(R.id.middle7Note_tv);
        middle8NoteView = findViewById(R.id.middle8Note_tv);
        middle9NoteView = findViewById(R.id.middle9Note_tv);
        middle10NoteView = findViewById(R.id.middle10Note_tv);
        endNoteView = findViewById(R.id.endNote_tv);
        markView = findViewById(R.id.mark_tv);
        //显示格式化日期
        dateView = findViewById(R.id.date_tv);
        info1View = findViewById(R.id.info1_tv);
        info2View = findViewById(R.id.info2_tv);
        // The header count is forced visible, and shows the intent count until loadBookData
        // computes its own total.
        countView = findViewById(R.id.title_count);
        countView.setVisibility(View.VISIBLE);
        titleInfoView = findViewById(R.id.title_info);
        // Members get a plain dot in a fixed pale colour and no click handler. Others get an
        // underlined link whose handler checks membership again at tap time, so a status change
        // after initView is honoured: members see the copy guide and others the membership dialog.
        if (UserApiHelper.getVipStatusLocal()){
            titleInfoView.setVisibility(View.VISIBLE);
            titleInfoView.setText(".");
            titleInfoView.setTextColor(
                    0xffffeadc);
        }else {
            titleInfoView.setVisibility(View.VISIBLE);
            titleInfoView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            titleInfoView.getPaint().setAntiAlias(true);
            titleInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserApiHelper.getVipStatusLocal()) {
                        showCopyHint();
                    }else {
                        showVipDailog();
                    }
                }
            });
        }
        // An empty bookCount leaves the layout's own count text in place.
        if (!bookCount.isEmpty()) {
            countView.setText("字数：" + bookCount);
        }


        // The plain pay badge opens the tip dialog after hiding its badge.
        payBadge = findViewById(R.id.tv_pay);
        payBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payBadge.setBadgeShown(false);
                showNoVipDialog();
            }
        });
        // Members get a toast saying they are already members, but the membership dialog opens in
        // either case.
        vipPayBadge = findViewById(R.id.tv_pay_vip);
        vipPayBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipPayBadge.setBadgeShown(false);
                if (UserApiHelper.getVipStatusLocal()) {
                    ToastUtil.show("你已经是会员了");
                }
                showVipDailog();
            }
        });
        // Copy button: members see how to copy paragraphs, and everyone else is sent to the
        // membership dialog.
        copyVipBadge = findViewById(R.id.tv_copy_vip);
        copyVipBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyVipBadge.setBadgeShown(false);
                if (UserApiHelper.getVipStatusLocal()) {
                    showCopyHint();
                }else {
                    showVipDailog();
                }
            }
        });
        // Rating dialog. The confirm button hands off to AppUtils.goodShow, and the error link
        // opens the feedback screen; both then dismiss the dialog.
        goodBadge = findViewById(R.id.tv_good);
        goodBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goodBadge.setBadgeShown(false);
                AnalyticsEvents.onEvent("umeng_tab1_book_finish_good_show");
                CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_good_main) {
                    @Override
                    public void onBind(final CustomDialog dialog, View v) {
                        // btn_close is cast to ImageView but stored as a plain View, since it only
                        // needs a click listener.
                        final View btnClose = (ImageView) v.findViewById(R.id.btn_close);
                        final TextView tvInfo = (TextView) v.findViewById(R.id.tv_info);
                        final TextView tvSure = (TextView) v.findViewById(R.id.tv_sure);
                        final TextView errorTip = (TextView) v.findViewById(R.id.tv_error);
                        tvInfo.setText("\n任何软件都要经历孕育、诞生、成长、成熟阶段，目前正处于成长阶段，哪怕每天工作到凌晨一两点，也尽最大努力做好这个产品。不久将来，它将会是越来越好的软件。\n\n" + "喜欢就给个好评吧，祝您马到成功！\n" + "\n(点击下方按钮即将会跳转到应用市场写评论)");
                        // 按渠道号显示对应的应用商店文案
                        String flavorFlag = AppUtils.getContext().getString(R.string.channel_id);
                        // The confirm label depends on the build's channel_id string, and unlisted
                        // channels get the same label as the first case. If the string were null,
                        // the layout's own label would stay.
                        if (flavorFlag!=null){
                            if (flavorFlag.equals("20231021") ){
                                tvSure.setText("前往应用市场给好评");
                            }else if (flavorFlag.equals("20231011") ){
                                tvSure.setText("前往软件商店给好评");
                            }else if (flavorFlag.equals("20231022") || flavorFlag.equals("20231023")){
                                tvSure.setText("前往应用商店给好评");
                            }else {
                                tvSure.setText("前往应用市场给好评");
                            }
                        }

                        errorTip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        errorTip.getPaint().setAntiAlias(true);
                        btnClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // Records the confirm click before leaving for the store page, then closes
                        // the dialog.
                        tvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AnalyticsEvents.onEvent("umeng_tab1_book_finish_good_show_clicked");
                                AppUtils.goodShow(BookFinishActivity_igoodluck.this);
                                dialog.dismiss();
                            }
                        });
                        // The underlined error text opens the feedback activity instead of the
                        // store page.
                        errorTip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BookFinishActivity_igoodluck.this.startActivity(new Intent(BookFinishActivity_igoodluck.this, ActivityFeedback.class));
                                dialog.dismiss();
                            }
                        });
                    }
                }).setMaskColor(getResources().getColor(R.color.black30));
            }
        });

        TextView tip3Text = findViewById(R.id.finish_tip3);
        // Members lose the third tip and the membership badge, while the rating badge shows either
        // way.
        if (UserApiHelper.getVipStatusLocal()) {
            tip3Text.setVisibility(View.GONE);
            vipPayBadge.setVisibility(View.GONE);
            goodBadge.setVisibility(View.VISIBLE);
        }else {
            tip3Text.setVisibility(View.VISIBLE);
            vipPayBadge.setVisibility(View.VISIBLE);
            goodBadge.setVisibility(View.VISIBLE);
        }
        TextView tip2Text = findViewById(R.id.finish_tip2);

        // hidePayEntries hides every badge and the third tip. The next line makes the rating badge
        // visible again regardless, so it is the one badge that always shows.
        if (UserApiHelper.hidePayEntries) {
            tip3Text.setVisibility(View.GONE);
            vipPayBadge.setVisibility(View.GONE);
            copyVipBadge.setVisibility(View.GONE);
            goodBadge.setVisibility(View.GONE);
            payBadge.setVisibility(View.GONE);
        }
        goodBadge.setVisibility(View.VISIBLE);

        // Keys containing 申请书 get a disclaimer telling the user to write the form from their own
        // situation. All other keys get a generic reference-only note.
        if (keyName!=null && keyName.contains("申请书")){
            tip2Text.setText("【申请书应由本人根据自身实际情况书写，以上模版仅供参考。】");
        }else {
            tip2Text.setText("【以上内容仅供参考】");
        }


        // Loaded only after all views and badges are set up, because it fills those fields
        // directly.
        loadBookData();


        //监听微信登录信息
        EventBus2.getDefault("get_wxlogin_ok").observe(this, wxLoginObserver = new EventObserver<Object>() {
            @Override
            public void onChanged(@NonNull Object bean) {
                // Only a UserLoginApi.Bean whose getWxqq contains wx triggers the login-success
                // handler. Other payloads are logged and ignored.
                if (null!=bean){
                    Log.d("1118", "BookFinishActivity GET_WXLOGIN_OK onChanged--->>>" + bean.toString());
                    if (bean instanceof UserLoginApi.Bean) {
                        UserLoginApi.Bean beans = (UserLoginApi.Bean) bean;
                        if (beans.getWxqq()!=null && beans.getWxqq().contains("wx")){
                            UserApiHelper.showWxLoginOk();
                        }
                    }
                }
            }
        });
        AnalyticsEvents.onEvent("umeng_tab1_book_finish");

        // Writes the membership status into the open membership dialog's info line. Unless the
        // text contains 还不是会员, it is prefixed with 您已经开通VIP会员，, so an expiry message is shown
        // after that phrase.
        EventBus2.getDefault("get_paystatement_vippaystatus").observe(this, new EventObserver<Object>() {
            @Override
            public void onChanged(@NonNull Object bean) {
                if (null!=bean){
                    Log.d("1118", "完成页 GET_PAYSTATEMENT_VIPPAYSTATUS onChanged--->>>" + bean.toString());
                    if (vipInfoView!=null){
                        if (!bean.toString().contains("还不是会员")) {
                            vipInfoView.setText("您已经开通VIP会员，" + bean.toString());
                        }else {
                            vipInfoView.setText(bean.toString());
                        }
                    }
                }
            }
        });
        // Stores the default-plan service setting bean under vip_service_menber_default_local. The
        // JSON conversion and the appCodingOnOff lookup here feed only the log lines.
        EventBus2.getDefault("get_vip_service_menber_default").observe(this, new EventObserver<Object>() {
            @Override
            public void onChanged(@NonNull Object bean) {
                if (null!=bean){
                    Log.d("111", "service配置 GET_VIP_SERVICE_MENBER_DEFAULT onChanged--->>>" + bean.toString());
                    if (bean instanceof UserOpenDataApi.Bean){
                        String resultJson = GsonHolder.getSingletonGson().toJson(bean);
                        Log.d("111","GET_VIP_SERVICE_MENBER_DEFAULT onChanged- getVipSearchAllOpen resultJson=="+resultJson);
                        String appCodingOnOffContent = com.kongzue.baseokhttp.util.OooO00o_2.setBean(bean).getString("appCodingOnOff");
                        Log.d("111","GET_VIP_SERVICE_MENBER_DEFAULT onChanged- getVipSearchAllOpen getappCodingOnOff=="+appCodingOnOffContent);

                        PreferenceStore.getInstance().putObject("vip_service_menber_default_local",bean);
                    }
                }
            }
        });
        //查看申请书
        EventBus2.getDefault("get_vip_service_looked_book").observe(this, new EventObserver<Object>() {
            // Same handling for the looked-book setting, which is saved under
            // vip_service_looked_book_local.
            @Override
            public void onChanged(@NonNull Object bean) {
                if (null!=bean){

                    Log.d("111", "service配置 GET_VIP_SERVICE_LOOKED_BOOK onChanged--->>>" + bean.toString());
                    if (bean instanceof UserOpenDataApi.Bean){
                        String resultJson = GsonHolder.getSingletonGson().toJson(bean);
                        Log.d("111","GET_VIP_SERVICE_LOOKED_BOOK onChanged- getVipSearchAllOpen resultJson=="+resultJson);
                        String appCodingOnOffContent = com.kongzue.baseokhttp.util.OooO00o_2.setBean(bean).getString("appCodingOnOff");
                        Log.d("111","GET_VIP_SERVICE_LOOKED_BOOK onChanged- getVipSearchAllOpen getappCodingOnOff=="+appCodingOnOffContent);

                        PreferenceStore.getInstance().putObject("vip_service_looked_book_local",bean);
                    }
                }
            }
        });
    }





    /**
     * Replaces a view's text with contentStr followed by timeStr, where timeStr is drawn as a
     * bitmap instead of as characters. A null or empty contentStr becomes empty, so the image then
     * covers the whole text.
     */
    public final void setCountSpan(TextView text, String contentStr,String timeStr) {
        if(TextUtils.isEmpty(contentStr)) {
            contentStr = "";
        }
        String content = contentStr+timeStr;

        // 把字数标签绘制成位图，以图片形式追加到段落末尾
        LinearLayout linearLayout = new LinearLayout(this);

        // Label styling: 9sp grey text, 12dp tall and vertically centred, without font padding so
        // the drawn image fits the glyphs closely.
        TextView resultText = new TextView(this);
        resultText.setText(timeStr);
        resultText.setTextSize(9);
        resultText.setTextColor(Color.parseColor("#969696"));
        resultText.setIncludeFontPadding(false);
        resultText.setHeight(DensityUtils.dip2px(12));
        resultText.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        linearLayoutParams.leftMargin = DensityUtils.dip2px(0);
        linearLayoutParams.bottomMargin = DensityUtils.dip2px(0);
        linearLayout.addView(resultText,linearLayoutParams);

        // The layout is never attached to a window, so it is measured with UNSPECIFIED specs and
        // laid out by hand to the label's measured size. The drawing cache needs that non-zero
        // size before it can be read.
        linearLayout.setDrawingCacheEnabled(true);
        linearLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        linearLayout.layout(0, 0,
                resultText.getMeasuredWidth()+DensityUtils.dip2px(0),
                resultText.getMeasuredHeight());

        // createBitmap makes a copy before destroyDrawingCache releases the cache, so the span
        // keeps its own bitmap.
        Bitmap bitmapFrom = linearLayout.getDrawingCache();
        Bitmap bitmap2 = Bitmap.createBitmap(bitmapFrom);
        linearLayout.destroyDrawingCache();
        ImageSpan imgspan2 = new ImageSpan(this, bitmap2);
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        // The image span covers exactly the label characters, from contentStr.length() to the end.
        // For example, a 52-character paragraph with [120字] (6 characters) gets the image over
        // offsets 52 to 58. SPAN_EXCLUSIVE_INCLUSIVE would also stretch the span over any text
        // later appended at its end.
        ssb.setSpan(imgspan2, contentStr.length(), content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        text.setText(ssb);
    }

    public final void onPayRefresh() {
    }



    /**
     * Each case that opens a screen returns early when AppUtils.isFastClick is true, so quick
     * repeated taps do not start the same screen twice.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        int id = view.getId();
        Log.d("1118","onClick id=="+id);
        switch (view.getId()) {
            case R.id.mainmanger_layoutid_mine_setting2_secret:
            case R.id.there_item:
                if (AppUtils.isFastClick()) {
                    return;
                }
                Intent intentPrivacy = new Intent(this, PrivacySettingActivity.class);
                startActivity(intentPrivacy);
                break;
            // Code 3 is the same one the wxLogIn dialog uses for the third-party SDK sharing list.
            case R.id.one_item:
            case R.id.third_list:
                if (AppUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(this, UserAgreementActivity.class);
                intent.putExtra("code", 3);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            // Code 4 is the same one the wxLogIn dialog uses for the personal information
            // collection list.
            case R.id.two_item:
            case R.id.collect_info:
                if (AppUtils.isFastClick()) {
                    return;
                }
                Intent intentPrivacySdk = new Intent(this, UserAgreementActivity.class);
                intentPrivacySdk.putExtra("code", 4);
                intentPrivacySdk.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentPrivacySdk);
                break;

            // The feedback entry only reveals feedbackTip; it does not open another screen.
            case R.id.mainmanger_layoutid_mine_feedback_0:
                if (AppUtils.isFastClick()) {
                    return;
                }
                feedbackTip.setVisibility(View.VISIBLE);
                break;

            case R.id.setting_recommend_status:
                Log.d("1118", "isNewsRecOn==" + isNewsRecOn);
                break;
        }

    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        int id = compoundButton.getId();
    }

    /**
     * The stats pause is reported after super.onPause. Both it and the matching resume call use
     * the simple class name as the page name so the two pair up.
     */
    @Override
    public void onPause() {
        super.onPause();
        StatsAgent.onPause(this, BookFinishActivity_igoodluck.class.getSimpleName());
    }

    /**
     * The stats resume is reported before super.onResume, mirroring the order used in onPause.
     */
    @Override
    public void onResume() {
        StatsAgent.onResume(this, BookFinishActivity_igoodluck.class.getSimpleName());
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Removes the stored WeChat-login observer before super.onDestroy. The other observers were
     * not kept in fields and are not removed here.
     */
    @Override
    public void onDestroy() {
        if (wxLoginObserver!=null){
            Log.d("1118", "书完成页面onDestroy() 常驻事件要自己取消注册，避免内存泄露==" + wxLoginObserver);
            EventBus2.getDefault("get_wxlogin_ok").removeObserver(wxLoginObserver);
        }
        super.onDestroy();
    }

    /**
     * Starts WeChat login only when the com.tencent.mm package is installed, and otherwise shows a
     * message. No result comes back here; the get_wxlogin_ok observer registered in initView is
     * what reacts to a login bean.
     */
    public void startWxLogin() {
        boolean hasInstalled = AppUtils.hasInstalled(AppUtils.getContext(), "com.tencent.mm");
        if (hasInstalled) {
            WxSender wxShareData = WxSender.getInstance();
            wxShareData.send2wx(AppUtils.getContext());
        } else {
            MessageDialog.show("您没有安装微信,无法使用微信登录");
        }

    }

    /**
     * Login dialog gated by the agreement checkbox. The WeChat button and its image behave the
     * same: they start login and close the dialog only when the box is checked, otherwise they
     * call showAgreementTip and leave the dialog open.
     */
    public  void wxLogIn() {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_wxlogin_main) {
            @Override
            public void onBind(final CustomDialog dialog, View v) {
                final CheckBox cb_member_check = (CheckBox) v.findViewById(R.id.cb_member_check);
                final TextView tv_member_login_agreement_content = (TextView) v.findViewById(R.id.tv_member_login_agreement_content);
                final Button button_wx = (Button) v.findViewById(R.id.button_wx);
                final Button button_qq = (Button) v.findViewById(R.id.button_qq);
                final ImageView button_wx_img = (ImageView) v.findViewById(R.id.button_wx_img);
                final ImageView button_qq_img = (ImageView) v.findViewById(R.id.button_qq_img);
                final View btnClose = (ImageView) v.findViewById(R.id.btn_close);
                button_wx.setText("微信授权登录");
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                button_wx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cb_member_check.isChecked()){
                            // The fast-click check comes after the checkbox test, so a tap with
                            // the box unchecked always shows the tip.
                            if (AppUtils.isFastClick()) {
                                return;
                            }
                            startWxLogin();
                            dialog.dismiss();
                        }else {
                            showAgreementTip();
                        }
                    }
                });
                button_wx_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cb_member_check.isChecked()){
                            if (AppUtils.isFastClick()) {
                                return;
                            }
                            startWxLogin();
                            dialog.dismiss();
                        }else {
                            showAgreementTip();
                        }
                    }
                });
                // LinkMovementMethod is required for the ClickableSpans below to receive taps.
                // Each link opens UserAgreementActivity with a code: 2 for the privacy policy,
                // none for the user agreement, 6 for membership terms, 3 for the SDK sharing list,
                // 4 for the personal information list and 5 for the children's privacy statement.
                tv_member_login_agreement_content.setMovementMethod(LinkMovementMethod.getInstance());
                tv_member_login_agreement_content.setText(new SpanUtils()
                        .append("我已阅读并同意")
                        .append("《隐私政策》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Intent intent = new Intent(BookFinishActivity_igoodluck.this, UserAgreementActivity.class);
                                intent.putExtra("code", 2);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        }).append("、")
                        .append("《用户协议》")
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Intent intent = new Intent(BookFinishActivity_igoodluck.this, UserAgreementActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        }).append("、")
                        .append("《会员服务协议》")
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Intent intent = new Intent(BookFinishActivity_igoodluck.this, UserAgreementActivity.class);
                                intent.putExtra("code", 6);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        }).append("、")
                        .append("《第三方（SDK）信息共享清单》")
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Intent intent = new Intent(BookFinishActivity_igoodluck.this, UserAgreementActivity.class);
                                intent.putExtra("code", 3);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        }).append("、")
                        .append("《个人信息采集清单》")
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Intent intent = new Intent(BookFinishActivity_igoodluck.this, UserAgreementActivity.class);
                                intent.putExtra("code", 4);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        }).append("和")
                        .append("《儿童隐私保护声明》")
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Intent intent = new Intent(BookFinishActivity_igoodluck.this, UserAgreementActivity.class);
                                intent.putExtra("code", 5);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        }).append("。")
                        .create());
            }
        }).setMaskColor(getResources().getColor(R.color.black30));
    }

    /**
     * Membership dialog with three plans and two payment methods. It preselects a plan from
     * vipServiceMenberDefault, keeps payTotal, payContent and the local vipTitle in step with the
     * radio group, and hands the current choice to chooseVip from the pay button.
     */
    public void showVipDailog() {
        AnalyticsEvents.onEvent("umeng_tab1_book_finish_vip_show");
        AnalyticsEvents.onEventObject("umeng_vip_showed", AppUtils.getContext().getString(R.string.versionName),
                "vip_bookfinish_showed");
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_vippay_main) {
            @Override
            public void onBind(final CustomDialog dialog, View v) {
                final TextView tvInfo3 = (TextView) v.findViewById(R.id.tv_month_pay3);
                final TextView tvCount3 = (TextView) v.findViewById(R.id.tv_count_pay3);
                final TextView tvPriceNormal3 = (TextView) v.findViewById(R.id.tv_price_normal3);
                final TextView tvPriceSpare3 = (TextView) v.findViewById(R.id.tv_price_spare3);
                // Plan rows by id: the *3 texts and rl_1month hold the 1-month plan, the *2 texts
                // and rl_3month the 1-year plan, and the year texts with rl_year the 3-year plan.
                // The prices shown here must match the payTotal strings set below.
                tvInfo3.setText("1个月会员");
                tvCount3.setText("¥5.88");
                tvPriceNormal3.setText("原价:¥7.98");
                tvPriceSpare3.setText("新人特惠");
                final TextView tvInfo2 = (TextView) v.findViewById(R.id.tv_3month_pay2);
                final TextView tvCount2 = (TextView) v.findViewById(R.id.tv_count_pay2);
                final TextView tvPriceNormal2 = (TextView) v.findViewById(R.id.tv_price_normal2);
                final TextView tvPriceSpare2 = (TextView) v.findViewById(R.id.tv_price_spare2);
                tvInfo2.setText("1年会员");
                tvCount2.setText("¥9.88");
                tvPriceNormal2.setText("原价:¥19.98");
                tvPriceSpare2.setText("赠送12个月");


                final TextView tvInfo1 = (TextView) v.findViewById(R.id.tv_year_info);
                final TextView tvCount1 = (TextView) v.findViewById(R.id.tv_year_count);
                final TextView tvPriceNormal1 = (TextView) v.findViewById(R.id.tv_price_normal1);
                final TextView tvPriceSpare1 = (TextView) v.findViewById(R.id.tv_year_price_spare1);
                tvInfo1.setText("3年会员");
                tvCount1.setText("¥19.88");
                tvPriceNormal1.setText("原价:¥59.98");
                tvPriceSpare1.setText("限时送36个月");

                // The warning banner shows only to non-members. vipInfoView is pointed at this
                // dialog's title_info so the pay-status observer can update it.
                final LinearLayout titleWarning = (LinearLayout) v.findViewById(R.id.title_warning);
                vipInfoView = (TextView) v.findViewById(R.id.title_info);
                if (UserApiHelper.getVipStatusLocal()) {
                    titleWarning.setVisibility(View.GONE);
                }else {
                    titleWarning.setVisibility(View.VISIBLE);
                }

                vipInfoView.setVisibility(View.VISIBLE);
                // The not-a-member text is set unconditionally, members included. The pay-status
                // observer overwrites it when a status arrives.
                vipInfoView.setText("开通VIP会员后解锁全部功能，您还不是VIP会员.");
                TextView title1 = (TextView) v.findViewById(R.id.tv_top_title);
                title1.setText("VIP会员特权");
                TextView vipChiren = (TextView) v.findViewById(R.id.my_info_vip);
                vipChiren.setText(
                        new StringBuilder().append("　　")
                                .append("任何软件都需要盈利才能坚持下去。以前作者的软件一直采用免费加广告的模式，从中赚取一些广告费来维持。但是很多人不喜欢广告，作者也不喜欢。而软件还需盈利，作者希望做一些改变。\n")
                                .append("　　")
                                .append("我们公平的交易，若您试用后觉得软件不错，请付费开通VIP会员支持软件。")
                                .toString());
                // Local one-element array so the radio listener can update the plan title shown in
                // selectTip.
                String[] vipTitle = {"1个月会员"};
                ImageView btnClose = (ImageView) v.findViewById(R.id.btn_close);
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                payGoButton = v.findViewById(R.id.button_paygo);

                NestedRadioGroup nestedGroup0 = (NestedRadioGroup) v.findViewById(R.id.nestedGroup);
                final TextView selectTip = (TextView) v.findViewById(R.id.select_tip2);
                //删除线
                tvPriceNormal1.setPaintFlags(tvPriceNormal1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // Adds the strike-through flag to the original prices without clearing any paint
                // flags already set.
                tvPriceNormal2.setPaintFlags(tvPriceNormal2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvPriceNormal3.setPaintFlags(tvPriceNormal3.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                BaseRadioLayout wxRadioLayout = (NestedRadioLayout) v.findViewById(R.id.rl_year);
                BaseRadioLayout wxRadioLayout2 = (NestedRadioLayout) v.findViewById(R.id.rl_3month);
                BaseRadioLayout wxRadioLayout3 = (NestedRadioLayout) v.findViewById(R.id.rl_1month);
                // Preselection by vipServiceMenberDefault: 2 picks rl_3month (the 1-year plan), 3
                // picks rl_year (the 3-year plan), and 1 or any other value picks the 1-month row.
                if (UserApiHelper.vipServiceMenberDefault()==1) {
                    wxRadioLayout.setChecked(false);
                    wxRadioLayout2.setChecked(false);
                    wxRadioLayout3.setChecked(true);
                }else if (UserApiHelper.vipServiceMenberDefault()==2) {
                    wxRadioLayout.setChecked(false);
                    wxRadioLayout2.setChecked(true);
                    wxRadioLayout3.setChecked(false);
                }else if (UserApiHelper.vipServiceMenberDefault()==3) {
                    wxRadioLayout.setChecked(true);
                    wxRadioLayout2.setChecked(false);
                    wxRadioLayout3.setChecked(false);
                }else {
                    //默认1月。
                    wxRadioLayout.setChecked(false);
                    wxRadioLayout2.setChecked(false);
                    wxRadioLayout3.setChecked(true);
                }

                // Exactly one row is checked above, so only one of these blocks sets the initial
                // price, order text and title. For example, a default of 2 gives 9.88 with the
                // 1-year order text.
                if (wxRadioLayout.isChecked()) {
                    payTotal[0] = "19.88";
                    payContent[0] = "好运申请书(3年会员-送36个月)";
                    vipTitle[0] = "3年会员-送36个月，共6年(72个月)";
                }
                if (wxRadioLayout2.isChecked()) {
                    payTotal[0] = "9.88";
                    payContent[0] = "好运申请书(1年会员-赠送12个月)";
                    vipTitle[0] = "1年会员-赠送12个月，共2年(24个月)";
                }
                if (wxRadioLayout3.isChecked()) {
                    payTotal[0] = "5.88";
                    payContent[0] = "好运申请书(1个月会员)";
                    vipTitle[0] = "1个月会员";
                }
                Log.d("1118","init total=="+payTotal[0]+"，payContentStr[0]=="+payContent[0]);
                // The summary line marks the plan title and the amount with ClickableSpans that do
                // nothing on tap and only recolour the text.
                selectTip.setText(new SpanUtils().append("您开通的是:")
                        .append(vipTitle[0]).setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                            }
                        })
                        .append("，支付:")
                        .append(payTotal[0]).setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                            }
                        })
                        .append("元").create());

                // Later selections rewrite the same three values and rebuild the summary. An
                // unknown checkedId leaves the previous choice in place.
                nestedGroup0.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
                        Log.d("1118","onCheckedChanged=="+checkedId + "");
                        if (checkedId == R.id.rl_year) {
                            payTotal[0] = "19.88";
                            payContent[0] = "好运申请书(3年会员-送36个月)";
                            vipTitle[0] = "3年会员-送36个月，共6年(72个月)";
                        } else if (checkedId == R.id.rl_3month) {
                            payTotal[0] = "9.88";
                            payContent[0] = "好运申请书(1年会员-赠送12个月)";
                            vipTitle[0] = "1年会员-赠送12个月，共2年(24个月)";
                        } else if (checkedId == R.id.rl_1month) {
                            payTotal[0] = "5.88";
                            payContent[0] = "好运申请书(1个月会员)";
                            vipTitle[0] = "1个月会员";
                        }
                        Log.d("1118","onCheckedChanged total=="+payTotal[0]+"，payContentStr[0]=="+payContent[0]);
                        if (selectTip!=null){
                            selectTip.setText(new SpanUtils().append("您开通的是:")
                                    .append(vipTitle[0]).setClickSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(@NonNull View widget) {
                                        }

                                        @Override
                                        public void updateDrawState(@NonNull TextPaint ds) {
                                            ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                                        }
                                    })
                                    .append("，支付:")
                                    .append(payTotal[0]).setClickSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(@NonNull View widget) {
                                        }

                                        @Override
                                        public void updateDrawState(@NonNull TextPaint ds) {
                                            ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                                        }
                                    })
                                    .append("元").create());
                        }

                    }
                });
                payGoButton.setText("立即开通会员");


                NestedRadioGroup nestedGroup = (NestedRadioGroup) v.findViewById(R.id.nestedGroup2);
                BaseRadioLayout wxRadioLayout00 = (NestedRadioLayout) v.findViewById(R.id.rl_wxpay);
                // WeChat Pay is checked on every open, so payType is reset to wx here even if
                // Alipay was picked in an earlier dialog.
                wxRadioLayout00.setChecked(true);
                BaseRadioLayout wxRadioLayout01 = (NestedRadioLayout) v.findViewById(R.id.rl_alipay);
                wxRadioLayout01.setChecked(false);
                if (wxRadioLayout00.isChecked()) {
                    payType[0] = "wx";
                }
                if (wxRadioLayout01.isChecked()) {
                    payType[0] = "zfb";
                }
                Log.d("1118","init pay=="+payType[0]);
                nestedGroup.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
                        Log.d("1118","onCheckedChanged=="+checkedId + "");
                        if (checkedId == R.id.rl_wxpay) {
                            payType[0] = "wx";
                        } else if (checkedId == R.id.rl_alipay) {
                            payType[0] = "zfb";
                        }
                        Log.d("1118","onCheckedChanged groupPay pay=="+payType[0]);
                    }
                });

                // The pay button records this dialog in payDialog and then sends the current
                // choice. chooseVip itself does not dismiss the dialog.
                payGoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppUtils.isFastClick()){
                            return;
                        }
                        payDialog = dialog;
                        chooseVip(payTotal[0], payType[0],payContent[0]);
                    }
                });


                final TextView vipTip = (TextView) v.findViewById(R.id.vip_tip);
                vipTip.setVisibility(View.VISIBLE);

                // The terms link needs LinkMovementMethod to be tappable. It opens the membership
                // terms with code 6.
                vipTip.setMovementMethod(LinkMovementMethod.getInstance());
                vipTip.setText(new SpanUtils()
                        .append("点开通即视为阅读并同意")
                        .append("《会员服务协议》")
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Intent intent = new Intent(BookFinishActivity_igoodluck.this, UserAgreementActivity.class);
                                intent.putExtra("code", 6);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                            }
                        })
                        .append("。")
                        .create());
            }
        }).setMaskColor(getResources().getColor(R.color.black30));
    }

    /**
     * Turns a plan choice into an order request from a yuan price string, a channel code and a
     * description. The click event is recorded first; if any argument is null, the method returns
     * before anything is sent.
     */
    public void chooseVip(String discount, String pay,String describe) {
        AnalyticsEvents.onEvent("umeng_tab1_book_finish_vip_clicked");

        if (null == discount || null == pay||null == describe) {
            return;
        }
        // 微信支付金额以分为单位
        int choosetotal = 1;
        // The integer amount starts at 1 and is converted only when the channel contains wx and
        // the price is non-empty. If yuan2Fen gives 0, the string from changeY2F is parsed
        // instead. Alipay orders send the yuan string unchanged.
        if (pay.contains("wx")) {
            if (!discount.isEmpty()) {
                choosetotal = MoneyUtils.yuan2Fen(discount);
                Log.d("1118", "choose pay wx choosetotal==" + choosetotal);
                if (choosetotal == 0) {
                    if (MoneyUtils.changeY2F(discount)!=null && !MoneyUtils.changeY2F(discount).isEmpty()){
                        choosetotal = Integer.parseInt(MoneyUtils.changeY2F(discount));
                        Log.d("1118", "choose pay wx choosetotal changeY2F==" + choosetotal);
                    }
                }
            }
        }


        // Orders are sent only for a logged-in user. Otherwise a toast asks for login and the
        // WeChat login dialog opens; nothing retries the order, so the user has to tap pay again
        // afterwards.
        if (UserApiHelper.getUserLoginedStatusLocal()) {
            AnalyticsEvents.onEventObject("umeng_vip_button_clicked", AppUtils.getContext().getString(R.string.versionName),
                    "vip_bookfinish_logined_clicked");
            if (pay.contains("wx")) {
                // payV3Enabled selects the *3 request classes and post methods. Both versions fill
                // the same fields, with the description also used as attach.
                if (UserApiHelper.payV3Enabled) {
                    WxAppPayInfo3 data = new WxAppPayInfo3();
                    data.setDescription(describe);
                    data.setTotal(choosetotal);
                    data.setAttach(describe);
                    UserApiHelper.postWxPayData3(this, true, data);
                } else {
                    WxAppPayInfo data = new WxAppPayInfo();
                    data.setDescription(describe);
                    data.setTotal(choosetotal);
                    data.setAttach(describe);
                    UserApiHelper.postWxPayData(this, true, data);
                }

                if (payGoButton!=null){
                    payGoButton.setBadgeShown(false);
                }

            } else if (pay.contains("zfb")) {
                // The Alipay requests take the price string in yuan, with the description as both
                // subject and body.
                if (UserApiHelper.payV3Enabled) {
                    AliAppPayInfo3 data = new AliAppPayInfo3();
                    data.setSubject(describe);
                    data.setTotal(discount);
                    data.setBody(describe);
                    UserApiHelper.postAliPayData3(this, true, data);
                } else {
                    AliAppPayInfo data = new AliAppPayInfo();
                    data.setSubject(describe);
                    data.setTotal(discount);
                    data.setBody(describe);
                    UserApiHelper.postAliPayData(this, true, data);
                }

                if (payGoButton!=null){
                    payGoButton.setBadgeShown(false);
                }
            } else {
                // Any channel code other than wx or zfb falls back to a WeChat order. The
                // conversion above ran only for wx, so the amount sent here stays 1.
                if (UserApiHelper.payV3Enabled) {
                    WxAppPayInfo3 data = new WxAppPayInfo3();
                    data.setDescription(describe);
                    data.setTotal(choosetotal);
                    data.setAttach(describe);
                    UserApiHelper.postWxPayData3(this, true, data);
                } else {
                    WxAppPayInfo data = new WxAppPayInfo();
                    data.setDescription(describe);
                    data.setTotal(choosetotal);
                    data.setAttach(describe);
                    UserApiHelper.postWxPayData(this, true, data);
                }
                if (payGoButton!=null){
                    payGoButton.setBadgeShown(false);
                }
            }
        } else {
            ToastUtil.show("请先登录");
            wxLogIn();

        }

    }

    /**
     * Same order flow as chooseVip, but for the tip dialog: it records a different analytics
     * event, and after sending it clears pay5Badge's badge and dismisses payDialog.
     */
    public void choose(String discount, String pay,String describe) {

        if (null == discount || null == pay||null == describe) {
            return;
        }
        // 微信支付金额以分为单位
        int choosetotal = 1;
        // The tip button always passes 0.50, so the WeChat amount is what yuan2Fen gives for that
        // string, or the parsed changeY2F result if yuan2Fen returns 0.
        if (pay.contains("wx")) {
            if (!discount.isEmpty()) {
                choosetotal = MoneyUtils.yuan2Fen(discount);
                Log.d("1118", "choose pay wx choosetotal==" + choosetotal);
                if (choosetotal == 0) {
                    if (MoneyUtils.changeY2F(discount)!=null && !MoneyUtils.changeY2F(discount).isEmpty()){
                        choosetotal = Integer.parseInt(MoneyUtils.changeY2F(discount));
                        Log.d("1118", "choose pay wx choosetotal changeY2F==" + choosetotal);
                    }
                }
            }
        }



        // The tip event is recorded only after the login check passes, whereas chooseVip records
        // its click before any check.
        if (UserApiHelper.getUserLoginedStatusLocal()) {
            AnalyticsEvents.onEvent("umeng_tab1_book_finish_5_OK");
            if (pay.contains("wx")) {
                if (UserApiHelper.payV3Enabled) {
                    WxAppPayInfo3 data = new WxAppPayInfo3();
                    data.setDescription(describe);
                    data.setTotal(choosetotal);
                    data.setAttach(describe);
                    UserApiHelper.postWxPayData3(this, true, data);
                } else {
                    WxAppPayInfo data = new WxAppPayInfo();
                    data.setDescription(describe);
                    data.setTotal(choosetotal);
                    data.setAttach(describe);
                    UserApiHelper.postWxPayData(this, true, data);
                }
                // Each branch clears the tip badge and closes the stored dialog once the request
                // has been posted.
                if (pay5Badge!=null){
                    pay5Badge.setBadgeShown(false);
                }
                if (payDialog!=null) {
                    payDialog.dismiss();
                }
            } else if (pay.contains("zfb")) {
                if (UserApiHelper.payV3Enabled) {
                    AliAppPayInfo3 data = new AliAppPayInfo3();
                    data.setSubject(describe);
                    data.setTotal(discount);
                    data.setBody(describe);
                    UserApiHelper.postAliPayData3(this, true, data);
                } else {
                    AliAppPayInfo data = new AliAppPayInfo();
                    data.setSubject(describe);
                    data.setTotal(discount);
                    data.setBody(describe);
                    UserApiHelper.postAliPayData(this, true, data);
                }
                if (pay5Badge!=null){
                    pay5Badge.setBadgeShown(false);
                }
                if (payDialog!=null) {
                    payDialog.dismiss();
                }
            } else {
                if (UserApiHelper.payV3Enabled) {
                    WxAppPayInfo3 data = new WxAppPayInfo3();
                    data.setDescription(describe);
                    data.setTotal(choosetotal);
                    data.setAttach(describe);
                    UserApiHelper.postWxPayData3(this, true, data);
                } else {
                    WxAppPayInfo data = new WxAppPayInfo();
                    data.setDescription(describe);
                    data.setTotal(choosetotal);
                    data.setAttach(describe);
                    UserApiHelper.postWxPayData(this, true, data);
                }
                if (pay5Badge!=null){
                    pay5Badge.setBadgeShown(false);
                }
                if (payDialog!=null) {
                    payDialog.dismiss();
                }
            }
        } else {
            ToastUtil.show("请先登录");
            wxLogIn();

        }

    }


    /**
     * Tip dialog. It shows plan and payment-method choices, but its tip button always pays a fixed
     * 0.50 with the description 好运申请书(打赏) and uses only the chosen channel. The plan group still
     * rewrites the shared payTotal and payContent, with shorter order texts than the membership
     * dialog uses.
     */
    public final void showNoVipDialog() {
        AnalyticsEvents.onEvent("umeng_tab1_book_finish_5");
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_novippay_main) {
            @Override
            public void onBind(final CustomDialog dialog, View v) {
                final View imageview = (ImageView) v.findViewById(R.id.btn_close);
                imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                final TextView tvPriceNormal1 = (TextView) v.findViewById(R.id.tv_price_normal1);
                final TextView tvPriceNormal2 = (TextView) v.findViewById(R.id.tv_price_normal2);
                final TextView tvPriceNormal3 = (TextView) v.findViewById(R.id.tv_price_normal3);
                pay5Badge = v.findViewById(R.id.tv_pay_5);
                final TextView payInfo = (TextView) v.findViewById(R.id.tv_pay_info);
                payInfo.setText("我不是白嫖党，支付：");

                NestedRadioGroup nestedGroup0 = (NestedRadioGroup) v.findViewById(R.id.nestedGroup);
                //删除线
                tvPriceNormal1.setPaintFlags(tvPriceNormal1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvPriceNormal2.setPaintFlags(tvPriceNormal2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvPriceNormal3.setPaintFlags(tvPriceNormal3.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                BaseRadioLayout wxRadioLayout = (NestedRadioLayout) v.findViewById(R.id.rl_year);
                // The rl_year row is preselected here, so opening this dialog sets payTotal to
                // 19.88 with the 3-year text, overwriting any choice left by the membership
                // dialog.
                wxRadioLayout.setChecked(true);
                BaseRadioLayout wxRadioLayout2 = (NestedRadioLayout) v.findViewById(R.id.rl_3month);
                wxRadioLayout2.setChecked(false);
                BaseRadioLayout wxRadioLayout3 = (NestedRadioLayout) v.findViewById(R.id.rl_1month);
                wxRadioLayout3.setChecked(false);
                if (wxRadioLayout.isChecked()) {
                    payTotal[0] = "19.88";
                    payContent[0] = "好运申请书(3年会员)";
                }
                if (wxRadioLayout2.isChecked()) {
                    payTotal[0] = "9.88";
                    payContent[0] = "好运申请书(1年会员)";
                }
                if (wxRadioLayout3.isChecked()) {
                    payTotal[0] = "5.88";
                    payContent[0] = "好运申请书(1个月会员)";
                }
                Log.d("1118","no use init total=="+payTotal[0]+"，payContentStr[0]=="+payContent[0]);

                // Plan changes here update only the shared price and description, since this
                // dialog has no summary line to rebuild.
                nestedGroup0.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
                        Log.d("1118","onCheckedChanged=="+checkedId + "");
                        if (checkedId == R.id.rl_year) {
                            payTotal[0] = "19.88";
                            payContent[0] = "好运申请书(3年会员)";
                        } else if (checkedId == R.id.rl_3month) {
                            payTotal[0] = "9.88";
                            payContent[0] = "好运申请书(1年会员)";
                        } else if (checkedId == R.id.rl_1month) {
                            payTotal[0] = "5.88";
                            payContent[0] = "好运申请书(1个月会员)";
                        }
                        Log.d("1118","onCheckedChanged total=="+payTotal[0]+"，payContentStr[0]=="+payContent[0]);
                    }
                });

                NestedRadioGroup nestedGroup = (NestedRadioGroup) v.findViewById(R.id.nestedGroup2);
                BaseRadioLayout wxRadioLayout00 = (NestedRadioLayout) v.findViewById(R.id.rl_wxpay);
                // The payment method resets to WeChat on every open, as in the membership dialog.
                wxRadioLayout00.setChecked(true);
                BaseRadioLayout wxRadioLayout01 = (NestedRadioLayout) v.findViewById(R.id.rl_alipay);
                wxRadioLayout01.setChecked(false);
                if (wxRadioLayout00.isChecked()) {
                    payType[0] = "wx";
                }
                if (wxRadioLayout01.isChecked()) {
                    payType[0] = "zfb";
                }
                Log.d("1118","init pay=="+payType[0]);
                nestedGroup.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
                        Log.d("1118","onCheckedChanged=="+checkedId + "");
                        if (checkedId == R.id.rl_wxpay) {
                            payType[0] = "wx";
                        } else if (checkedId == R.id.rl_alipay) {
                            payType[0] = "zfb";
                        }
                        Log.d("1118","onCheckedChanged groupPay pay=="+payType[0]);
                    }
                });

                pay5Badge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 打赏按钮固定支付金额
                        payDialog = dialog;
                        // Stores the dialog first so that choose can dismiss it after sending the
                        // order.
                        choose("0.50", payType[0], "好运申请书(打赏)");
                    }
                });

            }
        }).setMaskColor(getResources().getColor(R.color.black30));
    }

    /**
     * Over-viewing warning. Both buttons close the dialog, submit the warning feedback and finish
     * this activity, so no choice keeps the user on the page.
     */
    public final void showWarningLookedDialog(){
        AnalyticsEvents.onEvent("umeng_warning_looked_book");
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_personal_warning) {
            @Override
            public void onBind(final CustomDialog dialog, View v) {
                TextView continueClean = (TextView) v.findViewById(R.id.tv_sure);

                TextView giveUpTv = (TextView) v.findViewById(R.id.tv_cancel);
                TextView tvContent = (TextView) v.findViewById(R.id.tv_content_vip1);
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText("警告：过于频繁查看申请书，会被拉进小黑屋哦");
                TextView tvContentTip = (TextView) v.findViewById(R.id.tv_warning);
                tvContentTip.setText("查看申请书过于频繁，超过系统限制次数，请改日再查看");
                continueClean.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing first, then reporting, then finishing the activity means the
                        // feedback request starts while the activity still exists.
                        dialog.dismiss();
                        submitWarningFeedback();
                        BookFinishActivity_igoodluck.this.finish();
                    }
                });
                giveUpTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        submitWarningFeedback();
                        BookFinishActivity_igoodluck.this.finish();
                    }
                });
            }
        }).setMaskColor(getResources().getColor(R.color.black30));
    }

    /**
     * Sends a report only when TimeUtil.isAfter5Minute reports true for its key, which limits how
     * often a report can go out. The report carries the product union id, the kind 频繁 and the
     * current looked count, all as strings.
     */
    public final void submitWarningFeedback(){
        if (TimeUtil.isAfter5Minute("put_info_warning")) {
            UserFeedBackApi.Bean beanData = new UserFeedBackApi.Bean();
            beanData.setUserContent("" + UserApiHelper.getMyProductUnionId());
            beanData.setUserKind("频繁");
            beanData.setUserInfo("" + vipServiceLookedCount);
            UserApiHelper.postFeedBackToDb(this, true, beanData);
        }
    }

    // 会员可长按选择复制正文
    public final void setTextsSelectable(boolean selectable){
        // Only ever turns selection on, and only for members when selectable is true. Passing
        // false, or being a non-member, changes nothing, so views already made selectable stay
        // selectable.
        if (UserApiHelper.getVipStatusLocal() && selectable) {
        if (titleView!=null) {
            titleView.setTextIsSelectable(true);
        }
        if (personView!=null) {
            personView.setTextIsSelectable(true);
        }
        if (hiView!=null) {
            hiView.setTextIsSelectable(true);
        }
        if (firstView!=null) {
            firstView.setTextIsSelectable(true);
        }
        if (middle1View!=null) {
            middle1View.setTextIsSelectable(true);
        }
        if (middle2View!=null) {
            middle2View.setTextIsSelectable(true);
        }
        if (middle3View!=null) {
            middle3View.setTextIsSelectable(true);
        }
        if (middle4View!=null) {
            middle4View.setTextIsSelectable(true);
        }
        if (middle5View!=null) {
            middle5View.setTextIsSelectable(true);
        }
        if (middle6View!=null) {
            middle6View.setTextIsSelectable(true);
        }
        if (middle7TextView!=null) {
            middle7TextView.setTextIsSelectable(true);
        }
        if (middle8TextView!=null) {
            middle8TextView.setTextIsSelectable(true);
        }
        if (middle9TextView!=null) {
            middle9TextView.setTextIsSelectable(true);
        }
        if (middle10View!=null) {
            middle10View.setTextIsSelectable(true);
        }
        if (endView!=null) {
            endView.setTextIsSelectable(true);
        }
        if (firstNoteView!=null) {
            firstNoteView.setTextIsSelectable(true);
        }
        if (middle1NoteView!=null) {
            middle1NoteView.setTextIsSelectable(true);
        }
        if (middle2NoteView!=null) {
            middle2NoteView.setTextIsSelectable(true);
        }
        if (middle3NoteView!=null) {
            middle3NoteView.setTextIsSelectable(true);
        }
        if (middle4NoteView!=null) {
            middle4NoteView.setTextIsSelectable(true);
        }
        if (middle5NoteView!=null) {
            middle5NoteView.setTextIsSelectable(true);
        }
        if (middle6NoteView!=null) {
            middle6NoteView.setTextIsSelectable(true);
        }
        if (middle7NoteView!=null) {
            middle7NoteView.setTextIsSelectable(true);
        }
        if (middle8NoteView!=null) {
            middle8NoteView.setTextIsSelectable(true);
        }
        if (middle9NoteView!=null) {
            middle9NoteView.setTextIsSelectable(true);
        }
        if (middle10NoteView!=null) {
            middle10NoteView.setTextIsSelectable(true);
        }
        if (endNoteView!=null) {
            endNoteView.setTextIsSelectable(true);
        }
        if (markView!=null) {
            markView.setTextIsSelectable(true);
        }
        if (dateView!=null) {
            dateView.setTextIsSelectable(true);
        }
        if (info1View!=null) {
            info1View.setTextIsSelectable(true);
        }
        if (info2View!=null) {
            info2View.setTextIsSelectable(true);
        }
        }

    }

    /**
     * Toast listing all six documents the checkbox agrees to. It is shown when a login button is
     * tapped with the box unchecked.
     */
    public final void showAgreementTip() {
        ToastUtil.show("请先勾选同意\"《隐私政策》、《用户协议》、《会员服务协议》、《第三方（SDK）信息共享清单》、《个人信息采集清单》和《儿童隐私保护声明》\"");
    }


    /**
     * Copy guide that reuses the rating dialog layout with a new title and confirm text, and hides
     * the feedback link. Both buttons call loadBookData before dismissing, which redraws the page
     * and reapplies setTextsSelectable, so membership gained meanwhile makes the text selectable.
     */
    public final void showCopyHint() {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_good_main) {
            @Override
            public void onBind(final CustomDialog dialog, View v) {
                final View btnClose = (ImageView) v.findViewById(R.id.btn_close);
                final TextView title = (TextView) v.findViewById(R.id.btn_title);
                title.setText("复制使用说明");

                final TextView tvInfo = (TextView) v.findViewById(R.id.tv_info);
                final TextView tvSure = (TextView) v.findViewById(R.id.tv_sure);
                tvSure.setText("我已学会");
                final TextView errorTip = (TextView) v.findViewById(R.id.tv_error);
                errorTip.setVisibility(View.GONE);
                tvInfo.setText("\n由于文本内容篇幅较长，采取段落复制：\n1）长按文本中段落的文字，选择你需要复制的文字内容; \n2）弹出框，选择“全选”，然后选择“复制”，即复制此段落; \n3）如果需要复制全部正文，依次复制每一段落即可。\n");

                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reloading before dismissing means the redraw also runs when the user
                        // closes the guide without confirming.
                        loadBookData();
                        dialog.dismiss();
                    }
                });
                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadBookData();
                        dialog.dismiss();
                    }
                });
            }
        }).setMaskColor(getResources().getColor(R.color.black30));
    }

}
