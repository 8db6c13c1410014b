/*
 * Turns a tap on a named list item into an analytics event and the opening of a detail page. The
 * item_* entry points attach the flag for their list and hand off to item_all_onclick. That method
 * sets two preference flags from substrings of the name, copies the book database into place, then
 * scans BookEntry rows (or the cached list in MainToolsFragment2 when its size matches) for a
 * decrypted key type, key name or scene equal to the name. On a match it calls dispatchItemClick,
 * which sends one MobclickAgent event for the flag, then starts
 * BookDetailSettingActivity_igoodluck with the matched fields. An empty table or any exception
 * falls back to item_allOld_onclick, which compares the name against fixed titles and string
 * resources instead.
 */
package app.discipline;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.igoodluck.view.BookDetailSettingActivity_igoodluck;
import com.health.aimanager.manager.mainmanager.fragment.MainToolsFragment2;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bookdetail.BookEntry;

import app.analytics.GarbageScanner;
import app.analytics.AppUtils;
import app.analytics.PreferenceStore;
import app.analytics.FileUtils;

import database.DbManager;
import database.DbFactory;

/**
 * Has only static members, so every caller shares the same player and timestamps and no instance
 * is ever needed.
 */
public class ItemClickHandler {

    /**
     * Built once when the class is initialized and shared through this static field by everything
     * in the process.
     */
    public static MediaPlayer player = new MediaPlayer();
    /**
     * Wall-clock milliseconds of the latest item_search tap. Only item_search writes it, and it
     * stays 0 until the first search.
     */
    public static long lastSearchTime;
    public static long firstStartTime;

    /**
     * Maps a list flag to its tracker. The first six flags form one else-if chain, while item_6,
     * item_2000 and item_5000 are separate checks. All nine strings differ, so at most one tracker
     * runs per call, and an unknown flag records nothing. itemFlag must be non-null because equals
     * is called on it.
     */
    public static void dispatchItemClick(String sourceName, String itemFlag) {
        if (itemFlag.equals("item_search")) {
            trackItemSearch(sourceName);
        } else if (itemFlag.equals("item_1")) {
            trackItem1(sourceName);
        } else if (itemFlag.equals("item_2")) {
            trackItem2(sourceName);
        } else if (itemFlag.equals("item_3")) {
            trackItem3(sourceName);
        } else if (itemFlag.equals("item_4")) {
            trackItem4(sourceName);
        } else if (itemFlag.equals("item_5")) {
            trackItem5(sourceName);
        }

        if (itemFlag.equals("item_6")) {
            trackItem6(sourceName);
        }

        if (itemFlag.equals("item_2000")) {
            trackItem2000(sourceName);
        }
        if (itemFlag.equals("item_5000")) {
            trackItem5000(sourceName);
        }
    }

    /**
     * Records the item_1 event with the tapped name under the attribute key name1. Every
     * trackItem* method follows this shape and differs only in the attribute key and event id; for
     * example, trackItem3("X") sends umeng_tab1_item_3_clicked with {name3=X}.
     */
    public static void trackItem1(String sourceName) {
        // The null guard turns a null name into a no-op instead of an event with a null attribute.
        if (sourceName != null){
            // A fresh map on each call, so attributes never carry over from one event to the next.
            Map<String, Object> value = new HashMap<String, Object>();
            value.put("name1", sourceName);
            new StringBuilder().append("item_1 onclick() name==").append(value.toString());
            // The context comes from AppUtils rather than from the caller, which lets these
            // trackers run without a Context argument.
            MobclickAgent.onEventObject(AppUtils.getContext(), "umeng_tab1_item_1_clicked", value);
        }
    }

    /**
     * Reached only through dispatchItemClick with the item_2000 flag; the fallback path never
     * calls it.
     */
    public static void trackItem2000(String sourceName) {
        if (sourceName != null){
            Map<String, Object> value = new HashMap<String, Object>();
            value.put("name2000", sourceName);
            new StringBuilder().append("item_2000 onclick() name==").append(value.toString());
            MobclickAgent.onEventObject(AppUtils.getContext(), "umeng_tab1_item_2000_clicked", value);
        }
    }

