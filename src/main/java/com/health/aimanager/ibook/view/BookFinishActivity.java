/*
 * Displays one finished 检讨书 letter read from an encrypted book database, and offers membership
 * purchase, a fixed tip payment, a rating prompt and WeChat login around it. initView reads the
 * intent extras and stored preferences, updates several daily and lifetime view counters in
 * PreferenceStore, binds every view, and only then calls loadBookContent, which writes to those
 * views. loadBookContent finds the row whose encrypted name and total count both match. It
 * decrypts up to 24 paragraph slots, can swap the template name for a scene name, and appends a
 * running character-count image after each paragraph it shows. The two pay dialogs write the
 * chosen price, channel and description into shared one-element arrays. choose and chooseVip read
 * those arrays to post WeChat or Alipay orders, or open the login dialog when nobody is logged in,
 * while event-bus observers registered in initView handle login, payment status and remote config
 * results.
 */
package com.health.aimanager.ibook.view;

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
import com.health.aimanager.member.view.ActivityFeedback;
import com.health.aimanager.my.MyOneLineView;
import com.health.aimanager.my.UserAgreementActivity;
import com.health.aimanager.my.badgeview.BadgeTextView;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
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

import home2.Home2Fragment;

import statusbar.AdLoader;

import wechat.WxSender;

import json.GsonHolder;

import app.dialog.MessageDialog;

import toast.ToastUtil;

import database.DbFactory;
import database.DbManager;

import eventbus.EventBus2;
import eventbus.EventObserver;

import app.ui2.DensityUtils;

import app.analytics.TaskExecutor;

/**
 * Serves as both click and checked-change listener. onClick routes the privacy and agreement rows
 * by view id, and onCheckedChanged only reads the id without acting on it.
 */
