/*
 * Fragment that shows ten collapsible card sections of chips and fills sections 1 to 6 from a
 * database that lazyLoad copies and reads on TaskExecutor. getBookKeyName decrypts every
 * BookEntry, builds the static dataText1 to dataText6 strings and the shared search, pay and item
 * lists held in MainToolsFragment2, then posts DB_OK or DB_ERROR on the get_tab1_db_igoodluck
 * channel. The observer set up in initView answers that event by giving sections 1 to 6 chip
 * adapters, built from the database texts on success or from the CHIP_LABELS constants otherwise,
 * and every chip passes its label to an ItemClickHandler method. Each section's expanded flag
 * lives in the "sp" preferences, restored by Visible at start and flipped by the toggleFlow method
 * bound to its card in Visible_bt.
 */
package home2;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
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
import com.health.aimanager.manager.mainmanager.fragment.MainToolsFragment2;
import com.health.aimanager.manager.mytoolmanager.widget.AutoFlowLayout;
import com.health.aimanager.manager.target26.PermissionManager;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBackPressedListener;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import adapter.TagAdapter;

import app.analytics.AppUtils;
import app.analytics.FileUtils;
import app.analytics.GarbageScanner;

import app.discipline.ItemClickHandler;

import bookdetail.BookEntry;

import database.DbFactory;
import database.DbManager;

import eventbus.EventBus2;
import eventbus.EventObserver;

import app.analytics.TaskExecutor;

import com.kongzue.dialogx.dialogs.PopTip;

/**
 * Instance fields hold the views looked up in initView. The static fields are shared with other
 * classes and outlive any instance, so a new fragment sees the text from an earlier load until
 * getBookKeyName runs again.
 */
public class Home2Fragment2 extends BaseFragment2 {

    /**
     * Holds one expanded flag per section under the keys "1_igoodluck" to "10_igoodluck". A
     * missing key reads as true, so on first launch every section starts expanded.
     */
    public SharedPreferences prefs;
    public SharedPreferences ymPrefs;

    // Flow layout_igoodluck containers
    public AutoFlowLayout flowLayout1, flowLayout2, flowLayout3, flowLayout4, flowLayout5, flowLayout6, flowLayout7, flowLayout8, flowLayout9, flowLayout10;
    // Icons_igoodluck for toggling
    public ImageView toggleIcon1, toggleIcon2, toggleIcon3, toggleIcon4, toggleIcon5, toggleIcon6, toggleIcon7, toggleIcon8, toggleIcon9, toggleIcon10;
    // Label texts
    public TextView countView1, countView2, countView3, countView4, countView5, countView6;
    /**
     * Scene root given to TransitionManager.beginDelayedTransition, so a section that collapses or
     * expands animates the bounds of every view under this root, not only its own flow layout.
     */
    public ViewGroup rootView;
    public SmartRefreshLayout refreshLayout;

    /**
     * Built-in labels, split at ',' into one chip each, shown when the database load fails.
     * Section mapping: 1 DISCIPLINE, 2 EXAM, 3 LOVE, 4 MILITARY, 5 WORK, 6 PARENT, 7 TOOLS, 8
     * DATA8_KEY, 9 MISC, 10 GAMES; the declaration order here differs from the section order. A
     * label containing a comma would turn into two chips.
     */
    public static final String CHIP_LABELS_DISCIPLINE = "\u6284\u88ad\u4f5c\u4e1a\u68c0\u8ba8\u4e66,\u7ffb\u5899\u5916\u51fa\u68c0\u8ba8\u4e66,\u672a\u5199\u4f5c\u4e1a\u68c0\u8ba8\u4e66,\u4f2a\u9020\u5047\u6761\u68c0\u8ba8\u4e66,\u70b9\u5916\u5356\u68c0\u8ba8\u4e66,\u8003\u8bd5\u4f5c\u5f0a\u68c0\u8ba8\u4e66,\u4e0a\u8bfe\u4e0d\u8ba4\u771f\u68c0\u8ba8\u4e66,\u6b3a\u8d1f\u5973\u540c\u5b66\u68c0\u8ba8\u4e66,\u4e0d\u5f52\u5bbf\u68c0\u8ba8\u4e66,\u65e9\u81ea\u4e60\u7f3a\u5e2d\u68c0\u8ba8\u4e66,\u8fdd\u89c4\u7981\u54c1\u8fdb\u6821\u68c0\u8ba8\u4e66,\u8d70\u5eca\u73a9\u95f9\u68c0\u8ba8\u4e66,\u52b3\u52a8\u7f3a\u5e2d\u68c0\u8ba8\u4e66,\u6821\u56ed\u62c9\u5e2e\u7ed3\u6d3e\u68c0\u8ba8\u4e66,\u4e0a\u8bfe\u5403\u96f6\u98df\u68c0\u8ba8\u4e66,\u4e0d\u6587\u660e\u8bed\u8a00\u68c0\u8ba8\u4e66,\u8fdd\u53cd\u6821\u7eaa\u6821\u89c4\u68c0\u8ba8\u4e66,\u67e5\u5bdd\u4e0d\u5408\u683c\u68c0\u8ba8\u4e66,\u635f\u5916\u516c\u7269\u68c0\u8ba8\u4e66,\u64c5\u81ea\u79bb\u6821\u68c0\u8ba8\u4e66,\u6821\u56ed\u9738\u51cc\u68c0\u8ba8\u4e66,\u6bb4\u6253\u4ed6\u4eba\u68c0\u8ba8\u4e66,\u6d88\u8d39\u53cd\u601d\u68c0\u8ba8\u4e66,\u6270\u4e71\u8bfe\u5802\u68c0\u8ba8\u4e66,\u5b66\u751f\u90e8\u95e8\u72af\u9519\u68c0\u8ba8\u4e66,\u53cd\u7701\u81ea\u5df1\u68c0\u8ba8\u4e66,\u8fdd\u53cd\u7eaa\u5f8b\u68c0\u8ba8\u4e66,\u6253\u67b6\u68c0\u8ba8\u4e66,\u4e71\u6254\u5783\u573e\u68c0\u8ba8\u4e66,\u5438\u70df\u68c0\u8ba8\u4e66,\u653e\u5b66\u4e0d\u5173\u95e8\u7a97\u68c0\u8ba8\u4e66,\u5b66\u4e60\u6001\u5ea6\u4e0d\u7aef\u6b63\u68c0\u8ba8\u4e66";
    public static final String CHIP_LABELS_LOVE = "\u7ed9\u5973\u53cb\u9053\u6b49\u68c0\u8ba8\u4e66,\u7ed9\u7537\u53cb\u9053\u6b49\u68c0\u8ba8\u4e66,\u8bf4\u4e86\u5206\u624b\u68c0\u8ba8\u4e66,\u5973\u751f\u7ea6\u4f1a\u8fdf\u5230\u68c0\u8ba8\u4e66,\u5fd8\u8bb0\u91cd\u8981\u65e5\u5b50\u68c0\u8ba8\u4e66,\u8bf4\u614c\u68c0\u8ba8\u4e66,\u4e0d\u505a\u5bb6\u52a1\u68c0\u8ba8\u4e66,\u4e0d\u6253\u7535\u8bdd\u68c0\u8ba8\u4e66,\u4e0d\u4e3b\u52a8\u68c0\u8ba8\u4e66,\u7537\u751f\u7ea6\u4f1a\u8fdf\u5230\u68c0\u8ba8\u4e66";
    /**
     * Used by section 7 only. Sections 7 to 10 have no database text and always show their
     * constant.
     */
    public static final String CHIP_LABELS_TOOLS = "\u62c6\u5b57,\u6469\u65af\u7535\u7801,Base64\u52a0\u89e3\u5bc6,RC4\u52a0\u89e3\u5bc6,\u6570\u5b57\u8f6c\u4e0a\u4e0b\u6807,\u7279\u6b8a\u6587\u672c\u751f\u6210,\u8ff7\u4f60\u82f1\u6587\u751f\u6210,UTF-8\u8f6c\u7801,Json\u683c\u5f0f\u5316";
    public static final String CHIP_LABELS_MISC = "\u4eb2\u621a\u79f0\u547c\u8ba1\u7b97,\u8fdb\u5236\u8f6c\u6362,\u65e5\u671f\u8ba1\u7b97\u5668,\u968f\u673a\u6570\u751f\u6210,\u767d\u677f\u6d77\u6d6a\u751f\u6210\u5668";
    public static final String CHIP_LABELS_GAMES = "2048,\u89c1\u7f1d\u63d2\u9488,\u4e00\u4e2a\u90fd\u4e0d\u80fd\u6b7b,\u9ed1\u767d\u68cb,\u5207\u79ef\u6728,\u9b54\u65b9,\u8272\u5f69\u654f\u611f\u5ea6\u6d4b\u8bd5,\u6251\u514b\u724c\u914d\u5bf9";
    public static final String CHIP_LABELS_WORK = "\u5de5\u4f5c\u4efb\u52a1\u4e0d\u8fbe\u6807\u68c0\u8ba8\u4e66,\u5fd8\u8bb0\u5199\u5de5\u4f5c\u603b\u7ed3\u68c0\u8ba8\u4e66,\u6ca1\u5173\u8f66\u95e8\u68c0\u8ba8\u4e66,\u5de5\u4f5c\u4e0d\u4ed4\u7ec6\u68c0\u8ba8\u4e66,\u5de5\u4f5c\u505a\u9519\u4e8b\u68c0\u8ba8\u4e66,\u5de5\u4f5c\u5931\u8bef\u68c0\u8ba8\u4e66,\u5de1\u8b66\u4e0d\u8ba4\u771f\u68c0\u8ba8\u4e66,\u706b\u8f66\u53f8\u673a\u56e0\u4fe1\u53f7\u7a81\u53d8\u91c7\u53d6\u63aa\u65bd\u4e0d\u5f53\u68c0\u8ba8\u4e66,\u8bf7\u5047\u672a\u6309\u65f6\u56de\u5355\u4f4d\u68c0\u8ba8\u4e66,\u8b66\u52a1\u5de5\u4f5c\u81ea\u6211\u53cd\u7701\u68c0\u8ba8\u4e66,\u5de5\u4f5c\u4e2d\u628a\u516c\u53f8\u4e1c\u897f\u4e22\u5931\u68c0\u8ba8\u4e66,\u4ea4\u901a\u8fdd\u6cd5\u68c0\u8ba8\u4e66,\u4e0a\u73ed\u6253\u6e38\u620f\u68c0\u8ba8\u4e66,\u903e\u671f\u5f71\u54cd\u5f81\u4fe1\u68c0\u8ba8\u4e66,\u5ba2\u6237\u6295\u8bc9\u68c0\u8ba8\u4e66";
    public static final String CHIP_LABELS_EXAM = "\u671f\u4e2d\u8003\u8bd5\u68c0\u8ba8\u4e66,\u8003\u8bd5\u6210\u7ee9\u4e0b\u6ed1\u68c0\u8ba8\u4e66";
    public static final String CHIP_LABELS_MILITARY = "\u519b\u8bad\u8bf4\u8bdd\u68c0\u8ba8\u4e66,\u519b\u8bad\u5185\u52a1\u4e0d\u5408\u89c4\u68c0\u8ba8\u4e66,\u519b\u8bad\u9876\u649e\u6559\u5b98\u68c0\u8ba8\u4e66,\u519b\u8bad\u61d2\u6563\u68c0\u8ba8\u4e66,\u519b\u8bad\u9003\u8bad\u68c0\u8ba8\u4e66";
    public static final String CHIP_LABELS_PARENT = "\u6b3a\u9a97\u5bb6\u957f\u68c0\u8ba8\u4e66,\u8ddf\u59d0\u59d0\u76ae\u7684\u68c0\u8ba8\u4e66,\u4e0d\u542c\u8bdd\u68c0\u8ba8\u4e66,\u6ca1\u53c2\u52a0\u7ebf\u4e0a\u5bb6\u957f\u4f1a\u68c0\u8ba8\u4e66,\u4e0e\u5bb6\u957f\u5435\u67b6\u68c0\u8ba8\u4e66,\u543c\u5976\u5976\u68c0\u8ba8\u4e66,\u5077\u62ff\u5988\u5988\u7684\u94b1\u68c0\u8ba8\u4e66,\u9a97\u5988\u5988\u7684\u68c0\u8ba8\u4e66,\u51fa\u53bb\u73a9\u6ca1\u8ddf\u5bb6\u957f\u8bf4\u68c0\u8ba8\u4e66,\u9a82\u59d0\u59d0\u68c0\u8ba8\u4e66,\u548c\u5988\u5988\u9876\u5634\u68c0\u8ba8\u4e66,\u6c14\u5230\u7236\u6bcd\u68c0\u8ba8\u4e66,\u9a82\u4eba\u7cfb\u5217\u68c0\u8ba8\u4e66,\u4e0d\u61c2\u4e8b\u68c0\u8ba8\u4e66,\u60f9\u7238\u7238\u751f\u6c14\u68c0\u8ba8\u4e66,\u9a97\u5bb6\u4eba\u68c0\u8ba8\u4e66";
    /**
     * Single chip label for section 8. Splitting "data8" at ',' gives one element, so
     * AutoFlowLayout_8 shows one chip with exactly this text.
     */
    public static final String DATA8_KEY = "data8";

