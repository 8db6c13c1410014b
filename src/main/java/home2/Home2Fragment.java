/*
 * Builds a home screen of up to ten collapsible chip groups whose titles come from a bundled book
 * database, and prepares a shared search list from the same rows. loadData hands a job to
 * TaskExecutor. That job copies the database, reads every BookEntry and decodes its fields with
 * GarbageScanner. It sorts the key names into six comma-joined category texts held in static
 * fields, then posts DB_OK or DB_ERROR on the "get_tab1_db" EventBus2 channel. The observer
 * registered in initView answers DB_OK by rebuilding each group whose text is non-empty. Each card
 * header toggles its group, and the expanded state is kept in the "sp" SharedPreferences under
 * keys "1" to "10".
 */
package home2;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.fragment.BaseFragment2;
import com.health.aimanager.manager.mainmanager.fragment.MainToolsFragment;
import com.health.aimanager.manager.mytoolmanager.widget.AutoFlowLayout;
import com.health.aimanager.manager.target26.PermissionManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.analytics.TaskExecutor;

import bookdetail.BookEntry;

import app.analytics.GarbageScanner;
import app.analytics.AppUtils;
import app.analytics.FileUtils;

import app.discipline.ItemClickHandler;

import database.DbManager;
import database.DbFactory;

import eventbus.EventBus2;
import eventbus.EventObserver;

import adapter.TagAdapter;

/**
 * Most data here lives in static fields, so it outlives any one instance, and each load rewrites
 * it in place. The view fields are per instance and are only valid after initView has run.
 */
public class Home2Fragment extends BaseFragment2 {

    /**
     * Scene root for the ChangeBounds transitions started by the toggleFlow methods, so the views
     * around a group move smoothly when it opens or closes instead of jumping.
     */
    public ViewGroup rootView;
    public SmartRefreshLayout refreshLayout;
    /**
     * Store "sp". Keys "1" to "10" hold whether the matching flow group is expanded. An absent key
     * reads as true, so every group starts expanded on a fresh install.
     */
    public SharedPreferences prefs;
    public SharedPreferences ymPrefs;
    /**
     * Chip containers for the ten groups. The number in each name matches its card, its arrow, its
     * preference key and its AutoFlowLayout_N and toggleFlowN methods.
     */
    public AutoFlowLayout flowLayout1;
    public AutoFlowLayout flowLayout2;
    public AutoFlowLayout flowLayout3;
    public AutoFlowLayout flowLayout4;
    public AutoFlowLayout flowLayout5;
    public AutoFlowLayout flowLayout6;
    public AutoFlowLayout flowLayout7;
    public AutoFlowLayout flowLayout8;
    public AutoFlowLayout flowLayout9;
    public AutoFlowLayout flowLayout10;

    /**
     * Header arrows. A rotation of 90 degrees marks an expanded group and 0 a collapsed one;
     * Visible sets the angle at once and the toggleFlow methods animate it.
     */
    public ImageView arrow1,arrow2,arrow3,arrow4,arrow5,arrow6,arrow7,arrow8,arrow9,arrow10;

    /**
     * Group headers. Visible_bt wires each card's tap to the toggleFlow method with the same
     * number.
     */
    public MaterialCardView card1,card2,card3,card4,card5,card6,card7,card8,card9,card10;
    public TextView itemCount1, itemCount2, itemCount3, itemCount4, itemCount5, itemCount6;

    public PermissionManager permissionManager;

    /**
     * False from the start of loadData until a result exists. It becomes true just before DB_OK is
     * posted, when the observer receives any non-null message, and when the database copy fails.
     */
    public static boolean dataLoaded = false;

