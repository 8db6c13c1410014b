/*
 * Shows a collapsible card of tappable chips whose labels come either from a built-in
 * comma-separated list or from text copied out of Home2Fragment. loadData copies that text into
 * selectedItems on an executor thread and posts DB_OK or DB_ERROR on the "get_tab1_db_5000" bus
 * channel. The observer registered in initView answers by building flowLayout1's adapter from
 * selectedItems or from the built-in list. The expanded or collapsed state is kept in the "sp"
 * preferences under key "5000", which defaults to expanded; Visible applies it at once and
 * toggleExpand flips it with animation.
 */
package home2;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.fragment.BaseFragment2;
import com.health.aimanager.manager.mytoolmanager.widget.AutoFlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.analytics.TaskExecutor;

import app.analytics.AppUtils;

import app.discipline.ItemClickHandler;

import eventbus.EventBus2;
import eventbus.EventObserver;

import adapter.TagAdapter;

public class Home5000Fragment extends BaseFragment2 {
    /**
     * Written by the loadData task and read by the bus observer and the custom adapter. Starting
     * as an empty string lets the observer's isEmpty check run before any load.
     */
    public String selectedItems="";
    public ViewGroup rootLayout;
    public SmartRefreshLayout refreshLayout;
    public SharedPreferences ymPrefs;
    public static final String defaultItems="违规大功率电器检讨书5000字,逃课检讨书5000字,抽烟检讨书5000字,私自出校门检讨书5000字,夜不归宿检讨书5000字,学生喝酒被抓检讨书5000字,早恋被抓检讨书5000字";
    /**
     * Opened in initView from the "sp" file; only its boolean "5000" is used here, with true
     * meaning flowLayout1 is shown and the arrow is turned to 90 degrees.
     */
    public SharedPreferences prefs;

    public static Home5000Fragment newInstance(){
        return new Home5000Fragment();
    }

    @Override
    public int getContentViewId(){
        return R.layout.fragment_home5000;
    }

    public AutoFlowLayout  flowLayout1,flowLayout2,flowLayout3,flowLayout4,flowLayout5,flowLayout6,
            flowLayout7,flowLayout8,flowLayout9,flowLayout10;
    public ImageView arrowIcon,imageView2,imageView3,
            imageView4,imageView5,imageView6,
            imageView7,imageView8,imageView9,imageView10;
    public MaterialCardView cardView1,cardView2,cardView3,cardView4,cardView5,cardView6,
            cardView7,cardView8,cardView9,cardView10;

    /**
     * Only cardView1 gets a click handler, because initView hides the other nine cards. Call this
     * after cardView1 is bound, or setOnClickListener hits null.
     */
    public void Visible_bt(){
        cardView1.setOnClickListener(this::toggleExpand);

    }

    /**
     * Applies the stored state with zero-length animations so the arrow lands on its final angle
     * with no visible motion. Writing back the value just read stores the default true on first
     * run.
     */
    public void Visible(){
        if(prefs.getBoolean("5000", true)){
            flowLayout1.setVisibility(View.VISIBLE);
            ObjectAnimator rotate = ObjectAnimator.ofFloat(arrowIcon, "rotation", 0, 90);
            rotate.setDuration(0);
            rotate.start();
            prefs.edit().putBoolean("5000",true).apply();
        } else {
            flowLayout1.setVisibility(View.GONE);
            ObjectAnimator rotate = ObjectAnimator.ofFloat(arrowIcon, "rotation", 90, 0);
            rotate.setDuration(0);
            rotate.start();
            prefs.edit().putBoolean("5000",false).apply();
        }
    }

    /**
     * Reads the stored flag and moves to the opposite state. For example, stored true hides the
     * flow layout, turns the arrow from 90 to 0 over 400 ms and stores false.
     */
    private void toggleExpand(View view){
        if(prefs.getBoolean("5000", true)){
            // The transition must begin before the visibility change so ChangeBounds can capture
            // the old bounds and animate rootLayout's children into the new layout.
            TransitionManager.beginDelayedTransition(rootLayout, new ChangeBounds());
            flowLayout1.setVisibility(View.GONE);
            ObjectAnimator rotate = ObjectAnimator.ofFloat(arrowIcon, "rotation", 90, 0);
            rotate.setDuration(400);
            rotate.start();
            prefs.edit().putBoolean("5000",false).apply();
        } else {
            TransitionManager.beginDelayedTransition(rootLayout, new ChangeBounds());
            flowLayout1.setVisibility(View.VISIBLE);
            ObjectAnimator rotate = ObjectAnimator.ofFloat(arrowIcon, "rotation", 0, 90);
            rotate.setDuration(400);
            rotate.start();
            prefs.edit().putBoolean("5000",true).apply();
        }
    }