    // 从数据库读取的各分类条目（data1~data6），逗号分隔
    public static String dataText3="";
    /**
     * These statics outlive any fragment instance. getBookKeyName rebuilds dataText1 and dataText3
     * from their fixed leading labels and dataText2, 4, 5 and 6 from empty.
     */
    public static String dataText4="";
    public static String dataText5="";
    public static String dataText6="";
    public static String dataText2="";
    /**
     * Unlike dataText2, 4, 5 and 6, dataText1 and dataText3 are reassigned only when their sets
     * are non-empty, so a load with no data1 or data3 entries leaves the text from a previous load
     * in place. The DB_OK observer tests these strings for null and empty before building
     * adapters.
     */
    public static String dataText1="";
    public static String reservedText1 = "";
    public static String reservedText2 = "";

    // 数据库初始化是否已完成
    public static boolean initSuccess;

    /**
     * Card N calls toggleFlowN, wired in Visible_bt. initView sets cards 7 to 10 to View.GONE, so
     * while hidden only the first six can be tapped.
     */
    public MaterialCardView cardView1, cardView2, cardView3, cardView4, cardView5, cardView6, cardView7, cardView8, cardView9, cardView10;

    public PermissionManager tabHolder;

    public static Home2Fragment2 newInstance() {
        return new Home2Fragment2();
    }

    @Override
    public int getContentViewId() {
        // The layout must define every id looked up in initView: root, layout2, flow1 to flow10,
        // img1 to img10, card1 to card10 and item1_count to item6_count. Each result is cast
        // without a null check.
        return R.layout.fragment_home2_igoodluck;
    }

    @Override
    public void initView() {
        rootView = (ViewGroup) obtainView(R.id.root);
        refreshLayout = (SmartRefreshLayout) obtainView(R.id.layout2);

        // prefs must be assigned before Visible() runs below, because Visible reads and writes it
        // for every section.
        prefs = requireContext().getSharedPreferences("sp", Context.MODE_PRIVATE);
        ymPrefs = requireContext().getSharedPreferences("ym", Context.MODE_PRIVATE);

        // 2. 初始化UI组件_igoodluck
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
        
        
        // Each icon sits at 90 degrees while its section is expanded and at 0 while collapsed;
        // Visible and the toggleFlow methods keep that pairing.
        toggleIcon1 = (ImageView) obtainView(R.id.img1);
        toggleIcon2 = (ImageView) obtainView(R.id.img2);
        toggleIcon3 = (ImageView) obtainView(R.id.img3);
        toggleIcon4 = (ImageView) obtainView(R.id.img4);
        toggleIcon5 = (ImageView) obtainView(R.id.img5);
        toggleIcon6 = (ImageView) obtainView(R.id.img6);
        toggleIcon7 = (ImageView) obtainView(R.id.img7);
        toggleIcon8 = (ImageView) obtainView(R.id.img8);
        toggleIcon9 = (ImageView) obtainView(R.id.img9);
        toggleIcon10 = (ImageView) obtainView(R.id.img10);
        
        // 无动画地恢复各区域保存的展开状态
        Visible();

        // 3. 设置点击事件_igoodluck
        cardView1 = (MaterialCardView) obtainView(R.id.card1);
        cardView2 = (MaterialCardView) obtainView(R.id.card2);
        cardView3 = (MaterialCardView) obtainView(R.id.card3);
        cardView4 = (MaterialCardView) obtainView(R.id.card4);
        cardView5 = (MaterialCardView) obtainView(R.id.card5);
        cardView6 = (MaterialCardView) obtainView(R.id.card6);
        cardView7 = (MaterialCardView) obtainView(R.id.card7);
        cardView8 = (MaterialCardView) obtainView(R.id.card8);
        cardView9 = (MaterialCardView) obtainView(R.id.card9);
        cardView10 = (MaterialCardView) obtainView(R.id.card10);
       
        // Visible() above needs the flow layouts and icons, and Visible_bt() here needs the cards,
        // so each call comes after the lookups it uses.
        Visible_bt();

        countView1 = (TextView) obtainView(R.id.item1_count);
        countView2 = (TextView) obtainView(R.id.item2_count);
        countView3 = (TextView) obtainView(R.id.item3_count);
        countView4 = (TextView) obtainView(R.id.item4_count);
        countView5 = (TextView) obtainView(R.id.item5_count);
        countView6 = (TextView) obtainView(R.id.item6_count);

        // Only the cards are hidden; Visible() has already set flowLayout7 to flowLayout10 visible
        // or gone from their saved flags.
        cardView7.setVisibility(View.GONE);
        cardView8.setVisibility(View.GONE);
        cardView9.setVisibility(View.GONE);
        cardView10.setVisibility(View.GONE);

        // Adapters for sections 1 to 6 are set only inside this observer, so those sections stay
        // empty until getBookKeyName or lazyLoad's copy failure posts a result on this channel.
        EventBus2.getDefault("get_tab1_db_igoodluck").observe(this, new EventObserver<Object>() {
            @Override
            public void onChanged(Object event) {
                // A null event changes nothing, so sections keep whatever adapters they already
                // have.
                if (event != null) {
                    new StringBuilder().append("Home2Fragment GET_TAB1_DB onChanged--->>>").append(event.toString());
                    // Only the exact string DB_OK counts as success. Any other non-null event shows
                    // the built-in labels and is reported to analytics as a failed load.
                    if(event.toString().equals("DB_OK")){
                        // getBookKeyName also sets initSuccess to true just before posting DB_OK,
                        // so the flag is true whichever of the two runs first. The failure branch
                        // below does not touch it; lazyLoad has already set it false.
                        initSuccess = true;
                        // 有数据库数据的分类改用数据库内容显示
                        if(Home2Fragment2.dataText1!=null && !Home2Fragment2.dataText1.isEmpty())AutoFlowLayout_1(true);
                        // A section whose text is empty gets no adapter in this branch, so under
                        // DB_OK it shows no chips rather than the built-in labels. Example: with
                        // no entry tagged data4, dataText4 is "" and flowLayout4 keeps its earlier
                        // adapter or none.
                        if(Home2Fragment2.dataText2!=null && !Home2Fragment2.dataText2.isEmpty())AutoFlowLayout_2(true);
                        if(Home2Fragment2.dataText3!=null && !Home2Fragment2.dataText3.isEmpty())AutoFlowLayout_3(true);
                        if(Home2Fragment2.dataText4!=null && !Home2Fragment2.dataText4.isEmpty())AutoFlowLayout_4(true);
                        if(Home2Fragment2.dataText5!=null && !Home2Fragment2.dataText5.isEmpty())AutoFlowLayout_5(true);
                        if(Home2Fragment2.dataText6!=null && !Home2Fragment2.dataText6.isEmpty())AutoFlowLayout_6(true);
                    }else{
                        // Failure fills all six sections from the CHIP_LABELS constants, whatever
                        // the data texts hold.
                        AutoFlowLayout_1(false);
                        AutoFlowLayout_2(false);
                        AutoFlowLayout_3(false);
                        AutoFlowLayout_4(false);
                        AutoFlowLayout_5(false);
                        AutoFlowLayout_6(false);
                        // The copy-failure branch in lazyLoad reports the same event name and key,
                        // so the two failures differ in analytics only by the description string.
                        Map<String, Object> namemap = new HashMap<>();
                        namemap.put("maininiterror", "主页面初始化最终失败(GET_TAB1_DB_IGOODLUCK fail)");
                        new StringBuilder()
                                .append("initnameerror onclick() name==")
                                .append(namemap.toString());
                        MobclickAgent.onEventObject(AppUtils.getContext(), "umeng_tab1_item_error_clicked", namemap);
                    }

                }
            }
        });
    }