public class BookFinishActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    public ToggleButton newsRecommendToggle;

    public View headerSpacerView;
    public View footerSpacerView;
    public View endSpacerView;
    public View coverView;
    public ImageView decorImageView;
    public TextView sideTextView1;
    public TextView sideTextView2;
    public ImageView sideImageView;

    public TextView feedbackTipView;
    public MyOneLineView lineItemView1;
    public MyOneLineView lineItemView2;
    public MyOneLineView lineItemView3;
    public MyOneLineView lineItemView4;
    public MyOneLineView lineItemView5;
    public MyOneLineView lineItemView6;
    public MyOneLineView lineItemView7;

    public View dividerView5;
    public View dividerView4;
    public View dividerView3;
    public View dividerView2;
    public View dividerView1;

    /**
     * payBadge, vipPayBadge and goodBadge are bound in initView and open their dialogs.
     * yearPayBadge and payGoBadge are rebound each time their dialog builds its layout, which is
     * why choose and chooseVip null-check them before hiding a badge dot.
     */
    public BadgeTextView payBadge;
    public BadgeTextView yearPayBadge;
    public BadgeTextView vipPayBadge;
    /**
     * Set only when the VIP dialog builds its layout. Until then the payment-status observer in
     * initView finds it null and skips its update.
     */
    public TextView vipTitleInfoView;

    public BadgeTextView goodBadge;
    public BadgeTextView payGoBadge;

    public TextView titleTextView;
    public TextView personTextView;
    public TextView helloTextView;
    public TextView firstTextView;
    public TextView middle1TextView;
    public TextView middle2TextView;
    public TextView middle3TextView;
    public TextView middle4TextView;
    public TextView middle5TextView;
    public TextView middle6TextView;
    public TextView middle7TextView;
    public TextView middle8TextView;
    public TextView middle9TextView;
    public TextView middle10TextView;
    public TextView endTextView;

    /**
     * Note paragraphs are filled after the end paragraph by loadBookContent and count toward the
     * same running total as the body paragraphs.
     */
    public TextView firstNoteTextView;
    public TextView middle1NoteTextView;
    public TextView middle2NoteTextView;
    public TextView middle3NoteTextView;
    public TextView middle4NoteTextView;
    public TextView middle5NoteTextView;
    public TextView middle6NoteTextView;
    public TextView middle7NoteTextView;
    public TextView middle8NoteTextView;
    public TextView middle9NoteTextView;
    public TextView middle10NoteTextView;
    public TextView endNoteTextView;

    public TextView markTextView;
    public TextView dateTextView;
    public TextView info1TextView;
    public TextView info2TextView;

    /**
     * Header word-count line. initView first shows the bookCount extra, and loadBookContent
     * replaces that text with its computed total when the total is above zero.
     */
    public TextView infoTextView;
    public TextView countTextView;

    /**
     * Template name used for the row lookup. It comes from the intent, or from the stored KeyName
     * preference when comeFrom is "Scene". loadBookContent stops before any database work if this
     * or bookCount is null.
     */
    public String keyName;
    /**
     * Count string from the intent. It must equal a row's getAllCount() for that row to match,
     * which tells apart rows that share one name.
     */
    public String bookCount;

    /**
     * Dialog the latest pay click came from. choose dismisses it after posting an order, and
     * chooseVip leaves it open.
     */
    public CustomDialog currentDialog;

    public boolean isNewsRecOn;

    public boolean isSideFlagSet;
    public boolean isOptionChecked = false;
    /**
     * One-element arrays give the dialog callbacks a single slot each for price, channel and
     * description. Both pay dialogs write the same slots, so opening either one resets them to
     * that dialog's default plan and the wx channel, discarding what the other dialog left.
     */
    public final String[] payPriceStr = {"0.01"}; //元
    public final String[] payChannelStr = {"wx"};   //zfb wx
    public final String[] payContentStr = {"打赏"};

    //看过的次数
    public int bookLookedCount = 0;
    /**
     * Daily open counter for this screen, kept in an array like the pay slots. initView reads
     * set_vip_free_count, adds one and stores it back.
     */
    public final int[] vipFreeCount = {0};
    public EventObserver<Object> wxLoginObserver;
    /**
     * storedKeyName, sceneName and comeFrom are read from PrefsManager in initView, each
     * defaulting to "no". comeFrom equal to "Scene" switches on the scene title, the scene
     * analytics label, the stored template name for the lookup and the text substitution.
     */
    public String storedKeyName;
    public String sceneName;
    public String comeFrom;

    /**
     * Runs the base theme setup first, then initializes AdLoader for this activity with its
     * keyboardEnable option turned on.
     */
    @Override
    public void applyTheme() {
        super.applyTheme();
        AdLoader.with(this)
                .keyboardEnable(true)
                .init();
    }

    /**
     * 从数据库加载检讨书内容并显示
     */
    public final void loadBookContent() {
        // Remote config requests are throttled by TimeUtil keys. The member-default config is
        // requested only when isAfterAHour reports true for its key, and the looked-book limit
        // config only when isAfterADay does. Both requests are sent before any rendering starts.
        if (TimeUtil.isAfterAHour("vip_menber_default_service_config")) {
            com.health.aimanager.igoodluck.UserApiHelper.getVipSearchAppCodingOpen(this, true, "vip_menber_default");
        }
        // When the daily check passes, the stored view counter is set back to 1 before the
        // looked-book config is requested again. initView has already read, compared and
        // incremented that counter before calling this method. So the first visit of a new day is
        // still judged on the old count, and only the next visit starts from the reset value.
        if (TimeUtil.isAfterADay("vip_looked_book_service_config")) {
            //每天重置看过的次数
            PreferenceStore.getInstance().putInt("vip_service_looked_book_count_local",1);
            com.health.aimanager.igoodluck.UserApiHelper.getVipSearchAppCodingOpen(this, true, "warning_looked_book");
        }
        // The copy step runs before the database is opened by name below, so the open always comes
        // after it.
        FileUtils.copyBookDatabase(Apoo00on.getInstance());

        DbManager.DbConfigBuilder daoConfig ;
        // key_db_version picks the database file. Any value other than 1 gives a versioned name:
        // for example 3 gives com.health.aimanager.ibook_3.db. The default 1 keeps the fixed
        // igoodluck_3110 file name. Both builders pass schema version 1.
        int dbVersion = PreferenceStore.getInstance().getInt("key_db_version", 1);
        if (dbVersion != 1){
            daoConfig = new DbManager.DbConfigBuilder()
                    .setDbName("com.health.aimanager.ibook_" + dbVersion + ".db")
                    .setDbVersion(1);
        } else {
            daoConfig = new DbManager.DbConfigBuilder()
                    .setDbName("com.health.aimanager.igoodluck_3110.db")
                    .setDbVersion(1);
        }
        new StringBuilder().append("getBookKeyName,daoConfig==").append(daoConfig);

        // The letter's fixed frame (title, salutation, greeting, closing lines and signer) is set
        // before the null checks below, so it shows even when no row is found or the keys are
        // missing.
        titleTextView.setText("检讨书");
        personTextView.setText("尊敬的某某：");
        helloTextView.setText( "　　" + "您好！");
        info1TextView.setText("此致");
        info2TextView.setText( "敬礼！");
        markTextView.setText("检讨人:万能检讨书");

        // Date line comes from FileUtils.getMyDateForBook and is set on every call, also before
        // the lookup.
        dateTextView.setText(FileUtils.getMyDateForBook());

        // Missing lookup keys end the method here. Every paragraph view then keeps whatever
        // visibility and text its layout defines.
        if (keyName == null) return;
        if (bookCount == null) return;
        // Rows store their names in encrypted form. The lookup key is therefore encrypted once and
        // compared with each row's stored value, rather than decrypting every row's name. A null
        // result stops the lookup.
        String encryptKeyName = GarbageScanner.encrypt2Db(keyName);
        if (encryptKeyName == null) return;
        try {
            // Any exception from opening or querying the database, or from rendering outside the
            // per-paragraph guards, reaches the outer catch. There it is only printed, and the
            // screen keeps whatever was filled in before the failure.
            DbManager db = DbFactory.getDb(daoConfig);
            // The row count decides whether Home2Fragment.allEntries already mirrors the table.
            // Equal sizes reuse that in-memory list, and any difference triggers a full findAll.
            // Only the sizes are compared, never the contents.
            long getDbcount = db.selector(BookEntry.class).count();
            new StringBuilder().append("11118,getDbcount==").append(getDbcount).append(",listFirstDb.size()==")
                    .append(Home2Fragment.allEntries.size());
            List<BookEntry> listFirstDb;
            if (getDbcount == Home2Fragment.allEntries.size()) {
                listFirstDb = Home2Fragment.allEntries;
            } else {
                listFirstDb = db.selector(BookEntry.class).findAll();
            }
            if (listFirstDb != null) {
                // Every row is scanned without stopping at a match. If several rows share the
                // encrypted name and count, each is rendered in turn, and the last one leaves its
                // text in the views.
                for (int i = 0; i < listFirstDb.size(); i++) {
                    BookEntry BookKeyValue = listFirstDb.get(i);
                    // Both conditions must hold: the encrypted name equals the row's getkeyName()
                    // and bookCount equals getAllCount(). A row with the right name but another
                    // count is skipped.
                    if (encryptKeyName.equals(BookKeyValue.getkeyName()) && bookCount.equals(BookKeyValue.getAllCount())) {
                        new StringBuilder().append("BookKeyValue.getkeyType()==").append(BookKeyValue.getkeyType())
                                .append(",BookKeyValue.getkeyName()==").append(keyName);
                        // Each paragraph slot is decrypted separately with decrypt2Db. A null or
                        // empty result hides that slot's view.
                        String getFirst_De = GarbageScanner.decrypt2Db(BookKeyValue.getFirst());
                        new StringBuilder().append("getFirst_De==").append(getFirst_De);
                        // The names are copied into locals so the Scene path can strip the 检讨书
                        // suffix from both without changing the fields. For example, keyName 迟到检讨书
                        // and sceneName 旷课检讨书 become 迟到 and 旷课. Outside the Scene path the locals
                        // keep the full names and are never used for replacement.
                        String getkeyNametemp = keyName;
                        String getgetScenetemp = sceneName;
                        if (comeFrom != null && comeFrom.equals("Scene")) {
                            getkeyNametemp = keyName.replace("检讨书", "");
                            getgetScenetemp = sceneName.replace("检讨书", "");
                        }

                        // Running character total over all shown paragraphs, in display order.
                        // Each paragraph's label shows the total up to and including that
                        // paragraph, not its own length.
                        int bookAllCount = 0; //字计数
                        // All 24 paragraph slots follow the same steps. Decrypt the slot, and hide
                        // the view when the result is null or empty. Otherwise apply the scene
                        // replacement, set the plain text, add the length to the total, then
                        // redraw the view with the count image.
                        if (getFirst_De != null && !getFirst_De.isEmpty()) {
                            if (comeFrom != null && comeFrom.equals("Scene")) {//来自场景的检讨书，替换内容文字

                                // With the example names, every 迟到 in the paragraph becomes 旷课.
                                // String.replace swaps every occurrence, including ones inside
                                // longer words.
                                getFirst_De = getFirst_De.replace(getkeyNametemp,getgetScenetemp);
                                new StringBuilder().append("替换后 getkeyNametemp==").append(getkeyNametemp)
                                        .append(",getgetScenetemp==").append(getgetScenetemp).append(",getFirst_De==")
                                        .append(getFirst_De);

                            }
                            firstTextView.setVisibility( View.VISIBLE);
                            // Plain text is set first so the paragraph still reads correctly if
                            // building the count image throws and the empty catch swallows the
                            // error. The two full-width indent spaces are shown but not added to
                            // the total.
                            firstTextView.setText("　　" + getFirst_De);
                            // Example: a 120-character first paragraph makes bookAllCount 120 and
                            // its label [120字].
                            bookAllCount = bookAllCount + getFirst_De.length();
                            try {
                                setTextWithCountImage(firstTextView, "　　" + getFirst_De, "[" + bookAllCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            // GONE rather than INVISIBLE, so an empty slot takes no space in the
                            // letter.
                            firstTextView.setVisibility( View.GONE);
                        }

                        String getMiddle1_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle1());
                        new StringBuilder().append("getMiddle1_De==").append(getMiddle1_De);
                        if (getMiddle1_De != null && !getMiddle1_De.isEmpty()) {
                            if (comeFrom != null && comeFrom.equals("Scene")) {//来自场景的检讨书，替换内容文字
                                getMiddle1_De = getMiddle1_De.replace(getkeyNametemp,getgetScenetemp);
                            }
                            middle1TextView.setVisibility(View.VISIBLE);
                            middle1TextView.setText("　　" + getMiddle1_De);
                            // Continuing the example, an 80-character middle1 raises the total to
                            // 200, so this paragraph's label reads [200字].
                            bookAllCount = bookAllCount + getMiddle1_De.length();
                            try {
                                setTextWithCountImage(middle1TextView, "　　" + getMiddle1_De, "[" + bookAllCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle1TextView.setVisibility( View.GONE);
                        }

                        String getMiddle2_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle2());
                        new StringBuilder().append("getMiddle2_De==").append(getMiddle2_De);
                        if (getMiddle2_De != null && !getMiddle2_De.isEmpty()) {
                            if (comeFrom != null && comeFrom.equals("Scene")) {//来自场景的检讨书，替换内容文字
                                getMiddle2_De = getMiddle2_De.replace(getkeyNametemp,getgetScenetemp);
                            }
                            middle2TextView.setVisibility(View.VISIBLE);
                            middle2TextView.setText("　　" + getMiddle2_De);
                            // A 50-character middle2 would bring the example total to 250. Skipped
                            // slots add nothing, so the labels stay cumulative across any gaps.
                            bookAllCount = bookAllCount + getMiddle2_De.length();
                            try {
                                setTextWithCountImage(middle2TextView, "　　" + getMiddle2_De, "[" + bookAllCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle2TextView.setVisibility( View.GONE);
                        }

                        String getMiddle3_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle3());
                        new StringBuilder().append("getMiddle3_De==").append(getMiddle3_De);
                        if (getMiddle3_De != null && !getMiddle3_De.isEmpty()) {
                            if (comeFrom != null && comeFrom.equals("Scene")) {//来自场景的检讨书，替换内容文字
                                getMiddle3_De = getMiddle3_De.replace(getkeyNametemp,getgetScenetemp);
                            }
                            middle3TextView.setVisibility(View.VISIBLE);
                            middle3TextView.setText("　　" + getMiddle3_De);
                            bookAllCount = bookAllCount + getMiddle3_De.length();
                            try {
                                setTextWithCountImage(middle3TextView, "　　" + getMiddle3_De, "[" + bookAllCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle3TextView.setVisibility( View.GONE);
                        }

                        String getMiddle4_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle4());
                        new StringBuilder().append("getMiddle4_De==").append(getMiddle4_De);
                        if (getMiddle4_De != null && !getMiddle4_De.isEmpty()) {
                            if (comeFrom != null && comeFrom.equals("Scene")) {//来自场景的检讨书，替换内容文字
                                getMiddle4_De = getMiddle4_De.replace(getkeyNametemp,getgetScenetemp);
                            }
                            middle4TextView.setVisibility(View.VISIBLE);
                            middle4TextView.setText("　　" + getMiddle4_De);
                            bookAllCount = bookAllCount + getMiddle4_De.length();
                            try {
                                setTextWithCountImage(middle4TextView, "　　" + getMiddle4_De, "[" + bookAllCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle4TextView.setVisibility( View.GONE);
                        }

                        String getMiddle5_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle5());
                        new StringBuilder().append("getMiddle5_De==").append(getMiddle5_De);
                        if (getMiddle5_De != null && !getMiddle5_De.isEmpty()) {
                            if (comeFrom != null && comeFrom.equals("Scene")) {//来自场景的检讨书，替换内容文字
                                getMiddle5_De = getMiddle5_De.replace(getkeyNametemp,getgetScenetemp);
                            }
                            middle5TextView.setVisibility(View.VISIBLE);
                            middle5TextView.setText("　　" + getMiddle5_De);
                            bookAllCount = bookAllCount + getMiddle5_De.length();
                            try {
                                setTextWithCountImage(middle5TextView, "　　" + getMiddle5_De, "[" + bookAllCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle5TextView.setVisibility( View.GONE);
                        }

                        String getMiddle6_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle6());
                        new StringBuilder().append("getMiddle6_De==").append(getMiddle6_De);
                        if (getMiddle6_De != null && !getMiddle6_De.isEmpty()) {
                            if (comeFrom != null && comeFrom.equals("Scene")) {//来自场景的检讨书，替换内容文字
                                getMiddle6_De = getMiddle6_De.replace(getkeyNametemp,getgetScenetemp);
                            }
                            middle6TextView.setVisibility(View.VISIBLE);
                            middle6TextView.setText("　　" + getMiddle6_De);
                            bookAllCount = bookAllCount + getMiddle6_De.length();
                            try {
                                setTextWithCountImage(middle6TextView, "　　" + getMiddle6_De, "[" + bookAllCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle6TextView.setVisibility( View.GONE);
                        }

                        String getMiddle7_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle7());
                        new StringBuilder().append("getMiddle7_De==").append(getMiddle7_De);
                        if (getMiddle7_De != null && !getMiddle7_De.isEmpty()) {
                            if (comeFrom != null && comeFrom.equals("Scene")) {//来自场景的检讨书，替换内容文字
                                getMiddle7_De = getMiddle7_De.replace(getkeyNametemp,getgetScenetemp);
                            }
                            middle7TextView.setVisibility(View.VISIBLE);
                            middle7TextView.setText("　　" + getMiddle7_De);
                            bookAllCount = bookAllCount + getMiddle7_De.length();
                            try {
                                setTextWithCountImage(middle7TextView, "　　" + getMiddle7_De, "[" + bookAllCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle7TextView.setVisibility(View.GONE);
                        }
                        new StringBuilder().append("解密前 getMiddle8==").append(BookKeyValue.getMiddle8());
                        String getMiddle8_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle8());
                        new StringBuilder().append("getMiddle8_De==").append(getMiddle8_De);
                        if (getMiddle8_De != null && !getMiddle8_De.isEmpty()) {
                            if (comeFrom != null && comeFrom.equals("Scene")) {//来自场景的检讨书，替换内容文字
                                getMiddle8_De = getMiddle8_De.replace(getkeyNametemp,getgetScenetemp);
                            }
                            middle8TextView.setVisibility(View.VISIBLE);
                            middle8TextView.setText("　　" + getMiddle8_De);
                            bookAllCount = bookAllCount + getMiddle8_De.length();
                            try {
                                setTextWithCountImage(middle8TextView, "　　" + getMiddle8_De, "[" + bookAllCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle8TextView.setVisibility( View.GONE);
                        }

                        String getMiddle9_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle9());
                        new StringBuilder().append("getMiddle9_De==").append(getMiddle9_De);
                        if (getMiddle9_De != null && !getMiddle9_De.isEmpty()) {
                            if (comeFrom != null && comeFrom.equals("Scene")) {//来自场景的检讨书，替换内容文字
                                getMiddle9_De = getMiddle9_De.replace(getkeyNametemp,getgetScenetemp);
                            }
                            middle9TextView.setVisibility(View.VISIBLE);
                            middle9TextView.setText("　　" + getMiddle9_De);
                            bookAllCount = bookAllCount + getMiddle9_De.length();
                            try {
                                setTextWithCountImage(middle9TextView, "　　" + getMiddle9_De, "[" + bookAllCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle9TextView.setVisibility( View.GONE);
                        }

                        String getMiddle10_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle10());
                        new StringBuilder().append("getMiddle10_De==").append(getMiddle10_De);
                        if (getMiddle10_De != null && !getMiddle10_De.isEmpty()) {
                            if (comeFrom != null && comeFrom.equals("Scene")) {//来自场景的检讨书，替换内容文字
                                getMiddle10_De = getMiddle10_De.replace(getkeyNametemp,getgetScenetemp);
                            }
                            middle10TextView.setVisibility(View.VISIBLE);
                            middle10TextView.setText("　　" + getMiddle10_De);
                            bookAllCount = bookAllCount + getMiddle10_De.length();
                            try {
                                setTextWithCountImage(middle10TextView, "　　" + getMiddle10_De, "[" + bookAllCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle10TextView.setVisibility( View.GONE);
                        }

                        // The end paragraph is decrypted without a trace string but is otherwise
                        // handled like the middle slots. It is added to the total before any note
                        // paragraph.
                        String getEnd_De = GarbageScanner.decrypt2Db(BookKeyValue.getEnd());
                        if (getEnd_De != null && !getEnd_De.isEmpty()) {
                            if (comeFrom != null && comeFrom.equals("Scene")) {//来自场景的检讨书，替换内容文字
                                getEnd_De = getEnd_De.replace(getkeyNametemp,getgetScenetemp);
                            }
                            endTextView.setVisibility(View.VISIBLE);
                            endTextView.setText("　　" + getEnd_De);
                            bookAllCount = bookAllCount + getEnd_De.length();
                            try {
                                setTextWithCountImage(endTextView, "　　" + getEnd_De, "[" + bookAllCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            endTextView.setVisibility( View.GONE);
                        }

                        // Note paragraphs come after the end paragraph and keep adding to the same
                        // total. The first note's label therefore already includes the whole body
                        // text.
                        String getFirstNote_De = GarbageScanner.decrypt2Db(BookKeyValue.getFirstNote());
                        if (getFirstNote_De != null && !getFirstNote_De.isEmpty()) {
                            if (comeFrom != null && comeFrom.equals("Scene")) {//来自场景的检讨书，替换内容文字
                                getFirstNote_De = getFirstNote_De.replace(getkeyNametemp,getgetScenetemp);
                            }
                            firstNoteTextView.setVisibility(View.VISIBLE);
                            firstNoteTextView.setText("　　" + getFirstNote_De);
                            bookAllCount = bookAllCount + getFirstNote_De.length();
                            try {
                                setTextWithCountImage(firstNoteTextView, "　　" + getFirstNote_De, "[" + bookAllCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            firstNoteTextView.setVisibility( View.GONE);
                        }

                        String getMiddle1Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle1Note());
                        if (getMiddle1Note_De != null && !getMiddle1Note_De.isEmpty()) {
                            if (comeFrom != null && comeFrom.equals("Scene")) {//来自场景的检讨书，替换内容文字
                                getMiddle1Note_De = getMiddle1Note_De.replace(getkeyNametemp,getgetScenetemp);
                            }
                            middle1NoteTextView.setVisibility(View.VISIBLE);
                            middle1NoteTextView.setText("　　" + getMiddle1Note_De);
                            bookAllCount = bookAllCount + getMiddle1Note_De.length();
                            try {
                                setTextWithCountImage(middle1NoteTextView, "　　" + getMiddle1Note_De, "[" + bookAllCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle1NoteTextView.setVisibility( View.GONE);
                        }

                        String getMiddle2Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle2Note());
                        if (getMiddle2Note_De != null && !getMiddle2Note_De.isEmpty()) {
                            if (comeFrom != null && comeFrom.equals("Scene")) {//来自场景的检讨书，替换内容文字
                                getMiddle2Note_De = getMiddle2Note_De.replace(getkeyNametemp,getgetScenetemp);
                            }
                            middle2NoteTextView.setVisibility(View.VISIBLE);
                            middle2NoteTextView.setText("　　" + getMiddle2Note_De);
                            bookAllCount = bookAllCount + getMiddle2Note_De.length();
                            try {
                                setTextWithCountImage(middle2NoteTextView, "　　" + getMiddle2Note_De, "[" + bookAllCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle2NoteTextView.setVisibility( View.GONE);
                        }

                        String getMiddle3Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle3Note());
                        if (getMiddle3Note_De != null && !getMiddle3Note_De.isEmpty()) {
                            if (comeFrom != null && comeFrom.equals("Scene")) {//来自场景的检讨书，替换内容文字
                                getMiddle3Note_De = getMiddle3Note_De.replace(getkeyNametemp,getgetScenetemp);
                            }
                            middle3NoteTextView.setVisibility(View.VISIBLE);
                            middle3NoteTextView.setText("　　" + getMiddle3Note_De);
                            bookAllCount = bookAllCount + getMiddle3Note_De.length();
                            try {
                                setTextWithCountImage(middle3NoteTextView, "　　" + getMiddle3Note_De, "[" + bookAllCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle3NoteTextView.setVisibility( View.GONE);
                        }

                        String getMiddle4Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle4Note());
                        if (getMiddle4Note_De != null && !getMiddle4Note_De.isEmpty()) {
                            if (comeFrom != null && comeFrom.equals("Scene")) {//来自场景的检讨书，替换内容文字
                                getMiddle4Note_De = getMiddle4Note_De.replace(getkeyNametemp,getgetScenetemp);
                            }
                            middle4NoteTextView.setVisibility(View.VISIBLE);
                            middle4NoteTextView.setText("　　" + getMiddle4Note_De);
                            bookAllCount = bookAllCount + getMiddle4Note_De.length();
                            try {
                                setTextWithCountImage(middle4NoteTextView, "　　" + getMiddle4Note_De, "[" + bookAllCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle4NoteTextView.setVisibility( View.GONE);
                        }

                        String getMiddle5Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle5Note());
                        if (getMiddle5Note_De != null && !getMiddle5Note_De.isEmpty()) {
                            if (comeFrom != null && comeFrom.equals("Scene")) {//来自场景的检讨书，替换内容文字
                                getMiddle5Note_De = getMiddle5Note_De.replace(getkeyNametemp,getgetScenetemp);
                            }
                            middle5NoteTextView.setVisibility(View.VISIBLE);
                            middle5NoteTextView.setText("　　" + getMiddle5Note_De);
                            bookAllCount = bookAllCount + getMiddle5Note_De.length();
                            try {
                                setTextWithCountImage(middle5NoteTextView, "　　" + getMiddle5Note_De, "[" + bookAllCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle5NoteTextView.setVisibility( View.GONE);
                        }

                        String getMiddle6Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle6Note());
                        if (getMiddle6Note_De != null && !getMiddle6Note_De.isEmpty()) {
                            if (comeFrom != null && comeFrom.equals("Scene")) {//来自场景的检讨书，替换内容文字
                                getMiddle6Note_De = getMiddle6Note_De.replace(getkeyNametemp,getgetScenetemp);
                            }
                            middle6NoteTextView.setVisibility(View.VISIBLE);
                            middle6NoteTextView.setText("　　" + getMiddle6Note_De);
                            bookAllCount = bookAllCount + getMiddle6Note_De.length();
                            try {
                                setTextWithCountImage(middle6NoteTextView, "　　" + getMiddle6Note_De, "[" + bookAllCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle6NoteTextView.setVisibility( View.GONE);
                        }

                        String getMiddle7Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle7Note());
                        if (getMiddle7Note_De != null && !getMiddle7Note_De.isEmpty()) {
                            if (comeFrom != null && comeFrom.equals("Scene")) {//来自场景的检讨书，替换内容文字
                                getMiddle7Note_De = getMiddle7Note_De.replace(getkeyNametemp,getgetScenetemp);
                            }
                            middle7NoteTextView.setVisibility(View.VISIBLE);
                            middle7NoteTextView.setText("　　" + getMiddle7Note_De);
                            bookAllCount = bookAllCount + getMiddle7Note_De.length();
                            try {
                                setTextWithCountImage(middle7NoteTextView, "　　" + getMiddle7Note_De, "[" + bookAllCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle7NoteTextView.setVisibility( View.GONE);
                        }

                        String getMiddle8Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle8Note());
                        if (getMiddle8Note_De != null && !getMiddle8Note_De.isEmpty()) {
                            if (comeFrom != null && comeFrom.equals("Scene")) {//来自场景的检讨书，替换内容文字
                                getMiddle8Note_De = getMiddle8Note_De.replace(getkeyNametemp,getgetScenetemp);
                            }
                            middle8NoteTextView.setVisibility(View.VISIBLE);
                            middle8NoteTextView.setText("　　" + getMiddle8Note_De);
                            bookAllCount = bookAllCount + getMiddle8Note_De.length();
                            try {
                                setTextWithCountImage(middle8NoteTextView, "　　" + getMiddle8Note_De, "[" + bookAllCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle8NoteTextView.setVisibility( View.GONE);
                        }

                        String getMiddle9Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle9Note());
                        if (getMiddle9Note_De != null && !getMiddle9Note_De.isEmpty()) {
                            if (comeFrom != null && comeFrom.equals("Scene")) {//来自场景的检讨书，替换内容文字
                                getMiddle9Note_De = getMiddle9Note_De.replace(getkeyNametemp,getgetScenetemp);
                            }
                            middle9NoteTextView.setVisibility(View.VISIBLE);
                            middle9NoteTextView.setText("　　" + getMiddle9Note_De);
                            bookAllCount = bookAllCount + getMiddle9Note_De.length();
                            try {
                                setTextWithCountImage(middle9NoteTextView, "　　" + getMiddle9Note_De, "[" + bookAllCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle9NoteTextView.setVisibility( View.GONE);
                        }

                        String getMiddle10Note_De = GarbageScanner.decrypt2Db(BookKeyValue.getMiddle10Note());
                        if (getMiddle10Note_De != null && !getMiddle10Note_De.isEmpty()) {
                            if (comeFrom != null && comeFrom.equals("Scene")) {//来自场景的检讨书，替换内容文字
                                getMiddle10Note_De = getMiddle10Note_De.replace(getkeyNametemp,getgetScenetemp);
                            }
                            middle10NoteTextView.setVisibility(View.VISIBLE);
                            middle10NoteTextView.setText("　　" + getMiddle10Note_De);
                            bookAllCount = bookAllCount + getMiddle10Note_De.length();
                            try {
                                setTextWithCountImage(middle10NoteTextView, "　　" + getMiddle10Note_De, "[" + bookAllCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            middle10NoteTextView.setVisibility( View.GONE);
                        }

                        // The end note is the last slot, so its label equals the final total that
                        // is written into countTextView below.
                        String getEndNote_De = GarbageScanner.decrypt2Db(BookKeyValue.getEndNote());
                        new StringBuilder().append("getEndNote_De==").append(getEndNote_De);
                        if (getEndNote_De != null && !getEndNote_De.isEmpty()) {
                            if (comeFrom != null && comeFrom.equals("Scene")) {//来自场景的检讨书，替换内容文字
                                getEndNote_De = getEndNote_De.replace(getkeyNametemp,getgetScenetemp);
                            }
                            endNoteTextView.setVisibility(View.VISIBLE);
                            endNoteTextView.setText("　　" + getEndNote_De);
                            bookAllCount = bookAllCount + getEndNote_De.length();
                            try {
                                setTextWithCountImage(endNoteTextView, "　　" + getEndNote_De, "[" + bookAllCount + "字]");
                            } catch (Exception e) {
                            }
                        } else {
                            endNoteTextView.setVisibility( View.GONE);
                        }
                        new StringBuilder().append("allCount==").append(bookAllCount);
                        // Only a positive total replaces the header count. When every slot is
                        // empty, the bookCount text set in initView stays.
                        if (countTextView != null && bookAllCount > 0) {
                            countTextView.setText("字数：" + bookAllCount);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends a frequent-viewing feedback record, only when TimeUtil.isAfter5Minute reports true for
     * put_info_warning. The record carries the product union id as content, the kind 频繁 and
     * serviceLookedCount, which initView has already incremented. Both buttons of the looked-book
     * warning call this just before the activity finishes.
     */
    public final void postFrequentFeedback(){
        //频率服务反馈
        if (TimeUtil.isAfter5Minute("put_info_warning")) {
            UserFeedBackApi.Bean postBean = new UserFeedBackApi.Bean();
            postBean.setUserContent(com.health.aimanager.igoodluck.UserApiHelper.getMyProductUnionId() + "");
            postBean.setUserKind("频繁");
            postBean.setUserInfo(serviceLookedCount + "");
            com.health.aimanager.igoodluck.UserApiHelper.postFeedBackToDb(this, true, postBean);
        }

    }

    /**
     * Daily view counter behind the limit check. initView loads it with default 1, compares it
     * with vipServiceLookedBook(), stores it plus one, and postFrequentFeedback reports it.
     */
    public int serviceLookedCount;

    /**
     * 在文字末尾追加一个显示字数的图片
     * @param textView
     * @param text
     * @param countText
     */
    public final void setTextWithCountImage(TextView textView,String text,String countText){
        // A null or empty text becomes "", so the result is then just the count image.
        if (TextUtils.isEmpty(text)){
            text = "";
        }
        String newText = text + countText;
        // The label is drawn by an off-screen LinearLayout holding a 9sp gray TextView 12dp tall.
        // It therefore appears smaller and lighter than the paragraph it follows.
        LinearLayout linearLayout = new LinearLayout(this);
        TextView countTextView = new TextView(this);
        countTextView.setText(countText);
        countTextView.setTextSize(9);
        countTextView.setTextColor(Color.parseColor("#969696"));
        // Font padding is turned off so the 12dp height holds the glyphs without extra space above
        // and below.
        countTextView.setIncludeFontPadding(false);
        countTextView.setHeight(DensityUtils.dip2px(12));
        countTextView.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DensityUtils.dip2px(0);
        lp.bottomMargin = DensityUtils.dip2px(0);
        linearLayout.addView(countTextView,lp);
        linearLayout.setDrawingCacheEnabled(true);
        // Measuring with UNSPECIFIED lets the label take its natural size. Layout then sets the
        // container to that measured width and height, which the drawing cache needs before it can
        // produce a bitmap.
        linearLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        linearLayout.layout(0, 0, countTextView.getMeasuredWidth() + DensityUtils.dip2px(0), countTextView.getMeasuredHeight());

        // createBitmap copies the cached bitmap so the image stays valid after destroyDrawingCache
        // releases the cache on the next line.
        Bitmap bitmap = Bitmap.createBitmap(linearLayout.getDrawingCache());
        linearLayout.destroyDrawingCache();
        ImageSpan imageSpan = new ImageSpan(this,bitmap);
        SpannableStringBuilder spanString = new SpannableStringBuilder(newText);
        // Drawing the label as a single image span keeps it from being broken across lines.
        // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the end of the range join the span.
        spanString.setSpan(imageSpan,text.length(),newText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Replaces the plain text the caller set just before this call.
        textView.setText(spanString);
    }

    public final void noOp() {
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // The handled ids come in pairs that open the same screen: the privacy settings screen, or
        // UserAgreementActivity with code 3 or 4. Each of these first consults
        // AppUtils.isFastClick and returns when it reports a repeated tap.
        int viewId = view.getId();
        new StringBuilder().append("onClick id==").append(viewId);
        switch (view.getId()) {
            case R.id.there_item:
            case R.id.mainmanger_layoutid_mine_setting2_secret:
                if (AppUtils.isFastClick()) return;
                Intent intent3 = new Intent(BookFinishActivity.this, PrivacySettingActivity.class);
                startActivity(intent3);
                break;
            case R.id.one_item:
            case R.id.third_list:
                if (AppUtils.isFastClick()) return;
                Intent intent4 = new Intent(BookFinishActivity.this, UserAgreementActivity.class);
                // code selects which page UserAgreementActivity shows. The login dialog uses the
                // same 3 and 4 for its SDK-sharing and collected-information links.
                intent4.putExtra("code", 3);
                intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent4);
                break;
            case R.id.two_item:
            case R.id.collect_info:
                if (AppUtils.isFastClick()) return;
                Intent intent6 = new Intent(BookFinishActivity.this, UserAgreementActivity.class);
                intent6.putExtra("code", 4);
                intent6.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent6);
                break;

            // The recommendation row only builds a trace string here. isNewsRecOn is not changed.
            case R.id.setting_recommend_status:
                new StringBuilder().append("isNewsRecOn==").append(isNewsRecOn);
                break;
            case R.id.mainmanger_layoutid_mine_feedback_0:
                if (AppUtils.isFastClick()) return;
                // The feedback row reveals feedbackTipView instead of opening a screen, after the
                // same fast-click check.
                feedbackTipView.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        compoundButton.getId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_finish_activity;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * 显示非会员支付弹框
     */
    public final void showNoVipPayDialog() {
        // Logs the open event, then shows the non-member pay dialog from dailog_novippay_main. The
        // onBind code runs when CustomDialog inflates that layout.
        AnalyticsEvents.onEvent("umeng_tab1_book_finish_5");
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_novippay_main) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                ImageView btn_close = v.findViewById(R.id.btn_close);
                TextView tv_price_normal1 = v.findViewById(R.id.tv_price_normal1);
                TextView tv_price_normal2 = v.findViewById(R.id.tv_price_normal2);
                TextView tv_price_normal3 = v.findViewById(R.id.tv_price_normal3);
                // Stored in the field so choose can hide its badge dot after posting an order.
                yearPayBadge =  v.findViewById(R.id.tv_pay_5);
                TextView tv_pay_info = v.findViewById(R.id.tv_pay_info);
                tv_pay_info.setText("我不是白嫖党，支付：");
                NestedRadioGroup groupDuration = v.findViewById(R.id.nestedGroup);
                // Strike-through is OR-ed onto the existing paint flags, so the list prices keep
                // their other flags while drawing a line through.
                tv_price_normal1.setPaintFlags(tv_price_normal1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_price_normal2.setPaintFlags(tv_price_normal2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_price_normal3.setPaintFlags(tv_price_normal3.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                NestedRadioLayout rlYear = v.findViewById(R.id.rl_year);
                // The year plan is checked by default, so the checks below put 19.88 and the
                // 3-year description into the shared slots until the listener changes them.
                rlYear.setChecked(true);
                NestedRadioLayout rl3Month = v.findViewById(R.id.rl_3month);
                rl3Month.setChecked(false);
                NestedRadioLayout rl1Month = v.findViewById(R.id.rl_1month);
                rl1Month.setChecked(false);
                if (rlYear.isChecked()) {
                    payPriceStr[0] = "19.88";
                    payContentStr[0]= "好运申请书(3年会员)";
                }
                if (rl3Month.isChecked()) {
                    payPriceStr[0] = "9.88";
                    payContentStr[0]= "好运申请书(1年会员)";
                }
                if (rl1Month.isChecked()) {
                    payPriceStr[0] = "5.88";
                    payContentStr[0]= "好运申请书(1个月会员)";
                }
                new StringBuilder().append("no use init total==").append(payPriceStr[0])
                        .append("，payContentStr[0]==").append(payContentStr[0]);

                // The listener keeps the shared price and description in step with the selected
                // plan. An id matching none of the three rows leaves both slots as they were.
                groupDuration.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
                        new StringBuilder().append("onCheckedChanged==").append(checkedId).append("");
                        if (checkedId == R.id.rl_year) {
                            payPriceStr[0] = "19.88";
                            payContentStr[0]= "好运申请书(3年会员)";
                        } else if (checkedId == R.id.rl_3month) {
                            payPriceStr[0] = "9.88";
                            payContentStr[0]= "好运申请书(1年会员)";
                        } else if (checkedId == R.id.rl_1month) {
                            payPriceStr[0] = "5.88";
                            payContentStr[0]= "好运申请书(1个月会员)";
                        }

                        new StringBuilder().append("onCheckedChanged total==").append(payPriceStr[0])
                                .append("，payContentStr[0]==").append(payContentStr[0]);
                    }
                });
                //支付通道选择
                NestedRadioGroup rcPayChannel = v.findViewById(R.id.nestedGroup2);
                // WeChat is preselected, so payChannelStr starts as wx every time this dialog
                // opens.
                NestedRadioLayout rlWxpay = v.findViewById(R.id.rl_wxpay);
                rlWxpay.setChecked(true);
                NestedRadioLayout rlAlipay = v.findViewById(R.id.rl_alipay);
                rlAlipay.setChecked(false);
                if (rlWxpay.isChecked()) {
                    payChannelStr[0] = "wx";
                }
                if (rlAlipay.isChecked()) {
                    payChannelStr[0] = "zfb";
                }
                new StringBuilder().append("init pay==").append(payChannelStr[0]);
                // A tap on the Alipay row switches the channel slot to zfb, which choose routes to
                // an Alipay order.
                rcPayChannel.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
                        new StringBuilder().append("onCheckedChanged==").append(checkedId).append("");
                        if (checkedId == R.id.rl_wxpay) {
                            payChannelStr[0] = "wx";
                        } else if (checkedId == R.id.rl_alipay) {
                            payChannelStr[0] = "zfb";
                        }
                        new StringBuilder().append("onCheckedChanged groupPay pay==").append(payChannelStr[0]);
                    }
                });

                // This dialog's pay button ignores the selected plan. It posts a fixed 0.50 tip
                // with the 打赏 description and uses only the chosen channel. currentDialog is set
                // first so choose can dismiss this dialog after posting.
                yearPayBadge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentDialog = dialog;
                        choose("0.50", payChannelStr[0], "好运申请书(" +  "打赏" + ")");
                    }
                });
                // Closing only dismisses the dialog. The shared slots keep their last values until
                // another pay dialog resets them.
                btn_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });


            }
        }).setMaskColor(getResources().getColor(com.kongzue.dialogx.R.color.black30));
    }

    /**
     * 显示警告弹框
     */
    public final void showLookedBookWarning() {
        // Shown by initView one second after opening when the daily view counter is over the
        // limit. It logs its event before the dialog is built.
        AnalyticsEvents.onEvent("umeng_warning_looked_book");
        //代码设置弹窗布局文件，并通过绑定的方法处理布局内控件
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_personal_warning) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView tv_content_vip1 = v.findViewById(R.id.tv_content_vip1);
                tv_content_vip1.setVisibility(View.VISIBLE);
                tv_content_vip1.setText("警告：过于频繁查看检讨书，会被拉进小黑屋哦");
                TextView tv_warning = v.findViewById(R.id.tv_warning);
                tv_warning.setText("查看检讨书过于频繁，超过系统限制次数，请改日再查看");
                TextView tv_sure = v.findViewById(R.id.tv_sure);
                // Both buttons do the same three steps: dismiss, send the frequent-viewing
                // feedback, then finish. Either way the activity closes.
                tv_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        postFrequentFeedback();
                        finish();
                    }
                });
                TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        postFrequentFeedback();
                        finish();
                    }
                });
            }
        }).setMaskColor(getResources().getColor(com.kongzue.dialogx.R.color.black30));

    }

    /**
     * Shown by the login dialog when its agreement box is unchecked. The text names the same six
     * documents the dialog links to.
     */
    public final void showPrivacyToast(){
        ToastUtil.show("请先勾选同意\"《隐私政策》、《用户协议》、《会员服务协议》、《第三方（SDK）信息共享清单》、《个人信息采集清单》和《儿童隐私保护声明》\"");
    }

    /**
     * 价格单位为元，微信支付时换算为分
     */
    public void chooseVip(String price, String channel, String content) {
        // Starts a membership order from the price, channel and description the VIP dialog left in
        // the shared slots. The click event is logged even when the null check below returns.
        AnalyticsEvents.onEvent("umeng_tab1_book_finish_vip_clicked");
        if (price == null || channel == null || content == null) return;
        //wx zfb
        int choosep = 1;
        if (channel.contains("wx")) {
            // For WeChat the yuan string is converted to an integer fen total. Following the unit
            // in the method comment, 5.88 yuan corresponds to 588. An empty price keeps the value
            // at 1.
            choosep = !price.isEmpty() ? MoneyUtils.yuan2Fen(price) : 1;
            new StringBuilder().append("choose pay wx choosetotal==").append(choosep);
            // A zero result is retried through changeY2F, whose string is parsed only when it is
            // present and non-empty. Otherwise choosep stays 0.
            if (choosep == 0) {
                if (MoneyUtils.changeY2F(price) != null && !MoneyUtils.changeY2F(price).isEmpty()) {
                    choosep = Integer.parseInt(MoneyUtils.changeY2F(price));
                    new StringBuilder().append("choose pay wx choosetotal changeY2F==").append(choosep);
                }
            }
        }
        // Without a local login no order is sent. A toast asks the user to log in, and the WeChat
        // login dialog opens.
        if (com.health.aimanager.igoodluck.UserApiHelper.getUserLoginedStatusLocal()) {
            AnalyticsEvents.onEventObject("umeng_vip_button_clicked", AppUtils.getContext().getString(R.string.versionName), "vip_bookfinish_logined_clicked");

            // The channel is matched with contains. wx goes to a WeChat order with the fen total,
            // zfb goes to an Alipay order with the original yuan string, and anything else goes to
            // a WeChat order with choosep as it stands.
            if (channel.contains("wx")) {
                // VIP_OPEN_FLAG_COPY2 chooses between two request variants, the ...3 types with
                // the post...3 calls or the plain ones. Both are filled with the same description,
                // total and attach values.
                if (com.health.aimanager.igoodluck.UserApiHelper.VIP_OPEN_FLAG_COPY2) {
                    WxAppPayInfo3 wxAppPayInfo = new WxAppPayInfo3();
                    wxAppPayInfo.setDescription(content);
                    wxAppPayInfo.setTotal(choosep);
                    wxAppPayInfo.setAttach(content);
                    com.health.aimanager.igoodluck.UserApiHelper.postWxPayData3(this, true, wxAppPayInfo);
                }else {
                    WxAppPayInfo wxAppPayInfo = new WxAppPayInfo();
                    wxAppPayInfo.setDescription(content);
                    wxAppPayInfo.setTotal(choosep);
                    wxAppPayInfo.setAttach(content);
                    com.health.aimanager.igoodluck.UserApiHelper.postWxPayData(this, true, wxAppPayInfo);
                }

                // Only the VIP dialog's button badge is hidden. The dialog stays open after
                // posting, unlike with choose.
                if ( payGoBadge != null) payGoBadge.setBadgeShown(false);

            } else if (channel.contains("zfb")) {
                // Alipay orders carry the price as the yuan string, so the fen conversion above
                // does not affect them.
                if (com.health.aimanager.igoodluck.UserApiHelper.VIP_OPEN_FLAG_COPY2) {
                    AliAppPayInfo3 aliPayInfo = new AliAppPayInfo3();
                    aliPayInfo.setSubject(content);
                    aliPayInfo.setTotal(price);
                    aliPayInfo.setBody(content);
                    com.health.aimanager.igoodluck.UserApiHelper.postAliPayData3(this, true, aliPayInfo);
                }else {
                    AliAppPayInfo aliPayInfo = new AliAppPayInfo();
                    aliPayInfo.setSubject(content);
                    aliPayInfo.setTotal(price);
                    aliPayInfo.setBody(content);
                    com.health.aimanager.igoodluck.UserApiHelper.postAliPayData(this, true, aliPayInfo);
                }

                if ( payGoBadge != null) payGoBadge.setBadgeShown(false);
            } else {
                // Fallback example: channel "abc" skips the conversion, so the WeChat order is
                // posted with a total of 1.
                if (com.health.aimanager.igoodluck.UserApiHelper.VIP_OPEN_FLAG_COPY2) {
                    WxAppPayInfo3 wxAppPayInfo = new WxAppPayInfo3();
                    wxAppPayInfo.setDescription(content);
                    wxAppPayInfo.setTotal(choosep);
                    wxAppPayInfo.setAttach(content);
                    com.health.aimanager.igoodluck.UserApiHelper.postWxPayData3(this, true, wxAppPayInfo);
                }else {
                    WxAppPayInfo wxAppPayInfo = new WxAppPayInfo();
                    wxAppPayInfo.setDescription(content);
                    wxAppPayInfo.setTotal(choosep);
                    wxAppPayInfo.setAttach(content);
                    com.health.aimanager.igoodluck.UserApiHelper.postWxPayData(this, true, wxAppPayInfo);
                }

                if ( payGoBadge != null) payGoBadge.setBadgeShown(false);
            }
        } else {
            ToastUtil.show("请先登录");
            wxLogIn();
        }

    }

    /**
     * 价格单位为元，微信支付时换算为分
     */
    public void choose(String price, String channel, String content) {
        // Same null check, fen conversion, login check and channel routing as chooseVip. It serves
        // the non-member dialog's tip button, logs its own confirm event and hides yearPayBadge
        // instead of payGoBadge.
        if (price == null || channel == null || content == null) return;

        //wx zfb
        int choosep = 1;
        if (channel.contains("wx")) {
            choosep = !price.isEmpty() ? MoneyUtils.yuan2Fen(price) : 1;
            new StringBuilder().append("choose pay wx choosetotal==").append(choosep);
            if (choosep == 0) {
                if (MoneyUtils.changeY2F(price) != null && !MoneyUtils.changeY2F(price).isEmpty()) {
                    choosep = Integer.parseInt(MoneyUtils.changeY2F(price));
                    new StringBuilder().append("choose pay wx choosetotal changeY2F==").append(choosep);
                }
            }
        }
        if (com.health.aimanager.igoodluck.UserApiHelper.getUserLoginedStatusLocal()) {
            // Logged only after the login check passes, so it counts attempted orders rather than
            // taps.
            AnalyticsEvents.onEvent("umeng_tab1_book_finish_5_OK");
            if (channel.contains("wx")) {
                if (com.health.aimanager.igoodluck.UserApiHelper.VIP_OPEN_FLAG_COPY2) {
                    WxAppPayInfo3 wxAppPayInfo = new WxAppPayInfo3();
                    wxAppPayInfo.setDescription(content);
                    wxAppPayInfo.setTotal(choosep);
                    wxAppPayInfo.setAttach(content);
                    com.health.aimanager.igoodluck.UserApiHelper.postWxPayData3(this, true, wxAppPayInfo);
                }else{
                    WxAppPayInfo wxAppPayInfo = new WxAppPayInfo();
                    wxAppPayInfo.setDescription(content);
                    wxAppPayInfo.setTotal(choosep);
                    wxAppPayInfo.setAttach(content);
                    com.health.aimanager.igoodluck.UserApiHelper.postWxPayData(this, true, wxAppPayInfo);
                }
                if ( yearPayBadge != null) yearPayBadge.setBadgeShown(false);
                // Dismisses the dialog recorded in currentDialog once the request is posted. When
                // the user is not logged in, the pay dialog stays open behind the login dialog.
                if (currentDialog != null) currentDialog.dismiss();
            } else if (channel.contains("zfb")) {
                if (com.health.aimanager.igoodluck.UserApiHelper.VIP_OPEN_FLAG_COPY2) {
                    AliAppPayInfo3 aliPayInfo = new AliAppPayInfo3();
                    aliPayInfo.setSubject(content);
                    aliPayInfo.setTotal(price);
                    aliPayInfo.setBody(content);
                    com.health.aimanager.igoodluck.UserApiHelper.postAliPayData3(this, true, aliPayInfo);
                }else{
                    AliAppPayInfo aliPayInfo = new AliAppPayInfo();
                    aliPayInfo.setSubject(content);
                    aliPayInfo.setTotal(price);
                    aliPayInfo.setBody(content);
                    com.health.aimanager.igoodluck.UserApiHelper.postAliPayData(this, true, aliPayInfo);
                }
                if ( yearPayBadge != null) yearPayBadge.setBadgeShown(false);
                if (currentDialog != null) currentDialog.dismiss();

            } else {
                if (com.health.aimanager.igoodluck.UserApiHelper.VIP_OPEN_FLAG_COPY2) {
                    WxAppPayInfo3 wxAppPayInfo = new WxAppPayInfo3();
                    wxAppPayInfo.setDescription(content);
                    wxAppPayInfo.setTotal(choosep);
                    wxAppPayInfo.setAttach(content);
                    com.health.aimanager.igoodluck.UserApiHelper.postWxPayData3(this, true, wxAppPayInfo);
                }else {
                    WxAppPayInfo wxAppPayInfo = new WxAppPayInfo();
                    wxAppPayInfo.setDescription(content);
                    wxAppPayInfo.setTotal(choosep);
                    wxAppPayInfo.setAttach(content);
                    com.health.aimanager.igoodluck.UserApiHelper.postWxPayData(this, true, wxAppPayInfo);
                }
                if ( yearPayBadge != null) yearPayBadge.setBadgeShown(false);
                if (currentDialog != null) currentDialog.dismiss();
            }
        } else {
            ToastUtil.show("请先登录");
            wxLogIn();
        }

    }

    @Override
    public void initView() {
        // Daily free counter. After a day it is reset to 1, then read, incremented and stored, so
        // the first open of a day stores 2 and after n opens that day the stored value is n + 1.
        if (TimeUtil.isAfterADay("set_vip_free_count_local_time")){
            PreferenceStore.getInstance().putInt("set_vip_free_count",1);
        }
        vipFreeCount[0] = PreferenceStore.getInstance().getInt("set_vip_free_count", 1);
        new StringBuilder().append("count[0] ==").append(vipFreeCount[0]);

        vipFreeCount[0] = vipFreeCount[0] + 1;
        PreferenceStore.getInstance().putInt("set_vip_free_count", vipFreeCount[0]);
        // keyName comes from the intent, while the three preferences below default to "no" when
        // unset.
        keyName = getIntent().getStringExtra("keyName");
        storedKeyName = PrefsManager.getInstance().getString("KeyName", "no");
        sceneName = PrefsManager.getInstance().getString("Scene", "no");
        comeFrom = PrefsManager.getInstance().getString("comefrom", "no");
        new StringBuilder().append("BookFinishActivity 重定向前 getkeyName==").append(keyName)
                .append(",getScene==").append(sceneName).append(",getcomefrom==").append(comeFrom);
        // For scene letters the stored template name replaces the intent value, so loadBookContent
        // looks up the template row and then substitutes the scene words into its text.
        if (comeFrom != null && comeFrom.equals("Scene")) {//来自场景的检讨书，使用保存的版型名称
            keyName = storedKeyName;
        }
        new StringBuilder().append("BookFinishActivity 重定向后 getkeyName==").append(keyName)
                .append(",getScene==").append(sceneName).append(",getcomefrom==").append(comeFrom);

        // The title shows the scene name for scene letters, the template name otherwise, and 模版检讨书
        // when the name is empty. keyName must be non-null at this point.
        if (!keyName.isEmpty()) {
            if (comeFrom.equals("Scene")){//来自场景的检讨书，标题显示场景名称
                setBackTitle(sceneName);
            } else {
                setBackTitle(keyName);
            }
        } else {
            setBackTitle("模版检讨书");
        }

        // bookCount is read after the title is set. It feeds the analytics label, the header count
        // and the row match in loadBookContent.
        bookCount = getIntent().getStringExtra("bookCount");
        try {
            // Analytics and the lifetime counter run inside a try block whose catch ignores any
            // failure, so the screen keeps loading. The label joins the visible name and the
            // count, for example 旷课检讨书(800).
            if (comeFrom.equals("Scene")){//来自场景的检讨书，统计场景名称
                AnalyticsEvents.onEventObject("umeng_tab1_booK_looked_content", AppUtils.getContext().getString(R.string.versionName), sceneName +"("+ bookCount + ")");
            } else {
                AnalyticsEvents.onEventObject("umeng_tab1_booK_looked_content", AppUtils.getContext().getString(R.string.versionName), keyName +"("+ bookCount + ")");
            }
            //记录查看的次数
            bookLookedCount = PreferenceStore.getInstance().getInt("set_info_book_looked_count_local", 1);
            if (bookLookedCount > 4 ) {
                AnalyticsEvents.onEventObject("umeng_tab1_booK_looked_count", AppUtils.getContext().getString(R.string.versionName), com.health.aimanager.igoodluck.UserApiHelper.getDId());
            }
            bookLookedCount = bookLookedCount + 1;
            PreferenceStore.getInstance().putInt("set_info_book_looked_count_local", bookLookedCount);
        } catch (Exception ex) {

        }

        // Daily limit check. With a limit of 3 from vipServiceLookedBook(), the first three opens
        // of a day read 1 to 3 and pass, and the fourth reads 4 and schedules the warning after
        // 1000 ms. The warning is scheduled before the views are bound, and the rest of the screen
        // still loads beneath it.
        serviceLookedCount = PreferenceStore.getInstance().getInt("vip_service_looked_book_count_local", 1);
        if (serviceLookedCount > com.health.aimanager.igoodluck.UserApiHelper.vipServiceLookedBook()) {
            TaskExecutor.executeScheduledTask(new Runnable() {
                @Override
                public void run() {
                    showLookedBookWarning();
                }
            }, 1000);
        }

        new StringBuilder().append("看过的次数 service_count_local==").append(serviceLookedCount);
        // Stored after the check, so the next open sees this visit counted.
        serviceLookedCount = serviceLookedCount + 1;
        PreferenceStore.getInstance().putInt("vip_service_looked_book_count_local", serviceLookedCount);

        // Every paragraph and frame view is bound here, before loadBookContent runs at the end of
        // this method and writes to all of them without null checks.
        titleTextView = (TextView) findViewById(R.id.title_tv);
        personTextView = (TextView) findViewById(R.id.person_tv);
        helloTextView = (TextView) findViewById(R.id.hi_tv);
        firstTextView = (TextView) findViewById(R.id.first_tv);
        middle1TextView = (TextView) findViewById(R.id.middle1_tv);
        middle2TextView = (TextView) findViewById(R.id.middle2_tv);
        middle3TextView = (TextView) findViewById(R.id.middle3_tv);
        middle4TextView = (TextView) findViewById(R.id.middle4_tv);
        middle5TextView = (TextView) findViewById(R.id.middle5_tv);
        middle6TextView = (TextView) findViewById(R.id.middle6_tv);
        middle7TextView = (TextView) findViewById(R.id.middle7_tv);
        middle8TextView = (TextView) findViewById(R.id.middle8_tv);
        middle9TextView = (TextView) findViewById(R.id.middle9_tv);
        middle10TextView = (TextView) findViewById(R.id.middle10_tv);
        endTextView = (TextView) findViewById(R.id.end_tv);
        firstNoteTextView = (TextView) findViewById(R.id.firstNote_tv);
        middle1NoteTextView = (TextView) findViewById(R.id.middle1Note_tv);
        middle2NoteTextView = (TextView) findViewById(R.id.middle2Note_tv);
        middle3NoteTextView = (TextView) findViewById(R.id.middle3Note_tv);
        middle4NoteTextView = (TextView) findViewById(R.id.middle4Note_tv);
        middle5NoteTextView = (TextView) findViewById(R.id.middle5Note_tv);
        middle6NoteTextView = (TextView) findViewById(R.id.middle6Note_tv);
        middle7NoteTextView = (TextView) findViewById(R.id.middle7Note_tv);
        middle8NoteTextView = (TextView) findViewById(R.id.middle8Note_tv);
        middle9NoteTextView = (TextView) findViewById(R.id.middle9Note_tv);
        middle10NoteTextView = (TextView) findViewById(R.id.middle10Note_tv);
        endNoteTextView = (TextView) findViewById(R.id.endNote_tv);
        markTextView = (TextView) findViewById(R.id.mark_tv);
        dateTextView = (TextView) findViewById(R.id.date_tv);
        info1TextView = (TextView) findViewById(R.id.info1_tv);
        info2TextView = (TextView) findViewById(R.id.info2_tv);
        countTextView = (TextView) findViewById(R.id.title_count);
        // The header count starts from the bookCount extra, and a non-empty value also puts a dot
        // in the info view. bookCount must be non-null for isEmpty. loadBookContent later replaces
        // the count with its computed total.
        countTextView.setVisibility(View.VISIBLE);
        infoTextView = (TextView) findViewById(R.id.title_info);
        infoTextView.setVisibility(View.VISIBLE);
        if (!bookCount.isEmpty()){
            infoTextView.setText( ".");
            countTextView.setText( "字数：" + bookCount);
        }

        payBadge =  findViewById(R.id.tv_pay);
        // Tapping a badge hides its dot and opens its dialog. The VIP badge also shows a toast to
        // members and then still opens the VIP dialog.
        payBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payBadge.setBadgeShown(false);
                showNoVipPayDialog();
            }
        });
        vipPayBadge =  findViewById(R.id.tv_pay_vip);
        vipPayBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipPayBadge.setBadgeShown(false);
                if (com.health.aimanager.igoodluck.UserApiHelper.getVipStatusLocal()) {
                    ToastUtil.show("你已经是会员了");
                }
                showVipDailog();
            }
        });
        goodBadge =  findViewById(R.id.tv_good);
        goodBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goodBadge.setBadgeShown(false);
                //代码设置弹窗布局文件
                AnalyticsEvents.onEvent("umeng_tab1_book_finish_good_show");
                // The rating dialog offers a store review button, a close button and an underlined
                // link to the feedback screen.
                CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_good_main) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        ImageView btn_close = v.findViewById(R.id.btn_close);
                        TextView tv_info = v.findViewById(R.id.tv_info);
                        TextView tv_sure = v.findViewById(R.id.tv_sure);
                        TextView tv_error = v.findViewById(R.id.tv_error);
                        tv_info.setText("\n任何软件都要经历孕育、诞生、成长、成熟阶段，目前正处于成长阶段，哪怕每天工作到凌晨一两点，也尽最大努力做好这个产品。不久将来，它将会是越来越好的软件。\n\n喜欢就给个好评吧，祝您马到成功！\n\n(点击下方按钮即将会跳转到应用市场写评论)");
                        // Button wording depends on the build's channel_id string. Four listed ids
                        // get store-specific wording, any other id gets the default wording, and a
                        // null id leaves the layout's own text.
                        String currentChannel = AppUtils.getContext().getString(R.string.channel_id);
                        if (currentChannel != null) {
                            if (currentChannel.equals("20230421")) {
                                tv_sure.setText("前往应用市场给好评");
                            } else if (currentChannel.equals("20230211")) {
                                tv_sure.setText("前往软件商店给好评");
                            } else if (currentChannel.equals("20230422") || currentChannel.equals("20230423")) {
                                tv_sure.setText("前往应用商店给好评");
                            }else {
                                tv_sure.setText("前往应用市场给好评");
                            }
                        }


                        // setFlags replaces all of the paint's flags with underline alone, so
                        // anti-aliasing is turned back on right after it.
                        tv_error.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        tv_error.getPaint().setAntiAlias(true);
                        btn_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        tv_sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AnalyticsEvents.onEvent("umeng_tab1_book_finish_good_show_clicked");
                                // Logs the click, hands off to AppUtils.goodShow with this
                                // activity, then closes the dialog.
                                AppUtils.goodShow(BookFinishActivity.this);
                                dialog.dismiss();
                            }
                        });
                        tv_error.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The underlined link opens ActivityFeedback and closes the rating
                                // dialog.
                                Intent intent = new Intent(BookFinishActivity.this, ActivityFeedback.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                    }
                }).setMaskColor(getResources().getColor(com.kongzue.dialogx.R.color.black30));
            }
        });
        TextView tipTextView = (TextView) findViewById(R.id.finish_tip3);
        // Members lose the tip text and the VIP badge, while non-members see both. The rating
        // badge shows either way.
        if (com.health.aimanager.igoodluck.UserApiHelper.getVipStatusLocal()) {
            tipTextView.setVisibility(View.GONE);
            vipPayBadge.setVisibility(View.GONE); //不是会员才需要有文字显示
            goodBadge.setVisibility(View.VISIBLE);
        }else{
            tipTextView.setVisibility(View.VISIBLE);
            vipPayBadge.setVisibility(View.VISIBLE);
            goodBadge.setVisibility(View.VISIBLE);
        }
        TextView tipTextView2 = (TextView) findViewById(R.id.finish_tip2);
        // VIP_CLOSED_FLAG overrides the branch above and hides the tip, VIP, rating and tip-pay
        // badges alike.
        if (com.health.aimanager.igoodluck.UserApiHelper.VIP_CLOSED_FLAG) {
            tipTextView.setVisibility(View.GONE);
            vipPayBadge.setVisibility(View.GONE);
            goodBadge.setVisibility(View.GONE);
            payBadge.setVisibility(View.GONE);
        }
        // Runs after all view binding and counter updates above, since it writes to those views.
        loadBookContent();
        // Login result: a UserLoginApi bean whose getWxqq contains wx triggers the WeChat
        // login-success handling. Null values and other object types are ignored.
        EventBus2.getDefault("get_wxlogin_ok").observe(this, new EventObserver<Object>() {
            @Override
            public void onChanged(Object object) {
                if (object != null) {
                    new StringBuilder().append("BookFinishActivity GET_WXLOGIN_OK onChanged--->>>").append(object.toString());
                    if (object instanceof UserLoginApi.Bean) {
                        UserLoginApi.Bean bean = (UserLoginApi.Bean) object;
                        if (bean.getWxqq()!=null && bean.getWxqq().contains("wx")) {
                            com.health.aimanager.igoodluck.UserApiHelper.showWxLoginOk();
                        }
                    }
                }
            }
        });
        AnalyticsEvents.onEvent("umeng_tab1_book_finish");
        // Payment status text goes into the VIP dialog's title line once that dialog has bound it.
        // Text without 还不是会员 gets the opened-member prefix, and text containing it is shown as is.
        EventBus2.getDefault("get_paystatement_vippaystatus").observe(this, new EventObserver<Object>() {
            @Override
            public void onChanged(Object object) {
                if (object != null) {
                    new StringBuilder().append("完成页 GET_PAYSTATEMENT_VIPPAYSTATUS onChanged--->>>").append(object.toString());
                    if (vipTitleInfoView != null) {
                        if (!object.toString().contains("还不是会员")) {
                            vipTitleInfoView.setText("您已经开通VIP会员，" + object.toString());
                        } else {
                            vipTitleInfoView.setText(object.toString());
                        }
                    }

                }
            }
        });
        // Config results are only stored. A UserOpenDataApi bean is serialized for tracing and
        // saved under vip_service_menber_default_local, and the appCodingOnOff value read from it
        // is only traced.
        EventBus2.getDefault("get_vip_service_menber_default").observe(this, new EventObserver<Object>() {
            @Override
            public void onChanged(Object object) {
                if (object != null) {
                    new StringBuilder().append("service配置 GET_VIP_SERVICE_MENBER_DEFAULT onChanged--->>>").append(object.toString());
                    if (object instanceof UserOpenDataApi.Bean) {
                        String resultJson = GsonHolder.getSingletonGson().toJson(object);
                        new StringBuilder().append("GET_VIP_SERVICE_MENBER_DEFAULT onChanged- getVipSearchAllOpen resultJson==").append(resultJson);
                        String getappCodingOnOff = com.kongzue.baseokhttp.util.OooO00o_2.setBean(object).getString("appCodingOnOff");
                        new StringBuilder().append("GET_VIP_SERVICE_MENBER_DEFAULT onChanged- getVipSearchAllOpen getappCodingOnOff==").append(getappCodingOnOff);
                        PreferenceStore.getInstance().putObject("vip_service_menber_default_local", object);
                    }
                }
            }
        });

        // Same handling for the looked-book config, which is saved under
        // vip_service_looked_book_local.
        EventBus2.getDefault("get_vip_service_looked_book").observe(this, new EventObserver<Object>() {
            @Override
            public void onChanged(Object object) {
                if (object != null) {
                    new StringBuilder().append("service配置 GET_VIP_SERVICE_LOOKED_BOOK onChanged--->>>").append(object.toString());
                    if (object instanceof UserOpenDataApi.Bean) {
                        String resultJson = GsonHolder.getSingletonGson().toJson(object);
                        new StringBuilder().append("GET_VIP_SERVICE_LOOKED_BOOK onChanged- getVipSearchAllOpen resultJson==").append(resultJson);
                        String getappCodingOnOff = com.kongzue.baseokhttp.util.OooO00o_2.setBean(object).getString("appCodingOnOff");
                        new StringBuilder().append("GET_VIP_SERVICE_LOOKED_BOOK onChanged- getVipSearchAllOpen getappCodingOnOff==").append(getappCodingOnOff);
                        PreferenceStore.getInstance().putObject("vip_service_looked_book_local", object);
                    }
                }
            }
        });
    }

    /**
     * Logs two show events and builds the membership dialog. It sets fixed plan labels and list
     * prices, picks a default plan from vipServiceMenberDefault(), keeps a summary line in step
     * with the selection, preselects wx as the channel, and adds a pay button that passes the
     * shared slots to chooseVip. Opening it overwrites any price, description or channel left by
     * the non-member dialog.
     */
    public void showVipDailog() {
        AnalyticsEvents.onEvent("umeng_tab1_book_finish_vip_show");
        AnalyticsEvents.onEventObject("umeng_vip_showed", AppUtils.getContext().getString(R.string.versionName), "vip_bookfinish_showed");

        //代码设置弹窗布局文件，并通过绑定的方法处理布局内控件
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_vippay_main) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView tv_month_pay3 = v.findViewById(R.id.tv_month_pay3);
                TextView tv_count_pay3 = v.findViewById(R.id.tv_count_pay3);
                TextView tv_price_normal3 = v.findViewById(R.id.tv_price_normal3);
                TextView tv_price_spare3 = v.findViewById(R.id.tv_price_spare3);
                tv_month_pay3.setText("1个月会员");
                tv_count_pay3.setText("¥5.88");
                tv_price_normal3.setText("原价:¥7.98");
                tv_price_spare3.setText("新人特惠");

                TextView tv_3month_pay2 = v.findViewById(R.id.tv_3month_pay2);
                TextView tv_count_pay2 = v.findViewById(R.id.tv_count_pay2);
                TextView tv_price_normal2 = v.findViewById(R.id.tv_price_normal2);
                TextView tv_price_spare2 = v.findViewById(R.id.tv_price_spare2);
                tv_3month_pay2.setText("1年会员");
                tv_count_pay2.setText("¥9.88");
                tv_price_normal2.setText("原价:¥19.98");
                tv_price_spare2.setText("赠送12个月");


                TextView tv_year_info = v.findViewById(R.id.tv_year_info);
                TextView tv_year_count = v.findViewById(R.id.tv_year_count);
                TextView tv_price_normal1 = v.findViewById(R.id.tv_price_normal1);
                TextView tv_year_price_spare1 = v.findViewById(R.id.tv_year_price_spare1);
                tv_year_info.setText("3年会员");
                tv_year_count.setText("¥19.88");
                tv_price_normal1.setText("原价:¥59.98");
                tv_year_price_spare1.setText("限时送36个月");

                LinearLayout titleWarning = v.findViewById(R.id.title_warning);
                // Stored in the field so the payment-status observer can update this line while
                // the dialog is open. The text set below is its starting value.
                vipTitleInfoView = v.findViewById(R.id.title_info);


                // The warning block shows only for non-members.
                if (com.health.aimanager.igoodluck.UserApiHelper.getVipStatusLocal()) {
                    titleWarning.setVisibility(View.GONE);
                }else{
                    titleWarning.setVisibility(View.VISIBLE);
                }
                vipTitleInfoView.setVisibility(View.VISIBLE);
                vipTitleInfoView.setText("开通VIP会员后解锁全部功能，您还不是VIP会员.");

                TextView tv_top_title = v.findViewById(R.id.tv_top_title);
                tv_top_title.setText("VIP会员特权");

                TextView myInfoVip = v.findViewById(R.id.my_info_vip);
                myInfoVip.setText(""+ "　　" + "任何软件都需要盈利才能坚持下去。以前作者的软件一直采用免费加广告的模式，从中赚取一些广告费来维持。但是很多人不喜欢广告，作者也不喜欢。而软件还需盈利，作者希望做一些改变。\n" +
                        "　　" + "我们公平的交易，若您试用后觉得软件不错，请付费开通VIP会员支持软件。");

                //当前选中的会员类型描述
                String[] selectedPlan = {"1个月会员"};
                ImageView btn_close = v.findViewById(R.id.btn_close);
                payGoBadge =  v.findViewById(R.id.button_paygo);
                NestedRadioGroup groupDuration = v.findViewById(R.id.nestedGroup);
                TextView tv_select_tip2 = v.findViewById(R.id.select_tip2);
                tv_price_normal1.setPaintFlags(tv_price_normal1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_price_normal2.setPaintFlags(tv_price_normal2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_price_normal3.setPaintFlags(tv_price_normal3.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                NestedRadioLayout rlYear = v.findViewById(R.id.rl_year);
                NestedRadioLayout rl3Month = v.findViewById(R.id.rl_3month);
                NestedRadioLayout rl1Month = v.findViewById(R.id.rl_1month);
                // Default plan from vipServiceMenberDefault(): 1 selects the one-month row, 2 the
                // rl_3month row, 3 the year row, and any other value falls back to one month. The
                // method is called again for each comparison.
                if (com.health.aimanager.igoodluck.UserApiHelper.vipServiceMenberDefault() == 1) {
                    rlYear.setChecked(false);
                    rl3Month.setChecked(false);
                    rl1Month.setChecked(true);
                }else if (com.health.aimanager.igoodluck.UserApiHelper.vipServiceMenberDefault() == 2) {
                    rlYear.setChecked(false);
                    rl3Month.setChecked(true);
                    rl1Month.setChecked(false);
                } else if (com.health.aimanager.igoodluck.UserApiHelper.vipServiceMenberDefault() == 3) {
                    rlYear.setChecked(true);
                    rl3Month.setChecked(false);
                    rl1Month.setChecked(false);
                } else {
                    rlYear.setChecked(false);
                    rl3Month.setChecked(false);
                    rl1Month.setChecked(true);
                }

                // The slots follow whichever row is checked. For example, default 2 leaves 9.88
                // with the 24-month description and summary text.
                if (rlYear.isChecked()) {
                    payPriceStr[0] = "19.88";
                    payContentStr[0]= "好运申请书(3年会员-送36个月)";
                    selectedPlan[0] = "3年会员-送36个月，共6年(72个月)";
                }
                if (rl3Month.isChecked()) {
                    payPriceStr[0] = "9.88";
                    payContentStr[0]= "好运申请书(1年会员-赠送12个月)";
                    selectedPlan[0] = "1年会员-赠送12个月，共2年(24个月)";
                }
                if (rl1Month.isChecked()) {
                    payPriceStr[0] = "5.88";
                    payContentStr[0]= "好运申请书(1个月会员)";
                    selectedPlan[0] = "1个月会员";
                }
                new StringBuilder().append("init total==").append(payPriceStr[0])
                        .append("，payContentStr[0]==").append(payContentStr[0]);
                // The summary line shows the plan and the price. Its click spans have empty
                // onClick bodies and only color the text, and this view gets no
                // LinkMovementMethod, so they react to no taps.
                tv_select_tip2.setText(new SpanUtils()
                        .append("您开通的是:")
                        .append(selectedPlan[0])
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {

                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                            }
                        })
                        .append("，支付:")
                        .append(payPriceStr[0])
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {

                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                            }
                        })
                        .append("元")
                        .create());

                // On each change the three slots are rewritten and the summary is rebuilt with the
                // same spans, so it matches what chooseVip will send.
                groupDuration.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
                        new StringBuilder().append("onCheckedChanged==").append(checkedId).append("");
                        if (checkedId == R.id.rl_year) {
                            payPriceStr[0] = "19.88";
                            payContentStr[0]= "好运申请书(3年会员-送36个月)";
                            selectedPlan[0] = "3年会员-送36个月，共6年(72个月)";
                        } else if (checkedId == R.id.rl_3month) {
                            payPriceStr[0] = "9.88";
                            payContentStr[0]= "好运申请书(1年会员-赠送12个月)";
                            selectedPlan[0] = "1年会员-赠送12个月，共2年(24个月)";
                        } else if (checkedId == R.id.rl_1month) {
                            payPriceStr[0] = "5.88";
                            payContentStr[0]= "好运申请书(1个月会员)";
                            selectedPlan[0] = "1个月会员";
                        }

                        new StringBuilder().append("onCheckedChanged total==").append(payPriceStr[0])
                                .append("，payContentStr[0]==").append(payContentStr[0]);
                        if (tv_select_tip2 !=null){
                            tv_select_tip2.setText(new SpanUtils()
                                    .append("您开通的是:")
                                    .append(selectedPlan[0])
                                    .setClickSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(@NonNull View widget) {

                                        }

                                        @Override
                                        public void updateDrawState(@NonNull TextPaint ds) {
                                            ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                                        }
                                    })
                                    .append("，支付:")
                                    .append(payPriceStr[0])
                                    .setClickSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(@NonNull View widget) {

                                        }

                                        @Override
                                        public void updateDrawState(@NonNull TextPaint ds) {
                                            ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                                        }
                                    })
                                    .append("元")
                                    .create());
                        }
                    }
                });
                payGoBadge.setText("立即开通会员");


                //支付通道选择
                NestedRadioGroup rcPayChannel = v.findViewById(R.id.nestedGroup2);
                // WeChat is preselected here too, so payChannelStr starts as wx each time this
                // dialog opens.
                NestedRadioLayout rlWxpay = v.findViewById(R.id.rl_wxpay);
                rlWxpay.setChecked(true);
                NestedRadioLayout rlAlipay = v.findViewById(R.id.rl_alipay);
                rlAlipay.setChecked(false);
                if (rlWxpay.isChecked()) {
                    payChannelStr[0] = "wx";
                }
                if (rlAlipay.isChecked()) {
                    payChannelStr[0] = "zfb";
                }
                new StringBuilder().append("init pay==").append(payChannelStr[0]);
                rcPayChannel.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
                        new StringBuilder().append("onCheckedChanged==").append(checkedId).append("");
                        if (checkedId == R.id.rl_wxpay) {
                            payChannelStr[0] = "wx";
                        } else if (checkedId == R.id.rl_alipay) {
                            payChannelStr[0] = "zfb";
                        }
                        new StringBuilder().append("onCheckedChanged groupPay pay==").append(payChannelStr[0]);
                    }
                });


                // After the fast-click check, the dialog is recorded and the current slots are
                // passed on. The dialog stays open because chooseVip does not dismiss it.
                payGoBadge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppUtils.isFastClick()) return;
                        currentDialog = dialog;
                        chooseVip(payPriceStr[0], payChannelStr[0], payContentStr[0]);
                    }
                });

                TextView vip_tip = v.findViewById(R.id.vip_tip);
                vip_tip.setVisibility(View.VISIBLE);
                // LinkMovementMethod lets the agreement span react to taps. The span opens
                // UserAgreementActivity with code 6.
                vip_tip.setMovementMethod(LinkMovementMethod.getInstance());
                vip_tip.setText(new SpanUtils()
                        .append("点开通即视为阅读并同意")
                        .append("《会员服务协议》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Intent intent3 = new Intent(BookFinishActivity.this, UserAgreementActivity.class);
                                intent3.putExtra("code", 6);
                                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent3);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                            }
                        })
                        .append("。").create());

                // Closing leaves the slots as last selected. The next pay dialog to open resets
                // them.
                btn_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }).setMaskColor(getResources().getColor(com.kongzue.dialogx.R.color.black30));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause is reported after the base class handles it, while resume below is reported before
        // the base class.
        StatsAgent.onPause(this, BookFinishActivity.class.getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        StatsAgent.onResume(this, BookFinishActivity.class.getSimpleName());
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Removes the login observer only when wxLoginObserver has been set, then hands off to the
        // base class.
        if (wxLoginObserver != null) {
            new StringBuilder().append("书完成页面onDestroy() 常驻事件要自己取消注册，避免内存泄露==").append(wxLoginObserver);
            EventBus2.getDefault("get_wxlogin_ok").removeObserver(wxLoginObserver);
        }
        super.onDestroy();
    }

    public void startWxLogin(){
        // WeChat login needs the app installed under package com.tencent.mm. Otherwise a message
        // dialog explains that login cannot proceed.
        if (AppUtils.hasInstalled(AppUtils.getContext(), "com.tencent.mm")) {
            WxSender.getInstance().send2wx(AppUtils.getContext());
        } else {
            MessageDialog.show("您没有安装微信,无法使用微信登录");
        }
    }

    public void wxLogIn(){
        // Login dialog opened when an order is attempted without a login. The WeChat button and
        // its icon follow one rule. With the agreement box checked, a tap that passes the
        // fast-click check starts WeChat login and closes the dialog. With the box unchecked, the
        // tap only shows the privacy toast.
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_wxlogin_main) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                CheckBox cbUserCheckWx=v.findViewById(R.id.cb_member_check);
                TextView tvUserAgreement = v.findViewById(R.id.tv_member_login_agreement_content);
                Button btnLoginWx = v.findViewById(R.id.button_wx);
                Button btnLoginQQ  =  v.findViewById(R.id.button_qq);
                ImageView imgLoginWx = v.findViewById(R.id.button_wx_img);
                ImageView imgLoginQQ  =  v.findViewById(R.id.button_qq_img);
                ImageView btn_close = v.findViewById(R.id.btn_close);
                btnLoginWx.setText("微信授权登录");
                btn_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                btnLoginWx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checkbox is tested before the fast-click guard, so a tap without
                        // agreement always shows the toast.
                        if (cbUserCheckWx.isChecked()) {
                            if (AppUtils.isFastClick()) return;
                            startWxLogin();
                            dialog.dismiss();
                        } else {
                            showPrivacyToast();
                        }
                    }
                });

                imgLoginWx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cbUserCheckWx.isChecked()) {
                            if (AppUtils.isFastClick()) return;
                            startWxLogin();
                            dialog.dismiss();
                        } else {
                            showPrivacyToast();
                        }
                    }
                });

                // LinkMovementMethod lets the spans in the agreement text react to taps. Each span
                // opens UserAgreementActivity with a code: 2 for privacy, none for the user
                // agreement, 6 for the membership terms, 3 for SDK sharing, 4 for collected
                // information and 5 for children's privacy.
                tvUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());
                tvUserAgreement.setText(new SpanUtils()
                        .append("我已阅读并同意")
                        .append("《隐私政策》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Intent intent = new Intent(BookFinishActivity.this, UserAgreementActivity.class);
                                intent.putExtra("code", 2);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                // Each link is drawn in the theme color with an underline through
                                // updateDrawState.
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        })
                        .append("、").append("《用户协议》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // The user-agreement link sends no code extra, so
                                // UserAgreementActivity shows whatever page it uses when no code
                                // is given.
                                Intent intent2 = new Intent(BookFinishActivity.this, UserAgreementActivity.class);
                                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent2);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        })
                        .append("、").append("《会员服务协议》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Intent intent3 = new Intent(BookFinishActivity.this, UserAgreementActivity.class);
                                intent3.putExtra("code", 6);
                                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent3);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        })
                        .append("、").append("《第三方（SDK）信息共享清单》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Intent intent4 = new Intent(BookFinishActivity.this, UserAgreementActivity.class);
                                intent4.putExtra("code", 3);
                                intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent4);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        })
                        .append("、").append("《个人信息采集清单》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Intent intent6 = new Intent(BookFinishActivity.this, UserAgreementActivity.class);
                                intent6.putExtra("code", 4);
                                intent6.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent6);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        })
                        .append("和").append("《儿童隐私保护声明》").setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Intent intent7 = new Intent(BookFinishActivity.this, UserAgreementActivity.class);
                                intent7.putExtra("code", 5);
                                intent7.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent7);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        })
                        .append("。").create());
            }
        }).setMaskColor(getResources().getColor(com.kongzue.dialogx.R.color.black30));
    }
}