    /**
     * Fallback titles for group 1, used when AutoFlowLayout_1 gets false. The string is split on
     * commas, so a single title must not contain one.
     */
    public static final String schoolDisciplineItems = "\u6284\u88ad\u4f5c\u4e1a\u68c0\u8ba8\u4e66,\u7ffb\u5899\u5916\u51fa\u68c0\u8ba8\u4e66,\u672a\u5199\u4f5c\u4e1a\u68c0\u8ba8\u4e66,\u4f2a\u9020\u5047\u6761\u68c0\u8ba8\u4e66,\u70b9\u5916\u5356\u68c0\u8ba8\u4e66,\u8003\u8bd5\u4f5c\u5f0a\u68c0\u8ba8\u4e66,\u4e0a\u8bfe\u4e0d\u8ba4\u771f\u68c0\u8ba8\u4e66,\u6b3a\u8d1f\u5973\u540c\u5b66\u68c0\u8ba8\u4e66,\u4e0d\u5f52\u5bbf\u68c0\u8ba8\u4e66,\u65e9\u81ea\u4e60\u7f3a\u5e2d\u68c0\u8ba8\u4e66,\u8fdd\u89c4\u7981\u54c1\u8fdb\u6821\u68c0\u8ba8\u4e66,\u8d70\u5eca\u73a9\u95f9\u68c0\u8ba8\u4e66,\u52b3\u52a8\u7f3a\u5e2d\u68c0\u8ba8\u4e66,\u6821\u56ed\u62c9\u5e2e\u7ed3\u6d3e\u68c0\u8ba8\u4e66,\u4e0a\u8bfe\u5403\u96f6\u98df\u68c0\u8ba8\u4e66,\u4e0d\u6587\u660e\u8bed\u8a00\u68c0\u8ba8\u4e66,\u8fdd\u53cd\u6821\u7eaa\u6821\u89c4\u68c0\u8ba8\u4e66,\u67e5\u5bdd\u4e0d\u5408\u683c\u68c0\u8ba8\u4e66,\u635f\u5916\u516c\u7269\u68c0\u8ba8\u4e66,\u64c5\u81ea\u79bb\u6821\u68c0\u8ba8\u4e66,\u6821\u56ed\u9738\u51cc\u68c0\u8ba8\u4e66,\u6bb4\u6253\u4ed6\u4eba\u68c0\u8ba8\u4e66,\u6d88\u8d39\u53cd\u601d\u68c0\u8ba8\u4e66,\u6270\u4e71\u8bfe\u5802\u68c0\u8ba8\u4e66,\u5b66\u751f\u90e8\u95e8\u72af\u9519\u68c0\u8ba8\u4e66,\u53cd\u7701\u81ea\u5df1\u68c0\u8ba8\u4e66,\u8fdd\u53cd\u7eaa\u5f8b\u68c0\u8ba8\u4e66,\u6253\u67b6\u68c0\u8ba8\u4e66,\u4e71\u6254\u5783\u573e\u68c0\u8ba8\u4e66,\u5438\u70df\u68c0\u8ba8\u4e66,\u653e\u5b66\u4e0d\u5173\u95e8\u7a97\u68c0\u8ba8\u4e66,\u5b66\u4e60\u6001\u5ea6\u4e0d\u7aef\u6b63\u68c0\u8ba8\u4e66";
    /**
     * Fallback titles for group 2, split on commas like the other title lists.
     */
    public static final String examPenaltyItems="期中考试检讨书,考试成绩下滑检讨书";
    /**
     * Seed and exclusion list for group 1. loadData starts data1Text with this text and skips
     * database keys it already covers. The trailing comma lets keys be appended directly, and
     * String.split drops the trailing empty piece, so no empty title ever takes part in matching.
     */
    public static final String lateArrivalSeriesItems = "\u8fdf\u5230\u7cfb\u5217\u68c0\u8ba8\u4e66,\u5199\u4f5c\u4e1a\u7cfb\u5217\u68c0\u8ba8\u4e66,\u8bb2\u8bdd\u7cfb\u5217\u68c0\u8ba8\u4e66,\u6253\u724c\u7cfb\u5217\u68c0\u8ba8\u4e66,\u559d\u9152\u7cfb\u5217\u68c0\u8ba8\u4e66,\u62bd\u70df\u7cfb\u5217\u68c0\u8ba8\u4e66,\u9003\u8bfe\u7cfb\u5217\u68c0\u8ba8\u4e66,\u4f5c\u5f0a\u7cfb\u5217\u68c0\u8ba8\u4e66,\u9a82\u4eba\u7cfb\u5217\u68c0\u8ba8\u4e66,\u5435\u67b6\u7cfb\u5217\u68c0\u8ba8\u4e66,\u536b\u751f\u6263\u5206\u7cfb\u5217\u68c0\u8ba8\u4e66,\u7761\u89c9\u7cfb\u5217\u68c0\u8ba8\u4e66,\u665a\u4e0a\u5bbf\u820d\u8bb2\u8bdd\u5bbf\u820d\u8bf4\u8bdd\u7cfb\u5217\u68c0\u8ba8\u4e66,\u4e0a\u8bfe\u8bb2\u8bdd\u4e0a\u8bfe\u8bf4\u8bdd\u7cfb\u5217\u68c0\u8ba8\u4e66,";
    /**
     * Fallback titles for group 5, used when AutoFlowLayout_5 gets false.
     */
    public static final String workRejectionReasonsItems = "\u5de5\u4f5c\u4efb\u52a1\u4e0d\u8fbe\u6807\u68c0\u8ba8\u4e66,\u5fd8\u8bb0\u5199\u5de5\u4f5c\u603b\u7ed3\u68c0\u8ba8\u4e66,\u6ca1\u5173\u8f66\u95e8\u68c0\u8ba8\u4e66,\u5de5\u4f5c\u4e0d\u4ed4\u7ec6\u68c0\u8ba8\u4e66,\u5de5\u4f5c\u505a\u9519\u4e8b\u68c0\u8ba8\u4e66,\u5de5\u4f5c\u5931\u8bef\u68c0\u8ba8\u4e66,\u5de1\u8b66\u4e0d\u8ba4\u771f\u68c0\u8ba8\u4e66,\u706b\u8f66\u53f8\u673a\u56e0\u4fe1\u53f7\u7a81\u53d8\u91c7\u53d6\u63aa\u65bd\u4e0d\u5f53\u68c0\u8ba8\u4e66,\u8bf7\u5047\u672a\u6309\u65f6\u56de\u5355\u4f4d\u68c0\u8ba8\u4e66,\u8b66\u52a1\u5de5\u4f5c\u81ea\u6211\u53cd\u7701\u68c0\u8ba8\u4e66,\u5de5\u4f5c\u4e2d\u628a\u516c\u53f8\u4e1c\u897f\u4e22\u5931\u68c0\u8ba8\u4e66,\u4ea4\u901a\u8fdd\u6cd5\u68c0\u8ba8\u4e66,\u4e0a\u73ed\u6253\u6e38\u620f\u68c0\u8ba8\u4e66,\u903e\u671f\u5f71\u54cd\u5f81\u4fe1\u68c0\u8ba8\u4e66,\u5ba2\u6237\u6295\u8bc9\u68c0\u8ba8\u4e66";
    /**
     * Fallback titles for group 3, used when AutoFlowLayout_3 gets false.
     */
    public static final String emotionalComfortForPartnerItems = "\u7ed9\u5973\u53cb\u9053\u6b49\u68c0\u8ba8\u4e66,\u7ed9\u7537\u53cb\u9053\u6b49\u68c0\u8ba8\u4e66,\u8bf4\u4e86\u5206\u624b\u68c0\u8ba8\u4e66,\u5973\u751f\u7ea6\u4f1a\u8fdf\u5230\u68c0\u8ba8\u4e66,\u5fd8\u8bb0\u91cd\u8981\u65e5\u5b50\u68c0\u8ba8\u4e66,\u8bf4\u614c\u68c0\u8ba8\u4e66,\u4e0d\u505a\u5bb6\u52a1\u68c0\u8ba8\u4e66,\u4e0d\u6253\u7535\u8bdd\u68c0\u8ba8\u4e66,\u4e0d\u4e3b\u52a8\u68c0\u8ba8\u4e66,\u7537\u751f\u7ea6\u4f1a\u8fdf\u5230\u68c0\u8ba8\u4e66";
    /**
     * Fallback titles for group 4, used when AutoFlowLayout_4 gets false.
     */
    public static final String organizeSeriesItems = "\u519b\u8bad\u8bf4\u8bdd\u68c0\u8ba8\u4e66,\u519b\u8bad\u5185\u52a1\u4e0d\u5408\u89c4\u68c0\u8ba8\u4e66,\u519b\u8bad\u9876\u649e\u6559\u5b98\u68c0\u8ba8\u4e66,\u519b\u8bad\u61d2\u6563\u68c0\u8ba8\u4e66,\u519b\u8bad\u9003\u8bad\u68c0\u8ba8\u4e66";
    /**
     * Fallback titles for group 6, used when AutoFlowLayout_6 gets false. Only this list also gets
     * a long press in that method.
     */
    public static final String parentPenaltyItems = "\u6b3a\u9a97\u5bb6\u957f\u68c0\u8ba8\u4e66,\u8ddf\u59d0\u59d0\u76ae\u7684\u68c0\u8ba8\u4e66,\u4e0d\u542c\u8bdd\u68c0\u8ba8\u4e66,\u6ca1\u53c2\u52a0\u7ebf\u4e0a\u5bb6\u957f\u4f1a\u68c0\u8ba8\u4e66,\u4e0e\u5bb6\u957f\u5435\u67b6\u68c0\u8ba8\u4e66,\u543c\u5976\u5976\u68c0\u8ba8\u4e66,\u5077\u62ff\u5988\u5988\u7684\u94b1\u68c0\u8ba8\u4e66,\u9a97\u5988\u5988\u7684\u68c0\u8ba8\u4e66,\u51fa\u53bb\u73a9\u6ca1\u8ddf\u5bb6\u957f\u8bf4\u68c0\u8ba8\u4e66,\u9a82\u59d0\u59d0\u68c0\u8ba8\u4e66,\u548c\u5988\u5988\u9876\u5634\u68c0\u8ba8\u4e66,\u6c14\u5230\u7236\u6bcd\u68c0\u8ba8\u4e66,\u9a82\u4eba\u7cfb\u5217\u68c0\u8ba8\u4e66,\u4e0d\u61c2\u4e8b\u68c0\u8ba8\u4e66,\u60f9\u7238\u7238\u751f\u6c14\u68c0\u8ba8\u4e66,\u9a97\u5bb6\u4eba\u68c0\u8ba8\u4e66";
    /**
     * Titles for group 7. AutoFlowLayout_7 has no database branch, so the chips always come from
     * this list.
     */
    public static final String toolItems = "\u62c6\u5b57,\u6469\u65af\u7535\u7801,Base64\u52a0\u89e3\u5bc6,RC4\u52a0\u89e3\u5bc6,\u6570\u5b57\u8f6c\u4e0a\u4e0b\u6807,\u7279\u6b8a\u6587\u672c\u751f\u6210,\u8ff7\u4f60\u82f1\u6587\u751f\u6210,UTF-8\u8f6c\u7801,Json\u683c\u5f0f\u5316";
    /**
     * Titles for group 10, the only source AutoFlowLayout_10 uses.
     */
    public static final String gameItems = "2048,\u89c1\u7f1d\u63d2\u9488,\u4e00\u4e2a\u90fd\u4e0d\u80fd\u6b7b,\u9ed1\u767d\u68cb,\u5207\u79ef\u6728,\u9b54\u65b9,\u8272\u5f69\u654f\u611f\u5ea6\u6d4b\u8bd5,\u6251\u514b\u724c\u914d\u5bf9";
    /**
     * Titles for group 9, the only source AutoFlowLayout_9 uses.
     */
    public static final String cardItems = "\u4eb2\u621a\u79f0\u547c\u8ba1\u7b97,\u8fdb\u5236\u8f6c\u6362,\u65e5\u671f\u8ba1\u7b97\u5668,\u968f\u673a\u6570\u751f\u6210,\u767d\u677f\u6d77\u6d6a\u751f\u6210\u5668";
    /**
     * Group 8's only title. It has no comma, so splitting it gives a one-element list and
     * AutoFlowLayout_8 shows a single chip.
     */
    public static final String data8Default = "data8";
    //搜索结果中排在最前面的条目
    public static final String searchOrderItems = "\u8fdf\u5230\u7cfb\u5217\u68c0\u8ba8\u4e66,\u5199\u4f5c\u4e1a\u7cfb\u5217\u68c0\u8ba8\u4e66,\u5c0f\u5b66\u671f\u4e2d\u8003\u8bd5\u53cd\u601d\u603b\u7ed3\u7cfb\u5217,\u521d\u4e2d\u671f\u4e2d\u8003\u8bd5\u53cd\u601d\u603b\u7ed3\u7cfb\u5217,\u4e0a\u8bfe\u8bb2\u8bdd\u4e0a\u8bfe\u8bf4\u8bdd\u7cfb\u5217\u68c0\u8ba8\u4e66,\u5bbf\u820d\u536b\u751f\u4e0d\u5408\u683c\u68c0\u8ba8\u4e66,\u60f9\u5973\u670b\u53cb\u751f\u6c14\u7cfb\u5217\u68c0\u8ba8\u4e66,\u521d\u4e2d\u6708\u8003\u8003\u8bd5\u53cd\u601d\u603b\u7ed3\u7cfb\u5217,\u665a\u81ea\u4e60\u7cfb\u5217\u68c0\u8ba8\u4e66,\u559d\u9152\u7cfb\u5217\u68c0\u8ba8\u4e66,\u62bd\u70df\u7cfb\u5217\u68c0\u8ba8\u4e66,\u5348\u4f11\u7cfb\u5217\u68c0\u8ba8\u4e66,\u591c\u4e0d\u5f52\u5bbf\u68c0\u8ba8\u4e66,\u8fdd\u89c4\u7535\u5668\u68c0\u8ba8\u4e662000\u5b57,\u54c4\u7537\u670b\u53cb\u7cfb\u5217\u68c0\u8ba8\u4e66,\u5de5\u4f5c\u4e0d\u79ef\u6781\u68c0\u8ba8\u4e66,\u4e0a\u67d0\u67d0\u8bfe\u505a\u53e6\u5916\u4e00\u8bfe\u7684\u4f5c\u4e1a\u68c0\u8ba8\u4e66,\u624b\u673a\u7cfb\u5217\u4e00\u68c0\u8ba8\u4e66,\u65e9\u604b\u68c0\u8ba8\u4e66,\u54c4\u5973\u670b\u53cb\u68c0\u8ba8\u4e665000\u5b57,\u8bfe\u4e0a\u5199\u4f5c\u4e1a\u68c0\u8ba8\u4e66,\u8003\u8bd5\u4f5c\u5f0a\u68c0\u8ba8\u4e662000\u5b57,\u5b66\u4e60\u6001\u5ea6\u4e0d\u7aef\u6b63\u68c0\u8ba8\u4e66,\u6253\u724c\u7cfb\u5217\u68c0\u8ba8\u4e66,\u521d\u4e2d\u6570\u5b66\u8003\u8bd5\u6ca1\u8003\u597d\u68c0\u8ba8\u4e66,\u521d\u4e2d\u8bed\u6587\u8003\u8bd5\u6ca1\u8003\u597d\u68c0\u8ba8\u4e66,\u4e71\u6254\u5783\u573e\u68c0\u8ba8\u4e66,\u4e0a\u8bfe\u8bf4\u8bdd\u68c0\u8ba8\u4e66,\u8d70\u5eca\u73a9\u95f9\u68c0\u8ba8\u4e66,\u7ffb\u5899\u5916\u51fa\u68c0\u8ba8\u4e66,\u8bb2\u8fc7\u7684\u9898\u8fd8\u5199\u9519\u68c0\u8ba8\u4e66,\u4e0a\u8bfe\u4e0d\u8ba4\u771f\u68c0\u8ba8\u4e66";

    /**
     * Comma-joined group 1 titles built by loadData. It stays empty until a load yields rows for
     * the group, and the DB_OK observer skips any group whose text is empty.
     */
    public static String data1Text = "";

    /**
     * Group 2 titles, built by loadData with one fixed title always first.
     */
    public static String data2Text = "";

    /**
     * Group 3 titles, built by loadData with one fixed title always first.
     */
    public static String data3Text = "";

    /**
     * Group 4 titles, joined in the iteration order of the HashSet that collected them.
     */
    public static String data4Text = "";

    /**
     * Group 5 titles, joined in HashSet order like group 4.
     */
    public static String data5Text = "";

    /**
     * Group 6 titles, joined in HashSet order like group 4.
     */
    public static String data6Text = "";

    /**
     * Decoded keyName values that contain "5000字", with one fixed title prepended. Built by
     * loadData only when at least one such name exists.
     */
    public static String words5000Text="";

    /**
     * Decoded keyName values that contain "2000字", built the same way as words5000Text with its
     * own fixed leading title.
     */
    public static String words2000Text="";

    /**
     * Each element is a map with the single key "name". loadData clears the old list object and
     * then points this field at a new one, so code holding an earlier reference sees it emptied;
     * read the field again after a load.
     */
    public static ArrayList<HashMap<String, Object>> searchItems = new ArrayList<HashMap<String, Object>>();//总搜索列表
    /**
     * Entries whose decoded keyType splits into more than one comma-separated key. Cleared and
     * refilled whenever a read returns a list.
     */
    public static List<BookEntry> multiEntries = new ArrayList<>();//含多个关键字的条目
    /**
     * Entries that have a decoded rhetoric value. A value made only of commas is left out, because
     * String.split returns an empty array for it.
     */
    public static List<BookEntry> rhetoricEntries = new ArrayList<>();//带修辞的条目
    /**
     * False while a load is running. It becomes true once the ordered search list is installed, or
     * when the database copy fails.
     */
    public static boolean searchChanged = false;