    /**
     * Shows a wait dialog, queues the database work on TaskExecutor and returns right away; the
     * outcome reaches the user as a TipDialog shown from the task and reaches the chips through
     * the bus event.
     */
    @Override
    public void lazyLoad() {
        long startTime = System.currentTimeMillis();
        // 用户按返回并选择关闭后置为 true
        final boolean[] isDialogShow = {false};
        // A back press opens a PopTip instead; in this code only that tip's button, through
        // WaitDialog.dismiss(), closes the wait dialog.
        WaitDialog.show("正在初始化...").setOnBackPressedListener(new OnBackPressedListener<WaitDialog>() {
        @Override
                public boolean onBackPressed(WaitDialog dialog) {
                    PopTip.show("按下返回", "关闭").setButton(new OnDialogButtonClickListener<PopTip>() {
                            @Override
                            public boolean onClick(PopTip tip, View v) {
                            // The one-element array lets the anonymous listener write a flag that
                            // the enclosing method declared final.
                            isDialogShow[0] =true;
                            WaitDialog.dismiss();
                            return false;
                        }
                    });
                    return false;
                }
        });
        TaskExecutor.executeNormalTask(new Runnable(){
            @Override
            public void run() {
                // Both flags are cleared before the load starts. initSuccess turns true only after
                // a successful read, and searchInitialized only after the search list below is
                // rebuilt.
                initSuccess = false;
                MainToolsFragment2.searchInitialized = false;

                // The copy result picks the branch: true leads to the full read and search
                // rebuild, false to the failure report with no read at all.
                if (FileUtils.copyBookDatabase_igoodluck(Apoo00on.getInstance())){
                    Map<String,Object>maptmp= new HashMap<>();

                    long timeStart = System.currentTimeMillis();
                    // getBookKeyName posts DB_OK or DB_ERROR before it returns, so the observer
                    // can rebuild the chips while the search list below is still being
                    // deduplicated and reordered; searchInitialized stays false until that
                    // finishes.
                    getBookKeyName();
                    long timeEnd = System.currentTimeMillis();
                    long timeDiff = timeEnd - timeStart;
                    new StringBuilder()
                            .append("InitMain_igoodluck() ************************************************end,time_diff==")
                            .append(timeDiff);
                    //对列表执行去重
                    if (MainToolsFragment2.dataList != null) MainToolsFragment2.dataList = singleElement2(MainToolsFragment2.dataList);

                    // 指定的几个条目排在搜索列表最前面
                    ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
                    // The new list starts with the names from searchOrder, in written order, each
                    // as a map with one "name" key. These leading names are added even when no
                    // database entry has them.
                    HashMap<String, Object> map1 = new HashMap<String, Object>();
                    list.clear();
                    String searchOrder = "\u5efa\u623f\u5b50\u7684\u7533\u8bf7\u4e66,\u5347\u697c\u7533\u8bf7\u4e66,\u5b66\u751f\u4f1a\u5bbf\u7ba1\u90e8\u9000\u90e8\u7cfb\u5217\u7533\u8bf7\u4e66,\u5b66\u751f\u4f1a\u536b\u751f\u90e8\u9000\u90e8\u7cfb\u5217\u7533\u8bf7\u4e66,\u5b66\u751f\u4f1a\u9000\u90e8\uff08\u5916\u8054\u90e8\uff09\u7533\u8bf7\u4e662000\u5b57,\u5b66\u751f\u4f1a\u5ba3\u4f20\u90e8\u9000\u90e8\u7533\u8bf7\u4e665000\u5b57,\u5b66\u751f\u4f1a\u9000\u793e\u56e2\u9000\u534f\u4f1a\u7533\u8bf7\u4e665000\u5b57";
                    String[] names = searchOrder.split(",");
                    if (names != null) for (String id : names) {
                        map1 = new HashMap<String, Object>();
                        map1.put("name", id);
                        list.add(map1);
                    }
                    new StringBuilder()
                            .append("搜索前几个顺序 listmapSearchOrder.toString()==")
                            .append(list.toString());

                    // Copies every other entry after the leading ones. Only names equal to one of
                    // the leading entries are left out.
                    for (int j2cout = 0; j2cout < MainToolsFragment2.dataList.size(); j2cout++) {
                        // The remaining entries keep their relative order. Example: leading names
                        // P and Q with data names X, P, Y give P, Q, X, Y.
                        String tmpi = MainToolsFragment2.dataList.get(j2cout).get("name").toString();
                        if (tmpi != null && !Arrays.asList(names).contains(tmpi)) list.add(MainToolsFragment2.dataList.get(j2cout));
                    }
                    // The old list object is emptied in place before the reference is swapped, so
                    // any other holder of that object sees it empty from here on.
                    MainToolsFragment2.dataList.clear();
                    // list holds at least the leading names, so this branch runs whenever the copy
                    // succeeded and the loop completed; searchInitialized is set only after
                    // dataList points at the finished list.
                    if (list.size() > 0) {
                        MainToolsFragment2.dataList = list;
                        MainToolsFragment2.searchInitialized = true;
                    }

                }else{
                    Map<String, Object> namemap = new HashMap<>();
                    namemap.put("maininiterror", "主页面初始化拷Db失败(copyBookDatabase is false)");
                    new StringBuilder()
                            .append("initnameerror onclick() name==")
                            .append(namemap.toString());
                    MobclickAgent.onEventObject(AppUtils.getContext(), "umeng_tab1_item_error_clicked", namemap);
                    // Both flags stay false, and the failure is posted so the built-in labels show.
                    initSuccess = false;
                    MainToolsFragment2.searchInitialized = false;
                    TipDialog.show("初始化失败！", WaitDialog.TYPE.ERROR);
                    EventBus2.getDefault("get_tab1_db_igoodluck").post("DB_ERROR");
                }
            }//run
        });

        // Both durations are taken on the calling thread just after the task is queued, so they
        // cover showing the dialog and submitting the task, not the database work.
        long time3 = System.currentTimeMillis() - startTime;
        new StringBuilder()
                .append("在onResume中进行数据懒加载 tab3 home2 initLoadData()--->>lazyLoad() 读数据库 耗时time3==")
                .append(time3);
        long time = System.currentTimeMillis() - startTime;
        new StringBuilder()
                .append("在onResume中进行数据懒加载 tab3 home2 initLoadData()--->>lazyLoad() 总耗时time3==")
                .append(time);
    }

