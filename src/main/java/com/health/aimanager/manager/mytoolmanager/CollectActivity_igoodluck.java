/*
 * Shows a two-column list of named entries, each with a checkbox, and stores the checked names in
 * the "collect" shared preferences. onCreate builds items from a comma-separated string and seeds
 * checkStates from the saved JSON. The inner adapter reads both and writes checkbox changes back
 * into checkStates. The menu handlers flip all states at once, and the floating button saves the
 * checked names and closes the screen; items and checkStates stay index-aligned.
 */
package com.health.aimanager.manager.mytoolmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.gson.Gson;
import com.health.aimanager.igoodluck.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.analytics.PrefsManager;
import app.analytics.SettingsKeys;

import home2.Home2Fragment2;

import statusbar.AdLoader;

public class CollectActivity_igoodluck extends AppCompatActivity {
    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.fab)
    ExtendedFloatingActionButton fab;
    /**
     * Preferences file "collect"; its key "collect" holds the JSON array read in onCreate and
     * rewritten in onSaveClick.
     */
    public SharedPreferences prefs;
    /**
     * Reassigned for each entry in onCreate, so afterwards it points at the last entry added.
     */
    public HashMap<String, Object> currentItem = new HashMap<>();
    /**
     * Keyed by list position 0..n-1 and filled in ascending order, so valueAt(i) and key i refer
     * to the same row of items.
     */
    public SparseArray<Boolean> checkStates;
    public final ArrayList<HashMap<String, Object>> items = new ArrayList<>();

    @SuppressLint("UseSparseArrays")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);
        // Theme colour stored in PrefsManager, falling back to SettingsKeys.themeColor, then
        // handed to AdLoader as the status bar colour.
        String theme = PrefsManager.getInstance().getString("update_evenbus_main_theme_save", SettingsKeys.themeColor);
        new StringBuilder().append("getTheme==").append(theme);
        AdLoader.with(this).fitsSystemWindows(true).statusBarColor(theme).init();
        toolbar.setTitle(getString(R.string.功能收藏));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        prefs = getSharedPreferences("collect", MODE_PRIVATE);
        // Lets up to 9999 off-screen row views stay cached instead of going back to the recycled
        // pool.
        rv.setItemViewCacheSize(9999);
        String collectPresetDataList = "抄袭作业检讨书,翻墙外出检讨书,未写作业检讨书,伪造假条检讨书,点外卖检讨书,考试作弊检讨书,上课不认真检讨书,欺负女同学检讨书,不归宿检讨书,早自习缺席检讨书,违规禁品进校检讨书,走廊玩闹检讨书,劳动缺席检讨书,校园拉帮结派检讨书,上课吃零食检讨书,不文明语言检讨书,违反校纪校规检讨书,查寝不合格检讨书,损外公物检讨书,擅自离校检讨书,校园霸凌检讨书,殴打他人检讨书,消费反思检讨书,扰乱课堂检讨书,学生部门犯错检讨书,反省自己检讨书,违反纪律检讨书,打架检讨书,乱扔垃圾检讨书,吸烟检讨书,放学不关门窗检讨书,学习态度不端正检讨书,期中考试检讨书,考试成绩下滑检讨书,给女友道歉检讨书,给男友道歉检讨书,说了分手检讨书,女生约会迟到检讨书,忘记重要日子检讨书,说慌检讨书,不做家务检讨书,不打电话检讨书,不主动检讨书,男生约会迟到检讨书,军训说话检讨书,军训内务不合规检讨书,军训顶撞教官检讨书,军训懒散检讨书,军训逃训检讨书,工作任务不达标检讨书,忘记写工作总结检讨书,没关车门检讨书,工作不仔细检讨书,工作做错事检讨书,工作失误检讨书,巡警不认真检讨书,火车司机因信号突变采取措施不当检讨书,请假未按时回单位检讨书,警务工作自我反省检讨书,工作中把公司东西丢失检讨书,交通违法检讨书,上班打游戏检讨书,逾期影响征信检讨书,客户投诉检讨书,欺骗家长检讨书,跟姐姐皮的检讨书,不听话检讨书,没参加线上家长会检讨书,与家长吵架检讨书,吼奶奶检讨书,偷拿妈妈的钱检讨书,骗妈妈的检讨书,出去玩没跟家长说检讨书,骂姐姐检讨书,和妈妈顶嘴检讨书,气到父母检讨书,骂人系列检讨书,不懂事检讨书,惹爸爸生气检讨书,骗家人检讨书";
        // Prefer the lists held by Home2Fragment2 over the built-in presets when they are set
        if (Home2Fragment2.dataText1 != null && !Home2Fragment2.dataText1.isEmpty()) {
            // When dataText1 is set, the six texts joined with commas replace the built-in list
            // entirely.
            collectPresetDataList = Home2Fragment2.dataText1 + "," + Home2Fragment2.dataText2 + "," + Home2Fragment2.dataText3 + "," + Home2Fragment2.dataText4 + "," + Home2Fragment2.dataText5 + "," + Home2Fragment2.dataText6;
        }
        checkStates = new SparseArray<>();
        int i = 0;
        // Each comma-separated name becomes one item; "A,B,C" yields items at positions 0, 1 and 2
        // with matching checkStates keys.
        for (String s : collectPresetDataList.split(",")) {
            currentItem = new HashMap<>();
            currentItem.put("name", s);
            items.add(currentItem);
            // A name counts as checked when it occurs anywhere in the raw JSON text saved by
            // onSaveClick; with nothing saved, the default "[]" is searched instead.
            if (prefs.getString("collect", "[]").contains(s)) {
                checkStates.put(i++, true);
            } else {
                checkStates.put(i++, false);
            }
        }
        TransitionManager.beginDelayedTransition(root, new AutoTransition());
        rv.setLayoutManager(new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL));
        CollectAdapter adapter = new CollectAdapter(this, items);
        rv.setAdapter(adapter);
        rv.getAdapter().notifyDataSetChanged();
        fab.setOnClickListener(this::onSaveClick);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_collect, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu entries are matched by title text rather than id, so the titles in menu_collect
        // must equal these strings; setValueAt changes values but keeps the keys, and
        // notifyDataSetChanged rebinds the checkboxes.
        if (item.getTitle().equals(getString(R.string.全部选择))) {
            for (int i = 0; i < checkStates.size(); i++) {
                checkStates.setValueAt(i, true);
            }
            rv.getAdapter().notifyDataSetChanged();
        }
        if (item.getTitle().equals(getString(R.string.取消全选))) {
            for (int i = 0; i < checkStates.size(); i++) {
                checkStates.setValueAt(i, false);
            }
            rv.getAdapter().notifyDataSetChanged();
        }
        return super.onOptionsItemSelected(item);
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    /**
     * Gathers checked rows in list order into a JSON array, e.g. rows 0 and 2 of "A,B,C" give
     * [{"name":"A"},{"name":"C"}], and none checked gives "[]". It overwrites the "collect" key
     * with it, and apply writes in the background before the activity finishes.
     */
    private void onSaveClick(View view) {
        ArrayList<HashMap<String, String>> checkedItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (checkStates.valueAt(i)) {
                HashMap<String, String> item = new HashMap<>();
                new StringBuilder().append("checkStates name").append(String.valueOf(items.get(i).get("name")));
                item.put("name", String.valueOf(items.get(i).get("name")));
                checkedItems.add(item);
            }
        }
        prefs.edit().putString("collect", new Gson().toJson(checkedItems)).apply();
        finish();
    }

    /**
     * Shares the activity's items list and reads and writes the outer activity's checkStates, so a
     * checkbox change is kept only in memory until onSaveClick saves it.
     */
    public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.CheckBoxViewHolder> {

        public Context context;
        public ArrayList<HashMap<String, Object>> items;
        public LayoutInflater inflater;

        public CollectAdapter(Context context, ArrayList<HashMap<String, Object>> items) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public CheckBoxViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
            // With a null parent, the item root's own layout_* attributes are not applied, and
            // RecyclerView supplies its default layout params.
            View view = View.inflate(context, R.layout.item_collect, null);
            return new CheckBoxViewHolder(view);
        }

        private void onCheckChanged(int position, CompoundButton buttonView, boolean isChecked) {
            // The position is the one captured at bind time, so it is the same index into items
            // and checkStates.
            checkStates.setValueAt(position, isChecked);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(CheckBoxViewHolder viewHolder, int position) {
            viewHolder.checkBox.setText((CharSequence) items.get(position).get("name"));
            // onCreate stores a value for every position, so this unboxing cast finds a Boolean
            // for each row.
            viewHolder.checkBox.setChecked((boolean) checkStates.valueAt(position));
            viewHolder.checkBox.setOnCheckedChangeListener((compoundButton, b) -> onCheckChanged(position, compoundButton, b));
        }

        public class CheckBoxViewHolder extends RecyclerView.ViewHolder {

            public AppCompatCheckBox checkBox;

            public CheckBoxViewHolder(View itemView) {
                super(itemView);
                checkBox = (AppCompatCheckBox) itemView.findViewById(com.health.aimanager.igoodluck.R.id.checkbox);
            }

        }
    }
}