    /**
     * Besides dispatchItemClick, the fallback calls this directly for its exam-score titles,
     * whatever flag was passed.
     */
    public static void trackItem2(String sourceName) {
        if (sourceName != null){
            Map<String, Object> value = new HashMap<String, Object>();
            value.put("name2", sourceName);
            new StringBuilder().append("item_2 onclick() name==").append(value.toString());
            MobclickAgent.onEventObject(AppUtils.getContext(), "umeng_tab1_item_2_clicked", value);
        }
    }

    /**
     * The fallback also calls this directly for one fixed group of titles, ignoring the flag.
     */
    public static void trackItem3(String sourceName) {
        if (sourceName != null){
            Map<String, Object> value = new HashMap<String, Object>();
            value.put("name3", sourceName);
            new StringBuilder().append("item_3 onclick() name==").append(value.toString());
            MobclickAgent.onEventObject(AppUtils.getContext(), "umeng_tab1_item_3_clicked", value);
        }
    }

    /**
     * Reached only through dispatchItemClick with the item_5000 flag.
     */
    public static void trackItem5000(String sourceName) {
        if (sourceName != null) {
            Map<String, Object> value = new HashMap<String, Object>();
            value.put("name5000", sourceName);
            new StringBuilder().append("item_5000 onclick() name==").append(value.toString());
            MobclickAgent.onEventObject(AppUtils.getContext(), "umeng_tab1_item_5000_clicked", value);
        }
    }

    /**
     * The fallback also calls this directly for its own group of titles.
     */
    public static void trackItem4(String sourceName) {
        if (sourceName != null) {
            Map<String, Object> value = new HashMap<String, Object>();
            value.put("name4", sourceName);
            new StringBuilder().append("item_4 onclick() name==").append(value.toString());
            MobclickAgent.onEventObject(AppUtils.getContext(), "umeng_tab1_item_4_clicked", value);
        }
    }

    /**
     * The fallback calls this for any name equal to one entry of its comma-separated work list.
     */
    public static void trackItem5(String sourceName) {
        if (sourceName != null) {
            Map<String, Object> value = new HashMap<String, Object>();
            value.put("name5", sourceName);
            new StringBuilder().append("item_5 onclick() name==").append(value.toString());
            MobclickAgent.onEventObject(AppUtils.getContext(), "umeng_tab1_item_5_clicked", value);
        }
    }

    /**
     * The fallback calls this for any name equal to one entry of its comma-separated family list.
     */
    public static void trackItem6(String sourceName) {
        if (sourceName != null) {
            Map<String, Object> value = new HashMap<String, Object>();
            value.put("name6", sourceName);
            new StringBuilder().append("item_6 onclick() name==").append(value.toString());
            MobclickAgent.onEventObject(AppUtils.getContext(), "umeng_tab1_item_6_clicked", value);
        }
    }

    /**
     * Reached only after an item_search tap finds a database match, because the fallback never
     * records search events.
     */
    public static void trackItemSearch(String sourceName) {
        if (sourceName != null) {
            Map<String, Object> value = new HashMap<String, Object>();
            value.put("namesearch", sourceName);
            new StringBuilder().append("ItemSearch onclick() name==").append(value.toString());
            MobclickAgent.onEventObject(AppUtils.getContext(), "umeng_tab1_item_search_clicked", value);
        }
    }
    /**
     * Entry point for the first list: passes the name through unchanged with the item_1 flag.
     */
    public static void item_1(Context cativity, String name, View v) {
        new StringBuilder().append("onclick item_1 name==").append(name);
        // The flag affects only which event is recorded and the error attribute. The database
        // match itself depends on name alone.
        item_all_onclick(cativity, name, "item_1");
    }

