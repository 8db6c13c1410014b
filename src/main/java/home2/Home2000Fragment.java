/*
 * Builds a fragment whose only visible card holds a collapsible flow of chips, one per
 * comma-separated label, each opening its label through ItemClickHandler when tapped. initView
 * binds the views, applies the saved collapse state instantly, wires card 1 to toggle it and
 * subscribes to the "get_tab1_db_2000" channel. lazyLoad copies the shared text from
 * Home2Fragment.words2000Text into itemsText and posts "DB_OK" or "DB_ERROR" on that channel. The
 * observer then fills flowLayout1 from itemsText or, on error, from a built-in list. The expanded
 * state lives under the "2000" key in the "sp" preferences, read and written by both Visible and
 * toggleFlow1.
 */
package home2;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public class Home2000Fragment extends BaseFragment2
{
        /**
         * A comma-separated label list in the same format that itemsText is split on, one chip per
         * entry between commas.
         */
        public static final String defaultItems = "上课迟到检讨书2000字,宿舍喝酒检讨书2000字,私自出校门检讨书2000字,玩手机被抓检讨书2000字,抽烟检讨书2000字,上课违反纪律检讨书2000字,上课睡觉检讨书2000字,旷课检讨书2000字,打架检讨书2000字,夜不归宿检讨书2000字,哄女朋友检讨书2000字,考试作弊检讨书2000字,宿舍晚上讲话检讨书2000字,考试没考好检讨书2000字,违规电器检讨书2000字,谈恋爱被抓检讨书2000字,宿舍卫生检讨书2000字,宿舍喝酒检讨书2000字";
        public ViewGroup rootLayout;
        public ImageView arrowIcon;
        public ImageView icon2;
        public ImageView icon3;
        public ImageView icon4;
        public ImageView icon5;
        public ImageView icon6;
        public ImageView icon7;
        public ImageView icon8;
        public ImageView icon9;
        public ImageView icon10;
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
        public MaterialCardView cardView1;
        public MaterialCardView cardView2;
        public MaterialCardView cardView3;
        public MaterialCardView cardView4;
        public MaterialCardView cardView5;
        public MaterialCardView cardView6;
        public MaterialCardView cardView7;
        public MaterialCardView cardView8;
        public MaterialCardView cardView9;
        public MaterialCardView cardView10;
        /**
         * Holds the boolean "2000", where true means flowLayout1 is expanded and the arrow is
         * rotated to 90 degrees; a missing key reads as true, so a first run starts expanded.
         */
        public SharedPreferences     prefs;
        public SharedPreferences secondaryPrefs;
        public SmartRefreshLayout refreshLayout;

        /**
         * Starts empty so a length check works before lazyLoad fills it; the observer builds chips
         * from it only when it is non-empty.
         */
        public String itemsText = "";


        /**
         * Flips the stored expanded state, moving the layout and the arrow to the opposite of what
         * "2000" says and then writing the opposite value, so the preference and the screen stay
         * in step as long as Visible ran first.
         */
        private void toggleFlow1(View view)
        {
                // The preference, not the view's current visibility, decides the direction, so
                // anything that changes flowLayout1's visibility elsewhere without updating "2000"
                // makes the next tap go the wrong way.
                if (prefs.getBoolean("2000", true)) // If flowLayout1 is visible
                {
                        // The transition must begin before the visibility change so ChangeBounds
                        // can record the old bounds and animate the siblings under rootLayout
                        // sliding into place.
                        TransitionManager.beginDelayedTransition(
                                rootLayout,
                                new ChangeBounds()
                        );


                        flowLayout1.setVisibility(View.GONE); // Hide flowLayout1
                        // Animate the arrowIcon back to 0 degrees
                        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(
                                arrowIcon,
                                "rotation",
                                90f,
                                0f
                        );
                        rotationAnimator.setDuration(400); // Duration of the animation in milliseconds.
                        rotationAnimator.start();

                        // apply() writes asynchronously, but the in-memory value updates at once,
                        // so a quick second tap already reads false and re-expands.
                        prefs.edit().putBoolean("2000", false).apply(); // Save the new state

                }
                else // If flowLayout1 is not visible
                {
                        TransitionManager.beginDelayedTransition(
                                rootLayout,
                                new ChangeBounds()
                        );

                        flowLayout1.setVisibility(View.VISIBLE); // Show flowLayout1
                        // Animate the arrowIcon to rotate to 90 degrees
                        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(
                                arrowIcon,
                                "rotation",
                                0f,
                                90f
                        );
                        rotationAnimator.setDuration(400); // Duration of the animation in milliseconds.
                        rotationAnimator.start();
                        prefs.edit().putBoolean("2000", true).apply(); // Save the new state
                }
        }

        /**
         * Plain factory with no arguments; the fragment keeps no arguments bundle, so all state
         * comes from preferences and Home2Fragment.words2000Text.
         */
        public static Home2000Fragment newInstance() {
                return new Home2000Fragment();
        }

        /**
         * Hands the read of the shared text to TaskExecutor and reports the outcome only through
         * the event channel, leaving every view change to the observer set up in initView.
         */
        @Override
        public void lazyLoad()
        {
                Long tsLong3;
                Long ts3;

                ts3 = System.currentTimeMillis();
                // The Runnable does no view work; it only sets itemsText and posts a status
                // string, so the chips are built later by the observer, not here.
                TaskExecutor.executeNormalTask(new Runnable() {
                        @Override
                        public void run()
                        {
                                String words2000Text = Home2Fragment.words2000Text;
                                itemsText = words2000Text;
                                // Success means only that the copied text is non-empty; an empty
                                // string posts "DB_ERROR" and leads to the built-in list.
                                boolean ifdb_Ok = itemsText.length() > 0;
                                if (ifdb_Ok) //判断数据库是否获取成功
                                {
                                        EventBus2.getDefault("get_tab1_db_2000").post("DB_OK");
                                }else
                                {
                                        EventBus2.getDefault("get_tab1_db_2000").post("DB_ERROR");
                                }
                        }
                });
                tsLong3 = System.currentTimeMillis() - ts3;

                new StringBuilder().append("在onResume中进行数据懒加载 ").append("tab3 Home2000Fragment initLoadData()--->>lazyLoad() 读数据库 耗时").append("time3==").append(tsLong3).toString();
                tsLong3 = System.currentTimeMillis() - ts3;

                new StringBuilder().append("在onResume中进行数据懒加载 ").append("tab3 Home2000Fragment initLoadData()--->>lazyLoad() 总耗时").append("time3==").append(tsLong3).toString();
        }


        /**
         * Replaces flowLayout1's adapter: false uses a fixed label list, true splits itemsText on
         * commas, and each chip's text and click target come from the same index.
         */
        public  void AutoFlowLayout_2000(Boolean db_ok)
        {
                if (!db_ok)
                {
                        // The same literal appears here, in getView and in openItem, and all three
                        // must stay identical in content and order, or a chip would show one label
                        // while its tap opens another.
                        flowLayout1.setAdapter(new TagAdapter(Arrays.asList("抄袭作业检讨书,翻墙外出检讨书,未写作业检讨书,伪造假条检讨书,点外卖检讨书,考试作弊检讨书," +
                                "上课不认真检讨书,欺负女同学检讨书,不归宿检讨书,早自习缺席检讨书,违规禁品进校检讨书,走廊玩闹检讨书,劳动缺席检讨书,校园拉帮结派检讨书," +
                                "上课吃零食检讨书,不文明语言检讨书,违反校纪校规检讨书,查寝不合格检讨书,损外公物检讨书,擅自离校检讨书,校园霸凌检讨书,殴打他人检讨书," +
                                "消费反思检讨书,扰乱课堂检讨书,学生部门犯错检讨书,反省自己检讨书,违反纪律检讨书,打架检讨书,乱扔垃圾检讨书,吸烟检讨书," +
                                "放学不关门窗检讨书,学习态度不端正检讨书".split(",")))
                        {

                                @Override
                                public View getView(int position)
                                {
                                        // Each call inflates a fresh item_gn view with no parent;
                                        // the Chip inside it carries both the label and the click
                                        // handler.
                                        View view = getLayoutInflater().inflate(R.layout.item_gn, null);
                                        Chip tv = view.findViewById(com.google.android.material.R.id.chip);
                                        tv.setText(Arrays.asList("抄袭作业检讨书,翻墙外出检讨书,未写作业检讨书,伪造假条检讨书,点外卖检讨书,考试作弊检讨书,上课不认真检讨书," +
                                                "欺负女同学检讨书,不归宿检讨书,早自习缺席检讨书,违规禁品进校检讨书,走廊玩闹检讨书,劳动缺席检讨书,校园拉帮结派检讨书," +
                                                "上课吃零食检讨书,不文明语言检讨书,违反校纪校规检讨书,查寝不合格检讨书,损外公物检讨书,擅自离校检讨书,校园霸凌检讨书," +
                                                "殴打他人检讨书,消费反思检讨书,扰乱课堂检讨书,学生部门犯错检讨书,反省自己检讨书,违反纪律检讨书,打架检讨书,乱扔垃圾检讨书," +
                                                "吸烟检讨书,放学不关门窗检讨书,学习态度不端正检讨书".split(",")).get(position));
                                        // position is captured per chip, so a tap passes the label
                                        // at that index together with the tapped view.
                                        tv.setOnClickListener(view1 -> openItem(position, view1));
                                        return view;
                                }

                                private void openItem(int position, View view)
                                {
                                        ItemClickHandler.item_1(view.getContext(), Arrays.asList("抄袭作业检讨书,翻墙外出检讨书,未写作业检讨书,伪造假条检讨书,点外卖检讨书,考试作弊检讨书,上课不认真检讨书," +
                                                "欺负女同学检讨书,不归宿检讨书,早自习缺席检讨书,违规禁品进校检讨书,走廊玩闹检讨书,劳动缺席检讨书,校园拉帮结派检讨书," +
                                                "上课吃零食检讨书,不文明语言检讨书,违反校纪校规检讨书,查寝不合格检讨书,损外公物检讨书,擅自离校检讨书,校园霸凌检讨书," +
                                                "殴打他人检讨书,消费反思检讨书,扰乱课堂检讨书,学生部门犯错检讨书,反省自己检讨书,违反纪律检讨书,打架检讨书,乱扔垃圾检讨书," +
                                                "吸烟检讨书,放学不关门窗检讨书,学习态度不端正检讨书".split(",")).get(position), view);
                                }


                        });
                }
                else
                {
                        // itemsText is split once for the adapter's list and again on each getView
                        // and click; for "a,b,c" there are three chips, and position 1 shows and
                        // opens "b" as long as itemsText does not change in between.
                        flowLayout1.setAdapter(new TagAdapter(Arrays.asList(itemsText.split(",")))
                        {

                                @Override
                                public View getView(int position)
                                {
                                        View view = getLayoutInflater().inflate(R.layout.item_gn, null);
                                        Chip tv = view.findViewById(com.google.android.material.R.id.chip);
                                        // String.split drops trailing empty strings, so "a,b,"
                                        // gives two chips; an empty entry in the middle, as in
                                        // "a,,b", still becomes a blank chip.
                                        tv.setText(itemsText.split(",")[position]);
                                        tv.setOnClickListener(view1 -> openItem(position, view1));
                                        return view;
                                }

                                private void openItem(int position, View view)
                                {
                                        // The click splits itemsText at tap time rather than using
                                        // the adapter's list, so the label passed matches the
                                        // current text.
                                        ItemClickHandler.item_1(view.getContext(), itemsText.split(",")[position], view);
                                }
                        });
                }
        }

        @Override
        public void onResume() {
                super.onResume();
        }


        /**
         * Applies the stored state with zero-length animations when the view is built, so the
         * layout and the arrow show the saved position without visible motion.
         */
        public  void Visible()
        {
                if (prefs.getBoolean("2000", true))
                {
                        flowLayout1.setVisibility(View.VISIBLE);          // 设置可见
                        // 设置动画将arrowIcon旋转到90度
                        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(
                                arrowIcon,
                                "rotation",
                                0f,
                                90f
                        );
                        // A duration of 0 jumps the arrow straight to its end angle, which an
                        // ObjectAnimator still delivers through start().
                        rotationAnimator.setDuration(0); // 动画时长设置为0毫秒
                        rotationAnimator.start();
                        // Writing back the value just read stores the default true on a first run,
                        // so later reads see an explicit key.
                        prefs.edit().putBoolean("2000", true).apply();
                }
                else
                {
                        flowLayout1.setVisibility(View.GONE);
                        // 设置动画将arrowIcon旋转到0度
                        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(
                                arrowIcon,
                                "rotation",
                                90f,
                                0f
                        );
                        rotationAnimator.setDuration(0); // 动画时长设置为0毫秒
                        rotationAnimator.start();
                        prefs.edit().putBoolean("2000", false).apply();
                }
        }
        /**
         * Only cardView1 gets a listener; cards 2 to 10 are hidden in initView and so can never be
         * tapped.
         */
        public  void Visible_bt()
        {

                cardView1.setOnClickListener(view -> toggleFlow1(view));
        }



        /**
         * Supplies fragment_home2000 as the content layout; the ids root, layout2, flow1–10,
         * img1–10 and card1–10 looked up in initView are expected to exist in it.
         */
        @Override
        public int getContentViewId() {
                return R.layout.fragment_home2000;
        }



        /**
         * Order matters here: prefs, flowLayout1 and arrowIcon are bound before Visible() reads
         * and changes them, and cardView1 before Visible_bt() puts a listener on it.
         */
        @Override
        public void initView()
        {
                rootLayout = (ViewGroup) obtainView(R.id.root);
                refreshLayout = (SmartRefreshLayout) obtainView(R.id.layout2);

                // The "sp" file is shared by name, so any other code that uses it with the "2000"
                // key affects this fragment's collapse state.
                prefs = requireContext().getSharedPreferences("sp", Context.MODE_PRIVATE);
                secondaryPrefs = requireContext().getSharedPreferences("ym", Context.MODE_PRIVATE);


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

        arrowIcon = (ImageView) obtainView(R.id.img1);
        icon2 = (ImageView) obtainView(R.id.img2);
        icon3 = (ImageView) obtainView(R.id.img3);
        icon4 = (ImageView) obtainView(R.id.img4);
        icon5 = (ImageView) obtainView(R.id.img5);
        icon6 = (ImageView) obtainView(R.id.img6);
        icon7 = (ImageView) obtainView(R.id.img7);
        icon8 = (ImageView) obtainView(R.id.img8);
        icon9 = (ImageView) obtainView(R.id.img9);
        icon10 = (ImageView) obtainView(R.id.img10);

        // Runs before the cards are bound because it touches only flowLayout1, arrowIcon and
        // prefs.
        Visible();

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
        Visible_bt();
        // Hides the nine other cards so only the first collapsible section is on screen.
        cardView2.setVisibility(View.GONE);
        cardView3.setVisibility(View.GONE);
        cardView4.setVisibility(View.GONE);
        cardView5.setVisibility(View.GONE);
        cardView6.setVisibility(View.GONE);
        cardView7.setVisibility(View.GONE);
        cardView8.setVisibility(View.GONE);
        cardView9.setVisibility(View.GONE);
        cardView10.setVisibility(View.GONE);

        // Registered with this fragment as owner, so notifications are tied to its lifecycle;
        // whatever lazyLoad posts on this channel ends up here.
        EventBus2.getDefault("get_tab1_db_2000").observe(this, new EventObserver<Object>()
        {
                @Override
                public void onChanged(Object info)
                {
                        // A null payload is ignored, leaving flowLayout1 as it was.
                        if(info!=null)
                        {
                                new StringBuilder().append("Home2000Fragment GET_TAB1_DB onChanged--->>>").append(info.toString()).toString();
                                // Only the exact string "DB_OK" counts as success; "DB_ERROR" or
                                // any other string takes the fallback path.
                                if (info.toString().equals("DB_OK"))
                                {
                                        // Checked again because the text could be emptied after
                                        // the post; if it is empty, nothing is rebuilt and no
                                        // fallback is shown.
                                        if ( (itemsText != null) && (!itemsText.isEmpty()) )
                                        {
                                                AutoFlowLayout_2000(true);
                                        }
                                }
                                else
                                {
                                        // Records an analytics event with a single fixed key and
                                        // value before falling back, so each error notification is
                                        // counted.
                                        Map<String, Object> obMap4 = new HashMap<>();
                                        obMap4.put("maininiterror", "main init is old");
                                        new StringBuilder().append("initnameerror onclick() name==").append(obMap4.toString()).toString();
                                        MobclickAgent.onEventObject(AppUtils.getContext(), "umeng_tab1_item_error_clicked", obMap4);
                                        // The built-in list makes sure the section still has chips
                                        // when the shared text was empty.
                                        AutoFlowLayout_2000(false);
                                }
                        }
                }
        });
}

        /**
         * Returns false so a back press is not reported as handled by this fragment.
         */
        @Override
        public boolean onBackPressed()
        {
        return false;
        }
}