    /**
     * False builds chips from the fixed literal; true builds them from selectedItems. Each chip's
     * click passes its own label and view to ItemClickHandler.item_1.
     */
    public void AutoFlowLayout_5000(Boolean apply_custom_words) {
        if(!apply_custom_words){
            // The same literal is split here, in getView and in onItemClick, so all three copies
            // must stay identical or a chip's text and its click label drift apart.
            flowLayout1.setAdapter(new TagAdapter(Arrays.asList("抄袭作业检讨书,翻墙外出检讨书,未写作业检讨书,伪造假条检讨书,点外卖检讨书,考试作弊检讨书,上课不认真检讨书,欺负女同学检讨书,不归宿检讨书,早自习缺席检讨书,违规禁品进校检讨书,走廊玩闹检讨书,劳动缺席检讨书,校园拉帮结派检讨书,上课吃零食检讨书,不文明语言检讨书,违反校纪校规检讨书,查寝不合格检讨书,损外公物检讨书,擅自离校检讨书,校园霸凌检讨书,殴打他人检讨书,消费反思检讨书,扰乱课堂检讨书,学生部门犯错检讨书,反省自己检讨书,违反纪律检讨书,打架检讨书,乱扔垃圾检讨书,吸烟检讨书,放学不关门窗检讨书,学习态度不端正检讨书".split(",")))
            {
                @Override
                public View getView(int position) {
                    // The item is inflated with no parent, and the annotation only silences the
                    // lint warning about that.
                    @SuppressLint("InflateParams")
                    View view = getLayoutInflater().inflate(R.layout.item_gn, null);
                    Chip chip = view.findViewById(com.google.android.material.R.id.chip);
                    chip.setText("抄袭作业检讨书,翻墙外出检讨书,未写作业检讨书,伪造假条检讨书,点外卖检讨书,考试作弊检讨书,上课不认真检讨书,欺负女同学检讨书,不归宿检讨书,早自习缺席检讨书,违规禁品进校检讨书,走廊玩闹检讨书,劳动缺席检讨书,校园拉帮结派检讨书,上课吃零食检讨书,不文明语言检讨书,违反校纪校规检讨书,查寝不合格检讨书,损外公物检讨书,擅自离校检讨书,校园霸凌检讨书,殴打他人检讨书,消费反思检讨书,扰乱课堂检讨书,学生部门犯错检讨书,反省自己检讨书,违反纪律检讨书,打架检讨书,乱扔垃圾检讨书,吸烟检讨书,放学不关门窗检讨书,学习态度不端正检讨书".split(",")[position]);

                    chip.setOnClickListener(v -> onItemClick(position, v));

                    return view;
                }
                private void onItemClick(int position, View view) {
                    ItemClickHandler.item_1(view.getContext(),"抄袭作业检讨书,翻墙外出检讨书,未写作业检讨书,伪造假条检讨书,点外卖检讨书,考试作弊检讨书,上课不认真检讨书,欺负女同学检讨书,不归宿检讨书,早自习缺席检讨书,违规禁品进校检讨书,走廊玩闹检讨书,劳动缺席检讨书,校园拉帮结派检讨书,上课吃零食检讨书,不文明语言检讨书,违反校纪校规检讨书,查寝不合格检讨书,损外公物检讨书,擅自离校检讨书,校园霸凌检讨书,殴打他人检讨书,消费反思检讨书,扰乱课堂检讨书,学生部门犯错检讨书,反省自己检讨书,违反纪律检讨书,打架检讨书,乱扔垃圾检讨书,吸烟检讨书,放学不关门窗检讨书,学习态度不端正检讨书".split(",")[position], view);
                }

            });
        }
        else {
        // Labels come from splitting selectedItems on commas, so "a,b" gives two chips;
        // String.split drops trailing empty pieces, so "a,b," still gives two.
        flowLayout1.setAdapter(new TagAdapter(Arrays.asList(selectedItems.split(",")))
        {
            @Override
            public View getView(int position) {
                @SuppressLint("InflateParams")
                View view = getLayoutInflater().inflate(R.layout.item_gn, null);
                Chip chip = view.findViewById(com.google.android.material.R.id.chip);
                // The text is split again on every getView call, so a chip shows whatever
                // selectedItems holds when it is drawn.
                chip.setText(selectedItems.split(",")[position]);

                chip.setOnClickListener(v -> onItemClick(position,v));

                return view;
            }
            private void onItemClick(int position, View view) {
                ItemClickHandler.item_1(view.getContext(),selectedItems.split(",")[position], view);
            }

        });
        }

    }