    /**
     * Empty body, so a tap routed here neither opens a page nor records an event.
     */
    public static void item_10(Context cativity, String name) {
    }

    /**
     * Same hand-off with the item_2 flag, which decides the event dispatchItemClick records after
     * a database match.
     */
    public static void item_2(Context cativity, String name) {
        new StringBuilder().append("onclick item_2 name==").append(name);
        item_all_onclick(cativity, name, "item_2");
    }

    /**
     * Hand-off with the item_2000 flag; the name also decides the set_no_free_local preference
     * inside item_all_onclick.
     */
    public static void item_2000(Context cativity, String name, View v) {
        new StringBuilder().append("onclick item_2000 name==").append(name);
        item_all_onclick(cativity, name, "item_2000");
    }

    /**
     * Hand-off with the item_3 flag.
     */
    public static void item_3(Context cativity, String name) {
        new StringBuilder().append("onclick item_3 name==").append(name);
        item_all_onclick(cativity, name, "item_3");
    }

    /**
     * Hand-off with the item_4 flag.
     */
    public static void item_4(Context cativity, String name) {
        new StringBuilder().append("onclick item_4 name==").append(name);
        item_all_onclick(cativity, name, "item_4");
    }

    /**
     * Hand-off with the item_5 flag.
     */
    public static void item_5(Context cativity, String name) {
        item_all_onclick(cativity, name, "item_5");
    }

    /**
     * Hand-off with the item_5000 flag.
     */
    public static void item_5000(Context cativity, String name, View v) {
        new StringBuilder().append("onclick item_5000 name==").append(name);
        item_all_onclick(cativity, name, "item_5000");
    }

    /**
     * Hand-off with the item_6 flag.
     */
    public static void item_6(Context cativity, String name) {
        item_all_onclick(cativity, name, "item_6");
    }

    public static void item_7(Context cativity, String name) {
    }

    public static void item_8(Context cativity, String name) {
    }

    public static void item_9(Context cativity, String name) {
    }

    public static void item_jz(Context cativity, String name) {
    }

    public static void item_kjfs(Context cativity, String name) {
    }

    /**
     * Search entry point. It stamps lastSearchTime before the lookup, so the time is recorded even
     * when no entry matches or the lookup throws.
     */
    public static void item_search(Context cativity, String name, View v) {
        new StringBuilder().append("onclick item_search name==").append(name);
        lastSearchTime = System.currentTimeMillis();
        item_all_onclick(cativity, name, "item_search");
    }

    public static void item_vip(Context cativity, String name) {
    }

    public static void item_yellow(Context cativity, String name) {
    }