    /**
     * 从数据库读取各分类条目，填充 data1~data6 字符串及全局搜索数据，
     * 完成后通过事件总线通知结果
     */
    private void getBookKeyName() {
        // Runs inside the TaskExecutor task. Each BookEntry's decrypted key type goes into one of
        // six sets chosen by its decrypted structure tag "data1" to "data6", and names from
        // several fields go into MainToolsFragment2's shared lists. The sets are then joined into
        // dataText1 to dataText6 and the outcome is posted. A set keeps a given key type once, so
        // entries repeating a key type within one section give one chip string.
        boolean dbopened=false;
        Set<String> data1Set = new HashSet<>();
        Set<String> data2Set = new HashSet<>();
        Set<String> data3Set = new HashSet<>();
        Set<String> data4Set = new HashSet<>();
        Set<String> data5Set = new HashSet<>();
        Set<String> data6Set = new HashSet<>();
        DbManager.DbConfigBuilder daoConfig = new DbManager.DbConfigBuilder()
                .setDbName("com.health.aimanager.igoodluck22_3230.db")
                .setDbVersion(1);

        new StringBuilder()
                .append("getBookKeyName,daoConfig==")
                .append(daoConfig);

        // An exception from opening, querying or decrypting skips the rest of the read and
        // db.close(), leaves dbopened false and leads to DB_ERROR below. The sets keep what was
        // added before the throw, so the texts are still built from a partial read.
        try {
            DbManager db = DbFactory.getDb(daoConfig);
            List<BookEntry> list = db.selector(BookEntry.class).findAll();

            // Shared lists are cleared only when findAll returns a list, so a null result leaves
            // the previous payItems, itemList and dataList untouched.
            if (list != null) {
                List<BookEntry> paylist0 = MainToolsFragment2.payItems;
                paylist0.clear();
                List<BookEntry> list0 = MainToolsFragment2.itemList;
                list0.clear();
                List<HashMap<String, Object>> listmapName = MainToolsFragment2.dataList;
                listmapName.clear();
                MainToolsFragment2.searchInitialized = false;
                // The old cachedItems object is cleared before being replaced, so code still
                // holding that object sees an empty list rather than the previous entries.
                List<BookEntry> old1 = MainToolsFragment2.cachedItems;
                if (old1 != null) {
                    old1.clear();
                }
                MainToolsFragment2.cachedItems = list; // 保存到全局
            }

            // An empty table leaves dbopened false and so posts DB_ERROR, even though the shared
            // lists were just cleared.
            if (list != null && list.size() > 0) {
                for (int j = 0; j < list.size(); j++) {
                    BookEntry itemdb = list.get(j);
                    String key_1=GarbageScanner.decrypt2Db(itemdb.getkeyType());
                    String s1 = GarbageScanner.decrypt2Db(itemdb.getStructure());
                    String key_2=GarbageScanner.decrypt2Db(itemdb.getkeyName());
                    String key_3=GarbageScanner.decrypt2Db(itemdb.getScene());
                    String key_4=GarbageScanner.decrypt2Db(itemdb.getRhetoric());

                    // s1 picks the section by exact match. A tag outside data1 to data6 places the
                    // entry in no section, yet it still feeds the pay, search and item lists
                    // below. A null s1 throws here and ends the read through the catch.
                    if(s1.equals("data4")){
                        // The whole key type goes into the set, commas included, so a key type
                        // "a,b" tagged data4 later splits into two chips, a and b.
                        data4Set.add(key_1);
                    } else if(s1.equals("data3")){
                        data3Set.add(key_1);
                    } else if(s1.equals("data2")){
                        data2Set.add(key_1);
                    } else if(s1.equals("data1")){
                        data1Set.add(key_1);
                    } else if(s1.equals("data5")){
                        data5Set.add(key_1);
                    } else if(s1.equals("data6")){
                        data6Set.add(key_1);
                    }


                    // A key type with two or more comma parts marks the entry as a pay item, and
                    // every part becomes its own search name. Example: "a,b" adds the entry to
                    // payItems and the names a and b; "a" adds only the name a; "" adds one blank
                    // name.
                    if (key_1 != null) {
                        String[] payitem = key_1.split(",");
                        if (payitem != null && payitem.length > 1) {
                            MainToolsFragment2.payItems.add(itemdb);
                        }

                        for (String s : payitem) {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("name", s);
                            MainToolsFragment2.dataList.add(map);
                        }
                    }

                    // The key name is added whole, without splitting at commas.
                    if (key_2 != null) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("name", key_2);
                        MainToolsFragment2.dataList.add(map);
                    }

                    // Each comma part of the scene text becomes a search name, as with the key
                    // type, but payItems is not touched.
                    if (key_3 != null) {
                        String[] ymitem = key_3.split(",");
                        if(ymitem!=null){
                            for (String s : ymitem) {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("name", s);
                                MainToolsFragment2.dataList.add(map);
                            }
                        }
                    }

                    // Any non-null rhetoric text adds the entry to itemList once, except text made
                    // only of commas: split drops trailing empty strings, so "," yields length 0
                    // and is skipped, while "a,b", ",a" and "a" each add it.
                    if (key_4 != null) {
                        if(key_4.contains(",")) {
                            String[] itemlist = key_4.split(",");
                            new StringBuilder()
                                    .append("split getRhetoric==")
                                    .append(key_4);
                            if (itemlist != null && itemlist.length > 0) {
                                MainToolsFragment2.itemList.add(itemdb);
                            }
                        }else{
                            new StringBuilder()
                                    .append("only one strRhetoric==")
                                    .append(key_4);
                            MainToolsFragment2.itemList.add(itemdb);
                        }
                    }

                }
                // dbopened is set only here, so success requires a non-null, non-empty result and
                // a loop that finished without throwing.
                dbopened = list.size() > 0;
            }
            db.close();
        } catch (Exception e) {
            new StringBuilder().append("e ==").append(e);
            e.printStackTrace();
        }

        String getRc401;
        // With these four emptied first, a section with no entries ends as "", which the DB_OK
        // observer treats as nothing to show.
        dataText2 = dataText4 = dataText5 = dataText6 = "";
        if (data6Set.size() > 0) {
            // Each item is appended with a trailing comma, then the last comma is cut. Items a and b
            // give "a,b," and then "a,b". HashSet order is unspecified, so chip order can differ
            // between runs.
            for (String item : data6Set) dataText6+=item+",";
            getRc401=dataText6;
            if (getRc401!=null && !getRc401.isEmpty())dataText6=getRc401.substring(0,getRc401.length() - 1);
        }

        if (data5Set.size() > 0) {
            // Same join as section 6.
            for (String item : data5Set) dataText5+=item+",";
            getRc401=dataText5;
            if (getRc401!=null && !getRc401.isEmpty())dataText5=getRc401.substring(0,getRc401.length() - 1);
        }

        if (data4Set.size() > 0) {
            // Same join as section 6.
            for (String item : data4Set) dataText4+=item+",";
            getRc401=dataText4;
            if (getRc401!=null && !getRc401.isEmpty())dataText4=getRc401.substring(0,getRc401.length() - 1);
        }

        if (data2Set.size() > 0) {
            // Same join as section 6.
            for (String item : data2Set) dataText2+=item+",";
            getRc401=dataText2;
            if (getRc401!=null && !getRc401.isEmpty())dataText2=getRc401.substring(0,getRc401.length() - 1);
        }
        
        // Section 1 starts from a fixed leading label and appends entries in two passes, first
        // those containing "系列" and then the rest, so the 系列 entries come right after the leading
        // label.
        if (data1Set.size() > 0){
            new StringBuilder()
                    .append("在onResume中进行数据懒加载 场景种数 data1Set==")
                    .append(data1Set.size())
                    .append(",data2Set==")
                    .append(data2Set.size())
                    .append(",data3Set==")
                    .append(data3Set.size())
                    .append(",data4Set==")
                    .append(data4Set.size());

            // The fixed label string ends with a comma so appended items follow it directly and
            // the final cut removes only the last separator.
            String originalStr1 = "\u73ed\u59d4\u7533\u8bf7\u4e66,";

             dataText1 = originalStr1;

            // 带“系列”字样的条目排在前面
            for (String item : data1Set) {
                // contain4 is raised when the item contains the fixed label as a substring, or
                // when any comma part of the item occurs anywhere inside dataText1 so far. Example
                // with fixed label L: item "L系列" is skipped here, and being a 系列 item it is also
                // skipped by the second pass, so it never appears; a non-系列 item "LX" is still
                // added by the second pass, which tests exact matches only.
                String tmpsplit=originalStr1;
                boolean contain4 = false;
                String[] categoryParts = tmpsplit.split(",");
                if (categoryParts != null) {
                    for (String category : categoryParts) {
                        if (item!=null && item.contains(category)) {
                            contain4 = true;
                        }
                    }
                }
                String indata1 = item;
                if(indata1 != null) {
                    String[] strTags = indata1.split(",");
                    if (strTags != null)
                        for (String category : strTags) {
                            // dataText1 grows during this loop, so the result depends on HashSet
                            // order. If "A系列B" is reached first, "A系列" is later skipped because it
                            // occurs inside the text; in the other order both are added.
                            if (dataText1.contains(category)) contain4 = true;
                        }
                }
                if(!contain4 && item!=null && item.contains("系列")){
                    dataText1 = dataText1 + item + ",";
                }
            }

            new StringBuilder()
                    .append("在onResume中进行数据懒加载 重新排序，带有系列字眼在前面 ,data1==")
                    .append(dataText1.toString());

            for (String item : data1Set) {
                // Second pass: adds the remaining items that lack "系列" and are not equal to a
                // label already listed.
                if (item!=null && !item.contains("系列")  && !Arrays.asList(dataText1.split(",")).contains(item)) dataText1 = dataText1 + item + ",";
            }

            new StringBuilder()
                    .append("在onResume中进行数据懒加载 重新排序，带有系列字眼在前面 ,data1==")
                    .append(dataText1.toString());

            // The text ends with a comma at this point because it starts with the fixed label and
            // every append adds one, so the cut leaves a comma-free tail.
            String getRc1=dataText1;
            if (getRc1!=null && !getRc1.isEmpty())dataText1=getRc1.substring(0,getRc1.length() - 1);

        }

        // Section 3 follows the same two-pass build as section 1, starting from a longer fixed
        // list of leading labels.
        if (data3Set.size() > 0){
            String originalStr1 = "\u5b66\u751f\u4f1a\u9000\u793e\u56e2\u9000\u534f\u4f1a\u7cfb\u5217\u7533\u8bf7\u4e66,\u5b66\u751f\u4f1a\u5fc3\u7406\u90e8\u7533\u8bf7\u4e66,\u5b66\u4e60\u90e8\u90e8\u957f\u7533\u8bf7\u4e66,\u5b66\u751f\u4f1a\u5b66\u4e60\u90e8\u9000\u90e8\u7cfb\u5217\u7533\u8bf7\u4e66,\u5b66\u751f\u4f1a\u7eaa\u68c0\u90e8\u7533\u8bf7\u4e66,\u4e66\u753b\u793e\u7533\u8bf7\u4e66,\u5b66\u751f\u4f1a\u4e66\u6cd5\u793e\u9000\u90e8\u7cfb\u5217\u7533\u8bf7\u4e66,\u793e\u957f\u8f9e\u804c\u4e66,\u52a0\u5165\u9ad8\u4e2d\u56e2\u59d4\u7533\u8bf7\u4e66,\u5b66\u751f\u4f1a\u536b\u751f\u90e8\u9000\u90e8\u7cfb\u5217\u7533\u8bf7\u4e66,\u8857\u821e\u793e\u9000\u4f1a\u7533\u8bf7\u4e66,\u5b66\u751f\u4f1a\u5ba3\u4f20\u90e8\u7533\u8bf7\u4e66,\u5b66\u751f\u4f1a\u793c\u4eea\u90e8\u9000\u90e8\u7cfb\u5217\u7533\u8bf7\u4e66,";

            dataText3 = originalStr1;

            // 带“系列”字样的条目排在前面
            for (String item : data3Set) {
                String tmpsplit=originalStr1;
                boolean contain4 = false;
                String[] categoryParts = tmpsplit.split(",");
                if (categoryParts != null) {
                    for (String category : categoryParts) {
                        // With many fixed labels, more items trip this substring test; a 系列 item
                        // containing any of them is dropped from both passes.
                        if (item!=null && item.contains(category)) {
                            contain4 = true;
                        }
                    }
                }
                String indata1 = item;
                if(indata1 != null) {
                    String[] strTags = indata1.split(",");
                    if (strTags != null)
                        for (String category : strTags) {
                            if (dataText3.contains(category)) contain4 = true;
                        }
                }
                if(!contain4 && item!=null && item.contains("系列")){
                    dataText3 = dataText3 + item + ",";
                }
            }

            new StringBuilder()
                    .append("在onResume中进行数据懒加载 重新排序，带有系列字眼在前面 ,data3=")
                    .append(dataText3.toString());

            for (String item : data3Set) {
                // Second pass for items without "系列". An item equal to a label already
                // present is skipped.
                if (item!=null && !item.contains("系列")  && !Arrays.asList(dataText3.split(",")).contains(item)) dataText3 = dataText3 + item + ",";
            }

            new StringBuilder()
                    .append("在onResume中进行数据懒加载 重新排序，带有系列字眼在前面 ,data3==")
                    .append(dataText3.toString());

            String getRc3=dataText3;
            if (getRc3!=null && !getRc3.isEmpty())dataText3=getRc3.substring(0,getRc3.length() - 1);

        }

