/*
 * Builds a grid of searchable scene names and filters it as the user types. onCreate reuses
 * MainToolsFragment2.dataList when it already holds entries. Otherwise it copies the book
 * database, loads every BookEntry into MainToolsFragment2.cachedItems, turns key types, key names
 * and scenes into one-entry maps under "name", removes duplicates and moves seven application
 * titles to the front. SearchAdapter shows the maps as buttons in a two-column staggered grid, and
 * its Filter segments each query with JiebaSegmenter, keeps names containing any segment and
 * highlights the matched words. getItemCount sets supportState, which item clicks and onDestroy
 * send to AnalyticsEvents together with searchContent.
 */
package com.health.aimanager.manager.mytoolmanager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.JiebaSegmenter;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mainmanager.fragment.MainToolsFragment2;
import com.health.aimanager.manager.target26.PermissionManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.analytics.AnalyticsEvents;
import app.analytics.AppUtils;
import app.analytics.FileUtils;
import app.analytics.GarbageScanner;
import app.analytics.PrefsManager;
import app.analytics.SettingsKeys;

import app.discipline.ItemClickHandler;

import statusbar.AdLoader;

import bookdetail.BookEntry;

import database.DbFactory;
import database.DbManager;

/**
 * Screen that shares its search data with MainToolsFragment2 through that fragment's static
 * dataList, cachedItems and searchInitialized.
 */