    /**
     * Creates a fragment with no arguments. All setup happens in initView and loadData.
     */
    public static Home2Fragment newInstance() {
        return new Home2Fragment();
    }
    @Override
    public int getContentViewId() {
        return R.layout.fragment_home2;
    }

    /**
     * Every BookEntry from the last read that returned a list. Before being replaced, the previous
     * list is cleared in place, so any holder of the old reference ends up with an empty list.
     */
    public static List<BookEntry> allEntries = null;

    @Override
    public void initView() {
        rootView = (ViewGroup) obtainView(R.id.root);
        refreshLayout = (SmartRefreshLayout) obtainView(R.id.layout2);
        // Both stores are private to the app. Only "sp" is read and written by the code here, for
        // the expanded states.
        prefs = requireContext().getSharedPreferences("sp", Context.MODE_PRIVATE);
        ymPrefs = requireContext().getSharedPreferences("ym", Context.MODE_PRIVATE);

        flowLayout1 = (AutoFlowLayout) obtainView(R.id.flow1);
        flowLayout2 = (AutoFlowLayout) obtainView(R.id.flow2);
        flowLayout3 = (AutoFlowLayout) obtainView(R.id.flow3);
        flowLayout4 = (AutoFlowLayout) obtainView(R.id.flow4);
        flowLayout5 = (AutoFlowLayout) obtainView(R.id.flow5);
        flowLayout6 = (AutoFlowLayout) obtainView(R.id.flow6);
        flowLayout7 = (AutoFlowLayout) obtainView(R.id.flow7);
        flowLayout8 = (AutoFlowLayout) obtainView(R.id.flow8);
        flowLayout9 = (AutoFlowLayout) obtainView(R.id.flow9);
        flowLayout10 = (AutoFlowLayout) obtainView(R.id.flow10);
        arrow1 = (ImageView) obtainView(R.id.img1);
        arrow2 = (ImageView) obtainView(R.id.img2);
        arrow3 = (ImageView) obtainView(R.id.img3);
        arrow4 = (ImageView) obtainView(R.id.img4);
        arrow5 = (ImageView) obtainView(R.id.img5);
        arrow6 = (ImageView) obtainView(R.id.img6);
        arrow7 = (ImageView) obtainView(R.id.img7);
        arrow8 = (ImageView) obtainView(R.id.img8);
        arrow9 = (ImageView) obtainView(R.id.img9);
        arrow10 = (ImageView) obtainView(R.id.img10);

        // Needs prefs and all ten flow layouts and arrows, since it dereferences each one while
        // restoring the saved states.
        Visible();
        card1 = (MaterialCardView) obtainView(R.id.card1);
        card2 = (MaterialCardView) obtainView(R.id.card2);
        card3 = (MaterialCardView) obtainView(R.id.card3);
        card4 = (MaterialCardView) obtainView(R.id.card4);
        card5 = (MaterialCardView) obtainView(R.id.card5);
        card6 = (MaterialCardView) obtainView(R.id.card6);
        card7 = (MaterialCardView) obtainView(R.id.card7);
        card8 = (MaterialCardView) obtainView(R.id.card8);
        card9 = (MaterialCardView) obtainView(R.id.card9);
        card10 = (MaterialCardView) obtainView(R.id.card10);
        // Needs all ten cards assigned above, since it sets a click listener on each of them.
        Visible_bt();

        itemCount1 = (TextView) obtainView(R.id.item1_count);
        itemCount2 = (TextView) obtainView(R.id.item2_count);
        itemCount3 = (TextView) obtainView(R.id.item3_count);
        itemCount4 = (TextView) obtainView(R.id.item4_count);
        itemCount5 = (TextView) obtainView(R.id.item5_count);
        itemCount6 = (TextView) obtainView(R.id.item6_count);

        // Groups 7 to 10 are hidden as whole cards, so their headers cannot be tapped even when
        // Visible has marked their flow layouts visible.
        card7.setVisibility(View.GONE);
        card8.setVisibility(View.GONE);
        card9.setVisibility(View.GONE);
        card10.setVisibility(View.GONE);

        //数据库加载结果回调，成功时用数据库内容刷新各分类
        EventBus2.getDefault("get_tab1_db").observe(this, new EventObserver<Object>() {
            @Override
            public void onChanged(final Object data) {
                // Any non-null message marks loading as finished, whether it reports success or
                // failure. A null message is ignored.
                if (data != null) {
                    new StringBuilder().append("Home2Fragment GET_TAB1_DB onChanged--->>>").append(data.toString());
                    dataLoaded = true;


                    Long startTime = System.currentTimeMillis();
                    // Only the exact text DB_OK counts as success. loadData posts DB_ERROR
                    // otherwise, and any other text would take the error branch too.
                    if (data.toString().equals("DB_OK")) {

                        // A group is rebuilt from the database only when its text is non-empty.
                        // Empty text would still split into one empty title and give a blank chip,
                        // so it is skipped. Groups left out keep whatever adapter they already
                        // had.
                        if (!(Home2Fragment.data1Text == null || Home2Fragment.data1Text.isEmpty())) {
                            AutoFlowLayout_1(true);

                        }
                        if (!(Home2Fragment.data2Text == null || Home2Fragment.data2Text.isEmpty())) {
                            AutoFlowLayout_2(true);

                        }
                        if (!(Home2Fragment.data3Text == null || Home2Fragment.data3Text.isEmpty())) {
                            AutoFlowLayout_3(true);

                        }
                        if (!(Home2Fragment.data4Text == null || Home2Fragment.data4Text.isEmpty())) {
                            AutoFlowLayout_4(true);

                        }
                        if (!(Home2Fragment.data5Text == null || Home2Fragment.data5Text.isEmpty())) {
                            AutoFlowLayout_5(true);

                        }
                        if (!(Home2Fragment.data6Text == null || Home2Fragment.data6Text.isEmpty())) {
                            AutoFlowLayout_6(true);

                        }

                        Long endTime = System.currentTimeMillis();
                        long time3 = endTime - startTime;
                        new StringBuilder().append("\u4e3b\u9875\u9762\u5e95\u90e8 ************************\u7ed3\u675f\u5c55\u793a\u65f6\u95f4==").append(time3);
                    } else {
                        // Reports the failed load through MobclickAgent, using the same event id
                        // as the other load failures, with a map that names this stage.
                        Map<String, Object> mapstatistics = new HashMap<String, Object>();
                        mapstatistics.put("maininiterror","主页面初始化最终失败(GET_TAB1_DB fail)");
                        new StringBuilder().append("initnameerror onclick() name==").append(mapstatistics.toString());
                        MobclickAgent.onEventObject(AppUtils.getContext(), "umeng_tab1_item_error_clicked", mapstatistics);
                    }
                }
            }
        });

    }
    @Override
    public void loadData() {
        Long time3 = 0L;
        Long startTime3 = System.currentTimeMillis();
        // Cleared before scheduling and again inside the task, so the flag reads false from this
        // call until the task reports a result.
        dataLoaded = false;
        TaskExecutor.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                dataLoaded = false;
                // Set back to false until the search list has been rebuilt or the copy has failed.
                searchChanged = false;
                // The bundled database must be copied into place first. When the copy reports
                // false, nothing is read and only the else branch at the end runs.
                boolean copyBookDatabase = FileUtils.copyBookDatabase(Apoo00on.getInstance());
                if (copyBookDatabase) {

                    Map<String, Object> mapstatistics = new HashMap<String, Object>();
                    Long startTime4 = System.currentTimeMillis();
                    // Opens the copied file by name at schema version 1 through DbFactory.
                    DbManager.DbConfigBuilder daoConfig = new DbManager.DbConfigBuilder().setDbName("com.health.aimanager.igoodluck_3110.db").setDbVersion(1);
                    new StringBuilder().append("getBookKeyName,daoConfig==").append(daoConfig);
                    new StringBuilder().append("InitMain() copyBookDatabase is true,daoConfig==").append(daoConfig);
                    List<BookEntry> list = null;
                    DbManager db = null;
                    boolean searchInitOk = true;

                    // One set per category plus two for word-count titles. HashSet drops duplicate
                    // keys, and its iteration order, not the row order, decides the order of chips
                    // later.
                    Set<String> data1Set = new HashSet<>();
                    Set<String> data2Set = new HashSet<>();
                    Set<String> data3Set = new HashSet<>();
                    Set<String> data4Set = new HashSet<>();
                    Set<String> data5Set = new HashSet<>();
                    Set<String> data6Set = new HashSet<>();
                    Set<String> words2000Set = new HashSet<>();
                    Set<String> words5000Set = new HashSet<>();

                    // Any exception while opening, reading or sorting rows goes to the catch,
                    // which marks the load as failed and still closes the database if it was
                    // opened. Sets filled before the failure are still turned into texts below.
                    try {
                        db = DbFactory.getDb(daoConfig);
                        new StringBuilder().append("InitMain() copyBookDatabase is true,db==").append(db);
                        // Reads the BookEntry rows through the selector. The result may be null,
                        // which the checks below handle.
                        list = db.selector(BookEntry.class).findAll();
                        new StringBuilder().append("InitMain() copyBookDatabase is true,list==").append(list);

                        // A null result leaves the shared lists, the previous allEntries and the
                        // category texts untouched. It still counts as success, because
                        // searchInitOk keeps its initial true.
                        if (list != null) {
                            // The shared lists are reset only when a list came back, so each read
                            // rebuilds them from scratch instead of adding to the previous load.
                            multiEntries.clear();

                            rhetoricEntries.clear();

                            searchItems.clear();
                            searchChanged = false;
                            if (allEntries != null) {
                                allEntries.clear();
                            }
                            allEntries = list;
                        }

                        if (list != null) {

                            for (int i = 0; i < list.size(); i++) {
                                BookEntry entry = list.get(i);
                                // keyType, structure, keyName and rhetoric are stored encoded and
                                // are decoded with GarbageScanner.decrypt2Db before use. The
                                // decoded structure picks the category, and keyType holds that
                                // category's keys.
                                String strKeyName = GarbageScanner.decrypt2Db(entry.getkeyType());
                                String strkeyStructure = entry.getStructure();
                                String getStructure = GarbageScanner.decrypt2Db(strkeyStructure);
                                String getBook2Ortherkey = GarbageScanner.decrypt2Db(entry.getkeyName());
                                String getRhetoric = GarbageScanner.decrypt2Db(entry.getRhetoric());

                                //按结构把关键字分到各分类
                                if (getStructure.equals("data4")) {
                                    // A keyType with commas adds each piece, so "x,y" adds x and y
                                    // to data4Set, while "x" is added whole. A structure that
                                    // matches none of data1 to data6 adds no category keys, but
                                    // the row still feeds the word-count sets, the search list and
                                    // the entry lists below.
                                    if (strKeyName != null && strKeyName.contains(",")) {
                                        String[] split = strKeyName.split(",");
                                        if (split != null) {
                                            for (String getKeyName : split) {
                                                if (getKeyName != null) {
                                                    data4Set.add(getKeyName);
                                                }
                                            }
                                        }
                                    } else {
                                        data4Set.add(strKeyName);
                                    }

                                }else if (getStructure.equals("data3")) {
                                // Same splitting rule, feeding data3Set.
                                if (strKeyName != null && strKeyName.contains(",")) {
                                    String[] split = strKeyName.split(",");
                                    if (split != null) {
                                        for (String getKeyName : split) {
                                            if (getKeyName != null) {
                                                data3Set.add(getKeyName);
                                            }
                                        }
                                    }
                                } else {
                                    data3Set.add(strKeyName);
                                }

                            } else if (getStructure.equals("data2")) {

                                // Same splitting rule, feeding data2Set.
                                if (strKeyName != null && strKeyName.contains(",")) {
                                        String[] split = strKeyName.split(",");
                                        if (split != null) {
                                            for (String getKeyName : split) {
                                                if (getKeyName != null) {
                                                    data2Set.add(getKeyName);
                                                }
                                            }
                                        }
                                    } else {
                                    data2Set.add(strKeyName);
                                }


                            } else if (getStructure.equals("data1")) {
                                // Same splitting rule, feeding data1Set, which is ordered in its
                                // own way below.
                                if (strKeyName != null && strKeyName.contains(",")) {
                                        String[] split = strKeyName.split(",");
                                        if (split != null) {
                                            for (String getKeyName : split) {
                                                if (getKeyName != null) {
                                                    data1Set.add(getKeyName);
                                                }
                                            }
                                        }
                                    } else {
                                    data1Set.add(strKeyName);
                                }
                            }else if (getStructure.equals("data5")) {
                                // Same splitting rule, feeding data5Set.
                                if (strKeyName != null && strKeyName.contains(",")) {
                                    String[] split = strKeyName.split(",");
                                    if (split != null) {
                                        for (String getKeyName : split) {
                                            if (getKeyName != null) {
                                                data5Set.add(getKeyName);
                                            }
                                        }
                                    }
                                } else {
                                    data5Set.add(strKeyName);
                                }
                            } else if (getStructure.equals("data6")) {
                                // Same splitting rule, feeding data6Set.
                                if (strKeyName != null && strKeyName.contains(",")) {
                                    String[] split = strKeyName.split(",");
                                    if (split != null) {
                                        for (String getKeyName : split) {
                                            if (getKeyName != null) {
                                                data6Set.add(getKeyName);
                                            }
                                        }
                                    }
                                } else {
                                    data6Set.add(strKeyName);
                                }
                            }

                                //收集2000字、5000字条目
                                if ((getBook2Ortherkey != null) && (getBook2Ortherkey.contains("2000字"))) {
                                    // Runs for every row, whatever its structure. A name
                                    // containing both markers goes into both sets.
                                    words2000Set.add(getBook2Ortherkey);
                                }
                                if ((getBook2Ortherkey != null) && (getBook2Ortherkey.contains("5000字"))) {
                                    words5000Set.add(getBook2Ortherkey);
                                }

                                //关键字逐个加入搜索列表
                                if (strKeyName != null) {
                                    // Each comma piece of keyType becomes its own search name, and
                                    // two or more pieces also mark the entry as multi-key.
                                    // Trailing empty pieces are dropped by split, so "a," gives
                                    // one name and no mark.
                                    String[] split = strKeyName.split(",");
                                    if (split != null && split.length > 1) {
                                        multiEntries.add(entry);
                                    }
                                    for (String kie : split) {
                                        HashMap<String, Object> maptmp = new HashMap<String, Object>();
                                        maptmp.put("name", kie);
                                        // Each map holds only the key "name", the shape every
                                        // search list entry uses.
                                        searchItems.add(maptmp);
                                    }
                                }

                                if (getBook2Ortherkey != null) {
                                    // The decoded keyName is added as a search name too, so one
                                    // row can contribute both its keys and its full name.
                                    HashMap<String, Object> maptmp = new HashMap<String, Object>();
                                    maptmp.put("name", getBook2Ortherkey);
                                    searchItems.add(maptmp);
                                }
                                //处理修辞名字
                                if (getRhetoric != null) {
                                    String[] split = null;
                                    // With commas, the entry is kept only if split returns a
                                    // piece: "a,b" gives two pieces and is kept, while "," gives
                                    // an empty array and is not. Without commas, any non-null
                                    // value, even an empty one, keeps the entry.
                                    if (getRhetoric.contains(",")) {
                                        split = getRhetoric.split(",");
                                        new StringBuilder().append("split getRhetoric==").append(getRhetoric);
                                        if (split != null && split.length > 0) {
                                            rhetoricEntries.add(entry);
                                        }
                                    } else {
                                        new StringBuilder().append("only one strRhetoric==").append(getRhetoric);
                                        rhetoricEntries.add(entry);
                                    }
                                }

                            }

                            new StringBuilder().append("InitMain() list.size()==").append(list.size());
                            // An empty table counts as a failed load, so DB_ERROR is posted even
                            // though no exception occurred.
                            if (list.size() > 0) {
                                searchInitOk = true;
                            } else {
                                searchInitOk = false;
                            }

                        }
                        db.close();
                    } catch (Exception e) {
                        new StringBuilder().append("e ==").append(e);
                        new StringBuilder().append("InitMain() e ==").append(e);
                        e.printStackTrace();
                        searchInitOk = false;
                        // db is still null when DbFactory.getDb itself threw, so only an opened
                        // database is closed. A failure while closing is printed and ignored, so
                        // the load can still report its result.
                        if (db != null) {
                            try {
                                db.close();
                            } catch (Exception closeError) {
                                closeError.printStackTrace();
                            }
                        }
                    }


                    //处理自定义目录5000字
                    if (words5000Set.size() > 0) {
                        // An empty set skips this block and keeps the text from an earlier load.
                        // The fixed title is prepended after the loop, so it appears once and
                        // first.
                        words5000Text = "";
                        for (String key5000 : words5000Set) {
                            // Skips any key that is a substring of the fixed title plus its comma,
                            // which includes the title itself. Example: keys {T, A}, where T is
                            // the fixed title, give "T,A" once the last comma is cut.
                            if (!"上课迟到检讨书5000字,".contains(key5000)) {
                                words5000Text += key5000 + "" + ",";
                            }
                        }
                        words5000Text = "上课迟到检讨书5000字," + words5000Text;
                        if (!(words5000Text == null || words5000Text.isEmpty())) {
                            // At this point the text always ends with a comma, either from the
                            // last key or from the prefix alone, so cutting one character removes
                            // exactly that comma.
                            words5000Text = words5000Text.substring(0, words5000Text.length() - 1);
                        }
                    }
                    //处理自定义目录2000字
                    if (words2000Set.size() > 0) {
                        // Same steps as the 5000 list, with its own fixed leading title. If every
                        // key is skipped, the result is just that title.
                        words2000Text = "";
                        for (String key2000 : words2000Set) {
                            if (!"上课迟到检讨书2000字,".contains(key2000)) {
                                words2000Text += key2000 + "" + ",";
                            }
                        }

                        words2000Text = "上课迟到检讨书2000字," + words2000Text;
                        if (!(words2000Text == null || words2000Text.isEmpty())) {
                            words2000Text = words2000Text.substring(0, words2000Text.length() - 1);
                        }
                    }
                    //处理目录6
                    if (data6Set.size() > 0) {
                        // Group 6 has no fixed title. Keys are joined in set order, each followed
                        // by a comma, and the final comma is cut. An empty set keeps the previous
                        // text.
                        data6Text = "";
                        for (String key6 : data6Set) {
                            data6Text += key6 + "" + ",";
                        }
                        if (!(data6Text == null || data6Text.isEmpty())) {
                            data6Text = data6Text.substring(0, data6Text.length() - 1);
                        }
                    }
                    //处理目录5
                    if (data5Set.size() > 0) {
                        // Same joining as group 6, for group 5.
                        data5Text = "";
                        for (String key5 : data5Set) {
                            data5Text += key5 + "" + ",";
                        }
                        if (!(data5Text == null || data5Text.isEmpty())) {
                            data5Text = data5Text.substring(0, data5Text.length() - 1);
                        }
                    }
                    //处理目录4
                    if (data4Set.size() > 0) {
                        // Same joining as group 6, for group 4.
                        data4Text = "";
                        for (String key4 : data4Set) {
                            data4Text += key4 + "" + ",";
                        }
                        if (!(data4Text == null || data4Text.isEmpty())) {
                            data4Text = data4Text.substring(0, data4Text.length() - 1);
                        }
                    }
                    //处理目录3
                    if (data3Set.size() > 0) {
                        // Like the word-count lists, group 3 gets a fixed leading title and skips
                        // keys that are substrings of it.
                        data3Text = "";
                        for (String key3 : data3Set) {
                            // The substring test also skips shorter keys that happen to sit inside
                            // the fixed title, not only the exact title.
                            if (!"惹女朋友生气系列检讨书,".contains(key3)) {
                                data3Text += key3 + "" + ",";
                            }
                        }

                        data3Text = "惹女朋友生气系列检讨书," + data3Text;
                        if (!(data3Text == null || data3Text.isEmpty())) {
                            data3Text = data3Text.substring(0, data3Text.length() - 1);
                        }
                    }
                    //处理目录2
                    if (data2Set.size() > 0) {
                        // Same steps as group 3, with group 2's own fixed leading title.
                        data2Text = "";
                        for (String key2 : data2Set) {
                            if (!"初中月考考试反思总结系列,".contains(key2)) {
                                data2Text += key2 + "" + ",";
                            }
                        }
                        data2Text = "初中月考考试反思总结系列," + data2Text;
                        if (!(data2Text == null || data2Text.isEmpty())) {
                            data2Text = data2Text.substring(0, data2Text.length() - 1);
                        }
                    }
                    //处理目录1，带有“系列”的排在前面
                    if (data1Set.size() > 0) {
                        new StringBuilder().append("在onResume中进行数据懒加载 场景种数 data1Set==").append(data1Set.size()).append(",data2Set==").append(data2Set.size()).append(",data3Set==").append(data3Set.size()).append(",data4Set==").append(data4Set.size());
                        // Starts from lateArrivalSeriesItems, which already ends with a comma, so
                        // each key can be appended together with its own trailing comma.
                        data1Text = lateArrivalSeriesItems;
                        boolean bconstant = false;
                        // First pass. A key is appended only if it contains "系列" and is not
                        // already covered, meaning it contains none of the seed titles and is not
                        // a substring of the text built so far.
                        for (String key : data1Set) {
                            bconstant = false;
                            // The seed's trailing empty piece is dropped by split. Otherwise the
                            // empty string would be contained in every key and mark all of them as
                            // covered.
                            for (String inconstant : lateArrivalSeriesItems.split(",")) {
                                if (key != null && key.contains(inconstant)) {
                                    bconstant = true;
                                }
                            }
                            if (key != null) {
                                // Keys hold no commas once split above, so this usually tests the
                                // whole key against data1Text. A key that is a substring of any
                                // earlier title counts as present.
                                for (String split : key.split(",")) {
                                    if (data1Text.contains(split)) {
                                        bconstant = true;
                                    }
                                }
                            }
                            //考虑常量和DB有重复
                            if (!bconstant && key != null && key.contains("系列")) {
                                data1Text = data1Text + key + ",";
                            }
                        }

                        new StringBuilder().append("在onResume中进行数据懒加载 重新排序，带有系列字眼在前面 ,data1==").append(data1Text.toString());

                        // Second pass. Every key without "系列" is appended after all the series
                        // keys, with no check against the seed or the earlier text. Example: with
                        // data1Set {A系列, B} and A系列 not covered, the result is the seed, then A系列,
                        // then B.
                        for (String key : data1Set) {
                            if (key != null && !key.contains("系列")) {
                                data1Text = data1Text + key + ",";
                            }
                        }
                        new StringBuilder().append("在onResume中进行数据懒加载 重新排序，带有系列字眼在前面 ,data1==").append(data1Text.toString());
                        if (!(data1Text == null || data1Text.isEmpty())) {
                            // Cuts the trailing comma left either by the seed or by the last
                            // appended key.
                            data1Text = data1Text.substring(0, data1Text.length() - 1);
                        }
                    }
                    new StringBuilder().append("onResume中 tab1下方Home2Fragment lazyLoad() 读 data1==").append(data1Text);
                    new StringBuilder().append("onResume中 tab1下方Home2Fragment lazyLoad() 读  data2==").append(data2Text);
                    new StringBuilder().append("onResume中 tab1下方Home2Fragment lazyLoad() 读  data3==").append(data3Text);
                    new StringBuilder().append("onResume中 tab1下方Home2Fragment lazyLoad() 读  data4==").append(data4Text);
                    new StringBuilder().append("onResume中 tab1下方Home2Fragment lazyLoad() 读  data5==").append(data5Text);
                    new StringBuilder().append("onResume中 tab1下方Home2Fragment lazyLoad() 读  data6==").append(data6Text);
                    new StringBuilder().append("onResume中 tab1下方Home2Fragment lazyLoad() 读  data2000==").append(words2000Text);
                    new StringBuilder().append("onResume中 tab1下方Home2Fragment lazyLoad() 读  data5000==").append(words5000Text);
                    if (searchInitOk) {

                        // Set before posting, so the flag is already true when DB_OK goes out. The
                        // observer also sets it when the message arrives.
                        dataLoaded = true;
                        EventBus2.getDefault("get_tab1_db").post("DB_OK");
                    } else {
                        // DB_ERROR makes the observer send an analytics event instead of
                        // rebuilding any group. In that case dataLoaded is set by the observer,
                        // not by this task.
                        EventBus2.getDefault("get_tab1_db").post("DB_ERROR");
                    }

                    Long endTime4 = System.currentTimeMillis();
                    Long time4 = endTime4 - startTime4;
                    new StringBuilder().append("InitMain() ************************************************\u5e95\u90e8\u9875\u9762\u521d\u59cb\u5316\u6570\u636e\uff0c\u6240\u82b1\u65f6\u95f4==").append(time4);


                    Long startTime5 = System.currentTimeMillis();
                    boolean searchInitFailed = false;
                    // An empty search list gets a single placeholder name, so the list is never
                    // left empty, and the fixed-order step below is skipped for that case.
                    if (searchItems != null && searchItems.size() == 0) {
                        searchInitFailed = true;
                        mapstatistics = new HashMap<String, Object>();
                        mapstatistics.put("onclicknameerror", "合并后search init is old and exit");
                        MobclickAgent.onEventObject(AppUtils.getContext(), "umeng_tab1_item_error_clicked", mapstatistics);
                        HashMap<String, Object> maptmp = new HashMap<String, Object>();
                        maptmp.put("name", "初始化失败，退出应用");
                        searchItems.add(maptmp);
                    }

                    if (searchItems != null) {
                        // Replaces the list with what MainToolsFragment.singleElement2 returns for
                        // it, before the ordering step.
                        searchItems = MainToolsFragment.singleElement2(searchItems);
                    }

                    //固定条目排在搜索列表最前面
                    if (!searchInitFailed) {
                        // Builds a new list: every fixed title from searchOrderItems first, in
                        // written order, then the remaining names in their current order.
                        ArrayList<HashMap<String, Object>> listmapSearchOrder = new ArrayList<HashMap<String, Object>>();

                        new HashMap<String, Object>();

                        listmapSearchOrder.clear();
                        // The same array both seeds the front of the new list and filters the
                        // names added after it.
                        String[] splitTmpSearchOrder = searchOrderItems.split(",");
                        if (splitTmpSearchOrder != null) {
                            for (String listSearchOrderTmp : splitTmpSearchOrder) {
                                HashMap<String, Object> maptmp = new HashMap<String, Object>();
                                maptmp.put("name", listSearchOrderTmp);
                                listmapSearchOrder.add(maptmp);
                            }
                        }
                        new StringBuilder().append("搜索前几个顺序 listmapSearchOrder.toString()==").append(listmapSearchOrder.toString());

                        for (int i = 0; i < searchItems.size(); i++) {
                            String nameTmp = searchItems.get(i).get("name").toString();
                            // The name is matched against each listed title. A name equal to a
                            // fixed title is dropped here. This keeps the fixed titles from
                            // showing twice.
                            if (nameTmp != null && !Arrays.asList(splitTmpSearchOrder).contains(nameTmp)) {
                                listmapSearchOrder.add(searchItems.get(i));
                            }
                        }

                        // The old list object is cleared before the field points at the new one,
                        // so any holder of the old reference sees it empty. The size test always
                        // passes here, because the fixed titles were added first.
                        searchItems.clear();
                        if (listmapSearchOrder.size() > 0) {
                            searchItems = listmapSearchOrder;
                            searchChanged = true;
                        }
                    }

                    Long endTime5 = System.currentTimeMillis();
                    Long time5 = endTime5 - startTime5;
                    new StringBuilder().append("InitMain() init search ***********************\u7ed3\u675f\uff0c\u6240\u591a\u82b1\u65f6\u95f4==").append(time5);


                    Long endTime4BJ = endTime5 - startTime4;
                    new StringBuilder().append("InitMain() init 总时间==").append(endTime4BJ);

                } else {

                    // Copy failure. Nothing is posted on get_tab1_db, so the observer does not run
                    // for this load and no group is rebuilt from the database.
                    Map<String, Object> mapstatistics = new HashMap<String, Object>();
                    mapstatistics.put("maininiterror", "主页面初始化拷Db失败(copyBookDatabase is false)");
                    new StringBuilder().append("initnameerror onclick() name==").append(mapstatistics.toString());
                    MobclickAgent.onEventObject(AppUtils.getContext(), "umeng_tab1_item_error_clicked", mapstatistics);
                    // Both flags are set to true even though nothing was read. Here they mean the
                    // attempt has finished, not that data exists.
                    dataLoaded = true;
                    searchChanged = true;
                }
            }
        });

        Long endTime3 =System.currentTimeMillis();
        time3 = endTime3 - startTime3;
        new StringBuilder().append("在onResume中进行数据懒加载 tab3 home2 initLoadData()--->>lazyLoad() 读数据库 耗时time3==").append(time3);
        Long endTimeBJ3 =System.currentTimeMillis() - startTime3;
        new StringBuilder().append("在onResume中进行数据懒加载 tab3 home2 initLoadData()--->>lazyLoad() 总耗时time3==").append(endTimeBJ3);


    }

    /**
     * Applies each group's saved state from "sp" without animation: expanded groups are shown with
     * the arrow at 90 degrees, collapsed ones are hidden with it at 0. An absent key counts as
     * expanded. Each value is written back, so all ten keys exist after the first run.
     */
    public void Visible() {
        boolean isflow1 = prefs.getBoolean("1", true);
        if (isflow1) {
            flowLayout1.setVisibility(View.VISIBLE);

            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow1,                       // 目标对象
                    "rotation",         // 旋转属性
                    0f,                 // 起始角度
                    90f                 // 结束角度（右箭头 → 下箭头）
            );
            arrowAnimation.setDuration(0);          // 无动画，直接设置角度
            arrowAnimation.start();

            // Writing back the value just read stores the default true for a key that was absent,
            // so later reads and the toggle see the same state.
            prefs.edit().putBoolean("1", true).apply();
        } else {

            // GONE, not INVISIBLE, so a collapsed group takes no space and the cards below move
            // up.
            flowLayout1.setVisibility(View.GONE);

            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow1,                       // 目标对象
                    "rotation",         // 旋转属性
                    90f,                // 起始角度（下箭头）
                    0f                  // 结束角度（右箭头）
            );
            arrowAnimation.setDuration(0);          // 无动画，直接设置角度
            arrowAnimation.start();

            prefs.edit().putBoolean("1", false).apply();


        }

        // Groups 2 to 10 repeat the same pattern, each with its own key, flow layout and arrow.
        boolean isflow2 = prefs.getBoolean("2", true);
        if (isflow2) {
            flowLayout2.setVisibility(View.VISIBLE);

            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow2,                       // 目标对象
                    "rotation",         // 旋转属性
                    0f,                 // 起始角度
                    90f                 // 结束角度（右箭头 → 下箭头）
            );
            arrowAnimation.setDuration(0);          // 无动画，直接设置角度
            arrowAnimation.start();

            prefs.edit().putBoolean("2", true).apply();
        } else {
            flowLayout2.setVisibility(View.GONE);

            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow2,                       // 目标对象
                    "rotation",         // 旋转属性
                    90f,                // 起始角度（下箭头）
                    0f                  // 结束角度（右箭头）
            );
            arrowAnimation.setDuration(0);          // 无动画，直接设置角度
            arrowAnimation.start();

            prefs.edit().putBoolean("2", false).apply();


        }

        boolean isflow3 = prefs.getBoolean("3", true);
        if (isflow3) {
            flowLayout3.setVisibility(View.VISIBLE);

            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow3,                       // 目标对象
                    "rotation",         // 旋转属性
                    0f,                 // 起始角度
                    90f                 // 结束角度（右箭头 → 下箭头）
            );
            arrowAnimation.setDuration(0);          // 无动画，直接设置角度
            arrowAnimation.start();

            prefs.edit().putBoolean("3", true).apply();
        } else {
            flowLayout3.setVisibility(View.GONE);

            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow3,                       // 目标对象
                    "rotation",         // 旋转属性
                    90f,                // 起始角度（下箭头）
                    0f                  // 结束角度（右箭头）
            );
            arrowAnimation.setDuration(0);          // 无动画，直接设置角度
            arrowAnimation.start();

            prefs.edit().putBoolean("3", false).apply();


        }


        boolean isflow4 = prefs.getBoolean("4", true);
        if (isflow4) {
            flowLayout4.setVisibility(View.VISIBLE);

            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow4,                       // 目标对象
                    "rotation",         // 旋转属性
                    0f,                 // 起始角度
                    90f                 // 结束角度（右箭头 → 下箭头）
            );
            arrowAnimation.setDuration(0);          // 无动画，直接设置角度
            arrowAnimation.start();

            prefs.edit().putBoolean("4", true).apply();
        } else {
            flowLayout4.setVisibility(View.GONE);

            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow4,                       // 目标对象
                    "rotation",         // 旋转属性
                    90f,                // 起始角度（下箭头）
                    0f                  // 结束角度（右箭头）
            );
            arrowAnimation.setDuration(0);          // 无动画，直接设置角度
            arrowAnimation.start();

            prefs.edit().putBoolean("4", false).apply();


        }

        boolean isflow5 = prefs.getBoolean("5", true);
        if (isflow5) {
            flowLayout5.setVisibility(View.VISIBLE);

            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow5,                       // 目标对象
                    "rotation",         // 旋转属性
                    0f,                 // 起始角度
                    90f                 // 结束角度（右箭头 → 下箭头）
            );
            arrowAnimation.setDuration(0);          // 无动画，直接设置角度
            arrowAnimation.start();

            prefs.edit().putBoolean("5", true).apply();
        } else {
            flowLayout5.setVisibility(View.GONE);

            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow5,                       // 目标对象
                    "rotation",         // 旋转属性
                    90f,                // 起始角度（下箭头）
                    0f                  // 结束角度（右箭头）
            );
            arrowAnimation.setDuration(0);          // 无动画，直接设置角度
            arrowAnimation.start();

            prefs.edit().putBoolean("5", false).apply();


        }

        boolean isflow6 = prefs.getBoolean("6", true);
        if (isflow6) {
            flowLayout6.setVisibility(View.VISIBLE);

            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow6,                       // 目标对象
                    "rotation",         // 旋转属性
                    0f,                 // 起始角度
                    90f                 // 结束角度（右箭头 → 下箭头）
            );
            arrowAnimation.setDuration(0);          // 无动画，直接设置角度
            arrowAnimation.start();

            prefs.edit().putBoolean("6", true).apply();
        } else {
            flowLayout6.setVisibility(View.GONE);

            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow6,                       // 目标对象
                    "rotation",         // 旋转属性
                    90f,                // 起始角度（下箭头）
                    0f                  // 结束角度（右箭头）
            );
            arrowAnimation.setDuration(0);          // 无动画，直接设置角度
            arrowAnimation.start();

            prefs.edit().putBoolean("6", false).apply();


        }

        boolean isflow7 = prefs.getBoolean("7", true);
        if (isflow7) {
            flowLayout7.setVisibility(View.VISIBLE);

            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow7,                       // 目标对象
                    "rotation",         // 旋转属性
                    0f,                 // 起始角度
                    90f                 // 结束角度（右箭头 → 下箭头）
            );
            arrowAnimation.setDuration(0);          // 无动画，直接设置角度
            arrowAnimation.start();

            prefs.edit().putBoolean("7", true).apply();
        } else {
            flowLayout7.setVisibility(View.GONE);

            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow7,                       // 目标对象
                    "rotation",         // 旋转属性
                    90f,                // 起始角度（下箭头）
                    0f                  // 结束角度（右箭头）
            );
            arrowAnimation.setDuration(0);          // 无动画，直接设置角度
            arrowAnimation.start();

            prefs.edit().putBoolean("7", false).apply();


        }


        boolean isflow8 = prefs.getBoolean("8", true);
        if (isflow8) {
            flowLayout8.setVisibility(View.VISIBLE);

            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow8,                       // 目标对象
                    "rotation",         // 旋转属性
                    0f,                 // 起始角度
                    90f                 // 结束角度（右箭头 → 下箭头）
            );
            arrowAnimation.setDuration(0);          // 无动画，直接设置角度
            arrowAnimation.start();

            prefs.edit().putBoolean("8", true).apply();
        } else {
            flowLayout8.setVisibility(View.GONE);

            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow8,                       // 目标对象
                    "rotation",         // 旋转属性
                    90f,                // 起始角度（下箭头）
                    0f                  // 结束角度（右箭头）
            );
            arrowAnimation.setDuration(0);          // 无动画，直接设置角度
            arrowAnimation.start();

            prefs.edit().putBoolean("8", false).apply();


        }
        boolean isflow9 = prefs.getBoolean("9", true);
        if (isflow9) {
            flowLayout9.setVisibility(View.VISIBLE);

            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow9,                       // 目标对象
                    "rotation",         // 旋转属性
                    0f,                 // 起始角度
                    90f                 // 结束角度（右箭头 → 下箭头）
            );
            arrowAnimation.setDuration(0);          // 无动画，直接设置角度
            arrowAnimation.start();

            prefs.edit().putBoolean("9", true).apply();
        } else {
            flowLayout9.setVisibility(View.GONE);

            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow9,                       // 目标对象
                    "rotation",         // 旋转属性
                    90f,                // 起始角度（下箭头）
                    0f                  // 结束角度（右箭头）
            );
            arrowAnimation.setDuration(0);          // 无动画，直接设置角度
            arrowAnimation.start();

            prefs.edit().putBoolean("9", false).apply();


        }
        boolean isflow10 = prefs.getBoolean("10", true);
        if (isflow10) {
            flowLayout10.setVisibility(View.VISIBLE);

            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow10,                       // 目标对象
                    "rotation",         // 旋转属性
                    0f,                 // 起始角度
                    90f                 // 结束角度（右箭头 → 下箭头）
            );
            arrowAnimation.setDuration(0);          // 无动画，直接设置角度
            arrowAnimation.start();

            prefs.edit().putBoolean("10", true).apply();
        } else {
            flowLayout10.setVisibility(View.GONE);

            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow10,                       // 目标对象
                    "rotation",         // 旋转属性
                    90f,                // 起始角度（下箭头）
                    0f                  // 结束角度（右箭头）
            );
            arrowAnimation.setDuration(0);          // 无动画，直接设置角度
            arrowAnimation.start();

            prefs.edit().putBoolean("10", false).apply();


        }
    }
    /**
     * Flips group 1. A saved true, or an absent key, collapses it; false expands it. The arrow
     * turns to match, and the new state is stored with apply, which returns before the write
     * reaches disk.
     */
    private void toggleFlow1(View view) {
        if (prefs.getBoolean("1", true)) {
            // Must come before the visibility change. beginDelayedTransition records the current
            // bounds, and ChangeBounds then animates to the bounds after the change across
            // rootView.
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout1.setVisibility(View.GONE);
            // 箭头旋转动画（下箭头→右箭头）
            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow1,                       // 目标对象
                    "rotation",                  // 旋转属性
                    90f,                         // 起始角度（下箭头）
                    0f                           // 结束角度（右箭头）
            );
            arrowAnimation.setDuration(400);      // 动画时长400ms
            arrowAnimation.start();
            prefs.edit().putBoolean("1", false).apply();
        } else {
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout1.setVisibility(View.VISIBLE);
            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow1,                       // 目标对象
                    "rotation",
                    0f,
                    90f
            );
            arrowAnimation.setDuration(400);
            arrowAnimation.start();
            prefs.edit().putBoolean("1", true).apply();
        }
    }

    /**
     * Same as toggleFlow1, for group 2 and key "2".
     */
    private void toggleFlow2(View view) {
        if (prefs.getBoolean("2", true)) {
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout2.setVisibility(View.GONE);
            // 箭头旋转动画（下箭头→右箭头）
            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow2,                       // 目标对象
                    "rotation",                  // 旋转属性
                    90f,                         // 起始角度（下箭头）
                    0f                           // 结束角度（右箭头）
            );
            arrowAnimation.setDuration(400);      // 动画时长400ms
            arrowAnimation.start();
            prefs.edit().putBoolean("2", false).apply();
        } else {
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout2.setVisibility(View.VISIBLE);
            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow2,                       // 目标对象
                    "rotation",
                    0f,
                    90f
            );
            arrowAnimation.setDuration(400);
            arrowAnimation.start();
            prefs.edit().putBoolean("2", true).apply();
        }
    }


    /**
     * Same as toggleFlow1, for group 3 and key "3".
     */
    private void toggleFlow3(View view) {
        if (prefs.getBoolean("3", true)) {
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout3.setVisibility(View.GONE);
            // 箭头旋转动画（下箭头→右箭头）
            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow3,                       // 目标对象
                    "rotation",                  // 旋转属性
                    90f,                         // 起始角度（下箭头）
                    0f                           // 结束角度（右箭头）
            );
            arrowAnimation.setDuration(400);      // 动画时长400ms
            arrowAnimation.start();
            prefs.edit().putBoolean("3", false).apply();
        } else {
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout3.setVisibility(View.VISIBLE);
            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow3,                       // 目标对象
                    "rotation",
                    0f,
                    90f
            );
            arrowAnimation.setDuration(400);
            arrowAnimation.start();
            prefs.edit().putBoolean("3", true).apply();
        }
    }
    /**
     * Same as toggleFlow1, for group 5 and key "5".
     */
    private void toggleFlow5(View view) {
        if (prefs.getBoolean("5", true)) {
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout5.setVisibility(View.GONE);
            // 箭头旋转动画（下箭头→右箭头）
            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow5,                       // 目标对象
                    "rotation",                  // 旋转属性
                    90f,                         // 起始角度（下箭头）
                    0f                           // 结束角度（右箭头）
            );
            arrowAnimation.setDuration(400);      // 动画时长400ms
            arrowAnimation.start();
            prefs.edit().putBoolean("5", false).apply();
        } else {
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout5.setVisibility(View.VISIBLE);
            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow5,                       // 目标对象
                    "rotation",
                    0f,
                    90f
            );
            arrowAnimation.setDuration(400);
            arrowAnimation.start();
            prefs.edit().putBoolean("5", true).apply();
        }
    }
    /**
     * Same as toggleFlow1, for group 4 and key "4".
     */
    private void toggleFlow4(View view) {
        if (prefs.getBoolean("4", true)) {
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout4.setVisibility(View.GONE);
            // 箭头旋转动画（下箭头→右箭头）
            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow4,                       // 目标对象
                    "rotation",                  // 旋转属性
                    90f,                         // 起始角度（下箭头）
                    0f                           // 结束角度（右箭头）
            );
            arrowAnimation.setDuration(400);      // 动画时长400ms
            arrowAnimation.start();
            prefs.edit().putBoolean("4", false).apply();
        } else {
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout4.setVisibility(View.VISIBLE);
            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow4,                       // 目标对象
                    "rotation",
                    0f,
                    90f
            );
            arrowAnimation.setDuration(400);
            arrowAnimation.start();
            prefs.edit().putBoolean("4", true).apply();
        }
    }
    /**
     * Same as toggleFlow1, for group 6 and key "6".
     */
    private void toggleFlow6(View view) {
        if (prefs.getBoolean("6", true)) {
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout6.setVisibility(View.GONE);
            // 箭头旋转动画（下箭头→右箭头）
            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow6,                       // 目标对象
                    "rotation",                  // 旋转属性
                    90f,                         // 起始角度（下箭头）
                    0f                           // 结束角度（右箭头）
            );
            arrowAnimation.setDuration(400);      // 动画时长400ms
            arrowAnimation.start();
            prefs.edit().putBoolean("6", false).apply();
        } else {
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout6.setVisibility(View.VISIBLE);
            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow6,                       // 目标对象
                    "rotation",
                    0f,
                    90f
            );
            arrowAnimation.setDuration(400);
            arrowAnimation.start();
            prefs.edit().putBoolean("6", true).apply();
        }
    }

    /**
     * Same as toggleFlow1, for group 8 and key "8".
     */
    private void toggleFlow8(View view) {
        if (prefs.getBoolean("8", true)) {
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout8.setVisibility(View.GONE);
            // 箭头旋转动画（下箭头→右箭头）
            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow8,                       // 目标对象
                    "rotation",                  // 旋转属性
                    90f,                         // 起始角度（下箭头）
                    0f                           // 结束角度（右箭头）
            );
            arrowAnimation.setDuration(400);      // 动画时长400ms
            arrowAnimation.start();
            prefs.edit().putBoolean("8", false).apply();
        } else {
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout8.setVisibility(View.VISIBLE);
            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow8,                       // 目标对象
                    "rotation",
                    0f,
                    90f
            );
            arrowAnimation.setDuration(400);
            arrowAnimation.start();
            prefs.edit().putBoolean("8", true).apply();
        }
    }
    /**
     * Same as toggleFlow1, for group 7 and key "7".
     */
    private void toggleFlow7(View view) {
        if (prefs.getBoolean("7", true)) {
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout7.setVisibility(View.GONE);
            // 箭头旋转动画（下箭头→右箭头）
            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow7,                       // 目标对象
                    "rotation",                  // 旋转属性
                    90f,                         // 起始角度（下箭头）
                    0f                           // 结束角度（右箭头）
            );
            arrowAnimation.setDuration(400);      // 动画时长400ms
            arrowAnimation.start();
            prefs.edit().putBoolean("7", false).apply();
        } else {
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout7.setVisibility(View.VISIBLE);
            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow7,                       // 目标对象
                    "rotation",
                    0f,
                    90f
            );
            arrowAnimation.setDuration(400);
            arrowAnimation.start();
            prefs.edit().putBoolean("7", true).apply();
        }
    }
    /**
     * Same as toggleFlow1, for group 9 and key "9".
     */
    private void toggleFlow9(View view) {
        if (prefs.getBoolean("9", true)) {
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout9.setVisibility(View.GONE);
            // 箭头旋转动画（下箭头→右箭头）
            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow9,                       // 目标对象
                    "rotation",                  // 旋转属性
                    90f,                         // 起始角度（下箭头）
                    0f                           // 结束角度（右箭头）
            );
            arrowAnimation.setDuration(400);      // 动画时长400ms
            arrowAnimation.start();
            prefs.edit().putBoolean("9", false).apply();
        } else {
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout9.setVisibility(View.VISIBLE);
            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow9,                       // 目标对象
                    "rotation",
                    0f,
                    90f
            );
            arrowAnimation.setDuration(400);
            arrowAnimation.start();
            prefs.edit().putBoolean("9", true).apply();
        }
    }
    /**
     * Same as toggleFlow1, for group 10 and key "10".
     */
    private void toggleFlow10(View view) {
        if (prefs.getBoolean("10", true)) {
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout10.setVisibility(View.GONE);
            // 箭头旋转动画（下箭头→右箭头）
            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow10,                       // 目标对象
                    "rotation",                  // 旋转属性
                    90f,                         // 起始角度（下箭头）
                    0f                           // 结束角度（右箭头）
            );
            arrowAnimation.setDuration(400);      // 动画时长400ms
            arrowAnimation.start();
            prefs.edit().putBoolean("10", false).apply();
        } else {
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout10.setVisibility(View.VISIBLE);
            ObjectAnimator arrowAnimation = ObjectAnimator.ofFloat(
                    arrow10,                       // 目标对象
                    "rotation",
                    0f,
                    90f
            );
            arrowAnimation.setDuration(400);
            arrowAnimation.start();
            prefs.edit().putBoolean("10", true).apply();
        }
    }

    /**
     * Each card's tap goes to the toggleFlow method with the same number. Cards 7 to 10 are wired
     * too, though initView hides them right after.
     */
    public void Visible_bt() {
        card1.setOnClickListener(view1 -> toggleFlow1(view1));
        card2.setOnClickListener(view1 -> toggleFlow2(view1));
        card3.setOnClickListener(view1 -> toggleFlow3(view1));
        card4.setOnClickListener(view1 -> toggleFlow4(view1));
        card5.setOnClickListener(view1 -> toggleFlow5(view1));
        card6.setOnClickListener(view1 -> toggleFlow6(view1));
        card7.setOnClickListener(view1 -> toggleFlow7(view1));
        card8.setOnClickListener(view1 -> toggleFlow8(view1));
        card9.setOnClickListener(view1 -> toggleFlow9(view1));
        card10.setOnClickListener(view1 -> toggleFlow10(view1));
    }




    /**
     * Fills group 1 with chips. With sqluse true the titles come from data1Text as built by
     * loadData; with false they come from schoolDisciplineItems. A tap hands the chip's title to
     * ItemClickHandler.item_1. Passing null for sqluse throws when it is unboxed.
     */
    public void AutoFlowLayout_1(Boolean sqluse) {
        if (sqluse) {
            // The adapter list, the chip text and the tap action all use one split taken when
            // the adapter is built, so position N always maps to the title shown.
            final String[] items1 = data1Text.split(",");
            flowLayout1.setAdapter(new TagAdapter(Arrays.asList(items1))
            {
                @Override
                public View getView(final int position) {
                    // Inflating with a null parent means the layout_ attributes on the item root
                    // are ignored. The view is sized by the flow layout it is added to.
                    View view = getLayoutInflater().inflate(R.layout.item_gn,
                            null);
                    // Looked up by the Material library's chip id, so item_gn must contain a view
                    // with that id or the chip is null.
                    Chip chip = view.findViewById(com.google.android.material.R.id.chip);
                    chip.setText(items1[position]);
                    // The lambda captures position, so each chip reports the index it was built
                    // for.
                    chip.setOnClickListener(v -> onItemClick(position,v));
                    return view;
                }


                public void onItemClick(int position, View view) {
                    // 跳转或其他操作
                    Context context = view.getContext();
                    // Only category 1 also passes the tapped view to ItemClickHandler.
                    ItemClickHandler.item_1(context, items1[position],view);

                }
            });

        } else {
            // The constant is split again on every call. Because it is final, each split gives the
            // same array, so positions line up with the chip text.
            flowLayout1.setAdapter(new TagAdapter(Arrays.asList(schoolDisciplineItems.split(",")))
            {
                @Override
                public View getView(final int position) {
                    View view = getLayoutInflater().inflate(R.layout.item_gn,
                            null);
                    Chip chip = view.findViewById(com.google.android.material.R.id.chip);
                    chip.setText(schoolDisciplineItems.split(",")[position]);
                    chip.setOnClickListener(v -> onItemClick(position,v));

                    return view;
                }

                public static void onItemClick(int position, View view) {
                    // 跳转或其他操作
                    Context context = view.getContext();
                    ItemClickHandler.item_1(context, schoolDisciplineItems.split(",")[position],view);

                }
            });

        }
    }

    /**
     * Same as AutoFlowLayout_1, using data2Text or examPenaltyItems. Taps go to
     * ItemClickHandler.item_2 with the title only.
     */
    public void AutoFlowLayout_2(Boolean sqluse) {
        if (sqluse) {
            final String[] items2 = data2Text.split(",");
            flowLayout2.setAdapter(new TagAdapter(Arrays.asList(items2))
            {
                @Override
                public View getView(final int position) {
                    View view = getLayoutInflater().inflate(R.layout.item_gn,
                            null);
                    Chip chip = view.findViewById(com.google.android.material.R.id.chip);
                    chip.setText(items2[position]);
                    chip.setOnClickListener(v -> onItemClick(position,v));
                    return view;
                }


                public void onItemClick(int position, View view) {
                    // 跳转或其他操作
                    Context context = view.getContext();
                    ItemClickHandler.item_2(context, items2[position]);

                }
            });

        } else {
            flowLayout2.setAdapter(new TagAdapter(Arrays.asList(examPenaltyItems.split(",")))
            {
                @Override
                public View getView(final int position) {
                    View view = getLayoutInflater().inflate(R.layout.item_gn,
                            null);
                    Chip chip = view.findViewById(com.google.android.material.R.id.chip);
                    chip.setText(examPenaltyItems.split(",")[position]);
                    chip.setOnClickListener(v -> onItemClick(position,v));

                    return view;
                }

                public static void onItemClick(int position, View view) {
                    // 跳转或其他操作
                    Context context = view.getContext();
                    ItemClickHandler.item_2(context, examPenaltyItems.split(",")[position]);

                }
            });

        }
    }



    /**
     * Same as AutoFlowLayout_1, using data3Text or emotionalComfortForPartnerItems. Taps go to
     * ItemClickHandler.item_3.
     */
    public void AutoFlowLayout_3(Boolean sqluse) {
        if (sqluse) {
            final String[] items3 = data3Text.split(",");
            flowLayout3.setAdapter(new TagAdapter(Arrays.asList(items3))
            {
                @Override
                public View getView(final int position) {
                    View view = getLayoutInflater().inflate(R.layout.item_gn,
                            null);
                    Chip chip = view.findViewById(com.google.android.material.R.id.chip);
                    chip.setText(items3[position]);
                    chip.setOnClickListener(v -> onItemClick(position,v));
                    return view;
                }


                public void onItemClick(int position, View view) {
                    // 跳转或其他操作
                    Context context = view.getContext();
                    ItemClickHandler.item_3(context, items3[position]);

                }
            });

        } else {
            flowLayout3.setAdapter(new TagAdapter(Arrays.asList(emotionalComfortForPartnerItems.split(",")))
            {
                @Override
                public View getView(final int position) {
                    View view = getLayoutInflater().inflate(R.layout.item_gn,
                            null);
                    Chip chip = view.findViewById(com.google.android.material.R.id.chip);
                    chip.setText(emotionalComfortForPartnerItems.split(",")[position]);
                    chip.setOnClickListener(v -> onItemClick(position,v));

                    return view;
                }

                public static void onItemClick(int position, View view) {
                    // 跳转或其他操作
                    Context context = view.getContext();
                    ItemClickHandler.item_3(context, emotionalComfortForPartnerItems.split(",")[position]);

                }
            });

        }
    }


    /**
     * Same as AutoFlowLayout_1, using data4Text or organizeSeriesItems. Taps go to
     * ItemClickHandler.item_4.
     */
    public void AutoFlowLayout_4(Boolean sqluse) {
        if (sqluse) {
            final String[] items4 = data4Text.split(",");
            flowLayout4.setAdapter(new TagAdapter(Arrays.asList(items4))
            {
                @Override
                public View getView(final int position) {
                    View view = getLayoutInflater().inflate(R.layout.item_gn,
                            null);
                    Chip chip = view.findViewById(com.google.android.material.R.id.chip);
                    chip.setText(items4[position]);
                    chip.setOnClickListener(v -> onItemClick(position,v));
                    return view;
                }


                public void onItemClick(int position, View view) {
                    // 跳转或其他操作
                    Context context = view.getContext();
                    ItemClickHandler.item_4(context, items4[position]);

                }
            });

        } else {
            flowLayout4.setAdapter(new TagAdapter(Arrays.asList(organizeSeriesItems.split(",")))
            {
                @Override
                public View getView(final int position) {
                    View view = getLayoutInflater().inflate(R.layout.item_gn,
                            null);
                    Chip chip = view.findViewById(com.google.android.material.R.id.chip);
                    chip.setText(organizeSeriesItems.split(",")[position]);
                    chip.setOnClickListener(v -> onItemClick(position,v));

                    return view;
                }

                public static void onItemClick(int position, View view) {
                    // 跳转或其他操作
                    Context context = view.getContext();
                    ItemClickHandler.item_4(context, organizeSeriesItems.split(",")[position]);

                }
            });

        }
    }

    /**
     * Same as AutoFlowLayout_1, using data5Text or workRejectionReasonsItems. Taps go to
     * ItemClickHandler.item_5.
     */
    public void AutoFlowLayout_5(Boolean sqluse) {
        if (sqluse) {
            final String[] items5 = data5Text.split(",");
            flowLayout5.setAdapter(new TagAdapter(Arrays.asList(items5))
            {
                @Override
                public View getView(final int position) {
                    View view = getLayoutInflater().inflate(R.layout.item_gn,
                            null);
                    Chip chip = view.findViewById(com.google.android.material.R.id.chip);
                    chip.setText(items5[position]);
                    chip.setOnClickListener(v -> onItemClick(position,v));
                    return view;
                }


                public void onItemClick(int position, View view) {
                    // 跳转或其他操作
                    Context context = view.getContext();
                    ItemClickHandler.item_5(context, items5[position]);

                }
            });

        } else {
            flowLayout5.setAdapter(new TagAdapter(Arrays.asList(workRejectionReasonsItems.split(",")))
            {
                @Override
                public View getView(final int position) {
                    View view = getLayoutInflater().inflate(R.layout.item_gn,
                            null);
                    Chip chip = view.findViewById(com.google.android.material.R.id.chip);
                    chip.setText(workRejectionReasonsItems.split(",")[position]);
                    chip.setOnClickListener(v -> onItemClick(position,v));

                    return view;
                }

                public static void onItemClick(int position, View view) {
                    // 跳转或其他操作
                    Context context = view.getContext();
                    ItemClickHandler.item_5(context, workRejectionReasonsItems.split(",")[position]);

                }
            });

        }
    }

    /**
     * Same as AutoFlowLayout_1, using data6Text or parentPenaltyItems. Taps go to
     * ItemClickHandler.item_6, and only the fallback branch adds a long press.
     */
    public void AutoFlowLayout_6(Boolean sqluse) {
        if (sqluse) {
            final String[] items6 = data6Text.split(",");
            flowLayout6.setAdapter(new TagAdapter(Arrays.asList(items6))
            {
                @Override
                public View getView(final int position) {
                    View view = getLayoutInflater().inflate(R.layout.item_gn,
                            null);
                    Chip chip = view.findViewById(com.google.android.material.R.id.chip);
                    chip.setText(items6[position]);
                    chip.setOnClickListener(v -> onItemClick(position,v));
                    return view;
                }


                public void onItemClick(int position, View view) {
                    // 跳转或其他操作
                    Context context = view.getContext();
                    ItemClickHandler.item_6(context, items6[position]);

                }
            });

        } else {
            flowLayout6.setAdapter(new TagAdapter(Arrays.asList(parentPenaltyItems.split(",")))
            {
                @Override
                public View getView(final int position) {
                    View view = getLayoutInflater().inflate(R.layout.item_gn,
                            null);
                    Chip chip = view.findViewById(com.google.android.material.R.id.chip);
                    chip.setText(parentPenaltyItems.split(",")[position]);
                    chip.setOnClickListener(v -> onItemClick(position,v));
                    // The long press exists only in this fallback branch; chips built from
                    // data6Text have none.
                    chip.setOnLongClickListener(v -> onItemLongClick(position,v));

                    return view;
                }

                public static void onItemClick(int position, View view) {
                    // 跳转或其他操作
                    Context context = view.getContext();
                    ItemClickHandler.item_6(context, parentPenaltyItems.split(",")[position]);

                }

                public static boolean onItemLongClick(int position, View view) {
                    // 跳转或其他操作
                    Context context = view.getContext();
                     // The title goes to item_kjfs, the long-press target shared by groups 6 to
                     // 10.
                     ItemClickHandler.item_kjfs(context, parentPenaltyItems.split(",")[position]);
                    // Returning true consumes the long press, so the tap listener does not fire
                    // when the finger lifts.
                    return true;
                }
            });

        }
    }

        /**
         * Fills group 7 from toolItems only; there is no database branch. Taps go to item_7 and
         * long presses to item_kjfs.
         */
        public void AutoFlowLayout_7(){

            flowLayout7.setAdapter(new TagAdapter(Arrays.asList(toolItems.split(",")))
            {
                @Override
                public View getView(final int position) {
                    View view = getLayoutInflater().inflate(R.layout.item_gn,
                            null);
                    Chip chip = view.findViewById(com.google.android.material.R.id.chip);
                    chip.setText(toolItems.split(",")[position]);
                    chip.setOnClickListener(v -> onItemClick(position, v));
                    chip.setOnLongClickListener(v -> onItemLongClick(position, v));

                    return view;
                }

                public static void onItemClick(int position, View view) {
                    // 跳转或其他操作
                    Context context = view.getContext();
                    ItemClickHandler.item_7(context, toolItems.split(",")[position]);

                }

                public static boolean onItemLongClick(int position, View view) {
                    // 跳转或其他操作
                    Context context = view.getContext();
                    ItemClickHandler.item_kjfs(context, toolItems.split(",")[position]);
                    // Returning false leaves the long press unconsumed, so Android also delivers
                    // the tap when the finger lifts. A long press runs item_kjfs and then item_7.
                    return false;
                }
            });


    }
    /**
     * Fills group 8 with its single data8Default chip. Taps go to item_8 and long presses to
     * item_kjfs.
     */
    public void AutoFlowLayout_8(){

        flowLayout8.setAdapter(new TagAdapter(Arrays.asList(data8Default.split(",")))
        {
            @Override
            public View getView(final int position) {
                View view = getLayoutInflater().inflate(R.layout.item_gn,
                        null);
                Chip chip = view.findViewById(com.google.android.material.R.id.chip);
                chip.setText(data8Default.split(",")[position]);
                chip.setOnClickListener(v -> onItemClick(position, v));
                chip.setOnLongClickListener(v -> onItemLongClick(position, v));

                return view;
            }

            public static void onItemClick(int position, View view) {
                // 跳转或其他操作
                Context context = view.getContext();
                ItemClickHandler.item_8(context, data8Default.split(",")[position]);

            }

            public static boolean onItemLongClick(int position, View view) {
                // 跳转或其他操作
                Context context = view.getContext();
                ItemClickHandler.item_kjfs(context, data8Default.split(",")[position]);
                // Unconsumed like group 7, so a long press also fires item_8 when the finger
                // lifts.
                return false;
            }
        });


    }
    /**
     * Fills group 9 from cardItems. Taps go to item_9 and long presses to item_kjfs, and a long
     * press also fires the tap when the finger lifts.
     */
    public void AutoFlowLayout_9(){

        flowLayout9.setAdapter(new TagAdapter(Arrays.asList(cardItems.split(",")))
        {
            @Override
            public View getView(final int position) {
                View view = getLayoutInflater().inflate(R.layout.item_gn,
                        null);
                Chip chip = view.findViewById(com.google.android.material.R.id.chip);
                chip.setText(cardItems.split(",")[position]);
                chip.setOnClickListener(v -> onItemClick(position, v));
                chip.setOnLongClickListener(v -> onItemLongClick(position, v));

                return view;
            }

            public static void onItemClick(int position, View view) {
                // 跳转或其他操作
                Context context = view.getContext();
                ItemClickHandler.item_9(context, cardItems.split(",")[position]);

            }

            public static boolean onItemLongClick(int position, View view) {
                // 跳转或其他操作
                Context context = view.getContext();
                ItemClickHandler.item_kjfs(context, cardItems.split(",")[position]);
                return false;
            }
        });


    }
    /**
     * Fills group 10 from gameItems. Taps go to item_10 and long presses to item_kjfs, and a long
     * press also fires the tap because false is returned.
     */
    public void AutoFlowLayout_10() {
            flowLayout10.setAdapter(new TagAdapter(Arrays.asList(gameItems.split(",")))
            {
                @Override
                public View getView(final int position) {
                    View view = getLayoutInflater().inflate(R.layout.item_gn,
                            null);
                    Chip chip = view.findViewById(com.google.android.material.R.id.chip);
                    chip.setText(gameItems.split(",")[position]);
                    chip.setOnClickListener(v -> onItemClick(position,v));
                    chip.setOnLongClickListener(v -> onItemLongClick(position,v));

                    return view;
                }

                public static void onItemClick(int position, View view) {
                    // 跳转或其他操作
                    Context context = view.getContext();
                    ItemClickHandler.item_10(context, gameItems.split(",")[position]);

                }

                public static boolean onItemLongClick(int position, View view) {
                    // 跳转或其他操作
                    Context context = view.getContext();
                    ItemClickHandler.item_kjfs(context, gameItems.split(",")[position]);
                    return false;
                }
            });

    }







    @Override
    public boolean onBackPressed(){
        return false;
    }
    @Override
    public void onResume() {
        super.onResume();
    }


}
