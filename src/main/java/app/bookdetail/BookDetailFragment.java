/*
 * Shows a two-group filter list, one group for scenes and one for word counts, for the book entry
 * chosen before this screen, then opens the finished-book screen for the picked pair or first
 * shows a VIP pay dialog. loadSelectionState reads KeyType, KeyName, Scene and comefrom from
 * PrefsManager, queries the book database through the static lookups, and rebuilds groups;
 * initFilterList then binds groups to a new SkuFilterAdapter, whose scene clicks rebuild the
 * word-count group. The fields selectedScene2, selectedCount, position and finalX are shared by
 * updateSummary, onClick and openFinishBook, and EventBus2 observers registered in initData also
 * change them. openFinishBook chooses between starting BookFinishActivity_igoodluck and
 * showVipDailog, whose pay button passes the single-slot price arrays to chooseVip, which falls
 * back to wxLogIn when the user is not logged in.
 */
package app.bookdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SpanUtils;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.popupwindowlibrary.view.CustomHeightListView;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.igoodluck.UserApiHelper;
import com.health.aimanager.igoodluck.httpdemo.http.api.AliAppPayInfo;
import com.health.aimanager.igoodluck.httpdemo.http.api.AliAppPayInfo3;
import com.health.aimanager.igoodluck.httpdemo.http.api.UserLoginApi;
import com.health.aimanager.igoodluck.httpdemo.http.api.UserOpenDataApi;
import com.health.aimanager.igoodluck.httpdemo.http.api.WxAppPayInfo;
import com.health.aimanager.igoodluck.httpdemo.http.api.WxAppPayInfo3;
import com.health.aimanager.igoodluck.httpdemo.http.util.MoneyUtils;
import com.health.aimanager.igoodluck.view.BookFinishActivity_igoodluck;
import com.health.aimanager.manager.filemanager.DeleteConfirmDialog;
import com.health.aimanager.manager.mainmanager.activity.MainActivity;
import com.health.aimanager.manager.mainmanager.fragment.BaseFragment;
import com.health.aimanager.manager.mainmanager.fragment.MainToolsFragment2;
import com.health.aimanager.my.UserAgreementActivity;
import com.health.aimanager.my.badgeview.BadgeTextView;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kyle.radiogrouplib.BaseRadioLayout;
import com.kyle.radiogrouplib.NestedRadioGroup;
import com.kyle.radiogrouplib.NestedRadioLayout;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimerTask;

import app.analytics.AnalyticsEvents;
import app.analytics.AppUtils;
import app.analytics.FileUtils;
import app.analytics.GarbageScanner;
import app.analytics.PrefsManager;
import app.analytics.PreferenceStore;
import app.analytics.SettingsKeys;
import app.analytics.TaskExecutor;
import app.analytics.TimeUtil;
import app.lansanix.FileInfo;
import app.discipline.ItemClickHandler;
import app.filemanager.empty.FileDeleteAdapter;
import app.model.filter.FilterGroup;
import app.model.filter.FilterGroup.FilterItem;
import app.model.filter.SelectEvent;
import app.ui.sku.SkuFilterAdapter;

import bookdetail.BookEntry;

import database.DbFactory;
import database.DbManager;

import json.GsonHolder;

import app.dialog.MessageDialog;

import toast.ToastUtil;

import wechat.WxSender;

import eventbus.EventBus2;
import eventbus.EventObserver;

import org.xutils.ex.DbException;

/**
 * Serves as the click listener for viewButton, appLayout and selectAllCheckBox, and as the
 * FileDeleteAdapter.FileActionListener, whose callbacks here either mirror a select-all state onto
 * the header check box or do nothing.
 */
public class BookDetailFragment extends BaseFragment implements View.OnClickListener, FileDeleteAdapter.FileActionListener {

    public static final int MSG_RESET = 9;
    public static final int MSG_UPDATE_SCENE = 33;
    /**
     * Handled in onHandleMessage by recounting the selected filter items and then syncing the
     * select-all box with apkInfoList.
     */
    public static final int MSG_REFRESH_CHECK = 99;

    public CustomHeightListView listView;
    public SkuFilterAdapter adapter;
    public CheckBox selectAllCheckBox;
    public RelativeLayout bottomLayout;
    public RelativeLayout noInfoLayout;
    public TextView memoryText;
    public LinearLayout appLayout;
    public FileDeleteAdapter dataWatcher;
    public RelativeLayout titleLayout;
    /**
     * Set as a side effect of getContentViewId; onFirstVisible checks it together with isVisible
     * and tipShown.
     */
    public boolean contentReady;
    /**
     * Only ever set to true, so the guarded block in onFirstVisible runs at most once per fragment
     * instance.
     */
    public boolean tipShown;
    /**
     * Read from the "Scene" preference; when comefrom is "Scene" this value is appended to the
     * scene list and its item starts selected.
     */
    public String scene;
    /**
     * Created in initView and used by loadData to bring the list rebuild back onto the handler's
     * thread.
     */
    public BookDetailHandler handler;
    /**
     * Adapter data: after loadSelectionState it holds a "场景:" group followed by a "字数:" group. The
     * list object is replaced on every loadSelectionState call, so the adapter has to be rebuilt
     * afterwards, which initFilterList does.
     */
    public List<FilterGroup> groups;
    public BadgeTextView viewButton;
    /**
     * Kept so onDestroyView can remove exactly this observer from the get_wxlogin_ok channel; the
     * other observers in initData are registered without a stored reference.
     */
    public EventObserver<Object> wxLoginObserver;
    public TextView selectTip;
    public String keyType;
    public String keyName;
    public BadgeTextView payButton;
    /**
     * Read from the "comefrom" preference and compared with "KeyType", "KeyName" and "Scene"; any
     * other value, including the default "no", falls into the default branches that select the
     * first scene.
     */
    public String comefrom;
    /**
     * Assigned the VIP pay dialog at the moment its pay button is tapped, just before chooseVip
     * runs.
     */
    public CustomDialog dialog;
    /**
     * Assigned while the VIP dialog binds; the get_paystatement_vippaystatus observer writes pay
     * status into it only after that, since it checks for null first.
     */
    public TextView titleInfo;
    public DeleteConfirmDialog fileManager;
    public int selectedCountTotal = 0;
    public List<FileInfo> fileInfos = new ArrayList<>();
    public final int defaultLimit = 100;
    /**
     * Scene name the open button passes on. It is set from the selected scene item, from keyName
     * when the screen was entered from a scene, from the clicked item, or from a matching itemList
     * entry in onClick.
     */
    public String selectedScene2 = "";
    /**
     * Selected word-count text. updateSummary, onClick and openFinishBook parse it with
     * Integer.parseInt, so any non-empty value must be a decimal integer or a
     * NumberFormatException is thrown.
     */
    public String selectedCount = "";
    public int loginCount = 0;
    /**
     * position and finalX are copied from the last get_bookdetail_count_change SelectEvent and
     * passed to UserApiHelper.vipConfig to decide whether the chosen count needs VIP.
     */
    public int position = 0;
    public int finalX = 0;
    /**
     * Single-element arrays let the anonymous listeners in showVipDailog overwrite the chosen
     * price, pay type and description while the fields stay final; slot 0 is what the pay button
     * reads.
     */
    public final String[] prices = {"0.01"};
    public final String[] payTypes = {"wx"};
    public final String[] payContents = {"打赏"};
    public Long timestamp = 0L;
    public List<FileInfo> apkInfoList = new ArrayList<>();
    public List<FileInfo> cachedFiles = new ArrayList<>();
    public int scrollPosition = 0;
    public int lastPosition = 0;
    public List<FileInfo> selectedFiles = new ArrayList<>();
    public int selectedTotal = 0;

    /**
     * Waits until getContentViewId has set contentReady and the fragment is visible; tipShown then
     * blocks any later run.
     */
    @Override
    public void onFirstVisible() {
        if (contentReady && isVisible && !tipShown) {
            tipShown = true;
        }
    }

    /**
     * Holds the fragment through a WeakReference so queued messages do not keep it alive; messages
     * that arrive after the fragment is collected are dropped.
     */
    public static class BookDetailHandler extends Handler {
        public WeakReference<BookDetailFragment> fragmentRef;

        public BookDetailHandler(BookDetailFragment fragment) {
            fragmentRef = new WeakReference<BookDetailFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // A cleared reference means the fragment is gone, so the message is ignored rather
            // than dispatched.
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            fragmentRef.get().onHandleMessage(msg);
        }
    }

    public final void updateFileList(List<FileInfo> list) {
    }