    @Override
    public void initView() {
        rootLayout = obtainView(R.id.root);
        refreshLayout = obtainView(R.id.layout2);
        prefs = requireContext().getSharedPreferences("sp", Context.MODE_PRIVATE);
        ymPrefs = requireContext().getSharedPreferences("ym", Context.MODE_PRIVATE);

        flowLayout1 = obtainView(R.id.flow1);
        flowLayout2 = obtainView(R.id.flow2);
        flowLayout3 = obtainView(R.id.flow3);
        flowLayout4 = obtainView(R.id.flow4);
        flowLayout5 = obtainView(R.id.flow5);
        flowLayout6 = obtainView(R.id.flow6);
        flowLayout7 = obtainView(R.id.flow7);
        flowLayout8 = obtainView(R.id.flow8);
        flowLayout9 = obtainView(R.id.flow9);
        flowLayout10 = obtainView(R.id.flow10);


        arrowIcon = obtainView(R.id.img1);
        imageView2 = obtainView(R.id.img2);
        imageView3 = obtainView(R.id.img3);
        imageView4 = obtainView(R.id.img4);
        imageView5 = obtainView(R.id.img5);
        imageView6 = obtainView(R.id.img6);
        imageView7 = obtainView(R.id.img7);
        imageView8 = obtainView(R.id.img8);
        imageView9 = obtainView(R.id.img9);
        imageView10 = obtainView(R.id.img10);


        Visible();

        cardView1 = obtainView(R.id.card1);
        cardView2 = obtainView(R.id.card2);
        cardView3 = obtainView(R.id.card3);
        cardView4 = obtainView(R.id.card4);
        cardView5 = obtainView(R.id.card5);
        cardView6 = obtainView(R.id.card6);
        cardView7 = obtainView(R.id.card7);
        cardView8 = obtainView(R.id.card8);
        cardView9 = obtainView(R.id.card9);
        cardView10 = obtainView(R.id.card10);

        Visible_bt();

        // Only the first card stays on screen; cards 2 to 10 are bound but hidden.
        cardView2.setVisibility(View.GONE);
        cardView3.setVisibility(View.GONE);
        cardView4.setVisibility(View.GONE);
        cardView5.setVisibility(View.GONE);
        cardView6.setVisibility(View.GONE);
        cardView7.setVisibility(View.GONE);
        cardView8.setVisibility(View.GONE);
        cardView9.setVisibility(View.GONE);
        cardView10.setVisibility(View.GONE);

        // Registered with this fragment as owner; this is where the result posted by loadData's
        // background task comes back.
        EventBus2.getDefault("get_tab1_db_5000").observe(this, new EventObserver<Object>() {
            @Override
            public void onChanged(@Nullable Object object) {
                if (object != null) {
                    // debug message is built but not written anywhere
                    new StringBuilder().append("Home5000Fragment GET_TAB1_DB onChanged--->>>").append(object.toString());

                    // DB_OK builds the custom chips, unless selectedItems is empty, in which case
                    // the current adapter is left as it is. Any other value falls through to the
                    // built-in list.
                    boolean success = object.toString().equals("DB_OK");
                    if (success) {
                        if (selectedItems == null || selectedItems.isEmpty()) {
                            return;
                        }
                        AutoFlowLayout_5000(true);
                        return;
                    } else {
                        // Before falling back, the failure is reported to the Umeng analytics
                        // event "umeng_tab1_item_error_clicked" with a one-entry map.
                        Map<String, Object> initNameMap = new HashMap<>();
                        initNameMap.put("maininiterror", "main init is old");
                        new StringBuilder().append("initnameerror onclick() name==").append(initNameMap.toString());
                        MobclickAgent.onEventObject(AppUtils.getContext(), "umeng_tab1_item_error_clicked", initNameMap);
                    }
                    AutoFlowLayout_5000(false);
                }
            }
        });

    }


    @Override
    public void loadData() {
        // The timings measure only scheduling the task, not the work inside it, and the messages
        // are built but never output.
        Long time3_start = System.currentTimeMillis();
        TaskExecutor.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                // Runs on an executor thread. Home2Fragment.words5000Text must be non-null, or the
                // length check throws before any event is posted.
                selectedItems=Home2Fragment.words5000Text;
                boolean success =false;
                // An empty string posts DB_ERROR, which leads the observer to show the built-in
                // list.
                success= selectedItems.length() > 0;
                if (success) {
                    EventBus2.getDefault("get_tab1_db_5000").post("DB_OK");
                } else {
                    EventBus2.getDefault("get_tab1_db_5000").post("DB_ERROR");
                }
            }
        });
        Long time3_end = System.currentTimeMillis();
        Long time3 = time3_end - time3_start;
        new StringBuilder().append("在onResume中进行数据懒加载 tab3 Home5000Fragment initLoadData()--->>lazyLoad() 读数据库 耗时time3==").append(time3);

        Long time3_sum = System.currentTimeMillis() - time3_start;
        new StringBuilder().append("在onResume中进行数据懒加载 tab3 Home5000Fragment initLoadData()--->>lazyLoad() 总耗时time3==").append(time3_sum);
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so the back press is not handled here.
        return false;
    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