    // Looks the clicked name up in the book database (by key type, key name or scene) and opens the detail page.
    public static void item_all_onclick(Context context, String name, String itemFlag) {
        // Shared by the exact key type branch and the key name branch; the split-part and scene
        // branches build their own intents.
        Intent item1;
        // Both flags are rewritten on every call, so a value from an earlier tap never carries
        // into the next one. A null name clears both.
        if(name != null && (name.contains("迟到") || name.contains("入团") || name.contains("写作业"))) {
            PreferenceStore.getInstance().putBoolean("set_two_free_local", true);
        } else {
            PreferenceStore.getInstance().putBoolean("set_two_free_local", false);
        }

        // This is a substring test, not equality, so any longer title that contains one of these
        // fragments also sets the flag.
        if(name != null && (name.contains("2000字") || name.contains("5000字") || name.contains("上课说话") || name.contains("上课讲话") || name.contains("卫生") || name.contains("值日") || name.contains("内务") || name.contains("丢分原因"))) {
            PreferenceStore.getInstance().putBoolean("set_no_free_local", true);
        } else {
            PreferenceStore.getInstance().putBoolean("set_no_free_local", false);
        }
        String dbName = "com.health.aimanager.igoodluck22_3230.db";
        // Runs on every click, before the database is opened, so the open below sees whatever this
        // copy leaves in place.
        FileUtils.copyBookDatabase_igoodluck(Apoo00on.getInstance());
        // The config names the same file as dbName and fixes schema version 1.
        DbManager.DbConfigBuilder config = new DbManager.DbConfigBuilder().setDbName(dbName).setDbVersion(1);
        try {
            // Everything from the open to the end of the loop sits in one try. A failure at any
            // step, whether open, count, query, decrypt or starting an activity, lands in the
            // catch and goes to the fixed-title fallback.
            DbManager db = DbFactory.getDb(config);
            // The count is used only to decide whether the cached list can be reused. With 0 rows,
            // either branch gives an empty list, and the size check below then sends the name to
            // the fallback.
            long getDbcount = db.selector(BookEntry.class).count();
            new StringBuilder().append("11119,getDbcount==").append(getDbcount).append(",listFirstDb.size()==").append(MainToolsFragment2.cachedItems.size());
            List<BookEntry> list ;
            // Reuse the cached list when it holds the same number of entries as the database
            if(getDbcount==MainToolsFragment2.cachedItems.size()) {
                list = MainToolsFragment2.cachedItems;
            }else {
                // Reads every row. The result is not written back to the cache, so the next tap
                // repeats the same comparison.
                list = db.selector(BookEntry.class).findAll();
            }


            new StringBuilder().append("item_all list.size() ==").append(list.size());
            // Rows are scanned in list order and the first match wins. When no row matches, the
            // loop ends and the method returns without opening a page or calling the fallback.
            if(list.size() > 0) {
                for(int i = 0; i < list.size(); i++) {
                    BookEntry be = (BookEntry)list.get(i);
                    // All three stored fields go through decrypt2Db before any comparison, while
                    // the tapped name is compared as given.
                    String keyType = GarbageScanner.decrypt2Db(be.getkeyType());
                    String keyName = GarbageScanner.decrypt2Db(be.getkeyName());
                    String scene = GarbageScanner.decrypt2Db(be.getScene());
                    // A null key type skips both type checks, but the row can still match on key
                    // name or scene.
                    if(keyType != null) {
                        // name.equals dereferences name, so a null name throws here and is handled
                        // by the catch.
                        if(name.equals(keyType) && !keyType.isEmpty()) {
                            dispatchItemClick(name, itemFlag);
                            item1 = new Intent(context, BookDetailSettingActivity_igoodluck.class);
                            item1.putExtra("KeyType", keyType);
                            item1.putExtra("KeyName", keyName);
                            // Scene here is the whole decrypted string, unlike the scene branch
                            // below, which sends only the matched part.
                            item1.putExtra("Scene", scene);
                            item1.putExtra("comefrom", "KeyType");
                            context.startActivity(item1);
                            // This break leaves the outer row loop, not just the if, so no later
                            // row is examined and control falls off the end of the try.
                            break;
                        }

                        // After the exact test fails, a comma list in the key type is checked part
                        // by part. For example, key type "A,B" with name "B" fails equals, splits
                        // to [A, B] and matches at index 1.
                        if(keyType.contains(",")) {
                            boolean singleScenes = false;
                            // String.split drops trailing empty strings, so "A,B," gives two
                            // parts. An empty middle part, as in "A,,B", stays as an empty string
                            // that only an empty name could equal.
                            String[] checkIfNullCode1 = keyType.split(",");
                            int singleStr = checkIfNullCode1.length;
                            String typePart;
                            for(int item2 = 0; item2 < singleStr; ++item2) {
                                typePart = checkIfNullCode1[item2];
                                if(name.equals(typePart)) {
                                    singleScenes = true;
                                    dispatchItemClick(name, itemFlag);
                                    Intent typeIntent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
                                    // Only the matched part goes into KeyType, so in the example
                                    // above the page receives "B" rather than "A,B".
                                    typeIntent.putExtra("KeyType", typePart);
                                    typeIntent.putExtra("KeyName", keyName);
                                    typeIntent.putExtra("Scene", scene);
                                    typeIntent.putExtra("comefrom", "KeyType");
                                    context.startActivity(typeIntent);
                                    // Leaves only the parts loop; the singleScenes check below
                                    // then ends the method.
                                    break;
                                }
                            }

                            // The return is needed because the break only left the parts loop.
                            // Without it, the row would go on to the key name and scene checks and
                            // could start a second activity.
                            if(singleScenes) {
                                return;
                            }
                        }
                    }

                    // Key name is compared whole, with no comma splitting. On a match, the full
                    // decrypted key type (possibly null or a comma list) goes into KeyType.
                    if(keyName != null && !keyName.isEmpty()) {
                        if(name.equals(keyName)) {
                            dispatchItemClick(name, itemFlag);
                            item1 = new Intent(context, BookDetailSettingActivity_igoodluck.class);
                            item1.putExtra("KeyType", keyType);
                            item1.putExtra("KeyName", keyName);
                            item1.putExtra("Scene", scene);
                            // comefrom tells the detail page which field matched: KeyType, KeyName
                            // or Scene.
                            item1.putExtra("comefrom", "KeyName");
                            context.startActivity(item1);
                            // As in the type branch, this break ends the row loop.
                            break;
                        }
                    }

                    // Scene is always split on commas, so a scene with no comma is a one-part list
                    // and still matches on plain equality.
                    if(scene != null && !scene.isEmpty()) {
                        boolean checkIfNullCode2 = false;
                        String[] keyNameStr = scene.split(",");
                        int keyNameStr1 = keyNameStr.length;

                        for(int keyNameStr2 = 0; keyNameStr2 < keyNameStr1; ++keyNameStr2) {
                            String item3 = keyNameStr[keyNameStr2];
                            if(name.equals(item3)) {
                                checkIfNullCode2 = true;
                                dispatchItemClick(name, itemFlag);
                                Intent keyTypeStr = new Intent(context, BookDetailSettingActivity_igoodluck.class);
                                keyTypeStr.putExtra("KeyType", keyType);
                                keyTypeStr.putExtra("KeyName", keyName);
                                // Scene carries only the matched part, while KeyType and KeyName
                                // stay whole. For example, scene "X,Y" matched on "Y" sends Scene
                                // "Y".
                                keyTypeStr.putExtra("Scene", item3);
                                keyTypeStr.putExtra("comefrom", "Scene");
                                context.startActivity(keyTypeStr);
                                break;
                            }
                        }

                        // Returns for the same reason as singleScenes: the break above only left
                        // the parts loop.
                        if(checkIfNullCode2) {
                            return;
                        }
                    }
                }
            }else {
                // An empty list, whether it came from the cache or from the query, falls back to
                // the fixed titles.
                item_allOld_onclick(context,name,itemFlag);
                return;
            }
        } catch (Exception e) {
            new StringBuilder().append("e ==").append(e);
            item_allOld_onclick(context,name, itemFlag);
            e.printStackTrace();
        }

    }