public class SearchActivity_igoodluck extends AppCompatActivity {
    // 声明一个列表用来存放搜索数据
    public ArrayList<HashMap<String,Object>> searchList = new ArrayList<>();
    // 声明一个列表用来接收结巴分词
    public ArrayList<String> wordList;
    /**
     * Scratch reference that is reassigned to a fresh map before each add, so no two list entries
     * share one map.
     */
    public HashMap<String, Object> tempMap = new HashMap<>();
    /**
     * Latest text of the edit box, stored by afterTextChanged; while it is empty, onDestroy and
     * onItemClick report nothing.
     */
    public String searchContent = "";
    /**
     * Starts as "(不支持)" and is overwritten on every getItemCount call; it is appended to
     * searchContent in every analytics event.
     */
    public String supportState = "(不支持)";
    @BindView(R.id.edittext1)
    EditText edittext1;
    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.search_info)
    TextView search_info;
    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.search_svip_card1)
    MaterialCardView search_svip_card1;
    @BindView(R.id.search_svip_card2)
    MaterialCardView search_svip_card2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_igoodluck);
        ButterKnife.bind(this);
        // The stored theme colour string, or SettingsKeys.themeColor when none is stored, becomes
        // the status bar colour.
        String getTheme = PrefsManager.getInstance().getString("update_evenbus_main_theme_save",SettingsKeys.themeColor);
        AdLoader.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(getTheme)
                .init();
        toolbar.setTitle(getString(R.string.搜索));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//显示左上角返回键
        getSupportActionBar().setHomeButtonEnabled(true);//返回键可以点击
        // The toolbar arrow behaves exactly like the system back action.
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        // 设置RecyclerView的缓存（默认为2），提高平滑性
        rv.setItemViewCacheSize(9999);
        // Reuse path: searchList and the fragment's static list become the same object, so later
        // changes made through either reference are seen by both.
        if(MainToolsFragment2.dataList!=null&&MainToolsFragment2.dataList.size()>0){
            searchList = MainToolsFragment2.dataList;
            int deleteKeywordsSize = searchList.size();
            if(search_info!=null)
                search_info.setText("已支持" + deleteKeywordsSize + "种场景，字数支持300字到8000字，持续更新模版~~");
        }else {//走数据库的初始化
            // listFDB collects entries with more than one key type and listFDB2 collects entries
            // with a rhetoric value; both live only inside this block.
            ArrayList<BookEntry> listFDB = new ArrayList<>();
            ArrayList<BookEntry> listFDB2 = new ArrayList<>();
            listFDB.clear();
            listFDB2.clear();
            // The shared list is emptied first so the rebuilt names do not pile up on stale
            // entries.
            MainToolsFragment2.dataList.clear();
            // Everything below runs only when the database copy succeeds; otherwise searchList
            // stays the empty list the field started with.
            boolean copyDBResult =  FileUtils.copyBookDatabase_igoodluck(Apoo00on.getInstance());
            if (copyDBResult) {
                DbManager.DbConfigBuilder builder = new DbManager.DbConfigBuilder()
                        .setDbName("com.health.aimanager.igoodluck22_3230.db")
                        .setDbVersion(1);
                try {
                    DbManager db = DbFactory.getDb(builder);
                    long time2222 = System.currentTimeMillis();
                    long time3333 = System.currentTimeMillis();
                    if (MainToolsFragment2.cachedItems != null) {
                        MainToolsFragment2.cachedItems.clear();
                    }
                    // Every row is loaded into the static cachedItems, which SearchCountRunnable
                    // reads later.
                    MainToolsFragment2.cachedItems = db.selector(BookEntry.class).findAll();
                    long time4444 = System.currentTimeMillis();
                    if (MainToolsFragment2.cachedItems != null) {
                        for (int i = 0; i < MainToolsFragment2.cachedItems.size(); i++) {
                            BookEntry bookEntry = MainToolsFragment2.cachedItems.get(i);
                            // Each of the four fields passes through decrypt2Db; a null result
                            // makes the code skip that field for this entry.
                            String getkeyType = GarbageScanner.decrypt2Db(bookEntry.getkeyType());
                            String getkeyName = GarbageScanner.decrypt2Db(bookEntry.getkeyName());
                            String getScene = GarbageScanner.decrypt2Db(bookEntry.getScene());
                            String getRhetoric = GarbageScanner.decrypt2Db(bookEntry.getRhetoric());
                            if (getkeyType != null) {
                                // A key type "A,B" adds two names, "A" and "B", and puts the entry
                                // into listFDB; a key type "A" adds one name only.
                                String[] arr = getkeyType.split(",");
                                if ((arr != null && arr.length > 1)) {
                                    listFDB.add(bookEntry);
                                }
                                for (String n : arr) {
                                    tempMap = new HashMap<>();
                                    tempMap.put("name", n);
                                    MainToolsFragment2.dataList.add(tempMap);
                                }
                            }
                            // The key name is added whole, without splitting on commas.
                            if (getkeyName != null) {
                                tempMap = new HashMap<>();
                                tempMap.put("name", getkeyName);
                                MainToolsFragment2.dataList.add(tempMap);
                            }
                            if (getScene != null) {
                                String[] arr = getScene.split(",");
                                if (arr != null) {
                                    for (String n : arr) {
                                        tempMap = new HashMap<>();
                                        tempMap.put("name", n);
                                        MainToolsFragment2.dataList.add(tempMap);
                                    }
                                }
                            }
                            if (getRhetoric != null) {
                                // A rhetoric value with a comma is kept only when the split leaves
                                // at least one part: "a,b" yields two parts, while "," yields none
                                // because Java drops trailing empty strings.
                                if (getRhetoric.contains(",")) {
                                    String[] arr = getRhetoric.split(",");
                                    if ((arr != null && arr.length > 0)) {
                                        listFDB2.add(bookEntry);
                                    }
                                } else {
                                    listFDB2.add(bookEntry);
                                }

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When no names were read, an error event is sent and a fixed list of titles takes
                // the place of the database names.
                if (MainToolsFragment2.dataList != null && MainToolsFragment2.dataList.size() == 0) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("onclicknameerror", "search init is old");
                    MobclickAgent.onEventObject(AppUtils.getContext(), "umeng_tab1_item_error_clicked", map);
                    String[] deleteKeywords = "抄袭作业检讨书,翻墙外出检讨书,未写作业检讨书,伪造假条检讨书,点外卖检讨书,考试作弊检讨书,上课不认真检讨书,欺负女同学检讨书,不归宿检讨书,早自习缺席检讨书,违规禁品进校检讨书,走廊玩闹检讨书,劳动缺席检讨书,校园拉帮结派检讨书,上课吃零食检讨书,不文明语言检讨书,违反校纪校规检讨书,查寝不合格检讨书,损外公物检讨书,擅自离校检讨书,校园霸凌检讨书,殴打他人检讨书,消费反思检讨书,扰乱课堂检讨书,学生部门犯错检讨书,反省自己检讨书,违反纪律检讨书,打架检讨书,乱扔垃圾检讨书,吸烟检讨书,放学不关门窗检讨书,学习态度不端正检讨书,期中考试检讨书,考试成绩下滑检讨书,给女友道歉检讨书,给男友道歉检讨书,说了分手检讨书,女生约会迟到检讨书,忘记重要日子检讨书,说慌检讨书,不做家务检讨书,不打电话检讨书,不主动检讨书,男生约会迟到检讨书,军训说话检讨书,军训内务不合规检讨书,军训顶撞教官检讨书,军训懒散检讨书,军训逃训检讨书".split(",");
                    for (String name:deleteKeywords){
                        tempMap = new HashMap<>();
                        tempMap.put("name", name);
                        MainToolsFragment2.dataList.add(tempMap);
                    }
                }
                // Duplicates are judged by HashMap.equals, so two maps holding the same "name"
                // count as one; the first occurrence keeps its place.
                if (MainToolsFragment2.dataList != null)
                    MainToolsFragment2.dataList = singleElement2(MainToolsFragment2.dataList);
                // The seven titles listed next always open the result, in this order.
                ArrayList<HashMap<String, Object>> listmapSearchOrder = new ArrayList<>();
                HashMap<String, Object> tempMapSearchOrder = new HashMap<>();
                listmapSearchOrder.clear();
                String[] deleteKeywordsOrder = "建房子的申请书,升楼申请书,学生会宿管部退部系列申请书,学生会卫生部退部系列申请书,学生会退部（外联部）申请书2000字,学生会宣传部退部申请书5000字,学生会退社团退协会申请书5000字".split(",");
                if(deleteKeywordsOrder!=null){
                    for(String name:deleteKeywordsOrder){
                        tempMapSearchOrder = new HashMap<>();
                        tempMapSearchOrder.put("name", name);
                        listmapSearchOrder.add(tempMapSearchOrder);
                    }
                }
                // The check uses contains on the joined title string, so it drops exact titles and
                // also any name that is a substring of it; for example, "升楼" is dropped because it
                // appears inside "升楼申请书".
                for (int i = 0; i < MainToolsFragment2.dataList.size(); i++) {
                    String name = MainToolsFragment2.dataList.get(i).get("name").toString();
                    if (name!=null&&!"建房子的申请书,升楼申请书,学生会宿管部退部系列申请书,学生会卫生部退部系列申请书,学生会退部（外联部）申请书2000字,学生会宣传部退部申请书5000字,学生会退社团退协会申请书5000字".contains(name)) {
                        // 排在前面的申请书之外的元素，按原顺序追加
                        listmapSearchOrder.add(MainToolsFragment2.dataList.get(i));
                    }
                }
                // This empties the old list object before the shared reference is pointed at the
                // reordered list.
                MainToolsFragment2.dataList.clear();
                // The list always holds at least the seven fixed titles, so this branch always
                // runs.
                if (listmapSearchOrder.size() > 0) {
                    MainToolsFragment2.dataList = listmapSearchOrder;
                    searchList = listmapSearchOrder;
                    int deleteKeywordsSize = searchList.size();
                    if(search_info!=null)
                        search_info.setText("持续更新模版~~");

                }
            }
        }
        // Animates the change in layout when the grid is first attached.
        TransitionManager.beginDelayedTransition(root, new AutoTransition());
        // 设置布局管理器为瀑布流布局
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv.setLayoutManager(staggeredGridLayoutManager);
        // At the start the adapter uses searchList both as its full list and as its shown list.
        SearchAdapter adapter = new SearchAdapter(this, searchList);
        rv.setAdapter(adapter);
        rv.getAdapter().notifyDataSetChanged();
        edittext1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                TransitionManager.beginDelayedTransition(root, new AutoTransition());
                // Each keystroke starts a filter pass. The grid only changes when publishResults
                // runs, and the transition started just before animates that change.
                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Keeps the final text for the analytics events in onItemClick and onDestroy.
                    searchContent = s.toString();
                }
            }
        });
        search_svip_card1.setOnClickListener(this::onSvipCard1Click);
        search_svip_card2.setOnClickListener(this::onSvipCard2Click);
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    /**
     * Both cards open a fixed series title through ItemClickHandler; null is passed where item
     * clicks pass their button.
     */
    private void onSvipCard1Click(View view) {
        String item = "2000字系列检讨书";
        ItemClickHandler.item_2000(this, item, null);
    }

    private void onSvipCard2Click(View view) {
        String item = "5000字系列检讨书";
        ItemClickHandler.item_5000(this, item, null);
    }

    /**
     * Sends the last query and the support state. When the state contains "不支持" it sends a second
     * event, so a search with no results is reported twice.
     */
    @Override
    public void onDestroy() {
        if (searchContent != null && !searchContent.isEmpty()) {
            AnalyticsEvents.onEventObject("umeng_tab1_search_content", AppUtils.getContext().getString(R.string.versionName), searchContent+supportState);
            if (supportState != null && !supportState.isEmpty()) {
                if (supportState.contains("不支持"))
                    AnalyticsEvents.onEventObject("umeng_tab1_search_content_nosupport", AppUtils.getContext().getString(R.string.versionName), searchContent+supportState);
            }
        }
        super.onDestroy();
    }

    /**
     * datas is the full list and filterDatas the list currently shown; each filter pass replaces
     * only filterDatas.
     */
    public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> implements Filterable {

        public LayoutInflater inflater;
        public ArrayList<HashMap<String,Object>> datas,filterDatas;
        public Context context;
        public PermissionManager dataHelper;
        public SearchAdapter(Context context, ArrayList<HashMap<String,Object>> datas) {
            this.context = context;
            this.datas = datas;
            // Both fields point to the same list until the first filter result is published.
            this.filterDatas = datas;
            inflater = LayoutInflater.from(this.context);
        }

        public class SearchViewHolder extends RecyclerView.ViewHolder {

            public MaterialButton button;
            public ColorStateList defaultTextColors;

            public SearchViewHolder(View itemView) {
                super(itemView);
                // 绑定控件
                button = itemView.findViewById(R.id.button1);
                // Keeps the button's original colours so that a recycled holder can be reset at
                // bind time.
                defaultTextColors = button.getTextColors();
            }
        }

        @Override
        public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the item root takes no layout parameters from the
            // RecyclerView.
            View view = View.inflate(context, R.layout.item_button, null);
            SearchViewHolder searchViewHolder = new SearchViewHolder(view);
            return searchViewHolder;
        }

        @Override
        public void onBindViewHolder(SearchViewHolder holder, int position) {
            holder.button.setTextColor(holder.defaultTextColors);
            // wordList stays null until a filter result is published. An empty query publishes the
            // current wordList unchanged, so the highlights of the previous query remain.
            if(wordList!=null&&filterDatas!=null) {
                SpannableStringBuilder builder2;
                boolean nameequal = false;
                builder2 = new SpannableStringBuilder(filterDatas.get(position).get("name").toString());
                for (int i=0;i<wordList.size();i++){
                    // nameequal is overwritten on every iteration, so only the last word decides
                    // it. It is true when that word plus "申请书" equals the name; for example, "升楼"
                    // with "升楼申请书".
                    nameequal = ((wordList.get(i)).toLowerCase().toString() +"申请书").equals(filterDatas.get(position).get("name").toString());
                    // Skips any word containing the letter t (the placeholder, and also any Latin
                    // word with a t), a backslash, or a word that is exactly 申, 请, 书, 申请 or 申请书.
                    if (!(wordList.get(i)).toLowerCase().toString().contains("t") && !(wordList.get(i)).toLowerCase().toString().contains("\\")
                            && !(wordList.get(i)).toLowerCase().toString().equals("申") && !(wordList.get(i)).toLowerCase().toString().equals("请")
                            && !(wordList.get(i)).toLowerCase().toString().equals("书") && !(wordList.get(i)).toLowerCase().toString().equals("申请")
                            && !(wordList.get(i)).toLowerCase().toString().equals("申请书")) {
                        // A word containing *, ( or ) ends the loop for this item, so no later
                        // word in wordList is highlighted on it.
                        if ((wordList.get(i)).toLowerCase().toString().contains("\\") || (wordList.get(i)).toLowerCase().toString().contains("*") ||
                                (wordList.get(i)).toLowerCase().toString().contains("(") || (wordList.get(i)).toLowerCase().toString().contains(")")) {
                            break;
                        }
                        String word = wordList.get(i);
                        // Pattern.quote makes the word match as literal text.
                        Pattern p = Pattern.compile(Pattern.quote(word));
                        Matcher m = p.matcher(filterDatas.get(position).get("name").toString());
                        while (m.find()) {
                            if (wordList.get(i)!=null) {
                                    String equa1 = filterDatas.get(position).get("name").toString().replace("申请", "");
                                    String equa2 = filterDatas.get(position).get("name").toString().replace("申请书", "");
                                    // The colour is blue when the word equals the whole name, or
                                    // the name with "申请" or "申请书" removed; otherwise it is red.
                                    // For example, "升楼申请书" with the word "升楼" gives the string
                                    // "升楼" after "申请书" is removed, so the span is blue.
                                    builder2.setSpan(
                                            new ForegroundColorSpan(filterDatas.get(position).get("name").toString().equals(wordList.get(i).toString()) || equa1.equals(wordList.get(i).toString())
                                                    || equa2.equals(wordList.get(i).toString())
                                                    ? Color.parseColor("#007aff") : Color.parseColor("#ff5656")), //前景色，完全匹配为蓝色，否则为红色
                                            m.start(),//起始位置
                                            m.end(),//结束位置
                                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE //包含起始位置，不包含结束位置
                                    );
                            }
                        }
                    }
                }
                holder.button.setText(builder2);
                // Changes the default text colour to blue; any red spans already set still show
                // over it.
                if (nameequal) holder.button.setTextColor(Color.parseColor("#007aff"));
            }else {
                holder.button.setText((CharSequence) filterDatas.get(position).get("name"));
            }
            // The listener captures the position at bind time and reads filterDatas when clicked.
            holder.button.setOnClickListener(v -> onItemClick(position,holder, v));
        }

        @Override
        public int getItemCount() {
            // This has a side effect: supportState follows the size of the shown list at each
            // call, "(不支持)" for zero rows and "(支持)" otherwise.
            if (filterDatas != null) {
                int size = filterDatas.size();
                // 根据是否有搜索结果记录支持状态
                if (size == 0) {
                    setSupportState(SearchActivity_igoodluck.this,"(不支持)");
                } else {
                    setSupportState(SearchActivity_igoodluck.this,"(支持)");
                }
                return size;
            }
            return 0;
        }

        /**
         * Each event carries the query, the state and the chosen name in braces; the name and its
         * button then go to ItemClickHandler.item_search.
         */
        private void onItemClick(int position, SearchViewHolder holder, View view) {
            if (searchContent != null && !searchContent.isEmpty()) {
                AnalyticsEvents.onEventObject("umeng_tab1_search_content", AppUtils.getContext().getString(R.string.versionName),  searchContent+supportState+"{"+filterDatas.get(position).get("name")+"}");
                if (supportState != null && !supportState.isEmpty()) {
                    if (supportState.contains("不支持"))
                        AnalyticsEvents.onEventObject("umeng_tab1_search_content_nosupport", AppUtils.getContext().getString(R.string.versionName),  searchContent+supportState+"{"+filterDatas.get(position).get("name")+"}");
                }
            }
            ItemClickHandler.item_search(SearchActivity_igoodluck.this, String.valueOf(filterDatas.get(position).get("name")),holder.button);
        }

        @Override
        public Filter getFilter() {
            Filter filter = new Filter() {

                @Override
                public FilterResults performFiltering(CharSequence charSequence) {
                    // Runs off the main thread; the results reach filterDatas and wordList only
                    // in publishResults.
                    String charString = charSequence.toString();
                    ArrayList<HashMap<String,Object>> filterDatas;
                    // Starts from the current field, so an empty query passes the old wordList on
                    // unchanged.
                    ArrayList<String> wordList = SearchActivity_igoodluck.this.wordList;
                    if (charString.isEmpty()) {
                        // Before searchInitialized is true, an empty query shows the seven fixed
                        // titles instead of datas and sends an error event.
                        if(MainToolsFragment2.searchInitialized) {
                            filterDatas = datas;
                        }else{//搜索数据未初始化完成时，显示默认列表
                            AnalyticsEvents.onEventObject("umeng_init_search_error",   AppUtils.getContext().getString(R.string.versionName), "isInitSearch没有完成,performFiltering isEmpty() error");
                            ArrayList<HashMap<String,Object>> listmapempty = new ArrayList<>();
                            HashMap<String, Object> tempMapempty = new HashMap<>();
                            listmapempty.clear();
                            String[] deleteKeywordsempty = "建房子的申请书,升楼申请书,学生会宿管部退部系列申请书,学生会卫生部退部系列申请书,学生会退部（外联部）申请书2000字,学生会宣传部退部申请书5000字,学生会退社团退协会申请书5000字".split(",");
                            if(deleteKeywordsempty!=null){
                                for(String name:deleteKeywordsempty){
                                    tempMapempty = new HashMap<>();
                                    tempMapempty.put("name", name);
                                    listmapempty.add(tempMapempty);
                                }
                            }
                            filterDatas = listmapempty;
                        }
                    }
                    else {
                        ArrayList<HashMap<String,Object>> filteredList = new ArrayList<>();
                        String tempSub = charString;
                        boolean segmentSearched = false;
                        try {
                            // 先把这些词替换为占位符t，避免被分词拆开，分词后再补回
                            ArrayList<String> deleteKeywords = new ArrayList<String>();
                            // Replacements run in list order. In "升楼申请书" the "申请" step runs first
                            // and leaves "升楼t书", so "申请书" is no longer found after that.
                            deleteKeywords.add("说慌");
                            deleteKeywords.add("申请");
                            deleteKeywords.add("申请书");
                            ArrayList<String> deleteRevertKeywords = new ArrayList<String>();
                            for (int structSub = 0; structSub < deleteKeywords.size(); structSub++) {
                                if (tempSub.contains(deleteKeywords.get(structSub).toString())) {
                                    tempSub = tempSub.replace(deleteKeywords.get(structSub).toString(), "t");
                                    deleteRevertKeywords.add(deleteKeywords.get(structSub).toString());
                                }
                            }
                            // Segments the query with the placeholders still in place.
                            wordList = JiebaSegmenter.getJiebaSegmenterSingleton().getDividedString(tempSub);

                            if (wordList != null && wordList.size() > 0) {
                                // When the placeholder comes back as its own token, the removed
                                // keywords are added back as search words.
                                if (wordList.contains("t")) {
                                    for (int delete = 0; delete < deleteRevertKeywords.size(); delete++) {
                                        wordList.add(deleteRevertKeywords.get(delete).toString());
                                    }
                                }
                                // The query is also added as a single word when it is not already
                                // one of the tokens. If it contains t, it is replaced by the full
                                // original query; for example, "升楼t书" becomes "升楼申请书".
                                if (!wordList.contains(tempSub)) {
                                    if (tempSub.contains("t"))
                                        tempSub = tempSub.replace(tempSub, charString);
                                    wordList.add(tempSub);
                                }

                                // A query containing "黄" also searches for "不可描述".
                                if (tempSub.contains("黄腔") || tempSub.contains("黄")) wordList.add("不可描述");

                                // Each remaining word is compared with every name without regard
                                // to case. A name that matches several words is added several
                                // times, and publishResults removes the duplicates.
                                for (int i = 0; i < wordList.size(); i++) {
                                    if ((wordList.get(i)).toLowerCase().toString().contains("t") || (wordList.get(i)).toLowerCase().toString().equals("申") || (wordList.get(i)).toLowerCase().toString().equals("请")
                                            || (wordList.get(i)).toLowerCase().toString().equals("申请") || (wordList.get(i)).toLowerCase().toString().equals("申请书")) {
                                        // 占位符t和“申请”类词不参与搜索
                                    } else {
                                        for (int j = 0; j < datas.size(); j++) {
                                            if (String.valueOf(datas.get(j).get("name")).toLowerCase().contains((wordList.get(i)).toLowerCase().toString())) {
                                                filteredList.add(datas.get(j));
                                            }
                                        }
                                    }
                                }

                            }
                            // This is reached only when nothing above threw an exception.
                            segmentSearched = true;
                        }catch (Exception e){
                            // 分词搜索出错时，改用整个关键词搜索
                        }
                        if (!segmentSearched) {
                            for (int j = 0; j < datas.size(); j++) {
                                // The fallback compares lowercased names with tempSub as it stood
                                // when the failure happened, so it may still contain the t
                                // placeholder.
                                if (String.valueOf(datas.get(j).get("name")).toLowerCase().contains(tempSub)) {
                                    filteredList.add(datas.get(j));
                                }
                            }
                        }
                        filterDatas = filteredList;
                    }
                    FilterResults filterResults = new FilterResults();
                    // Both lists travel in one array to publishResults, which applies them on the
                    // main thread.
                    filterResults.values = new Object[]{filterDatas, wordList};
                    return filterResults;
                }

                @Override
                public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    Object[] values = (Object[]) filterResults.values;
                    wordList = (ArrayList<String>) values[1];
                    filterDatas = (ArrayList<HashMap<String,Object>>) values[0];
                    // Keeps the first occurrence of each map, in the order found.
                    if(filterDatas!=null)
                        filterDatas = singleElement(filterDatas);
                    notifyDataSetChanged();
                }

                // Quadratic removal of duplicates using equals, in the same way as singleElement2.
                public ArrayList singleElement(ArrayList list) {
                    ArrayList newList = new ArrayList();
                    for (Object str : list) {
                        if (!newList.contains(str))
                            newList.add(str);
                    }
                    return newList;
                }
            };
            return filter;
        }


    }
    /**
     * 单个集合去重
     */
    public ArrayList singleElement2(ArrayList list) {
        // Uses contains on the growing list, so the cost is quadratic in the list size; the order
        // of first occurrences is kept.
        ArrayList newList = new ArrayList();
        for (Object str : list) {
            if (!newList.contains(str))
                newList.add(str);
        }
        return newList;
    }

    /**
     * These static helpers read or write the given activity's fields directly; each setter returns
     * the value it was given.
     */
    public static String getSearchContent(SearchActivity_igoodluck activity){
        return activity.searchContent;
    }
    public static ArrayList getWordList(SearchActivity_igoodluck activity){
        return activity.wordList;
    }
    public static String setSearchContent(SearchActivity_igoodluck activity,String c){
        activity.searchContent = c;
        return c;
    }
    public static ArrayList setWordList(SearchActivity_igoodluck activity,ArrayList wordList){
        activity.wordList = wordList;
        return  wordList;
    }
    public static String setSupportState(SearchActivity_igoodluck activity,String supportState){
        activity.supportState = supportState;
        return supportState;
    }
    public static String getSupportState(SearchActivity_igoodluck activity){
        return activity.supportState;
    }
    /**
     * Colors every case-insensitive plain-text match of each keyword red; the caller's array is copied
     * first and is not modified.
     */
    public static SpannableStringBuilder matcherSearchContent(String content, String[] keyword) {
        // A null keyword array throws at this line, and an empty array returns the content with no
        // colour.
        int length = keyword.length;
        String[] keyword2 = new String[length];
        System.arraycopy(keyword, 0, keyword2, 0, keyword.length);
        SpannableStringBuilder builder2 = new SpannableStringBuilder(content);
        // Every regex character is escaped, so "a(b" becomes "a\(b" and "c++" becomes "c\+\+";
        // a keyword matches as plain text.
        String special = "\\^$.|?*+()[]{}";
        for (int startFlag = 0; startFlag < length; startFlag++) {
            // 转义正则中的特殊字符
            if (keyword2[startFlag].chars().anyMatch(c -> special.indexOf(c) >= 0)) {
                String valueStr = "";
                char[] chars = keyword2[startFlag].toCharArray();
                for (int lo = 0; lo < chars.length; lo++) {
                    if (special.indexOf(chars[lo]) >= 0) {
                        // Builds the escaped keyword one character at a time, putting a backslash
                        // before each special character.
                        valueStr += "\\" + String.valueOf(chars[lo]);
                    } else {
                        valueStr += String.valueOf(chars[lo]);
                    }
                }
                keyword2[startFlag] = valueStr;
            }

            String word = keyword2[startFlag];
            // (?i) ignores case for ASCII letters only, because the Unicode case flag is not set.
            Pattern p = Pattern.compile("(?i)" + word);
            Matcher m = p.matcher(content);
            while (m.find()) {
                builder2.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#ff5656")), //前景色，这里是红色
                        m.start(),//起始位置
                        m.end(),//结束位置
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE //包含起始位置，不包含结束位置
                );
            }
        }
        return builder2;
    }
}