    /**
     * Dispatches handler messages by code: 99 recounts selections, 100 reloads the list, 2 shows
     * the main layouts. It returns first when the fragment has no activity, because every case
     * touches views or loads data.
     */
    public final void onHandleMessage(Message msg) {
        if (getActivity() == null) {
            return;
        }

        switch (msg.what) {
            case MSG_REFRESH_CHECK:
                // The selection count is rebuilt first so selectedTotal is current before the
                // select-all box is decided.
                refreshSelectionCount();
                // Starts true, so a null or empty apkInfoList leaves the select-all box checked.
                boolean b = true;
                if (apkInfoList != null) {
                    for (int i = 0; i < apkInfoList.size(); i++) {
                        // Null entries and entries with an empty title are ignored; the first
                        // titled entry that is unchecked clears b and ends the scan, so the box is
                        // checked only when every titled entry is checked.
                        if (apkInfoList.get(i) != null && !TextUtils.isEmpty(apkInfoList.get(i).getFileTitle()) && !apkInfoList.get(i).isChecked()) {
                            new StringBuilder().append("apkInfoList.get(i).getFileTitle()==").append(apkInfoList.get(i).getFileTitle()).toString();
                            b = false;
                            break;
                        }
                    }
                }
                selectAllCheckBox.setChecked(b);
                break;
            // Code 100 rebuilds the filter list through loadData; the extra activity check repeats
            // the guard at the top of the method.
            case 100:
                if (getActivity() != null) {
                    loadData();
                }
                break;
            // Code 2 makes the bottom bar, the list and the no-info layout visible together.
            case 2:
                bottomLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                noInfoLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Walks every group's children, counting selected items into selectedCountTotal and copying
     * the result to selectedTotal; a null groups list gives 0. With one selected scene and one
     * selected count the result is 2. It writes viewButton in both branches, so it must run after
     * initView has bound that view.
     */
    public final void refreshSelectionCount() {
        selectedCountTotal = 0;
        List<String> keys = new ArrayList<String>();
        if (groups != null) {
            for (FilterGroup group : groups) {
                List<FilterItem> filterItemList = group.getChildren();
                for (int i = 0; i < filterItemList.size(); i++) {
                    FilterItem item = filterItemList.get(i);
                    if (!item.isSelected()) {
                        continue;
                    }
                    selectedCountTotal++;
                    keys.add(item.getValue());
                }
            }
        }
        new StringBuilder().append("mNumber==").append(selectedCountTotal).toString();
        if (selectedCountTotal == 0) {
            viewButton.setText("立即查看模版");

            String getTheme = PrefsManager.getInstance().getString("update_evenbus_main_theme_save", SettingsKeys.themeColor);
            new StringBuilder().append("getTheme==").append(getTheme).toString();
        } else {
            viewButton.setText("立即查看模版");

        }
        selectedTotal = selectedCountTotal;
    }


    public final void onSelectionCleared() {

    }

    /**
     * Rounds a character count down to a fixed step: above 20000 gives "20000", then 15000, 10000,
     * 8000, 5000, 3000, 2000, 1000, 800, 700 and 500. Comparisons are strict, so 2000 gives "1000"
     * and 501 gives "500"; for example 1234 gives "1000" and 7999 gives "5000".
     */
    public final String formatCount(int count) {
        String count_new = String.valueOf(count);
        String selectCount = "";
        if (count > 20000) {
            selectCount = "20000";
        }
        else if (count > 15000) {
            selectCount = "15000";
        }
        else if (count > 10000) {
            selectCount = "10000";
        }
        else if (count > 8000) {
            selectCount = "8000";
        }
        else if (count > 5000) {
            selectCount = "5000";
        }
        else if (count > 3000) {
            selectCount = "3000";
        }
        else if (count > 2000) {
            selectCount = "2000";
        }
        else if (count > 1800 || count > 1600|| count > 1400|| count > 1200|| count > 1000) {
            selectCount = "1000";
        }
        else if (count > 800) {
            selectCount = "800";
        }
        else if (count > 700) {
            selectCount = "700";
        }
        else if (count > 500 ) {
            selectCount = "500";
        }
        else
        {

            // Counts of 500 or less, including zero and negative values, are returned as their
            // exact decimal text; 320 gives "320".
            selectCount = count_new;
        }
        return selectCount;
    }

    //获取书的所有字数条目
    public static List<BookEntry> getBookAllCount(String keyName) {
        // Returns entries whose stored keyName equals the given key, which callers pass through
        // encrypt2Db first, followed by MainToolsFragment2.itemList entries whose decoded Rhetoric
        // names the decoded key. Like the other lookups it first calls
        // FileUtils.copyBookDatabase_igoodluck before opening the database.
        FileUtils.copyBookDatabase_igoodluck(Apoo00on.getInstance());
        // The database file depends on key_db_version: version 1 opens the fixed default file, and
        // any other number n opens com.health.aimanager.ibook_n.db, so version 3 opens
        // com.health.aimanager.ibook_3.db.
        int  db_version =   PreferenceStore.getInstance().getInt("key_db_version", 1);
        DbManager.DbConfigBuilder a;
        if (db_version != 1) {
            a =   new DbManager.DbConfigBuilder()
                    .setDbName("com.health.aimanager.ibook_" + db_version + ".db")
                    .setDbVersion(1);
        }
        else {
            a =   new DbManager.DbConfigBuilder()
                    .setDbName("com.health.aimanager.igoodluck22_3230.db")
                    .setDbVersion(1);
        }
        new StringBuilder().append("getBookKeyName,daoConfig==").append(a).toString();
        List<BookEntry> listFirstDb = null;
        List<BookEntry> listFirst = new ArrayList<>();
        try {


            DbManager db = DbFactory.getDb(a);
            // When the table's row count equals the size of MainToolsFragment2.cachedItems, the
            // cached list is used instead of reading every row; the match is decided by row count
            // alone.
            long getDbcount = db.selector(BookEntry.class).count();
            new StringBuilder().append("11115,getDbcount==").append(getDbcount).append(",listFirstDb.size()==").append(MainToolsFragment2.cachedItems.size()).toString();
            if (getDbcount == MainToolsFragment2.cachedItems.size()) {
                listFirstDb = MainToolsFragment2.cachedItems;
            } else {
                listFirstDb = db.selector(BookEntry.class).findAll();
            }
            if (listFirstDb != null) {
                for (int i = 0; i < listFirstDb.size(); i++) {
                    BookEntry BookKeyValue = listFirstDb.get(i);
                    // Direct matches compare the stored key with the caller's key exactly as
                    // given, without decoding either side.
                    if (keyName.equals(BookKeyValue.getkeyName())) {
                        String deKeyName = BookKeyValue.getkeyName();
                        new StringBuilder().append("BookKeyValue.getkeyType()==").append(BookKeyValue.getkeyType()).append(",BookKeyValue.getkeyName()==").append(deKeyName).append(",BookKeyValue.getAllCount()==").append(BookKeyValue.getAllCount()).toString();
                        listFirst.add(BookKeyValue);
                    }
                }
                new StringBuilder().append("keyListBookDetail.size()==").append(MainToolsFragment2.itemList.size()).toString();
                List<BookEntry> keyListBookDetail = MainToolsFragment2.itemList;
                // itemList entries are matched on the decoded Rhetoric value: a value containing
                // commas matches when it contains the decoded key as a substring, a single value
                // only on equality. Decoded Rhetoric "A,B" therefore matches key "A" and key "B".
                if (keyListBookDetail != null && keyListBookDetail.size() > 0) {
                    for (int i = 0; i < MainToolsFragment2.itemList.size(); i++) {
                        BookEntry keyBook = MainToolsFragment2.itemList.get(i);
                        new StringBuilder().append("keyListBookDetail.get(i)==").append(keyBook).toString();
                        String Rhetoric = GarbageScanner.decrypt2Db(keyBook.getRhetoric());
                        new StringBuilder().append("deRhetoric==").append(Rhetoric).append(",keyname==").append(keyName).toString();
                        if (Rhetoric != null && Rhetoric.contains(",")) {
                            if (Rhetoric.contains(GarbageScanner.decrypt2Db(keyName))) {
                                new StringBuilder().append("Rhetoric同时兼容多个指向OK deRhetoric==").append(Rhetoric).append(",keyname==").append(GarbageScanner.decrypt2Db(keyName)).toString();
                                listFirst.add(keyBook);
                            }
                        } else {
                            if (Rhetoric != null && Rhetoric.equals(GarbageScanner.decrypt2Db(keyName))) {
                                new StringBuilder().append("Rhetoric只有一个指向 deRhetoric==").append(Rhetoric).append(",keyname==").append(GarbageScanner.decrypt2Db(keyName)).toString();
                                listFirst.add(keyBook);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception, including a DbException or a null key, is printed and swallowed, so
            // the caller gets whatever was collected before the failure, possibly an empty list.
            ex.printStackTrace();
        }
        return listFirst;
    }

    //获取题目
    public static List<BookEntry> getBookKeyName(String keyType) {
        // Collects entries whose stored keyType equals the given key, which loadSelectionState
        // passes already encoded, then appends MainToolsFragment2.payItems entries whose decoded
        // keyType contains commas and includes the decoded key. Unlike getBookAllCount, a payItems
        // entry with a single-valued keyType is never added.
        long startT = System.currentTimeMillis();
        FileUtils.copyBookDatabase_igoodluck(Apoo00on.getInstance());
        int  db_version =   PreferenceStore.getInstance().getInt("key_db_version", 1);
        DbManager.DbConfigBuilder a;
        if (db_version != 1) {
            a =   new DbManager.DbConfigBuilder()
                    .setDbName("com.health.aimanager.ibook_" + db_version + ".db")
                    .setDbVersion(1);
        }
        else {
            a =   new DbManager.DbConfigBuilder()
                    .setDbName("com.health.aimanager.igoodluck22_3230.db")
                    .setDbVersion(1);
        }
        long initT = System.currentTimeMillis();
        new StringBuilder().append("getBookKeyName,daoConfig==").append(a).append(",初始化耗时time3212==").append(initT - startT).toString();

        List<BookEntry> listFirstDb = null;

        List<BookEntry> listFirst =new ArrayList<>();
        List<BookEntry> keyListBookDetail = null;
        try {

            long t1 =  System.currentTimeMillis();
            DbManager db = DbFactory.getDb(a);
            long t10 =  System.currentTimeMillis();
            long t2 = t10 - t1;
            new StringBuilder().append(",初始化db耗时 t time32125==").append(t2).toString();
            long getDbcount = db.selector(BookEntry.class).count();
            new StringBuilder().append("11114,getDbcount==").append(getDbcount).append(",listFirstDb.size()==").append(MainToolsFragment2.cachedItems.size()).toString();
            // Same row-count test against MainToolsFragment2.cachedItems as the other lookups,
            // choosing between the cached list and a full findAll.
            if (getDbcount == MainToolsFragment2.cachedItems.size()) {
                listFirstDb = MainToolsFragment2.cachedItems;
            } else {
                listFirstDb = db.selector(BookEntry.class).findAll();
            }
            long t30 =  System.currentTimeMillis();
            long t3 =  t30 - t10;
            new StringBuilder().append(",初始化db耗时 t time321256==").append(t3).toString();
            if (listFirstDb != null) {
                new StringBuilder().append("getBookKeyName,list.size()==").append(listFirstDb.size()).toString();
                for (int i = 0; i < listFirstDb.size(); i++) {
                    BookEntry BookKeyValue = listFirstDb.get(i);
                    // Stored keyType values are compared directly with the encoded key, so the
                    // caller must encode before calling.
                    if (keyType.equals(BookKeyValue.getkeyType())) {
                        String deKeyName = BookKeyValue.getkeyName();
                        new StringBuilder().append("1111 BookKeyValue.getkeyType()==").append(GarbageScanner.decrypt2Db(BookKeyValue.getkeyType())).append(",BookKeyValue.getkeyName()==").append(GarbageScanner.decrypt2Db(deKeyName)).append(",BookKeyValue.getAllCount()==").append(BookKeyValue.getAllCount()).toString();
                        listFirst.add(BookKeyValue);
                    }
                }
            }

        } catch (Exception ex) {
            // A database failure is printed and the method carries on with whatever entries were
            // collected.
            ex.printStackTrace();
        }
        long t4 =   System.currentTimeMillis();
        long t5 =  t4 - initT;
        new StringBuilder().append("keyListBookDetail.size()==").append(MainToolsFragment2.payItems.size()).append(",for耗时time32123==").append(t5).toString();
        long t44 =   System.currentTimeMillis();
        // The payItems pass sits outside the try, so it still runs after a database failure and
        // appends to the partial list.
        keyListBookDetail = MainToolsFragment2.payItems;
        if (keyListBookDetail != null && keyListBookDetail.size() > 0) {
            for (int i = 0; i < MainToolsFragment2.payItems.size(); i++) {
                BookEntry keyBook = MainToolsFragment2.payItems.get(i);
                String Rhetoric = GarbageScanner.decrypt2Db(keyBook.getkeyType());
                // Only multi-series values, those containing a comma, are tested, and the test is
                // a substring match against the decoded key.
                if (Rhetoric != null && Rhetoric.contains(",")) {
                    if (Rhetoric.contains(GarbageScanner.decrypt2Db(keyType))) {
                        listFirst.add(keyBook);
                    }
                }

            }
        }
        long t55 =   System.currentTimeMillis();
        new StringBuilder().append("keytype同时兼容多个系列 getBookKeyName(), time3333==").append(t55 - t44).toString();
        new StringBuilder().append("keytype同时兼容多个系列 getBookKeyName(), 总耗时time3==").append(t55 - startT).toString();
        return listFirst;
    }

    //按首段、中间各段、尾段依次累加，生成各档字数及对应全文
    public final List<BookEntry> getBookDetailCount(String keyName) {
        // For every entry whose keyName matches, builds one BookEntry per non-empty middle section
        // k with id k+1, text first plus middles 1..k plus end, and count formatCount of those
        // lengths. With lengths first 100, middle1 200, middle2 0, middle3 300 and end 50, ids 1
        // and 3 get counts "350" and formatCount(650) = "500".
        FileUtils.copyBookDatabase_igoodluck(Apoo00on.getInstance());
        int  db_version =   PreferenceStore.getInstance().getInt("key_db_version", 1);
        DbManager.DbConfigBuilder a;
        if (db_version != 1) {
            a =   new DbManager.DbConfigBuilder()
                    .setDbName("com.health.aimanager.ibook_" + db_version + ".db")
                    .setDbVersion(1);
        }
        else {
            a =   new DbManager.DbConfigBuilder()
                    .setDbName("com.health.aimanager.igoodluck22_3230.db")
                    .setDbVersion(1);
        }
        new StringBuilder().append("getBookDetailCount,daoConfig==").append(a).toString();
        List<BookEntry> listFirst = new ArrayList<>();
        try {
            DbManager db = DbFactory.getDb(a);
            long getDbcount = db.selector(BookEntry.class).count();
            new StringBuilder().append("11116,getDbcount==").append(getDbcount).append(",listFirstDb.size()==").append(MainToolsFragment2.cachedItems.size()).toString();
            List<BookEntry> listFirstDb;
            if (getDbcount == MainToolsFragment2.cachedItems.size()) {
                listFirstDb = MainToolsFragment2.cachedItems;
            } else {
                listFirstDb = db.selector(BookEntry.class).findAll();
            }
            if (listFirstDb != null) {
                for (int i = 0; i < listFirstDb.size(); i++) {
                    BookEntry BookKeyValue = listFirstDb.get(i);
                    // Entries are matched on the stored keyName exactly as passed, so the argument
                    // must already be in the stored form.
                    if (!keyName.equals(BookKeyValue.getkeyName())) {
                        continue;
                    }
                    String first = BookKeyValue.getFirst();
                    String end = BookKeyValue.getEnd();
                    String[] middles = {
                            BookKeyValue.getMiddle1(), BookKeyValue.getMiddle2(), BookKeyValue.getMiddle3(),
                            BookKeyValue.getMiddle4(), BookKeyValue.getMiddle5(), BookKeyValue.getMiddle6(),
                            BookKeyValue.getMiddle7(), BookKeyValue.getMiddle8(), BookKeyValue.getMiddle9(),
                            BookKeyValue.getMiddle10()};
                    String[] notes = {
                            BookKeyValue.getFirstNote(), BookKeyValue.getEndNote(),
                            BookKeyValue.getMiddle1Note(), BookKeyValue.getMiddle2Note(), BookKeyValue.getMiddle3Note(),
                            BookKeyValue.getMiddle4Note(), BookKeyValue.getMiddle5Note(), BookKeyValue.getMiddle6Note(),
                            BookKeyValue.getMiddle7Note(), BookKeyValue.getMiddle8Note(), BookKeyValue.getMiddle9Note(),
                            BookKeyValue.getMiddle10Note()};
                    String allCount = BookKeyValue.getAllCount();
                    String allBook = BookKeyValue.getAllBook();
                    new StringBuilder().append("find Book BookKeyValue.getkeyType()==").append(BookKeyValue.getkeyType()).append(",BookKeyValue.getkeyName()==").append(BookKeyValue.getkeyName()).append(",BookKeyValue.getFirst()==").append(first).append(",getFirst.length==").append(first.length()).toString();
                    int total = first.length() + end.length() + middles[0].length() + middles[0].length() + middles[1].length() + middles[2].length();
                    String realCount = formatCount(total);
                    new StringBuilder().append("getAllCount==").append(total).append(",getRealAllcount==").append(realCount).append(",getDbAllCount==").append(allCount).append(",getDbAllBook==").append(allBook).toString();
                    int firstLength = first.length();
                    int endLength = end.length();
                    int[] middleLengths = new int[middles.length];
                    // Section lengths are taken once up front; a null section makes length()
                    // throw, and the catch below returns the entries built so far.
                    for (int k = 0; k < middles.length; k++) {
                        middleLengths[k] = middles[k].length();
                    }
                    for (String note : notes) {
                        note.length();
                    }
                    int middleLength = 0;
                    StringBuilder middleText = new StringBuilder();
                    for (int k = 0; k < middles.length; k++) {
                        middleLength += middleLengths[k];
                        middleText.append(middles[k]);
                        // An empty middle adds nothing to the text and produces no entry, so the
                        // ids can skip numbers, as id 2 does in the example above.
                        if (middleLengths[k] > 0) {
                            BookEntry entry = new BookEntry();
                            entry.setId((long) (k + 1));
                            int count = firstLength + middleLength + endLength;
                            String countText = formatCount(count);
                            entry.setAllCount(countText);
                            // Concatenating the StringBuilder takes its current contents, so each
                            // entry holds only the middle sections up to k.
                            entry.setAllBook(first + middleText + end);
                            listFirst.add(entry);
                            new StringBuilder().append("OK getAllCount==").append(count).append(",===").append(countText).toString();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Exceptions are printed and the partial list is returned, so callers cannot tell a
            // failure from a short result.
            ex.printStackTrace();
        }
        return listFirst;
    }

    /**
     * Formats in the default time zone with pattern yyyy-MM-dd-hh:mm:ss; hh is the 1 to 12 hour
     * with no AM/PM marker.
     */
    public final String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd-hh:mm:ss").format(new Date(time));
    }

    /**
     * Rewrites selectTip to show the selected scene and count, then, when
     * UserApiHelper.getVipOpen_igoodluck is true, adds or removes the VIP drawable on viewButton.
     * The scene shown is the last selected item in any group whose type name contains 场景; with
     * none selected, selectedScene2 keeps its previous value.
     */
    public final void updateSummary() {
        if (selectTip != null) {
            if (groups != null) {
                for (FilterGroup group : groups) {
                    List<FilterItem> filterItemList = group.getChildren();
                    if (group.getTypeName().contains("场景")) {
                        for (int i = 0; i < filterItemList.size(); i++) {
                            FilterItem item = filterItemList.get(i);
                            if (item.isSelected()) {
                                selectedScene2 = item.getValue();
                            }
                        }
                    }
                }
            }
            // Both values carry a ClickableSpan only so updateDrawState can color them
            // dialogxIOSBlue; the onClick bodies do nothing.
            selectTip.setText(new SpanUtils()
                    .append("您选择场景是:")
                    .append(selectedScene2)
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {

                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                        }
                    })
                    .append("，字数:")
                    .append(selectedCount)
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {

                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                        }
                    })
                    .append(" 字")
                    .create());
        }
        // The isAllNoFree and isAllFree checks run after the config branches and override their
        // drawable choice; isAllFree runs last, so it wins when both are true.
        if (UserApiHelper.getVipOpen_igoodluck()) {
            if (UserApiHelper.vipServiceConfig()) {
                // The threshold defaults to 400 when the preference is unset, and an empty count
                // counts as 200, so with defaults no badge is shown. For example "1000" is above
                // 400 and shows the badge, while "300" removes it.
                int vip_service_count_content2_count = PreferenceStore.getInstance().getInt("set_vip_service_contentValue2_count", 400);
                int selectCount;
                if (selectedCount != null && !selectedCount.isEmpty()) {
                    selectCount = Integer.parseInt(selectedCount);
                } else {
                    selectCount = 200;
                }
                new StringBuilder().append("getSelectCount==").append(selectCount).append(",getServiceContentvalue2==").append(vip_service_count_content2_count).toString();
                if (selectCount > vip_service_count_content2_count) {
                    viewButton.setText("立即查看模版");
                    Drawable drawable = Apoo00on.getAppContext().getResources().getDrawable(R.drawable.vip_right);
                    // The bounds make the drawable 70 by 43 pixels, from -30 to 40 horizontally
                    // and -68 to -25 vertically, shifting it up and left of where the compound
                    // drawable would normally sit.
                    drawable.setBounds(-30, -68, 40, -25);
                    viewButton.setCompoundDrawables(null, null, drawable, null);
                } else {
                    viewButton.setCompoundDrawables(null, null, null, null);
                    viewButton.setText("立即查看模版");
                }
            } else if (UserApiHelper.vipConfig(position, finalX)) {
                viewButton.setText("立即查看模版");
                Drawable drawable = Apoo00on.getAppContext().getResources().getDrawable(R.drawable.vip_right);
                drawable.setBounds(-30, -68, 40, -25);
                viewButton.setCompoundDrawables(null, null, drawable, null);
            } else {
                viewButton.setCompoundDrawables(null, null, null, null);
                viewButton.setText("立即查看模版");
            }
            if (UserApiHelper.isAllNoFree(selectedScene2)) {
                viewButton.setText("立即查看模版");
                Drawable drawable = Apoo00on.getAppContext().getResources().getDrawable(R.drawable.vip_right);
                drawable.setBounds(-30, -68, 40, -25);
                viewButton.setCompoundDrawables(null, null, drawable, null);
            }
            if (UserApiHelper.isAllFree(selectedScene2)) {
                viewButton.setCompoundDrawables(null, null, null, null);
                viewButton.setText("立即查看模版");
            }
        }
    }

    /**
     * Returns the getAllCount text of the last entry whose keyName equals the argument, or "500"
     * when none matches. Unlike the other lookups, a DbException is rethrown wrapped in a
     * RuntimeException, so a database failure reaches the caller.
     */
    public final String getBookCount(String keyName) {
        FileUtils.copyBookDatabase_igoodluck(Apoo00on.getInstance());
        int  db_version =   PreferenceStore.getInstance().getInt("key_db_version", 1);
        DbManager.DbConfigBuilder a;
        if (db_version != 1) {
            a =   new DbManager.DbConfigBuilder()
                    .setDbName("com.health.aimanager.ibook_" + db_version + ".db")
                    .setDbVersion(1);
        }
        else {
            a =   new DbManager.DbConfigBuilder()
                    .setDbName("com.health.aimanager.igoodluck22_3230.db")
                    .setDbVersion(1);
        }
        new StringBuilder().append("getBookKeyName,daoConfig==").append(a).toString();
        String getCount;
        try {
            DbManager db = DbFactory.getDb(a);
            long getDbcount = db.selector(BookEntry.class).count();
            new StringBuilder().append("11117,getDbcount==").append(getDbcount).append(",listFirstDb.size()==").append(MainToolsFragment2.cachedItems.size()).toString();
            List<BookEntry> listFirstDb;
            if (getDbcount == MainToolsFragment2.cachedItems.size()) {
                listFirstDb = MainToolsFragment2.cachedItems;
            } else {
                listFirstDb = db.selector(BookEntry.class).findAll();
            }
            // Default used when the list is null or no entry matches; each later match overwrites
            // it.
            getCount = "500";
            if (listFirstDb != null) {
                for (int i = 0; i < listFirstDb.size(); i++) {
                    BookEntry BookKeyValue = listFirstDb.get(i);
                    if (keyName.equals(BookKeyValue.getkeyName())) {
                        new StringBuilder().append("BookKeyValue.getAllCount()==").append(BookKeyValue.getAllCount()).toString();
                        getCount = BookKeyValue.getAllCount();
                    }
                }
            }
        } catch (DbException e) {
            throw new RuntimeException(e);
        }
        new StringBuilder().append("getCount==").append(getCount).toString();
        return getCount;
    }

    /**
     * Rebuilds groups from preferences and the database, then binds a new SkuFilterAdapter to
     * listView. It sets views, including selectTip through updateSummary, so it must run on the
     * main thread.
     */
    public final void initFilterList() {
        loadSelectionState();
        adapter = new SkuFilterAdapter(getActivity(), groups);
        listView.setAdapter(adapter);
        adapter.setArrowListener(new SkuFilterAdapter.ArrowClickListener() {
            @Override
            public void onArrowClick(String content) {
                new StringBuilder().append("content==").append(content).toString();
            }
        });
        // A scene click picks the new scene name, saves the matching comefrom, and replaces the
        // word-count group with the counts for that scene.
        adapter.setTypeListener(new SkuFilterAdapter.TypeClickListener() {
            @Override
            public void onTypeClick(String content) {
                new StringBuilder().append("onTypeClick()---->>>>>前content==").append(content).append(",getKeyName==").append(keyName).append(",nkeyName==").append(selectedScene2).toString();
                // Clicking the item that came from the Scene preference maps back to keyName and
                // keeps comefrom as Scene, matching how loadSelectionState selected it; any other
                // click uses the item text and switches comefrom to KeyName.
                if (comefrom.equals("Scene") && content.equals(scene)) {
                    selectedScene2 = keyName;
                    PrefsManager.getInstance().setString("comefrom", "Scene");
                } else {
                    selectedScene2 = content;
                    PrefsManager.getInstance().setString("comefrom", "KeyName");
                }
                new StringBuilder().append("onTypeClick()---->>>>>后content==").append(content).append(",getKeyName==").append(keyName).append(",nkeyName==").append(selectedScene2).toString();
                if (groups != null) {
                    for (FilterGroup group : groups) {
                        group.getChildren();
                        // Only the group whose type name contains 字数 is rebuilt; the scene group
                        // and its selection stay as they are.
                        if (group.getTypeName().contains("字数")) {
                            groups.remove(group);
                            // The scene name is encoded with encrypt2Db because getBookAllCount
                            // compares against stored keys directly.
                            List<BookEntry> allCount = getBookAllCount(GarbageScanner.encrypt2Db(selectedScene2));
                            List<String> rootAllCountList = new ArrayList<>();
                            List<Integer> rootAllCountPXList = new ArrayList<>();
                            rootAllCountList.clear();
                            if (allCount != null) {
                                for (int i = 0; i < allCount.size(); i++) {
                                    new StringBuilder().append("切换场景 getAllCount()==").append(allCount.get(i).getAllCount()).toString();
                                    rootAllCountList.add(allCount.get(i).getAllCount());
                                    // Empty counts stay in the display list but are left out of
                                    // the numeric list; a non-empty value that is not an integer
                                    // throws NumberFormatException here.
                                    if (!allCount.get(i).getAllCount().isEmpty()) {
                                        rootAllCountPXList.add(Integer.parseInt(allCount.get(i).getAllCount()));
                                    }
                                }
                            }
                            for (int i = 0; i < rootAllCountList.size(); i++) {
                                new StringBuilder().append("排序前 rootAllCountList.get(i).getAllCount()==").append(rootAllCountList.get(i).toString()).toString();
                            }
                            // Once any numeric count exists, the display list is rebuilt from the
                            // sorted numbers alone, so empty counts disappear; "800", "", "300"
                            // becomes "300", "800".
                            if (rootAllCountPXList.size() > 0) {
                                // Sorting as integers puts "800" before "1000", which text order
                                // would not.
                                Collections.sort(rootAllCountPXList);
                                rootAllCountList.clear();
                                for (int i = 0; i < rootAllCountPXList.size(); i++) {
                                    rootAllCountList.add("" + rootAllCountPXList.get(i).toString());
                                    new StringBuilder().append("排序后 rootAllCountList.get(i).getAllCount()==").append(rootAllCountPXList.get(i).toString()).toString();
                                }
                            }
                            FilterGroup groupNew = new FilterGroup();
                            groupNew.setTypeName("字数:");
                            List<FilterItem> groupNewList = new ArrayList<>();
                            int nN = 0;
                            for (String countText : rootAllCountList) {
                                FilterItem itemNew = new FilterItem();
                                itemNew.setValue(countText);
                                // The first and therefore smallest count starts selected and
                                // becomes selectedCount; an empty count list leaves selectedCount
                                // unchanged.
                                if (nN == 0) {
                                    itemNew.setSelected(true);
                                    selectedCount = countText;
                                    new StringBuilder().append("切换场景 默认值nAllCount==").append(selectedCount).toString();
                                }
                                groupNewList.add(itemNew);
                                nN++;
                            }
                            groupNew.setChildren(groupNewList);
                            groups.add(groupNew);
                            PrefsManager.getInstance().setString("get_selected_keyName", selectedScene2);
                            adapter.notifyDataSetChanged();
                            // updateSummary runs after the new selectedCount is set, so the
                            // summary and VIP badge reflect the new scene's smallest count.
                            updateSummary();
                        }
                    }
                }
            }
        });
    }

    /**
     * Binds views, wires clicks and creates the handler. The EventBus registration made here is
     * undone in onDestroy, not onDestroyView. refreshSelectionCount runs last because it writes to
     * viewButton; if groups has not been built yet it reports 0.
     */
    @Override
    public void initView() {
        // 初始化

        EventBus.getDefault().register(this);

        listView = (CustomHeightListView) obtainView(R.id.listview);
        bottomLayout = (RelativeLayout) obtainView(R.id.appmanager_buttom_button_1);
        bottomLayout.setVisibility(View.VISIBLE);
        viewButton = (BadgeTextView) obtainView(R.id.tv_book_detail);
        viewButton.setOnClickListener(this);
        selectTip = (TextView) obtainView(R.id.select_tip);
        memoryText = (TextView) obtainView(R.id.filemanager_layout_uninstall_textview_memory_1);
        appLayout = (LinearLayout) obtainView(R.id.filemanager_layout_uninstall_appmanager_1);
        selectAllCheckBox = (CheckBox) obtainView(R.id.filemanager_layout_uninstall_appmanager_checkbox_1);
        appLayout.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this);
        noInfoLayout = (RelativeLayout) obtainView( R.id.appmanager_uninstall_noinfo_1);
        titleLayout = (RelativeLayout) obtainView(R.id.appmanager_head_title_layout_1);
        // The handler is bound to the thread running initView; loadData posts to it, so loadData
        // must not run before this line.
        handler = new BookDetailHandler(this);
        refreshSelectionCount();
        AnalyticsEvents.onEvent("umeng_tab1_book_show");

    }

    /**
     * The task hands the rebuild back to the handler's thread, because loadSelectionState updates
     * views and replaces groups, so the adapter is rebuilt with it by initFilterList.
     */
    public final void loadData() {
        // The background task only posts back to the handler, so initFilterList, including every
        // database read it triggers, runs on the handler's thread.
        TaskExecutor.executeNormalTask("-FileManagerTXTFragment07MainManager-loadData-167--", new TimerTask() {
            @Override
            public void run() {

                // handler must already exist from initView; a null handler makes this call throw
                // inside the task.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        initFilterList();
                    }
                });

            }
        });
    }

    /**
     * Also sets contentReady, which onFirstVisible checks before it acts.
     */
    @Override
    public int  getContentViewId() {
        contentReady = true;
         return R.layout.book_detail_setting_layout;
    }

    /**
     * Requests the VIP display config only when TimeUtil.isAfterAHour reports true for its key,
     * then builds the filter list and subscribes to four EventBus2 channels with this fragment as
     * owner.
     */
    @Override
    public void initData() {

        if (TimeUtil.isAfterAHour("test_vip_service_config_minute"))
        {
            // The channel_id string resource chooses which config key is sent to
            // getVipSearchAppCodingOpen, and any id not listed uses the plain vip_show_level key.
            // getActivity() is cast to AppCompatActivity, so the host must be one.
            String channel_id = AppUtils.getContext().getString(R.string.channel_id);
            if (channel_id != null ) {
                if (channel_id.equals("20231021")) {
                    new StringBuilder().append("来自华为渠道配置：").append(channel_id).toString();
                    UserApiHelper.getVipSearchAppCodingOpen((AppCompatActivity) getActivity(), true, "vip_show_level_huawei");
                }
                else if (channel_id.equals("20231011")) {
                    new StringBuilder().append("来自oppo渠道配置：").append(channel_id).toString();
                    UserApiHelper.getVipSearchAppCodingOpen((AppCompatActivity) getActivity(), true, "vip_show_level_oppo");
                }
                else if (channel_id.equals("20231022")) {
                    new StringBuilder().append("来自vivo渠道配置：").append(channel_id).toString();
                    UserApiHelper.getVipSearchAppCodingOpen((AppCompatActivity) getActivity(), true, "vip_show_level_vivo");

                }
                else if (channel_id.equals("20231023")) {
                    new StringBuilder().append("来自xiaomi渠道配置：").append(channel_id).toString();
                    UserApiHelper.getVipSearchAppCodingOpen((AppCompatActivity) getActivity(), true, "vip_show_level_xiaomi");

                }
                else if (channel_id.equals("20231025")) {
                    new StringBuilder().append("来自baidu渠道配置：").append(channel_id).toString();
                    UserApiHelper.getVipSearchAppCodingOpen((AppCompatActivity) getActivity(), true, "vip_show_level_baidu");

                }
                else if (channel_id.equals("20231026")) {
                    new StringBuilder().append("来自baidu渠道配置：").append(channel_id).toString();
                    UserApiHelper.getVipSearchAppCodingOpen((AppCompatActivity) getActivity(), true, "vip_show_level_honor");

                }
                else {
                    new StringBuilder().append("来自其它渠道配置：").append(channel_id).toString();
                    UserApiHelper.getVipSearchAppCodingOpen((AppCompatActivity) getActivity(), true, "vip_show_level");

                }
            }

        }
        // Called directly here, so the first list build and its database reads happen on the
        // thread running initData rather than through loadData.
        initFilterList();
        // A login result counts only when it is a UserLoginApi.Bean whose getWxqq value contains
        // "wx"; only then is the success message shown and the event logged.
        EventBus2.getDefault("get_wxlogin_ok").observe(this, wxLoginObserver = new EventObserver<Object>() {
            @Override
            public void onChanged(Object data) {
                if (data != null){
                    new StringBuilder().append("BookDetail GET_WXLOGIN_OK onChanged--->>>").append(data.toString()).toString();
                    if ((data instanceof UserLoginApi.Bean)) {
                        UserLoginApi.Bean userLoginData = (UserLoginApi.Bean) data;
                        if (userLoginData.getWxqq() != null && userLoginData.getWxqq().contains("wx")) {
                            UserApiHelper.showWxLoginOk();
                            AnalyticsEvents.onEvent("umeng_tab1_book_wxlogin_OK");

                        }
                    }
                }


            }
        });
        // Status text containing 还不是会员 is shown as is, any other text gets a prefix saying VIP is
        // active, and nothing is written until showVipDailog has set titleInfo.
        EventBus2.getDefault("get_paystatement_vippaystatus").observe(this, new EventObserver<Object>() {
            @Override
            public void onChanged(Object data) {
                if (data != null){
                    new StringBuilder().append("配置页 GET_PAYSTATEMENT_VIPPAYSTATUS onChanged--->>>").append(data.toString()).toString();
                    if (titleInfo != null) {
                        if (!data.toString().contains("还不是会员")) {
                            titleInfo.setText("您已经开通VIP会员，" + data.toString());
                        }
                        else {
                            titleInfo.setText(data.toString());
                        }

                    }

                }

            }
        });
        // data is cast to SelectEvent without a type check, so any other type posted on this
        // channel throws ClassCastException. The event carries the new count plus position and
        // finalX, which updateSummary passes to vipConfig.
        EventBus2.getDefault("get_bookdetail_count_change").observe(this, new EventObserver<Object>() {
            @Override
            public void onChanged(Object data) {

                if (data != null) {
                    new StringBuilder().append("BookDetail GET_BOOKDETAIL_COUNT_CHANGE onChanged--->>>").append(data.toString()).toString();
                    SelectEvent selectEvent = (SelectEvent) data;
                    selectedCount = selectEvent.getContent().toString();
                    position = selectEvent.getPosition();
                    finalX = selectEvent.getFinalX();
                    new StringBuilder().append("BookDetail GET_BOOKDETAIL_COUNT_CHANGE onChanged--->>> position==").append(position).append(",finalX==").append(finalX).append(",nAllCount==").append(selectedCount).toString();
                    updateSummary();
                }

            }
        });

        // Only a UserOpenDataApi.Bean is kept, stored under vip_service_config_local through
        // PreferenceStore.putObject and counted in analytics.
        EventBus2.getDefault("get_vip_service_config").observe(this, new EventObserver<Object>() {
            @Override
            public void onChanged(Object data) {
                if (data != null){
                    new StringBuilder().append("service配置 GET_VIP_SERVICE_CONFIG onChanged--->>>").append(data.toString()).toString();

                    if ((data instanceof UserOpenDataApi.Bean)) {
                        String resultJson=GsonHolder.getSingletonGson().toJson(data);
                        new StringBuilder().append("GET_VIP_SERVICE_CONFIG onChanged- getVipSearchAllOpen resultJson==").append(resultJson).toString();

                        String getappCodingOnOff_code = com.kongzue.baseokhttp.util.OooO00o_2.setBean(data).getString("appCodingOnOff");
                        new StringBuilder().append("GET_VIP_SERVICE_CONFIG onChanged- getVipSearchAllOpen getappCodingOnOff==").append(getappCodingOnOff_code).toString();
                        PreferenceStore.getInstance().putObject("vip_service_config_local", data);
                        AnalyticsEvents.onEvent("umeng_vip_show_level_getservice_ok");

                    }
                }
            }
        });

    }


    /**
     * Removes the stored login observer before super.onDestroyView, so a login event after the
     * view is gone no longer reaches this fragment.
     */
    @Override
    public void onDestroyView() {
        if (wxLoginObserver != null) {
            new StringBuilder().append("书配置中间页面 onDestroy() 常驻事件要自己取消注册，避免内存泄露==").append(wxLoginObserver).toString();
            EventBus2.getDefault("get_wxlogin_ok").removeObserver(wxLoginObserver);
        }
        super.onDestroyView();
    }

    public List<FileInfo> queryFiles() {
        return apkInfoList;
    }

    @Override
    public void unInstall(String localPath, boolean withRoot) {

    }

    /**
     * Adapter callback that copies a select-all state onto the header check box.
     */
    @Override
    public void changeHeadSelect(boolean select) {
        selectAllCheckBox.setChecked(select);
    }

    /**
     * Returning false leaves back handling to the caller.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Only viewButton is handled; other clicks do nothing. It reads the selected scene and count
     * from groups, may swap the scene for a matching itemList entry, logs analytics, then calls
     * openFinishBook on every path.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_book_detail) {

                if (groups != null) {
                    int getDigCount = 0;
                    for (FilterGroup group : groups) {
                        List<FilterItem> filterItemList = group.getChildren();
                        if (group.getTypeName().contains("场景")) {
                            for (int i = 0; i < filterItemList.size(); i++) {
                                FilterItem item = filterItemList.get(i);
                                if (!item.isSelected()) {
                                    continue;
                                }
                                new StringBuilder().append("选中场景 传值==").append(item.getValue()).append(",getDigCount==").append(getDigCount).toString();
                                selectedScene2 = item.getValue();
                            }

                        }
                        // Type names are matched by substring, 字数: here and 场景 above. getDigCount
                        // takes the last selected count, and a non-numeric value throws
                        // NumberFormatException.
                        if (group.getTypeName().contains("字数:") ) {
                            for (int i = 0; i < filterItemList.size(); i++) {
                                FilterItem item = filterItemList.get(i);
                                if (!item.isSelected()) {
                                    continue;
                                }
                                selectedCount = item.getValue();
                                new StringBuilder().append("选中字数 传值 nAllCount==").append(item.getValue()).toString();
                                if (selectedCount != null) {
                                    getDigCount = Integer.parseInt(selectedCount);
                                    new StringBuilder().append("选中字数 传值 getDigCount==").append(getDigCount).toString();
                                }
                            }

                        }
                    }

                    // Only counts of 2000 or more go through the swap: an itemList entry whose
                    // decoded Rhetoric names the scene, by substring when it has commas and by
                    // equality otherwise, and whose stored count equals selectedCount replaces
                    // selectedScene2 with its decoded keyName. The last match wins, and later
                    // entries are compared against the already swapped name.
                    if (getDigCount != 0 && getDigCount > 1999) {
                        List<BookEntry> keyListBookDetail = MainToolsFragment2.itemList;
                        if (keyListBookDetail != null && keyListBookDetail.size() > 0) {
                            for (int i = 0; i < MainToolsFragment2.itemList.size(); i++) {
                                BookEntry keyBook = MainToolsFragment2.itemList.get(i);
                                new StringBuilder().append("keyListBookDetail.get(i)==").append(keyBook).toString();
                                String Rhetoric = GarbageScanner.decrypt2Db(keyBook.getRhetoric());
                                String getDbCount = keyBook.getAllCount();
                                new StringBuilder().append("deRhetoric==").append(Rhetoric).append(",keyname==").append(selectedScene2).append(",getDbCount==").append(getDbCount).toString();
                                if (Rhetoric != null && getDbCount != null && selectedCount != null) {
                                    if (Rhetoric.contains(",")) {
                                        if (Rhetoric.contains(selectedScene2)) {
                                            if (getDbCount.equals(selectedCount)) {
                                                selectedScene2 = GarbageScanner.decrypt2Db(keyBook.getkeyName());
                                                new StringBuilder().append("keyListBookDetail.get(i) getkeyName==").append(selectedScene2).toString();
                                            }
                                        }
                                    } else {
                                        if (Rhetoric.equals(selectedScene2)) {
                                            if (getDbCount.equals(selectedCount)) {
                                                selectedScene2 = GarbageScanner.decrypt2Db(keyBook.getkeyName());
                                                new StringBuilder().append("keyListBookDetail.get(i) getkeyName==").append(selectedScene2).toString();
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }

                }
                new StringBuilder().append("nkeyName==").append(selectedScene2).toString();
                String action = "";
                // action is "VIP" only when vipConfig says so; both events send scene, original
                // scene, count and action joined by commas, and only the first event depends on
                // vipConfig.
                if (UserApiHelper.vipConfig(position, finalX)) {
                    action = "VIP";
                    AnalyticsEvents.onEventObject("umeng_vip_count_and_buttonclicked_withvip",
                            AppUtils.getContext().getString(R.string.versionName), selectedScene2 + "," + scene + "," + selectedCount + "," + action);
                }
                AnalyticsEvents.onEventObject("umeng_vip_count_and_buttonclicked",
                        AppUtils.getContext().getString(R.string.versionName), selectedScene2 + "," + scene + "," + selectedCount + "," + action);

                // Logged-in users go straight on. Otherwise set_book_login_count_local, starting
                // at 1, is raised once per day window while below 4, so it stops at 4; the counter
                // does not change which path runs, since every branch calls openFinishBook.
                if (UserApiHelper.getUserLoginedStatusLocal()) {
                    openFinishBook(selectedScene2, selectedCount, scene, comefrom);
                } else {
                    loginCount = PreferenceStore.getInstance().getInt("set_book_login_count_local", 1);
                    new StringBuilder().append("book login count==").append(loginCount).toString();
                    if (loginCount < 4) {
                        // isAfterADay decides whether this call raises the counter; both outcomes
                        // open the book with the same arguments.
                        boolean isAfter = TimeUtil.isAfterADay("bookdetail_logoIn_count");
                        if (isAfter) {
                            loginCount++;
                            PreferenceStore.getInstance().putInt("set_book_login_count_local", loginCount);
                            openFinishBook(selectedScene2, selectedCount, scene, comefrom);
                        } else {
                            openFinishBook(selectedScene2, selectedCount, scene, comefrom);
                        }
                    } else {
                        openFinishBook(selectedScene2, selectedCount, scene, comefrom);
                    }
                }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public boolean fileIsExists(String strFile) {
        return true;
    }



    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 重置
     */
    public void reset() {
        // 清除所有被选中的
        for (int i = 0; i < groups.size(); i++) {
            // Only the item flags change: selectedScene2, selectedCount and the adapter are left
            // as they were, and a null groups list makes the loop throw.
            List<FilterItem> filters = groups.get(i).getChildren();
            for (int j = 0; j < filters.size(); j++) {
                if (filters.get(j).isSelected()) {
                    filters.get(j).setSelected(false);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Unregisters from EventBus after super.onDestroy, balancing the register call in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers FileInfo posts to this method on the main thread because of its name,
     * while the fragment is registered.
     */
    public void onEventMainThread(FileInfo s) {
        if ("empty".equals(s.getFileFlag())) {

        }
    }

    /**
     * 加载书内容
     */
    public final void loadSelectionState() {
         // groups is replaced rather than cleared, so an adapter bound to the old list keeps
         // showing it until initFilterList binds the new one.
         groups = new ArrayList<>();
        // KeyType falls back to a built-in series name and the others to "no"; comefrom "no"
        // matches no named branch, so the default first-item selection applies.
        keyType = PrefsManager.getInstance().getString("KeyType", "迟到场景系列");
        keyName = PrefsManager.getInstance().getString("KeyName", "no");
        scene = PrefsManager.getInstance().getString("Scene", "no");
        comefrom = PrefsManager.getInstance().getString("comefrom", "no");
        new StringBuilder().append("进入页面 KeyTypeComeFrom==").append(keyType).append(",getKeyName==").append(keyName).append(",getScene==").append(scene).toString();

        long t1 = System.currentTimeMillis();
        List<BookEntry> keyListBookDetail_first_key_done = null;
        // Skipped when KeyType is null or empty, leaving groups empty and the summary untouched.
        if (keyType != null && !keyType.isEmpty())
        {
            // Series entries are fetched by the encoded keyType; their keyNames are decoded for
            // display.
            keyListBookDetail_first_key_done =  getBookKeyName(GarbageScanner.encrypt2Db(keyType));
            long t2 = System.currentTimeMillis();
            new StringBuilder().append("得到getkey用的时间，需要优化 time12==").append(t2  - t1).toString();
            List<String> newKeyNameList =new ArrayList<>();
            newKeyNameList.clear();
            new StringBuilder().append("getKey.size()==").append(keyListBookDetail_first_key_done.size()).append(",getcomefrom==").append(comefrom).toString();
            for (int i = 0; i < keyListBookDetail_first_key_done.size(); i++) {
                String keyName2 = keyListBookDetail_first_key_done.get(i).getkeyName();
                keyName2 = GarbageScanner.decrypt2Db(keyName2);
                newKeyNameList.add(keyName2);

            }
            long t3 = System.currentTimeMillis();
            new StringBuilder().append("time2111==").append(t3  - t2).toString();
            //去重 Set的元素唯一，利用这个特性，把list转为set，然后再转为list
            Set<String> set = new HashSet<>();
            // The list, not the set, is displayed, so first-seen order is kept while duplicates
            // are dropped.
            List<String> newList = new ArrayList<>();
            for (String keyN : newKeyNameList) {
                if (set.add(keyN)) {
                    newList.add(keyN);
                }
            }
            String scene_comfrom = "";
            // In Scene mode the keyName item is dropped, the scene is appended at the end, and
            // scene_comfrom records "scene,keyName" for the count lookup below.
            if ( comefrom.equals("Scene") && scene != null && !scene.isEmpty()) {
                //scene先进来，删除重复本身，再加入
                for (int i = 0; i < newList.size(); i++) {
                    String getkeyName = newList.get(i).toString();
                    if (getkeyName.equals(keyName)) {
                        new StringBuilder().append("有Scene场景 删除本身getkeyName()==").append(keyName).toString();
                        newList.remove(i);
                    }
                }
                newList.add(scene);
                new StringBuilder().append("有Scene场景 增加 getScene()==").append(scene).toString();
                scene_comfrom = scene + "," + keyName;
            }

            FilterGroup group = new FilterGroup();
            group.setTypeName("场景:");
            List<FilterItem> filterItemList = new ArrayList<>();
            int sN = 0;
            // The starting selection follows comefrom: KeyType and unknown values pick the first
            // item, KeyName picks the item equal to keyName, and Scene picks the appended scene
            // item but sets selectedScene2 to keyName. If nothing matches, no item is selected and
            // selectedScene2 keeps its previous value.
            for (String content : newList) {
                FilterItem item = new FilterItem();
                item.setValue(content);
                if (comefrom.equals("KeyType")) {
                    if (sN == 0) {
                        item.setSelected(true);
                        new StringBuilder().append("初始化默认值 第一个==").append(content).toString();
                        selectedScene2 = content;
                    }
                }
                else if (comefrom.equals("KeyName")) {
                    if (content.equals(keyName)) {
                        item.setSelected(true);
                        new StringBuilder().append("初始化默认值 getKeyName==").append(content).toString();
                        selectedScene2 = content;
                    }
                }
                else if (comefrom.equals("Scene")) {
                    if (content.equals(scene)) {
                        item.setSelected(true);
                        new StringBuilder().append("初始化默认值 getScene==").append(content).append(",getKeyName==").append(keyName).toString();
                        selectedScene2 = keyName;
                    }
                }
                else {
                    //默认
                    if (sN == 0) {
                        item.setSelected(true);
                        new StringBuilder().append("初始化默认值 第一个==").append(content).toString();
                        selectedScene2 = content;
                    }
                }
                filterItemList.add(item);

                sN++;
            }
            group.setChildren(filterItemList);
            groups.add(group);
            long t4 = System.currentTimeMillis();
            new StringBuilder().append("场景显示所需总时间==").append(t4  - t2).toString();
            List<BookEntry> allCount = null;
            long t5 = System.currentTimeMillis();
            new StringBuilder().append("getKey.size==").append(keyListBookDetail_first_key_done.size()).append(",newKeyNameList.size==").append(newList.size()).toString();
            // The count source follows the same comefrom rule: KeyType and the default use the
            // first raw entry's stored keyName, while KeyName and Scene re-encode keyName. With an
            // empty newList, allCount stays null and the count group comes out empty.
            for (int i = 0; i < newList.size(); i++) {
                String getdeckeyName = newList.get(i).toString();
                if (comefrom.equals("KeyType")) {
                    if (i == 0) {
                        allCount = getBookAllCount(keyListBookDetail_first_key_done.get(i).getkeyName());

                    }
                }

                else if (comefrom.equals("KeyName")) {
                    if (getdeckeyName !=null && getdeckeyName.equals(keyName)) {
                        allCount = getBookAllCount(GarbageScanner.encrypt2Db(keyName));
                    }
                }
                else if (comefrom.equals("Scene")) {
                    new StringBuilder().append("203,getdeckeyName==").append(getdeckeyName).append(",getKeyName==").append(keyName).toString();
                    // contains is a substring test on "scene,keyName"; the split then requires an
                    // exact match with one of its two parts, and either way the lookup uses
                    // keyName.
                    if (scene_comfrom != null && !scene_comfrom.isEmpty() && scene_comfrom.contains(getdeckeyName)) {
                        String[] scene_comfrom_str = scene_comfrom.split(",");
                        if (scene_comfrom_str != null ) {
                            for ( String str : scene_comfrom_str) {
                                new StringBuilder().append("203,str==").append(str).append(",getdeckeyName==").append(getdeckeyName).toString();
                                if (getdeckeyName != null && getdeckeyName.equals(str)) {
                                    allCount = getBookAllCount(GarbageScanner.encrypt2Db(keyName));
                                }
                            }
                        }
                    }
                }
                else {
                    //默认
                    if (i == 0) {
                        allCount = getBookAllCount(keyListBookDetail_first_key_done.get(i).getkeyName());
                    }
                }
            }
            long t6= System.currentTimeMillis();
            new StringBuilder().append("字数:getBookAllCount时间==").append(t6  - t5).toString();
            List<String> rootAllCountList =new ArrayList<>();
            List<Integer> rootAllCountPXList =new ArrayList<>();
            rootAllCountList.clear();
            if (allCount != null) {
                for (int i = 0; i < allCount.size(); i++) {
                    new StringBuilder().append("getcount.get(i).getAllCount()==").append(allCount.get(i).getAllCount()).toString();
                    rootAllCountList.add(allCount.get(i).getAllCount());
                    // Same empty-skipping and numeric sort as the scene click handler, so both
                    // paths list counts in ascending numeric order.
                    if (!allCount.get(i).getAllCount().isEmpty()) {
                        rootAllCountPXList.add(Integer.parseInt(allCount.get(i).getAllCount()));
                    }
                }
            }
            for (int i = 0; i < rootAllCountList.size(); i++) {
                new StringBuilder().append("排序前 rootAllCountList.get(i).getAllCount()==").append(rootAllCountList.get(i).toString()).toString();
            }
            if (rootAllCountPXList.size() > 0) {

                Collections.sort(rootAllCountPXList);
                rootAllCountList.clear();
                for (int i = 0; i < rootAllCountPXList.size(); i++) {
                    rootAllCountList.add(""+rootAllCountPXList.get(i).toString());
                    new StringBuilder().append("排序后 rootAllCountList.get(i).getAllCount()==").append(rootAllCountPXList.get(i).toString()).toString();
                }

            }

            // Saves the scene chosen above under get_selected_keyName before the count group is
            // built.
            PrefsManager.getInstance().setString("get_selected_keyName", selectedScene2);

            FilterGroup groupNew = new FilterGroup();
            groupNew.setTypeName("字数:");
            int nN = 0;
            List<FilterItem> groupNewList = new ArrayList<>();
            for (String content : rootAllCountList) {
                FilterItem itemNew = new FilterItem();
                itemNew.setValue(content);
                // The first and smallest count starts selected and is copied to selectedCount for
                // the summary and the open button.
                if (nN == 0) {
                    itemNew.setSelected(true);
                    new StringBuilder().append("初始化默认值==").append(content).toString();
                    selectedCount = content;
                }
                groupNewList.add(itemNew);
                nN++;
            }
            groupNew.setChildren(groupNewList);
            groups.add(groupNew);

            long t7= System.currentTimeMillis();
            new StringBuilder().append("字数:所需的总时间==").append(t7  - t5).toString();
            // Runs after both groups exist; it writes selectTip and viewButton, so this method
            // must run where views can be changed.
            updateSummary();
            long t8 = System.currentTimeMillis();
            long t9 = t8  - t1;
            new StringBuilder().append("全部用的总时间==").append(t9).toString();
            long t88 = t8  - ItemClickHandler.firstStartTime;
            new StringBuilder().append("testFirstTime to全部用的总时间==").append(t88).toString();

        }

    }

    /**
     * Removes duplicates while keeping first-seen order, using contains on the result, so the work
     * grows with the square of the size. [a, b, a, c] gives [a, b, c]; elements are compared with
     * equals and a null element is kept once.
     */
    public ArrayList singleElement2(ArrayList list) {
        //新建一个list存放最终结果
        ArrayList<Object> list1 = new ArrayList<>();
        //第一层循环遍历list中的每一个元素
        for (Object o : list) {
            //如果list1不包含该元素，则将元素添加进去
            if (!list1.contains(o)) {
                list1.add(o);
            }
        }
        return list1;
    }

    /**
     * Chooses between opening BookFinishActivity_igoodluck with keyName, bookCount, Scene and
     * comefrom extras and showing the VIP dialog. Checks run in order: VIP status or a fully free
     * keyName opens directly, a fully paid keyName shows the dialog, then with VIP open the
     * vipConfig or vipServiceConfig rule compares the count with the threshold; with VIP closed
     * the book opens.
     */
    public void openFinishBook(String keyName, String allCount, String _Scene, String comefrom) {

        boolean vipStatus = UserApiHelper.getVipStatusLocal();
        if (vipStatus || UserApiHelper.isAllFree(keyName)) {

            // These two flags are cleared only on this first path, before the screen starts.
            PreferenceStore.getInstance().putBoolean("set_two_free_local", false);
            PreferenceStore.getInstance().putBoolean("set_no_free_local", false);
            Intent intent = new Intent(getActivity(), BookFinishActivity_igoodluck.class);
            intent.putExtra("keyName", keyName);
            intent.putExtra("bookCount", allCount);
            intent.putExtra("Scene", _Scene);
            intent.putExtra("comefrom", comefrom);

            getActivity().startActivity(intent);
            return;
        }

        // Checked after the free test, so a keyName that is both fully free and fully paid opens
        // the book.
        if (UserApiHelper.isAllNoFree(keyName)) {
            showVipDailog();
            return;
        }
        new StringBuilder().append("openFinishBook() position==").append(position).append(",finalX==").append(finalX).toString();
        if (UserApiHelper.getVipOpen_igoodluck() && UserApiHelper.vipConfig(position, finalX)) {
            if (UserApiHelper.getVipStatusLocal()) {
                Intent intent = new Intent(getActivity(), BookFinishActivity_igoodluck.class);
                intent.putExtra("keyName", keyName);
                intent.putExtra("bookCount", allCount);
                intent.putExtra("Scene", _Scene);
                intent.putExtra("comefrom", comefrom);

                getActivity().startActivity(intent);
            }
            else {
                int vip_service_count_content2_count = PreferenceStore.getInstance().getInt("set_vip_service_contentValue2_count", 400);
                // A null or empty count counts as 200, which opens the book against the default
                // threshold of 400. With the default, "500" shows the dialog and "300" opens the
                // book; a non-numeric count throws NumberFormatException.
                int selectCount = 200;
                if (allCount != null && !allCount.isEmpty()) {
                    selectCount = Integer.parseInt(allCount);
                }
                new StringBuilder().append("getSelectCount==").append(selectCount).append(",getServiceContentvalue2==").append(vip_service_count_content2_count).toString();
                if (selectCount > vip_service_count_content2_count) {
                    AnalyticsEvents.onEvent("umeng_vip_show_level");
                    AnalyticsEvents.onEventObject("umeng_vip_show_level_getkey", AppUtils.getContext().getString(R.string.versionName),keyName+allCount);
                    showVipDailog();
                }
                else
                {
                    Intent intent = new Intent(getActivity(), BookFinishActivity_igoodluck.class);
                    intent.putExtra("keyName", keyName);
                    intent.putExtra("bookCount", allCount);
                    intent.putExtra("Scene", _Scene);
                    intent.putExtra("comefrom", comefrom);

                    getActivity().startActivity(intent);
                }

            }
        }
        else if (UserApiHelper.getVipOpen_igoodluck() && UserApiHelper.vipServiceConfig()) {
            if (UserApiHelper.getVipStatusLocal()) {
                Intent intent = new Intent(getActivity(), BookFinishActivity_igoodluck.class);
                intent.putExtra("keyName", keyName);
                intent.putExtra("bookCount", allCount);
                intent.putExtra("Scene", _Scene);
                intent.putExtra("comefrom", comefrom);

                getActivity().startActivity(intent);
            }
            else {
                int vip_service_count_content2_count = PreferenceStore.getInstance().getInt("set_vip_service_contentValue2_count", 400);
                int selectCount = 200;
                if (allCount != null && !allCount.isEmpty()) {
                    selectCount = Integer.parseInt(allCount);
                }
                new StringBuilder().append("getSelectCount==").append(selectCount).append(",getServiceContentvalue2==").append(vip_service_count_content2_count).toString();
                if (selectCount > vip_service_count_content2_count) {
                    AnalyticsEvents.onEvent("umeng_vip_show_level");
                    AnalyticsEvents.onEventObject("umeng_vip_show_level_getkey", AppUtils.getContext().getString(R.string.versionName),keyName+allCount);
                    showVipDailog();
                }
                else
                {
                    Intent intent = new Intent(getActivity(), BookFinishActivity_igoodluck.class);
                    intent.putExtra("keyName", keyName);
                    intent.putExtra("bookCount", allCount);
                    intent.putExtra("Scene", _Scene);
                    intent.putExtra("comefrom", comefrom);

                    getActivity().startActivity(intent);
                }
            }

        }
        else {
            // With VIP closed, or neither rule active, every count opens the book.
            Intent intent = new Intent(getActivity(), BookFinishActivity_igoodluck.class);
            intent.putExtra("keyName", keyName);
            intent.putExtra("bookCount", allCount);
            intent.putExtra("Scene", _Scene);
            intent.putExtra("comefrom", comefrom);

            getActivity().startActivity(intent);
        }
    }

    /**
     * Shows the pay dialog with three fixed plans. Its radio groups write the chosen price, pay
     * type and description into slot 0 of prices, payTypes and payContents, and the pay button
     * hands those to chooseVip. titleInfo and payButton are taken from this dialog so the status
     * observer and chooseVip can update them.
     */
    public void showVipDailog() {
        //统计-show
        AnalyticsEvents.onEvent("umeng_tab1_book_finish_vip_show");
        AnalyticsEvents.onEventObject("umeng_vip_showed", AppUtils.getContext().getString(R.string.versionName),"vip_bookdetail_showed");
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_vippay_main) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                // Local single-slot array so the radio listener below can change the plan text
                // shown in select_tip2.
                String[] payContentStr = {"1个月会员"};
                TextView tv_mont1_pay =  (TextView)v.findViewById(R.id.tv_month_pay3);
                TextView tv_count_pay =  (TextView)v.findViewById(R.id.tv_count_pay3);
                TextView tv_price_normal =  (TextView)v.findViewById(R.id.tv_price_normal3);
                TextView tv_price_spare =  (TextView)v.findViewById(R.id.tv_price_spare3);
                tv_mont1_pay.setText("1个月会员");
                tv_count_pay.setText("¥5.88");
                tv_price_normal.setText("原价:¥7.98");
                tv_price_spare.setText("新人特惠");

                TextView tv_3month_pay =  (TextView)v.findViewById(R.id.tv_3month_pay2);
                TextView tv_count_pay2 =  (TextView)v.findViewById(R.id.tv_count_pay2);
                TextView tv_price_normal2 =  (TextView)v.findViewById(R.id.tv_price_normal2);
                TextView tv_price_spare2 =  (TextView)v.findViewById(R.id.tv_price_spare2);
                tv_3month_pay.setText("1年会员");
                tv_count_pay2.setText("¥9.88");
                tv_price_normal2.setText("原价:¥19.98");
                tv_price_spare2.setText("赠送12个月");

                TextView tv_year_info =  (TextView)v.findViewById(R.id.tv_year_info);
                TextView tv_year_count =  (TextView)v.findViewById(R.id.tv_year_count);
                TextView tv_price_normal1 =  (TextView)v.findViewById(R.id.tv_price_normal1);
                TextView tv_year_price_spare1 =  (TextView)v.findViewById(R.id.tv_year_price_spare1);
                tv_year_info.setText("3年会员");
                tv_year_count.setText("¥19.88");
                tv_price_normal1.setText("原价:¥59.98");
                tv_year_price_spare1.setText("限时送36个月");

                LinearLayout title_warning;
                title_warning = (LinearLayout)v.findViewById(R.id.title_warning);
                titleInfo = (TextView)v.findViewById(R.id.title_info);
                title_warning.setVisibility(View.VISIBLE);
                titleInfo.setVisibility(View.VISIBLE);

                // Every branch sets the same not-a-member text; the get_paystatement_vippaystatus
                // observer may replace it once titleInfo is set.
                int vip_service_count = PreferenceStore.getInstance().getInt("set_vip_service_count", 1);
                if (vip_service_count == 1 ) {
                    titleInfo.setText("此模板为付费模板，您还不是VIP会员.");
                }
                else {
                    if (UserApiHelper.getVipOpen_igoodluck()) {
                        if (UserApiHelper.vipServiceConfig()) {
                            titleInfo.setText("此模板为付费模板，您还不是VIP会员.");
                        }
                        else {
                            titleInfo.setText("此模板为付费模板，您还不是VIP会员.");
                        }
                    }
                    else {
                        titleInfo.setText("此模板为付费模板，您还不是VIP会员.");
                    }
                }

                TextView tv_top_title =  (TextView)v.findViewById(R.id.tv_top_title);
                tv_top_title.setText("VIP会员特权");

                TextView passionate_content_title =  (TextView)v.findViewById(R.id.my_info_vip);
                passionate_content_title.setText("　　"+"任何软件都需要盈利才能坚持下去。以前作者的软件一直采用免费加广告的模式，从中赚取一些广告费来维持。但是很多人不喜欢广告，作者也不喜欢。而软件还需盈利，作者希望做一些改变。"+"\n"
                        +"　　"+"我们公平的交易，若您试用后觉得软件不错，请付费开通VIP会员支持软件。");

                ImageView closeBtn = (ImageView) v.findViewById(R.id.btn_close);
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 关闭 Dialog
                        dialog.dismiss();
                    }
                });

                payButton = (BadgeTextView) v.findViewById(R.id.button_paygo);
                NestedRadioGroup groupPrice = (NestedRadioGroup) v.findViewById(R.id.nestedGroup);
                TextView select_tip2 = (TextView) v.findViewById(R.id.select_tip2);

                // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the existing paint flags while striking
                // through the three original prices.
                tv_price_normal1.setPaintFlags(tv_price_normal1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_price_normal2.setPaintFlags(tv_price_normal2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_price_normal.setPaintFlags(tv_price_normal.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


                // The layouts go by their labels, not their ids: rl_year is the 3-year plan at
                // 19.88, rl_3month the 1-year plan at 9.88, and rl_1month the 1-month plan at
                // 5.88.
                BaseRadioLayout yearLayoutButton = (NestedRadioLayout) v.findViewById(R.id.rl_year);
                BaseRadioLayout threeMonthLayoutButton = (NestedRadioLayout) v.findViewById(R.id.rl_3month);
                BaseRadioLayout oneMonthLayoutButton = (NestedRadioLayout) v.findViewById(R.id.rl_1month);

                // vipServiceMenberDefault picks the initial plan: 2 the 1-year plan, 3 the 3-year
                // plan, and 1 or any other value the 1-month plan.
                if (UserApiHelper.vipServiceMenberDefault() == 1) {
                    yearLayoutButton.setChecked(false);
                    threeMonthLayoutButton.setChecked(false);
                    oneMonthLayoutButton.setChecked(true);
                } else if (UserApiHelper.vipServiceMenberDefault() == 2) {
                    yearLayoutButton.setChecked(false);
                    threeMonthLayoutButton.setChecked(true);
                    oneMonthLayoutButton.setChecked(false);
                }
                else if (UserApiHelper.vipServiceMenberDefault() == 3) {
                    yearLayoutButton.setChecked(true);
                    threeMonthLayoutButton.setChecked(false);
                    oneMonthLayoutButton.setChecked(false);
                }
                else {
                    yearLayoutButton.setChecked(false);
                    threeMonthLayoutButton.setChecked(false);
                    oneMonthLayoutButton.setChecked(true);
                }
                // The checks run in 3-year, 1-year, 1-month order and each overwrites slot 0, so
                // with one checked layout exactly that plan's price and text remain.
                if ( yearLayoutButton.isChecked()) {
                    prices[0] = "19.88";
                    payContents[0] = "好运申请书(3年会员-送36个月)";
                    payContentStr[0] = "3年会员-送36个月，共6年(72个月)";
                }

                if ( threeMonthLayoutButton.isChecked()) {
                    prices[0] = "9.88";
                    payContents[0] = "好运申请书(1年会员-赠送12个月)";
                    payContentStr[0] = "1年会员-赠送12个月，共2年(24个月)";
                }
                if ( oneMonthLayoutButton.isChecked()) {
                    prices[0] = "5.88";
                    payContents[0] = "好运申请书(1个月会员)";
                    payContentStr[0] = "1个月会员";
                }
                new StringBuilder().append("init total==").append(prices[0]).append("，payContentStr[0]==").append(payContents[0]).toString();
                select_tip2.setText(new SpanUtils()
                        .append("您开通的是:")
                        .append(payContentStr[0])
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                            }

                            @Override
                            public void onClick(@NonNull View widget) {

                            }
                        })
                        .append("，支付:")
                        .append(prices[0])
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                            }

                            @Override
                            public void onClick(@NonNull View widget) {

                            }
                        })
                        .append("元")
                        .create());
                // A plan change rewrites slot 0 and redraws the tip; an unknown id keeps the
                // previous plan but still redraws.
                groupPrice.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
                        new StringBuilder().append("onCheckedChanged==").append(checkedId).append("").toString();
                        if (checkedId == R.id.rl_year) {
                            prices[0] = "19.88";
                            payContents[0] = "好运申请书(3年会员-送36个月)";
                            payContentStr[0] = "3年会员-送36个月，共6年(72个月)";
                        } else if (checkedId == R.id.rl_3month) {
                            prices[0] = "9.88";
                            payContents[0] = "好运申请书(1年会员-赠送12个月)";
                            payContentStr[0] = "1年会员-赠送12个月，共2年(24个月)";
                        } else if (checkedId == R.id.rl_1month) {
                            prices[0] = "5.88";
                            payContents[0] = "好运申请书(1个月会员)";
                            payContentStr[0] = "1个月会员";
                        }
                        new StringBuilder().append("onCheckedChanged total==").append(prices[0]).append("，payContentStr[0]==").append(payContents[0]).toString();
                        if (select_tip2 != null) {
                            select_tip2.setText(new SpanUtils()
                                    .append("您开通的是:")
                                    .append(payContentStr[0])
                                    .setClickSpan(new ClickableSpan() {
                                        @Override
                                        public void updateDrawState(@NonNull TextPaint ds) {
                                            ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                                        }

                                        @Override
                                        public void onClick(@NonNull View widget) {

                                        }
                                    })
                                    .append("，支付:")
                                    .append(prices[0])
                                    .setClickSpan(new ClickableSpan() {
                                        @Override
                                        public void updateDrawState(@NonNull TextPaint ds) {
                                            ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                                        }

                                        @Override
                                        public void onClick(@NonNull View widget) {

                                        }
                                    })
                                    .append("元")
                                    .create());
                        }
                    }
                });
                payButton.setText("立即开通会员");
                NestedRadioGroup groupPay = (NestedRadioGroup) v.findViewById(R.id.nestedGroup2);

                BaseRadioLayout rl_wxpay = (NestedRadioLayout) v.findViewById(R.id.rl_wxpay);
                // The wx option starts checked and zfb unchecked, so payTypes[0] begins as "wx"
                // until the pay group listener changes it.
                rl_wxpay.setChecked(true);
                BaseRadioLayout rl_alipay = (NestedRadioLayout) v.findViewById(R.id.rl_alipay);
                rl_alipay.setChecked(false);
                if (rl_wxpay.isChecked()) {
                    payTypes[0] = "wx";
                }
                if (rl_alipay.isChecked()) {
                    payTypes[0] = "zfb";
                }
                new StringBuilder().append("init pay==").append(payTypes[0]).toString();
                groupPay.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
                        new StringBuilder().append("onCheckedChanged==").append(checkedId).append("").toString();
                        if (checkedId == R.id.rl_wxpay) {
                            payTypes[0] = "wx";
                        } else if (checkedId == R.id.rl_alipay) {
                            payTypes[0] = "zfb";
                        }
                        new StringBuilder().append("onCheckedChanged groupPay pay==").append(payTypes[0]).toString();
                    }
                });

                // AppUtils.isFastClick drops rapid repeat taps; the dialog is stored on the
                // fragment before chooseVip runs.
                payButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppUtils.isFastClick()) {
                            return;
                        }
                        BookDetailFragment.this.dialog = dialog;
                        chooseVip(prices[0], payTypes[0], payContents[0]);
                    }
                });

                TextView desText = (TextView) v.findViewById(R.id.vip_tip);
                desText.setVisibility(View.VISIBLE);
                // LinkMovementMethod is what lets the agreement span's onClick fire when the text
                // is tapped.
                desText.setMovementMethod(LinkMovementMethod.getInstance());
                desText.setText(
                        new SpanUtils()
                                .append("点开通即视为阅读并同意")
                                .append("《会员服务协议》")
                                .setClickSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View widget) {
                                        Intent intent = new Intent(getActivity(), UserAgreementActivity.class);
                                        // The code extra selects the document shown: 6 here and
                                        // for the membership agreement in wxLogIn, 2, 3, 4 and 5
                                        // for the others, and no code for the user agreement.
                                        intent.putExtra("code", 6);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        BookDetailFragment.this.startActivity(intent);
                                    }

                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                                    }
                                })
                                .append("。")
                                .create()

                );
            }
        }).setMaskColor(getResources().getColor(com.kongzue.dialogx.R.color.black30));

    }



    /**
     * Posts a pay request through UserApiHelper: the wx path sends a converted integer total, the
     * zfb path sends the price text as given. VIP_OPEN_FLAG_COPY2 chooses between the request
     * types ending in 3 and the plain ones. A user who is not logged in gets a toast and the login
     * dialog instead, and nothing happens when any argument is null.
     */
    public void chooseVip(String typeText, String pay, String payContent) {
        AnalyticsEvents.onEvent("umeng_tab1_book_finish_vip_clicked");
        if (typeText != null && pay != null && payContent != null) {
            // choosetotal starts at 1 and is set only for the wx path from yuan2Fen; a result of 0
            // falls back to parsing changeY2F's text, which throws if that text is not an integer.
            int choosetotal = 1;
            if (pay.contains("wx") && !typeText.isEmpty() ) {
                 choosetotal = MoneyUtils.yuan2Fen(typeText);
                new StringBuilder().append("choose pay wx choosetotal==").append(choosetotal).toString();
                if (choosetotal == 0 && MoneyUtils.changeY2F(typeText) != null && !MoneyUtils.changeY2F(typeText).isEmpty()) {
                    choosetotal = Integer.parseInt(MoneyUtils.changeY2F(typeText));
                    new StringBuilder().append("choose pay wx choosetotal changeY2F==").append(choosetotal).toString();
                }
            }
            boolean isLogin = UserApiHelper.getUserLoginedStatusLocal();
            if (isLogin) {

                String versionName = AppUtils.getContext().getString(R.string.versionName);
                AnalyticsEvents.onEventObject("umeng_vip_button_clicked", versionName, "vip_bookdetail_logined_clicked");
                if (pay.contains("wx")) {
                    if (UserApiHelper.VIP_OPEN_FLAG_COPY2) {
                        WxAppPayInfo3 appPayInfo = new WxAppPayInfo3();
                        appPayInfo.setDescription(payContent);
                        appPayInfo.setTotal(choosetotal);
                        appPayInfo.setAttach(payContent);
                        UserApiHelper.postWxPayData3((AppCompatActivity) getActivity(), true, appPayInfo);
                    } else {
                        WxAppPayInfo appPayInfo = new WxAppPayInfo();
                        appPayInfo.setDescription(payContent);
                        appPayInfo.setTotal(choosetotal);
                        appPayInfo.setAttach(payContent);
                        UserApiHelper.postWxPayData((AppCompatActivity) getActivity(), true, appPayInfo);
                    }
                    // The pay button badge is hidden after each request, whichever path sent it.
                    if (payButton != null) {
                        payButton.setBadgeShown(false);
                    }
                } else if (pay.contains("zfb")) {
                    if (UserApiHelper.VIP_OPEN_FLAG_COPY2) {
                        AliAppPayInfo3 aliPayInfo = new AliAppPayInfo3();
                        aliPayInfo.setSubject(payContent);
                        aliPayInfo.setTotal(typeText);
                        aliPayInfo.setBody(payContent);
                        UserApiHelper.postAliPayData3((AppCompatActivity) getActivity(), true, aliPayInfo);
                    } else {
                        AliAppPayInfo aliPayInfo = new AliAppPayInfo();
                        aliPayInfo.setSubject(payContent);
                        aliPayInfo.setTotal(typeText);
                        aliPayInfo.setBody(payContent);
                        UserApiHelper.postAliPayData((AppCompatActivity) getActivity(), true, aliPayInfo);

                    }
                    if (payButton != null) {
                        payButton.setBadgeShown(false);
                    }
                } else {
                    if (UserApiHelper.VIP_OPEN_FLAG_COPY2) {
                        WxAppPayInfo3 appPayInfo = new WxAppPayInfo3();
                        appPayInfo.setDescription(payContent);
                        appPayInfo.setTotal(choosetotal);
                        appPayInfo.setAttach(payContent);
                        UserApiHelper.postWxPayData3((AppCompatActivity) getActivity(), true, appPayInfo);
                    } else {
                        WxAppPayInfo appPayInfo = new WxAppPayInfo();
                        appPayInfo.setDescription(payContent);
                        appPayInfo.setTotal(choosetotal);
                        appPayInfo.setAttach(payContent);
                        UserApiHelper.postWxPayData((AppCompatActivity) getActivity(), true, appPayInfo);
                    }
                    if (payButton != null) {
                        payButton.setBadgeShown(false);
                    }
                }
            } else {
                // Not logged in: the toast asks the user to log in and wxLogIn opens the login
                // dialog.
                ToastUtil.show("请先登录");
                wxLogIn();
            }
        }
    }

    /**
     * Shows the login dialog, using MainActivity.currentActivity for resources when the fragment
     * has no activity. Both the wx button and its image start login only when the agreement box is
     * checked; otherwise showAgreementTip names what must be accepted.
     */
    public void wxLogIn() {
        Context context = getActivity() == null ? MainActivity.currentActivity : getActivity();

        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_wxlogin_main) {

            @Override
            public void onBind(CustomDialog dialog, View v) {

                CheckBox wxCheck =  (CheckBox)v.findViewById(R.id.cb_member_check);
                TextView desText = (TextView) v.findViewById(R.id.tv_member_login_agreement_content);
                Button wx =  (Button)v.findViewById(R.id.button_wx);
                Button qq =  (Button)v.findViewById(R.id.button_qq);
                ImageView wxbutton =  (ImageView)v.findViewById(R.id.button_wx_img);
                ImageView qqbutton =  (ImageView)v.findViewById(R.id.button_qq_img);

                ImageView closeBtn = (ImageView) v.findViewById(R.id.btn_close);

                wx.setText("微信授权登录");
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 关闭 Dialog
                        dialog.dismiss();
                    }
                });

                wx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (wxCheck.isChecked()) {

                            // isFastClick is tested only after the agreement box, so a tap with
                            // the box unchecked always shows the tip.
                            if (AppUtils.isFastClick()) {
                                return;
                            }
                            startWxLogin();
                            AnalyticsEvents.onEvent("umeng_tab1_book_wxlogin");
                            dialog.dismiss();

                        } else {

                            showAgreementTip();
                        }
                    }
                });
                wxbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (wxCheck.isChecked()) {

                            if (AppUtils.isFastClick()) {
                                return;
                            }
                            startWxLogin();
                            AnalyticsEvents.onEvent("umeng_tab1_book_wxlogin");
                            dialog.dismiss();

                        } else {

                            showAgreementTip();
                        }
                    }
                });
                desText.setMovementMethod(LinkMovementMethod.getInstance());
                // Each agreement span opens UserAgreementActivity from getActivity, or
                // MainActivity.currentActivity when detached, with FLAG_ACTIVITY_NEW_TASK, and
                // draws its text underlined in mobile_them_color.
                desText.setText(
                        new SpanUtils()
                                .append("我已阅读并同意")
                                .append("《隐私政策》")
                                .setClickSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View widget) {
                                        Activity activity;
                                        if (getActivity() == null) {
                                            activity =  MainActivity.currentActivity;
                                        }
                                        else {
                                            activity = getActivity();
                                        }
                                        Intent intent = new Intent(activity, UserAgreementActivity.class);
                                        intent.putExtra("code", 2);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        activity.startActivity(intent);
                                    }

                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                        ds.setUnderlineText(true);
                                    }
                                })
                                .append("、")
                                .append("《用户协议》")
                                .setClickSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View widget) {
                                        Activity activity;
                                        if (getActivity() == null) {
                                            activity =  MainActivity.currentActivity;
                                        }
                                        else {
                                            activity = getActivity();
                                        }
                                        Intent intent = new Intent(activity, UserAgreementActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        activity.startActivity(intent);
                                    }

                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                        ds.setUnderlineText(true);
                                    }
                                 })
                                .append("、")
                                .append("《会员服务协议》")
                                .setClickSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View widget) {
                                        Activity activity;
                                        if (getActivity() == null) {
                                            activity =  MainActivity.currentActivity;
                                        }
                                        else {
                                            activity = getActivity();
                                        }
                                        Intent intent = new Intent(activity, UserAgreementActivity.class);
                                        intent.putExtra("code", 6);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        activity.startActivity(intent);
                                    }

                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                        ds.setUnderlineText(true);
                                    }
                                })
                                .append("、")
                                .append("《第三方（SDK）信息共享清单》")
                                .setClickSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View widget) {
                                        Activity activity;
                                        if (getActivity() == null) {
                                            activity =  MainActivity.currentActivity;
                                        }
                                        else {
                                            activity = getActivity();
                                        }
                                        Intent intent = new Intent(activity, UserAgreementActivity.class);
                                        intent.putExtra("code", 3);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        activity.startActivity(intent);
                                    }

                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                        ds.setUnderlineText(true);
                                    }
                                })
                                .append("、")
                                .append("《个人信息采集清单》")
                                .setClickSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View widget) {
                                        Activity activity;
                                        if (getActivity() == null) {
                                            activity =  MainActivity.currentActivity;
                                        }
                                        else {
                                            activity = getActivity();
                                        }
                                        Intent intent = new Intent(activity, UserAgreementActivity.class);
                                        intent.putExtra("code", 4);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        activity.startActivity(intent);
                                    }

                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                        ds.setUnderlineText(true);
                                    }
                                })
                                .append("和")
                                .append("《儿童隐私保护声明》")
                                .setClickSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View widget) {
                                        Activity activity;
                                        if (getActivity() == null) {
                                            activity =  MainActivity.currentActivity;
                                        }
                                        else {
                                            activity = getActivity();
                                        }
                                        Intent intent = new Intent(activity, UserAgreementActivity.class);
                                        intent.putExtra("code", 5);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        activity.startActivity(intent);
                                    }

                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                        ds.setUnderlineText(true);
                                    }
                                })
                                .append( "。")
                                .create()
                );
            }
        }).setMaskColor(context.getResources().getColor(com.kongzue.dialogx.R.color.black30));
    }

    /**
     * Sends the login request through WxSender only when the com.tencent.mm package is installed;
     * otherwise a message dialog says login is not possible.
     */
    public void startWxLogin() {

        boolean checkInstall = AppUtils.hasInstalled(AppUtils.getContext(), "com.tencent.mm");
        if (checkInstall)
        {

            WxSender.getInstance().send2wx(AppUtils.getContext());
        }
        else
        {

            MessageDialog.show("您没有安装微信,无法使用微信登录");
        }
    }

    /**
     * Shown when login is tapped without the agreement box checked; the toast lists all six
     * documents linked in the dialog.
     */
    public final void showAgreementTip() {
        ToastUtil.show("请先勾选同意\"《隐私政策》、《用户协议》、《会员服务协议》、《第三方（SDK）信息共享清单》、《个人信息采集清单》和《儿童隐私保护声明》\"");
    }
}