        new StringBuilder()
                .append("onResume中 tab1下方Home2Fragment_igoodluck lazyLoad() 读 data1==")
                .append(Home2Fragment2.dataText1);

        new StringBuilder()
                .append("onResume中 tab1下方Home2Fragment_igoodluck lazyLoad() 读  data2==")
                .append(Home2Fragment2.dataText2);

        new StringBuilder()
                .append("onResume中 tab1下方Home2Fragment_igoodluck lazyLoad() 读  data3==")
                .append(Home2Fragment2.dataText3);

        new StringBuilder()
                .append("onResume中 tab1下方Home2Fragment_igoodluck lazyLoad() 读  data4==")
                .append(Home2Fragment2.dataText4);

        new StringBuilder()
                .append("onResume中 tab1下方Home2Fragment_igoodluck lazyLoad() 读  data5==")
                .append(Home2Fragment2.dataText5);

        new StringBuilder()
                .append("onResume中 tab1下方Home2Fragment_igoodluck lazyLoad() 读  data6==")
                .append(Home2Fragment2.dataText6);

        // This runs on the TaskExecutor thread, so the TipDialog and the bus post are issued from
        // there. On failure initSuccess keeps the false value lazyLoad gave it.
        if(!dbopened) {
            TipDialog.show("初始化失败！", WaitDialog.TYPE.ERROR);
            EventBus2.getDefault("get_tab1_db_igoodluck").post("DB_ERROR");
        } else {
            initSuccess = true;
            TipDialog.show("初始化完成！", WaitDialog.TYPE.SUCCESS);
            EventBus2.getDefault("get_tab1_db_igoodluck").post("DB_OK");
        }

    }

    // 去重，保持原有顺序
    public static ArrayList singleElement2(ArrayList list) {
        // Returns a new list holding the first occurrence of each element in the original order;
        // the input list is not changed. Duplicates are found with equals(), so two HashMaps with
        // the same "name" entry count as one. Each add scans the whole result, so time grows with
        // the square of the size. An empty input gives an empty list; a null input throws.
        ArrayList arrayWithoutDup = new ArrayList();
        Iterator it = list.iterator(); // 获得迭代器

        while (it.hasNext()) {
            Object element = it.next();

            if (arrayWithoutDup.contains(element) == false) {   // 集合中还没有该元素
                arrayWithoutDup.add(element);       // 向集合中添加该元素
            }
        }

        return arrayWithoutDup;         // 经过过滤的数组
    }



    @Override
    public boolean onBackPressed() {
        return false;
    }



    /**
     * The saved flag, not the view's current visibility, decides the direction, so prefs and view
     * must agree, which Visible() sets up at start. beginDelayedTransition is called before
     * setVisibility so ChangeBounds records the old layout and animates the change under rootView.
     * The new flag is stored with apply(), which writes to disk asynchronously.
     */
    private void toggleFlow1(View v) {

        // 获取保存的状态_igoodluck
        boolean isExpanded = prefs.getBoolean("1_igoodluck", true);

        if (isExpanded) {
            // 切换为折叠 - 添加动画_igoodluck
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout1.setVisibility(View.GONE);

            // 更新图标状态（带旋转动画）_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon1, "rotation", 90, 0);
            // The animator starts from a fixed angle, so a tap during a running rotation makes the
            // icon jump to that start angle before turning.
            animator.setDuration(400);
            animator.start();

            // 保存状态到 SharedPreferences_igoodluck
            prefs.edit().putBoolean("1_igoodluck", false).apply();

        } else {
            // 切换为展开 - 添加动画_igoodluck
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout1.setVisibility(View.VISIBLE);

            // 更新图标状态（带旋转动画）_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon1, "rotation", 0, 90);
            animator.setDuration(400);
            animator.start();

            // 保存状态到 SharedPreferences_igoodluck
            prefs.edit().putBoolean("1_igoodluck", true).apply();
        }
    }

    /**
     * Same steps as toggleFlow1 for section 2, using the key "2_igoodluck", flowLayout2 and
     * toggleIcon2; card2 triggers it.
     */
    private void toggleFlow2(View v) {

        // 获取保存的状态_igoodluck
        boolean isExpanded = prefs.getBoolean("2_igoodluck", true);

        if (isExpanded) {
            // 切换为折叠 - 添加动画_igoodluck
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout2.setVisibility(View.GONE);

            // 更新图标状态（带旋转动画）_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon2, "rotation", 90, 0);
            animator.setDuration(400);
            animator.start();

            // 保存状态到 SharedPreferences_igoodluck
            prefs.edit().putBoolean("2_igoodluck", false).apply();

        } else {
            // 切换为展开 - 添加动画_igoodluck
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout2.setVisibility(View.VISIBLE);

            // 更新图标状态（带旋转动画）_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon2, "rotation", 0, 90);
            animator.setDuration(400);
            animator.start();

            // 保存状态到 SharedPreferences_igoodluck
            prefs.edit().putBoolean("2_igoodluck", true).apply();
        }
    }

    /**
     * Section 3 version of toggleFlow1, keyed "3_igoodluck"; card3 triggers it.
     */
    private void toggleFlow3(View v) {

        // 获取保存的状态_igoodluck
        boolean isExpanded = prefs.getBoolean("3_igoodluck", true);

        if (isExpanded) {
            // 切换为折叠 - 添加动画_igoodluck
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout3.setVisibility(View.GONE);

            // 更新图标状态（带旋转动画）_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon3, "rotation", 90, 0);
            animator.setDuration(400);
            animator.start();

            // 保存状态到 SharedPreferences_igoodluck
            prefs.edit().putBoolean("3_igoodluck", false).apply();

        } else {
            // 切换为展开 - 添加动画_igoodluck
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout3.setVisibility(View.VISIBLE);

            // 更新图标状态（带旋转动画）_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon3, "rotation", 0, 90);
            animator.setDuration(400);
            animator.start();

            // 保存状态到 SharedPreferences_igoodluck
            prefs.edit().putBoolean("3_igoodluck", true).apply();
        }
    }

    /**
     * Section 5 version, keyed "5_igoodluck"; it sits before toggleFlow4 in the file, but card5 is
     * the only caller.
     */
    private void toggleFlow5(View v) {

        // 获取保存的状态_igoodluck
        boolean isExpanded = prefs.getBoolean("5_igoodluck", true);

        if (isExpanded) {
            // 切换为折叠 - 添加动画_igoodluck
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout5.setVisibility(View.GONE);

            // 更新图标状态（带旋转动画）_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon5, "rotation", 90, 0);
            animator.setDuration(400);
            animator.start();

            // 保存状态到 SharedPreferences_igoodluck
            prefs.edit().putBoolean("5_igoodluck", false).apply();

        } else {
            // 切换为展开 - 添加动画_igoodluck
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout5.setVisibility(View.VISIBLE);

            // 更新图标状态（带旋转动画）_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon5, "rotation", 0, 90);
            animator.setDuration(400);
            animator.start();

            // 保存状态到 SharedPreferences_igoodluck
            prefs.edit().putBoolean("5_igoodluck", true).apply();
        }
    }

    /**
     * Section 4 version, keyed "4_igoodluck"; card4 triggers it.
     */
    private void toggleFlow4(View v) {

        // 获取保存的状态_igoodluck
        boolean isExpanded = prefs.getBoolean("4_igoodluck", true);

        if (isExpanded) {
            // 切换为折叠 - 添加动画_igoodluck
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout4.setVisibility(View.GONE);

            // 更新图标状态（带旋转动画）_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon4, "rotation", 90, 0);
            animator.setDuration(400);
            animator.start();

            // 保存状态到 SharedPreferences_igoodluck
            prefs.edit().putBoolean("4_igoodluck", false).apply();

        } else {
            // 切换为展开 - 添加动画_igoodluck
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout4.setVisibility(View.VISIBLE);

            // 更新图标状态（带旋转动画）_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon4, "rotation", 0, 90);
            animator.setDuration(400);
            animator.start();

            // 保存状态到 SharedPreferences_igoodluck
            prefs.edit().putBoolean("4_igoodluck", true).apply();
        }
    }

    /**
     * Section 6 version, keyed "6_igoodluck"; card6 triggers it.
     */
    private void toggleFlow6(View v) {

        // 获取保存的状态_igoodluck
        boolean isExpanded = prefs.getBoolean("6_igoodluck", true);

        if (isExpanded) {
            // 切换为折叠 - 添加动画_igoodluck
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout6.setVisibility(View.GONE);

            // 更新图标状态（带旋转动画）_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon6, "rotation", 90, 0);
            animator.setDuration(400);
            animator.start();

            // 保存状态到 SharedPreferences_igoodluck
            prefs.edit().putBoolean("6_igoodluck", false).apply();

        } else {
            // 切换为展开 - 添加动画_igoodluck
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout6.setVisibility(View.VISIBLE);

            // 更新图标状态（带旋转动画）_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon6, "rotation", 0, 90);
            animator.setDuration(400);
            animator.start();

            // 保存状态到 SharedPreferences_igoodluck
            prefs.edit().putBoolean("6_igoodluck", true).apply();
        }
    }

    /**
     * Section 8 version, keyed "8_igoodluck". card8 is hidden by initView, so a tap reaches this
     * only if the card is shown again.
     */
    private void toggleFlow8(View v) {

        // 获取保存的状态_igoodluck
        boolean isExpanded = prefs.getBoolean("8_igoodluck", true);

        if (isExpanded) {
            // 切换为折叠 - 添加动画_igoodluck
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout8.setVisibility(View.GONE);

            // 更新图标状态（带旋转动画）_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon8, "rotation", 90, 0);
            animator.setDuration(400);
            animator.start();

            // 保存状态到 SharedPreferences_igoodluck
            prefs.edit().putBoolean("8_igoodluck", false).apply();

        } else {
            // 切换为展开 - 添加动画_igoodluck
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout8.setVisibility(View.VISIBLE);

            // 更新图标状态（带旋转动画）_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon8, "rotation", 0, 90);
            animator.setDuration(400);
            animator.start();

            // 保存状态到 SharedPreferences_igoodluck
            prefs.edit().putBoolean("8_igoodluck", true).apply();
        }
    }

    /**
     * Section 7 version, keyed "7_igoodluck"; reached only through card7, which initView hides.
     */
    private void toggleFlow7(View v) {

        // 获取保存的状态_igoodluck
        boolean isExpanded = prefs.getBoolean("7_igoodluck", true);

        if (isExpanded) {
            // 切换为折叠 - 添加动画_igoodluck
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout7.setVisibility(View.GONE);

            // 更新图标状态（带旋转动画）_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon7, "rotation", 90, 0);
            animator.setDuration(400);
            animator.start();

            // 保存状态到 SharedPreferences_igoodluck
            prefs.edit().putBoolean("7_igoodluck", false).apply();

        } else {
            // 切换为展开 - 添加动画_igoodluck
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout7.setVisibility(View.VISIBLE);

            // 更新图标状态（带旋转动画）_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon7, "rotation", 0, 90);
            animator.setDuration(400);
            animator.start();

            // 保存状态到 SharedPreferences_igoodluck
            prefs.edit().putBoolean("7_igoodluck", true).apply();
        }
    }

    /**
     * Section 9 version, keyed "9_igoodluck"; reached only through card9, which initView hides.
     */
    private void toggleFlow9(View v) {

        // 获取保存的状态_igoodluck
        boolean isExpanded = prefs.getBoolean("9_igoodluck", true);

        if (isExpanded) {
            // 切换为折叠 - 添加动画_igoodluck
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout9.setVisibility(View.GONE);

            // 更新图标状态（带旋转动画）_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon9, "rotation", 90, 0);
            animator.setDuration(400);
            animator.start();

            // 保存状态到 SharedPreferences_igoodluck
            prefs.edit().putBoolean("9_igoodluck", false).apply();

        } else {
            // 切换为展开 - 添加动画_igoodluck
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout9.setVisibility(View.VISIBLE);

            // 更新图标状态（带旋转动画）_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon9, "rotation", 0, 90);
            animator.setDuration(400);
            animator.start();

            // 保存状态到 SharedPreferences_igoodluck
            prefs.edit().putBoolean("9_igoodluck", true).apply();
        }
    }

    /**
     * Section 10 version, keyed "10_igoodluck"; reached only through card10, which initView hides.
     */
    private void toggleFlow10(View v) {

        // 获取保存的状态_igoodluck
        boolean isExpanded = prefs.getBoolean("10_igoodluck", true);

        if (isExpanded) {
            // 切换为折叠 - 添加动画_igoodluck
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout10.setVisibility(View.GONE);

            // 更新图标状态（带旋转动画）_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon10, "rotation", 90, 0);
            animator.setDuration(400);
            animator.start();

            // 保存状态到 SharedPreferences_igoodluck
            prefs.edit().putBoolean("10_igoodluck", false).apply();

        } else {
            // 切换为展开 - 添加动画_igoodluck
            TransitionManager.beginDelayedTransition(rootView, new ChangeBounds());
            flowLayout10.setVisibility(View.VISIBLE);

            // 更新图标状态（带旋转动画）_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon10, "rotation", 0, 90);
            animator.setDuration(400);
            animator.start();

            // 保存状态到 SharedPreferences_igoodluck
            prefs.edit().putBoolean("10_igoodluck", true).apply();
        }
    }

    // avils 为 false 时显示内置条目，为 true 时显示数据库读取的条目
    public void AutoFlowLayout_1(Boolean avils) {
        // With true, getView and the click index one split of dataText1 taken at setAdapter, so a
        // later change of the text cannot shift a position or throw on a stale one. dataText1 must
        // be non-empty, since "" splits into one blank chip.
        if(!avils) {
            // The built-in branch re-splits the constant in every getView and click; the constant
            // does not change, so positions match the adapter's list. item_1 is the only handler
            // in this class that also receives the tapped chip view.
            flowLayout1.setAdapter(new TagAdapter<String>(Arrays.asList(CHIP_LABELS_DISCIPLINE.split(","))) {
                @Override
                public View getView(final int position) {
                    View item = getLayoutInflater().inflate(R.layout.item_gn, null);
                    Chip chip = item.findViewById(com.google.android.material.R.id.chip);
                    chip.setText(CHIP_LABELS_DISCIPLINE.split(",")[position]);
                    chip.setOnClickListener(v -> onItemClick(position, v));
                    return item;
                }

                public void onItemClick(int position, View v) {
                    ItemClickHandler.item_1(v.getContext(), CHIP_LABELS_DISCIPLINE.split(",")[position], v);
                }

            });

        }else{
            final String[] items1 = Home2Fragment2.dataText1.split(",");
            flowLayout1.setAdapter(new TagAdapter<String>(Arrays.asList(items1)) {
                @Override
                public View getView(final int position) {
                    View item = getLayoutInflater().inflate(R.layout.item_gn, null);
                    Chip chip = item.findViewById(com.google.android.material.R.id.chip);
                    chip.setText(items1[position]);
                    chip.setOnClickListener(v -> onItemClick(position, v));
                    return item;
                }

                public void onItemClick(int position, View v) {
                    ItemClickHandler.item_1(v.getContext(), items1[position], v);
                }
            });

        }

    }

    /**
     * Section 2 takes its built-in labels from CHIP_LABELS_EXAM and sends taps to
     * ItemClickHandler.item_2 with the label only; the database branch splits dataText2 once, as
     * AutoFlowLayout_1 does.
     */
    public void AutoFlowLayout_2(Boolean avils) {

        if(!avils) {
            flowLayout2.setAdapter(new TagAdapter<String>(Arrays.asList(CHIP_LABELS_EXAM.split(","))) {
                @Override
                public View getView(final int position) {
                    View item = getLayoutInflater().inflate(R.layout.item_gn, null);
                    Chip chip = item.findViewById(com.google.android.material.R.id.chip);
                    chip.setText(CHIP_LABELS_EXAM.split(",")[position]);
                    chip.setOnClickListener(v -> onItemClick(position, v));
                    return item;
                }

                public void onItemClick(int position, View v) {
                    ItemClickHandler.item_2(v.getContext(), CHIP_LABELS_EXAM.split(",")[position]);
                }

            });
        }else{
            final String[] items2 = Home2Fragment2.dataText2.split(",");
            flowLayout2.setAdapter(new TagAdapter<String>(Arrays.asList(items2)) {
                @Override
                public View getView(final int position) {
                    View item = getLayoutInflater().inflate(R.layout.item_gn, null);
                    Chip chip = item.findViewById(com.google.android.material.R.id.chip);
                    chip.setText(items2[position]);
                    chip.setOnClickListener(v -> onItemClick(position, v));
                    return item;
                }

                public void onItemClick(int position, View v) {
                    ItemClickHandler.item_2(v.getContext(), items2[position]);
                }

            });

        }

    }

    /**
     * Section 3 falls back to CHIP_LABELS_LOVE and sends taps to item_3.
     */
    public void AutoFlowLayout_3(Boolean avils) {
        if(!avils) {
            flowLayout3.setAdapter(new TagAdapter<String>(Arrays.asList(CHIP_LABELS_LOVE.split(","))) {
                @Override
                public View getView(final int position) {
                    View item = getLayoutInflater().inflate(R.layout.item_gn, null);
                    Chip chip = item.findViewById(com.google.android.material.R.id.chip);
                    chip.setText(CHIP_LABELS_LOVE.split(",")[position]);
                    chip.setOnClickListener(v -> onItemClick(position, v));
                    return item;
                }

                public void onItemClick(int position, View v) {
                    ItemClickHandler.item_3(v.getContext(), CHIP_LABELS_LOVE.split(",")[position]);
                }

            });
        }else{
            // dataText3 begins with the fixed leading labels that getBookKeyName writes, so those
            // chips come first, then 系列 items, then the rest.
            final String[] items3 = dataText3.split(",");
            flowLayout3.setAdapter(new TagAdapter<String>(Arrays.asList(items3)) {
                @Override
                public View getView(final int position) {
                    View item = getLayoutInflater().inflate(R.layout.item_gn, null);
                    Chip chip = item.findViewById(com.google.android.material.R.id.chip);
                    chip.setText(items3[position]);
                    chip.setOnClickListener(v -> onItemClick(position, v));
                    return item;
                }

                public void onItemClick(int position, View v) {
                    ItemClickHandler.item_3(v.getContext(), items3[position]);
                }

            });

        }
    }
 
    /**
     * Section 4 falls back to CHIP_LABELS_MILITARY and sends taps to item_4.
     */
    public void AutoFlowLayout_4(Boolean avils) {
        if(!avils) {
            flowLayout4.setAdapter(new TagAdapter<String>(Arrays.asList(CHIP_LABELS_MILITARY.split(","))) {
                @Override
                public View getView(final int position) {
                    View item = getLayoutInflater().inflate(R.layout.item_gn, null);
                    Chip chip = item.findViewById(com.google.android.material.R.id.chip);
                    chip.setText(CHIP_LABELS_MILITARY.split(",")[position]);
                    chip.setOnClickListener(v -> onItemClick(position, v));
                    return item;
                }

                public void onItemClick(int position, View v) {
                    ItemClickHandler.item_4(v.getContext(), CHIP_LABELS_MILITARY.split(",")[position]);
                }

            });
        }else{
            final String[] items4 = dataText4.split(",");
            flowLayout4.setAdapter(new TagAdapter<String>(Arrays.asList(items4)) {
                @Override
                public View getView(final int position) {
                    View item = getLayoutInflater().inflate(R.layout.item_gn, null);
                    Chip chip = item.findViewById(com.google.android.material.R.id.chip);
                    chip.setText(items4[position]);
                    chip.setOnClickListener(v -> onItemClick(position, v));
                    return item;
                }

                public void onItemClick(int position, View v) {
                    ItemClickHandler.item_4(v.getContext(), items4[position]);
                }

            });
        }

    }

    /**
     * Section 5 falls back to CHIP_LABELS_WORK and sends taps to item_5.
     */
    public void AutoFlowLayout_5(Boolean avils) {
        if(!avils) {
            flowLayout5.setAdapter(new TagAdapter<String>(Arrays.asList(CHIP_LABELS_WORK.split(","))) {
                @Override
                public View getView(final int position) {
                    View item = getLayoutInflater().inflate(R.layout.item_gn, null);
                    Chip chip = item.findViewById(com.google.android.material.R.id.chip);
                    chip.setText(CHIP_LABELS_WORK.split(",")[position]);
                    chip.setOnClickListener(v -> onItemClick(position, v));
                    return item;
                }

                public void onItemClick(int position, View v) {
                    ItemClickHandler.item_5(v.getContext(), CHIP_LABELS_WORK.split(",")[position]);
                }

            });

        }else{
            final String[] items5 = dataText5.split(",");
            flowLayout5.setAdapter(new TagAdapter<String>(Arrays.asList(items5)) {
                @Override
                public View getView(final int position) {
                    View item = getLayoutInflater().inflate(R.layout.item_gn, null);
                    Chip chip = item.findViewById(com.google.android.material.R.id.chip);
                    chip.setText(items5[position]);
                    chip.setOnClickListener(v -> onItemClick(position, v));
                    return item;
                }

                public void onItemClick(int position, View v) {
                    ItemClickHandler.item_5(v.getContext(), items5[position]);
                }

            });
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Section 6 falls back to CHIP_LABELS_PARENT. Only the built-in branch sets a long-press
     * handler (item_kjfs); chips built from dataText6 react to taps only.
     */
    public void AutoFlowLayout_6(Boolean avils) {
        if(!avils) {
            flowLayout6.setAdapter(new TagAdapter<String>(Arrays.asList(CHIP_LABELS_PARENT.split(","))) {
                @Override
                public View getView(final int position) {
                    View item = getLayoutInflater().inflate(R.layout.item_gn, null);
                    Chip chip = item.findViewById(com.google.android.material.R.id.chip);
                    chip.setText(CHIP_LABELS_PARENT.split(",")[position]);
                    chip.setOnClickListener(v -> onItemClick(position, v));
                    chip.setOnLongClickListener(v -> onItemLongClick(position, v));
                    return item;
                }

                public void onItemClick(int position, View v) {
                    ItemClickHandler.item_6(v.getContext(), CHIP_LABELS_PARENT.split(",")[position]);
                }

                public boolean onItemLongClick(int position, View v) {
                    ItemClickHandler.item_kjfs(v.getContext(), CHIP_LABELS_PARENT.split(",")[position]);
                    // Returning true consumes the long press, so lifting the finger does not also
                    // run the normal click for the same chip.
                    return true;
                }
            });

        }else{
            final String[] items6 = dataText6.split(",");
            flowLayout6.setAdapter(new TagAdapter<String>(Arrays.asList(items6)) {
                @Override
                public View getView(final int position) {
                    View item = getLayoutInflater().inflate(R.layout.item_gn, null);
                    Chip chip = item.findViewById(com.google.android.material.R.id.chip);
                    chip.setText(items6[position]);
                    chip.setOnClickListener(v -> onItemClick(position, v));
                    return item;
                }

                public void onItemClick(int position, View v) {
                    ItemClickHandler.item_6(v.getContext(), items6[position]);
                }

            });
        }

    }

    /**
     * Section 7 always shows CHIP_LABELS_TOOLS; taps go to item_7 and long presses to item_kjfs.
     */
    public void AutoFlowLayout_7() {
        flowLayout7.setAdapter(new TagAdapter<String>(Arrays.asList(CHIP_LABELS_TOOLS.split(","))) {
            @Override
            public View getView(final int position) {
                View item = getLayoutInflater().inflate(R.layout.item_gn, null);
                Chip chip = item.findViewById(com.google.android.material.R.id.chip);
                chip.setText(CHIP_LABELS_TOOLS.split(",")[position]);
                chip.setOnClickListener(v -> onItemClick(position, v));
                chip.setOnLongClickListener(v -> onItemLongClick(position, v));
                return item;
            }

            public void onItemClick(int position, View v) {
                ItemClickHandler.item_7(v.getContext(), CHIP_LABELS_TOOLS.split(",")[position]);
            }

            public boolean onItemLongClick(int position, View v) {
                ItemClickHandler.item_kjfs(v.getContext(), CHIP_LABELS_TOOLS.split(",")[position]);
                // Returning false leaves the long press unconsumed, so lifting the finger also
                // runs the tap handler item_7 for the same chip.
                return false;
            }
        });

    }

    /**
     * Section 8 shows the single chip "data8"; its long press also returns false, so item_8 runs
     * after item_kjfs when the finger lifts.
     */
    public void AutoFlowLayout_8() {
        flowLayout8.setAdapter(new TagAdapter<String>(Arrays.asList(DATA8_KEY.split(","))) {
            @Override
            public View getView(final int position) {
                View item = getLayoutInflater().inflate(R.layout.item_gn, null);
                Chip chip = item.findViewById(com.google.android.material.R.id.chip);
                chip.setText(DATA8_KEY.split(",")[position]);
                chip.setOnClickListener(v -> onItemClick(position, v));
                chip.setOnLongClickListener(v -> onItemLongClick(position, v));
                return item;
            }

            public void onItemClick(int position, View v) {
                ItemClickHandler.item_8(v.getContext(), DATA8_KEY.split(",")[position]);
            }

            public boolean onItemLongClick(int position, View v) {
                ItemClickHandler.item_kjfs(v.getContext(), DATA8_KEY.split(",")[position]);
                return false;
            }
        });

    }

    /**
     * Section 9 shows CHIP_LABELS_MISC, with taps to item_9 and the same unconsumed long press to
     * item_kjfs.
     */
    public void AutoFlowLayout_9() {
        flowLayout9.setAdapter(new TagAdapter<String>(Arrays.asList(CHIP_LABELS_MISC.split(","))) {
            @Override
            public View getView(final int position) {
                View item = getLayoutInflater().inflate(R.layout.item_gn, null);
                Chip chip = item.findViewById(com.google.android.material.R.id.chip);
                chip.setText(CHIP_LABELS_MISC.split(",")[position]);
                chip.setOnClickListener(v -> onItemClick(position, v));
                chip.setOnLongClickListener(v -> onItemLongClick(position, v));
                return item;
            }

            public void onItemClick(int position, View v) {
                ItemClickHandler.item_9(v.getContext(), CHIP_LABELS_MISC.split(",")[position]);
            }

            public boolean onItemLongClick(int position, View v) {
                ItemClickHandler.item_kjfs(v.getContext(), CHIP_LABELS_MISC.split(",")[position]);
                return false;
            }

        });

    }

    /**
     * Section 10 shows CHIP_LABELS_GAMES, with taps to item_10 and the same unconsumed long press
     * to item_kjfs.
     */
    public void AutoFlowLayout_10() {
        flowLayout10.setAdapter(new TagAdapter<String>(Arrays.asList(CHIP_LABELS_GAMES.split(","))) {
            @Override
            public View getView(final int position) {
                View item = getLayoutInflater().inflate(R.layout.item_gn, null);
                Chip chip = item.findViewById(com.google.android.material.R.id.chip);
                chip.setText(CHIP_LABELS_GAMES.split(",")[position]);
                chip.setOnClickListener(v -> onItemClick(position, v));
                chip.setOnLongClickListener(v -> onItemLongClick(position, v));
                return item;
            }

            public void onItemClick(int position, View v) {
                ItemClickHandler.item_10(v.getContext(), CHIP_LABELS_GAMES.split(",")[position]);
            }

            public boolean onItemLongClick(int position, View v) {
                ItemClickHandler.item_kjfs(v.getContext(), CHIP_LABELS_GAMES.split(",")[position]);
                return false;
            }

        });

    }

    // 按保存的状态无动画地设置各区域的展开/折叠及图标角度
    public void Visible() {
        // 获取保存的状态_igoodluck
        boolean isExpanded = prefs.getBoolean("1_igoodluck", true);

        // Restores all ten sections from their saved flags without a transition. A zero-duration
        // animator sets each icon to its end angle, 90 for expanded or 0 for collapsed, without a
        // visible turn. Writing the flag back stores the default true for keys never saved, so
        // later reads no longer depend on the default.
        if (isExpanded) {
            // 直接设置为展开状态_igoodluck
            flowLayout1.setVisibility(View.VISIBLE);

            // 保持图标状态一致_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon1, "rotation", 0, 90);
            animator.setDuration(0); // 无动画
            animator.start();

            // 保存状态_igoodluck
            prefs.edit().putBoolean("1_igoodluck", true).apply();
        } else {
            // 直接设置为折叠状态_igoodluck
            flowLayout1.setVisibility(View.GONE);

            // 保持图标状态一致_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon1, "rotation", 90, 0);
            animator.setDuration(0); // 无动画
            animator.start();

            // 保存状态_igoodluck
            prefs.edit().putBoolean("1_igoodluck", false).apply();
        }

        // 获取保存的状态_igoodluck
        boolean isExpanded2 = prefs.getBoolean("2_igoodluck", true);

        // Sections 2 to 10 repeat the same steps, each with its own key, flow layout and icon.
        if (isExpanded2) {
            // 直接设置为展开状态_igoodluck
            flowLayout2.setVisibility(View.VISIBLE);

            // 保持图标状态一致_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon2, "rotation", 0, 90);
            animator.setDuration(0); // 无动画
            animator.start();

            // 保存状态_igoodluck
            prefs.edit().putBoolean("2_igoodluck", true).apply();
        } else {
            // 直接设置为折叠状态_igoodluck
            flowLayout2.setVisibility(View.GONE);

            // 保持图标状态一致_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon2, "rotation", 90, 0);
            animator.setDuration(0); // 无动画
            animator.start();

            // 保存状态_igoodluck
            prefs.edit().putBoolean("2_igoodluck", false).apply();
        }

        // 获取保存的状态_igoodluck
        boolean isExpanded3 = prefs.getBoolean("3_igoodluck", true);

        if (isExpanded3) {
            // 直接设置为展开状态_igoodluck
            flowLayout3.setVisibility(View.VISIBLE);

            // 保持图标状态一致_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon3, "rotation", 0, 90);
            animator.setDuration(0); // 无动画
            animator.start();

            // 保存状态_igoodluck
            prefs.edit().putBoolean("3_igoodluck", true).apply();
        } else {
            // 直接设置为折叠状态_igoodluck
            flowLayout3.setVisibility(View.GONE);

            // 保持图标状态一致_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon3, "rotation", 90, 0);
            animator.setDuration(0); // 无动画
            animator.start();

            // 保存状态_igoodluck
            prefs.edit().putBoolean("3_igoodluck", false).apply();
        }

        // 获取保存的状态_igoodluck
        boolean isExpanded4 = prefs.getBoolean("4_igoodluck", true);

        if (isExpanded4) {
            // 直接设置为展开状态_igoodluck
            flowLayout4.setVisibility(View.VISIBLE);

            // 保持图标状态一致_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon4, "rotation", 0, 90);
            animator.setDuration(0); // 无动画
            animator.start();

            // 保存状态_igoodluck
            prefs.edit().putBoolean("4_igoodluck", true).apply();
        } else {
            // 直接设置为折叠状态_igoodluck
            flowLayout4.setVisibility(View.GONE);

            // 保持图标状态一致_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon4, "rotation", 90, 0);
            animator.setDuration(0); // 无动画
            animator.start();

            // 保存状态_igoodluck
            prefs.edit().putBoolean("4_igoodluck", false).apply();
        }

        // 获取保存的状态_igoodluck
        boolean isExpanded5 = prefs.getBoolean("5_igoodluck", true);

        if (isExpanded5) {
            // 直接设置为展开状态_igoodluck
            flowLayout5.setVisibility(View.VISIBLE);

            // 保持图标状态一致_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon5, "rotation", 0, 90);
            animator.setDuration(0); // 无动画
            animator.start();

            // 保存状态_igoodluck
            prefs.edit().putBoolean("5_igoodluck", true).apply();
        } else {
            // 直接设置为折叠状态_igoodluck
            flowLayout5.setVisibility(View.GONE);

            // 保持图标状态一致_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon5, "rotation", 90, 0);
            animator.setDuration(0); // 无动画
            animator.start();

            // 保存状态_igoodluck
            prefs.edit().putBoolean("5_igoodluck", false).apply();
        }

        // 获取保存的状态_igoodluck
        boolean isExpanded6 = prefs.getBoolean("6_igoodluck", true);

        if (isExpanded6) {
            // 直接设置为展开状态_igoodluck
            flowLayout6.setVisibility(View.VISIBLE);

            // 保持图标状态一致_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon6, "rotation", 0, 90);
            animator.setDuration(0); // 无动画
            animator.start();

            // 保存状态_igoodluck
            prefs.edit().putBoolean("6_igoodluck", true).apply();
        } else {
            // 直接设置为折叠状态_igoodluck
            flowLayout6.setVisibility(View.GONE);

            // 保持图标状态一致_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon6, "rotation", 90, 0);
            animator.setDuration(0); // 无动画
            animator.start();

            // 保存状态_igoodluck
            prefs.edit().putBoolean("6_igoodluck", false).apply();
        }

        // 获取保存的状态_igoodluck
        boolean isExpanded7 = prefs.getBoolean("7_igoodluck", true);

        // From section 7 on, only the flow layout's visibility comes from the flag; the card's
        // visibility is set afterwards by initView.
        if (isExpanded7) {
            // 直接设置为展开状态_igoodluck
            flowLayout7.setVisibility(View.VISIBLE);

            // 保持图标状态一致_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon7, "rotation", 0, 90);
            animator.setDuration(0); // 无动画
            animator.start();

            // 保存状态_igoodluck
            prefs.edit().putBoolean("7_igoodluck", true).apply();
        } else {
            // 直接设置为折叠状态_igoodluck
            flowLayout7.setVisibility(View.GONE);

            // 保持图标状态一致_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon7, "rotation", 90, 0);
            animator.setDuration(0); // 无动画
            animator.start();

            // 保存状态_igoodluck
            prefs.edit().putBoolean("7_igoodluck", false).apply();
        }

        // 获取保存的状态_igoodluck
        boolean isExpanded8 = prefs.getBoolean("8_igoodluck", true);

        if (isExpanded8) {
            // 直接设置为展开状态_igoodluck
            flowLayout8.setVisibility(View.VISIBLE);

            // 保持图标状态一致_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon8, "rotation", 0, 90);
            animator.setDuration(0); // 无动画
            animator.start();

            // 保存状态_igoodluck
            prefs.edit().putBoolean("8_igoodluck", true).apply();
        } else {
            // 直接设置为折叠状态_igoodluck
            flowLayout8.setVisibility(View.GONE);

            // 保持图标状态一致_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon8, "rotation", 90, 0);
            animator.setDuration(0); // 无动画
            animator.start();

            // 保存状态_igoodluck
            prefs.edit().putBoolean("8_igoodluck", false).apply();
        }

        // 获取保存的状态_igoodluck
        boolean isExpanded9 = prefs.getBoolean("9_igoodluck", true);

        if (isExpanded9) {
            // 直接设置为展开状态_igoodluck
            flowLayout9.setVisibility(View.VISIBLE);

            // 保持图标状态一致_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon9, "rotation", 0, 90);
            animator.setDuration(0); // 无动画
            animator.start();

            // 保存状态_igoodluck
            prefs.edit().putBoolean("9_igoodluck", true).apply();
        } else {
            // 直接设置为折叠状态_igoodluck
            flowLayout9.setVisibility(View.GONE);

            // 保持图标状态一致_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon9, "rotation", 90, 0);
            animator.setDuration(0); // 无动画
            animator.start();

            // 保存状态_igoodluck
            prefs.edit().putBoolean("9_igoodluck", false).apply();
        }

        // 获取保存的状态_igoodluck
        boolean isExpanded10 = prefs.getBoolean("10_igoodluck", true);

        if (isExpanded10) {
            // 直接设置为展开状态_igoodluck
            flowLayout10.setVisibility(View.VISIBLE);

            // 保持图标状态一致_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon10, "rotation", 0, 90);
            animator.setDuration(0); // 无动画
            animator.start();

            // 保存状态_igoodluck
            prefs.edit().putBoolean("10_igoodluck", true).apply();
        } else {
            // 直接设置为折叠状态_igoodluck
            flowLayout10.setVisibility(View.GONE);

            // 保持图标状态一致_igoodluck
            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleIcon10, "rotation", 90, 0);
            animator.setDuration(0); // 无动画
            animator.start();

            // 保存状态_igoodluck
            prefs.edit().putBoolean("10_igoodluck", false).apply();
        }
    }

    /**
     * Each card gets a lambda calling its own toggleFlow method, which reads prefs, rootView, the
     * flow layout and the icon, so initView must have assigned all of them before any tap.
     */
    public void Visible_bt() {
        // 设置点击事件_igoodluck
        cardView1.setOnClickListener(v -> toggleFlow1(v));
        cardView2.setOnClickListener(v -> toggleFlow2(v));
        cardView3.setOnClickListener(v -> toggleFlow3(v));
        cardView4.setOnClickListener(v -> toggleFlow4(v));
        cardView5.setOnClickListener(v -> toggleFlow5(v));
        cardView6.setOnClickListener(v -> toggleFlow6(v));
        cardView7.setOnClickListener(v -> toggleFlow7(v));
        cardView8.setOnClickListener(v -> toggleFlow8(v));
        cardView9.setOnClickListener(v -> toggleFlow9(v));
        cardView10.setOnClickListener(v -> toggleFlow10(v));


    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one, such as the main thread, and task runs on that thread after delayMillis. No
     * reference to the Handler is kept, so the posted task cannot be removed and runs whatever the
     * fragment's state is by then.
     */
    public void runDelayed(Runnable task, long delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        }, delayMillis);
    }


}