    // Fallback that matches the clicked name against fixed titles when the database lookup is unavailable.
    public static void item_allOld_onclick(Context context, String name, String itemFlag) {
        Map item;
        // Every fallback visit records one error event whose single attribute joins name and flag
        // with an underscore; for example, name "X" with flag "item_3" gives
        // onclicknameerror=X_item_3.
        if (name != null) {
            item = new HashMap();
            item.put("onclicknameerror", name+"_"+itemFlag);
            new StringBuilder().append("item_error onclick() name==").append(item.toString());
            // The raw map is cast to Map<String, Object>, which compiles with an unchecked
            // warning. The key and value put above are both strings.
            MobclickAgent.onEventObject(AppUtils.getContext(), "umeng_tab1_item_error_clicked", (Map<String, Object>) item);
        }
        // The blocks below are independent ifs, not an else-if chain, and some reassign name, so
        // each later test compares against the possibly rewritten name. Intents here carry only
        // KeyType, with no KeyName, Scene or comefrom extras.
        Intent intent;
        // Group match: the series resource title or any of the listed specific titles counts. The
        // event is recorded with the name as tapped, and only then is name replaced for the
        // intent.
        if (name.equals(context.getString(R.string.迟到场景系列)) || name.equals("上课迟到检讨书") || name.equals("开会迟到检讨书") || name.equals("早读迟到检讨书") || name.equals("学生会迟到检讨书") || name.equals("军训迟到检讨书") || name.equals("晚自习迟到检讨书") || name.equals("团建迟到检讨书") || name.equals("旅游迟到检讨书")) {
            trackItem1(name);
            // From here on, name holds the series title. Tapping any listed title opens the page
            // with KeyType set to the series string, and every later block tests that string.
            name = context.getString(R.string.迟到场景系列);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.宿舍违规系列)) || name.equals("违规用电饭锅检讨书") || name.equals("违规用烧水棒检讨书") || name.equals("违规用电检讨书") || name.equals("宿舍卫生不合格检讨书") || name.equals("宿舍违反纪律检讨书") || name.equals("宿舍不关灯检讨书") || name.equals("夜不归宿检讨书") || name.equals("宿舍吃火锅检讨书") || name.equals("宿舍内务不合格检讨书") || name.equals("熄灯后说话检讨书") || name.equals("违规用火检讨书")) {
            trackItem1(name);
            name = context.getString(R.string.宿舍违规系列);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        // Single-title blocks like this one pass name unchanged into KeyType and record the item_1
        // event whatever itemFlag was passed. Here itemFlag only feeds the error attribute above.
        if (name.equals(context.getString(R.string.学生上课睡觉检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.放学不关门窗检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.未写作业检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.带手机进校检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.伪造假条检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.点外卖检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.学生打架检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.上课玩手机检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.考试作弊检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.校园酗酒检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.学生旷课检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.学生会缺勤检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.校园霸凌检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.殴打老师检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.欺负女同学检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.学生吸烟检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.学生翻墙外出检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.学生不归宿检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.早自习缺席检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.违规禁品进校检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.辱骂老师检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        // Also accepts one literal alias, but unlike the group blocks it does not rewrite name, so
        // KeyType is whichever of the two strings was tapped.
        if (name.equals(context.getString(R.string.抄袭作业检讨)) || name.equals("抄作业")) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.走廊玩闹检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.团课缺席检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.上课不认真检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.劳动缺席检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.学生盗窃检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.校园拉帮结派检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.上课吃零食检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.学习态度不端正检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.不文明语言检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.内务卫生检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.上课迟到检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.违法校纪校规检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.查寝不合格检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.学生损外公物检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.学生擅自离校检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.夜不归宿检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.学生消费反思检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.扰乱课堂检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.早恋检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.学生部门犯错检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.反省自己检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.违反纪律检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.乱扔垃圾检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        // A group block like the first two: the event uses the tapped title, and KeyType then uses
        // the resource title.
        if (name.equals(context.getString(R.string.传纸条检讨)) || name.equals("上课传纸条检讨书") || name.equals("考试传纸条检讨书")) {
            trackItem1(name);
            name = context.getString(R.string.传纸条检讨);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.考试不及格检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.上课看小说检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.给作业别人抄检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.给某人取花名))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.叠纸飞机检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.上课磕瓜子检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.跑操说话检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.自习课玩狼人杀检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.上某某课做另外一课的作业))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.没叠被子检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.忘了打卡检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.上课带个耳机检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.打扑克牌检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.抽烟检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.上课没交手机检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.体育课逃课))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.上体育课穿裙子))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.不上体育课检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.谈恋爱检讨))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.摔倒没有扶))) {
            trackItem1(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        // From this block through the subject blocks, the event switches to trackItem2.
        if (name.equals(context.getString(R.string.期中考试检讨))) {
            trackItem2(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.考试成绩下滑))) {
            trackItem2(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        // The subject groups rewrite name to the subject resource title after recording, the same
        // way the series blocks do.
        if (name.equals(context.getString(R.string.语文考试不理想检讨)) || name.equals("小学生语文考差检讨书") || name.equals("初中生语文考差检讨书") || name.equals("高中生语文考差检讨书")) {
            trackItem2(name);
            name = context.getString(R.string.语文考试不理想检讨);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.数学考试不理想检讨)) || name.equals("小学生数学考差检讨书") || name.equals("初中生数学考差检讨书") || name.equals("高中生数学考差检讨书")) {
            trackItem2(name);
            name = context.getString(R.string.数学考试不理想检讨);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.英语考试不理想检讨)) || name.equals("小学生英语考差检讨书") || name.equals("初中生英语考差检讨书") || name.equals("高中生英语考差检讨书")) {
            trackItem2(name);
            name = context.getString(R.string.英语考试不理想检讨);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.物理考试不理想检讨))) {
            trackItem2(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.化学考试不理想检讨))) {
            trackItem2(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.历史考试不理想检讨))) {
            trackItem2(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.思想品德考试不理想检讨))) {
            trackItem2(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.地理考试不理想检讨))) {
            trackItem2(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.英语口语考试不理想检讨))) {
            trackItem2(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        // The blocks from here through the next run record through trackItem3.
        if (name.equals(context.getString(R.string.给女友道歉))) {
            trackItem3(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.给男友道歉))) {
            trackItem3(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.说了分手检讨))) {
            trackItem3(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.女生约会迟到检讨))) {
            trackItem3(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.男生约会迟到检讨))) {
            trackItem3(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.忘记重要日子检讨))) {
            trackItem3(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.说慌检讨))) {
            trackItem3(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.不做家务检讨))) {
            trackItem3(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.不打电话检讨))) {
            trackItem3(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.不主动检讨))) {
            trackItem3(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        // These blocks record through trackItem4.
        if (name.equals(context.getString(R.string.军训说话检讨))) {
            trackItem4(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.军训内务不合规检讨))) {
            trackItem4(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.军训顶撞教官检讨))) {
            trackItem4(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.军训迟到检讨))) {
            trackItem4(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.军训懒散检讨))) {
            trackItem4(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        if (name.equals(context.getString(R.string.军训逃训检讨))) {
            trackItem4(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        // Titles of the work list record the item_5 event.
        if (Arrays.asList("工作任务不达标检讨书,忘记写工作总结检讨书,没关车门检讨书,工作不仔细检讨书,工作做错事检讨书,工作失误检讨书,巡警不认真检讨书,火车司机因信号突变采取措施不当检讨书,请假未按时回单位检讨书,警务工作自我反省检讨书,工作中把公司东西丢失检讨书,交通违法检讨书,上班打游戏检讨书,逾期影响征信检讨书,客户投诉检讨书".split(",")).contains(name)) {
            // The list is split afresh on each call, and contains compares whole elements, so the
            // name must equal one complete title; a substring does not match.
            trackItem5(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

        // Titles of the family list record the item_6 event, and KeyType carries the name as given.
        if (Arrays.asList("欺骗家长检讨书,跟姐姐皮的检讨书,不听话检讨书,没参加线上家长会检讨书,与家长吵架检讨书,吼奶奶检讨书,偷拿妈妈的钱检讨书,骗妈妈的检讨书,出去玩没跟家长说检讨书,骂姐姐检讨书,和妈妈顶嘴检讨书,气到父母检讨书,骂人系列检讨书,不懂事检讨书,惹爸爸生气检讨书,骗家人检讨书".split(",")).contains(name)) {
            // Uses the same whole-title matching as the work list. This is the last check, so a
            // name that matches nothing here or above opens no page and leaves only the error
            // event.
            trackItem6(name);
            intent = new Intent(context, BookDetailSettingActivity_igoodluck.class);
            intent.putExtra("KeyType", name);
            context.startActivity(intent);
        }

    }


}
