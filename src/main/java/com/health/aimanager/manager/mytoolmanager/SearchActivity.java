/*
 * Builds a two-column grid of scene names that narrows as the user types, and reports what was
 * searched to analytics. onCreate fills listmap either by reusing Home2Fragment.searchItems or by
 * decoding BookEntry rows, falls back to a fixed list when nothing loads, and hands the list to
 * SearchResultAdapter. Each text change runs the adapter's Filter, which segments the query with
 * JiebaSegmenter, collects items whose names contain a usable word, and publishes both the matches
 * and the word list. onBindViewHolder then colours matching spans from that word list.
 * searchContent, set by the text watcher, and supportStatus, set by getItemCount, are combined
 * into the events sent on item click and in onDestroy.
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
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.health.aimanager.JiebaSegmenter;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.target26.PermissionManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import bookdetail.BookEntry;

import app.analytics.AnalyticsEvents;
import app.analytics.AppUtils;
import app.analytics.FileUtils;
import app.analytics.GarbageScanner;
import app.analytics.PrefsManager;
import app.analytics.SettingsKeys;

import app.discipline.ItemClickHandler;

import home2.Home2Fragment;

import statusbar.AdLoader;

import database.DbManager;
import database.DbFactory;

public class SearchActivity extends AppCompatActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.edittext1)
    EditText edittext1;

    @BindView(R.id.search_info)
    TextView search_info;

    @BindView(R.id.search_svip_card1)
    MaterialCardView search_svip_card1;

    @BindView(R.id.search_svip_card2)
    MaterialCardView search_svip_card2;

    @BindView(R.id.root)
    ViewGroup root;

    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Scratch holder that onCreate reassigns to a fresh map before every insert into listmap.
     */
    public HashMap<String, Object> maps = new HashMap<>();
    /**
     * Full list of {"name": text} entries shown in the grid; the adapter receives this same list
     * object.
     */
    public ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Last text typed in edittext1; stays empty if nothing was typed, which suppresses the
     * analytics in onDestroy and on click.
     */
    public String searchContent="";
    /**
     * Words from the latest published filter. It is null until the first filter result arrives, so
     * items bind as plain names until then. publishResults writes it, and onBindViewHolder and
     * performFiltering read it.
     */
    public ArrayList<String> segmentedWords;
    /**
     * Result suffix for analytics; getItemCount sets it to "(不支持)" when the filtered list is empty
     * and "(支持)" otherwise.
     */
    public String supportStatus ="(不支持)";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // The saved theme colour, or SettingsKeys.themeColor when none is stored, becomes the
        // status bar colour.
        String colorString= PrefsManager.getInstance().getString("update_evenbus_main_theme_save", SettingsKeys.themeColor);
        AdLoader.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(colorString)
                .init();
        toolbar.setTitle(getString(R.string.搜索));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));

        // Keeps up to 9999 item views cached off-screen, so scrolling back can reuse them without
        // rebinding.
        rv.setItemViewCacheSize(9999);
        // The fast path shares Home2Fragment.searchItems by reference and skips the deduplication
        // done in the other branch.
        if(Home2Fragment.searchItems!=null&&Home2Fragment.searchItems.size()>0){
            //是最新的初始化
            listmap=Home2Fragment.searchItems;
            int count=listmap.size();
            if(search_info!=null){
                search_info.setText("已支持"+count+"种场景，字数支持300字到5000字，持续更新模版~~");
            }
        }
        else{
            //是老的
            FileUtils.copyBookDatabase(SearchActivity.this);
            DbManager.DbConfigBuilder daoConfig = new DbManager.DbConfigBuilder()
                    .setDbName("com.health.aimanager.igoodluck_3110.db")
                    .setDbVersion(1);
            try {
                DbManager db = DbFactory.getDb(daoConfig);
                long dbcount=db.selector(BookEntry.class).count();
                List<BookEntry> list=null;
                // When the table's row count equals the size of Home2Fragment.allEntries, the
                // in-memory list is reused instead of reading every row. A null allEntries throws
                // here and ends in the catch below with listmap still empty.
                if(dbcount==Home2Fragment.allEntries.size()){
                    list=Home2Fragment.allEntries;
                }else{
                    list= db.selector(BookEntry.class).findAll();
                }
                if(list!=null){
                    for (int i = 0; i < list.size(); i++) {
                        BookEntry detail = list.get(i);
                        String keyType = GarbageScanner.decrypt2(detail.getkeyType());
                        String keyName = GarbageScanner.decrypt2(detail.getkeyName());
                        String strScene = GarbageScanner.decrypt2(detail.getScene());
                        // A new map is made for every name because listmap stores references;
                        // reusing one map would make every entry show the last name.
                        maps = new HashMap<>();
                        maps.put("name", keyType);
                        listmap.add(maps);
                        maps = new HashMap<>();
                        maps.put("name", keyName);
                        listmap.add(maps);
                        // A scene string such as "a,b" yields two entries, "a" and "b"; a null
                        // scene adds nothing.
                        if (strScene != null) {
                            String[] split = strScene.split(",");
                            for (String str : split) {
                                maps = new HashMap<>();
                                maps.put("name", str);
                                listmap.add(maps);
                            }
                        }
                    }
                }
                db.close();//关闭数据库
            } catch (Exception e) {
                // On failure, any names already added stay in listmap; an empty result is handled
                // just below.
                e.printStackTrace();
            }
            // When nothing could be loaded, an error event is logged and a fixed comma-separated
            // list of names is used instead.
            if(listmap!=null&&listmap.size()==0){
                Map<String, Object> map = new HashMap<>();
                map.put("onclicknameerror", "search init is old");
                MobclickAgent.onEventObject(AppUtils.getContext(),
                        "umeng_tab1_item_error_clicked", map);


                String list="抄袭作业检讨书,翻墙外出检讨书,未写作业检讨书,伪造假条检讨书,点外卖检讨书,考试作弊检讨书,上课不认真检讨书,欺负女同学检讨书,不归宿检讨书,早自习缺席检讨书,违规禁品进校检讨书,走廊玩闹检讨书,劳动缺席检讨书,校园拉帮结派检讨书,上课吃零食检讨书,不文明语言检讨书,违反校纪校规检讨书,查寝不合格检讨书,损外公物检讨书,擅自离校检讨书,校园霸凌检讨书,殴打他人检讨书,消费反思检讨书,扰乱课堂检讨书,学生部门犯错检讨书,反省自己检讨书,违反纪律检讨书,打架检讨书,乱扔垃圾检讨书,吸烟检讨书,放学不关门窗检讨书,学习态度不端正检讨书,期中考试检讨书,考试成绩下滑检讨书,给女友道歉检讨书,给男友道歉检讨书,说了分手检讨书,女生约会迟到检讨书,忘记重要日子检讨书,说慌检讨书,不做家务检讨书,不打电话检讨书,不主动检讨书,男生约会迟到检讨书,军训说话检讨书,军训内务不合规检讨书,军训顶撞教官检讨书,军训懒散检讨书,军训逃训检讨书";
                String[] split = list.split(",");
                for (String str:split){
                    maps = new HashMap<>();
                    maps.put("name", str);
                    listmap.add(maps);
                }
            }
            // Entries with the same name collapse to one because HashMap equality compares
            // contents. For example, a keyType and a keyName that are both "X" leave a single "X".
            if(listmap!=null)
                listmap = singleElement2(listmap);
        }


        // Two columns, laid out vertically; item heights may differ.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        Transition transition = new AutoTransition();
        TransitionManager.beginDelayedTransition(root,transition);
        rv.setLayoutManager(manager);
        // allItems and filteredItems inside the adapter both start as this same listmap.
        SearchResultAdapter searchResultAdapter=new SearchResultAdapter(this, listmap);
        rv.setAdapter(searchResultAdapter);
        rv.getAdapter().notifyDataSetChanged();
        edittext1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs asynchronously, so the transition animates the grid change that
                // publishResults triggers later.
                Transition transition = new AutoTransition();
                TransitionManager.beginDelayedTransition(root,transition);
                searchResultAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

                if(s!=null){
                    // Only the latest text is kept; it is read when an item is clicked and when
                    // the activity is destroyed.
                    searchContent = s.toString();
                }
            }
        });


        // Each card opens the matching long-form series through ItemClickHandler with a fixed
        // title.
        search_svip_card1.setOnClickListener(this::onItem2000Click);
        search_svip_card2.setOnClickListener(this::onItem5000Click);
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    private void onItem2000Click(View v) {
        ItemClickHandler.item_2000(SearchActivity.this, "2000字系列检讨书", null);
    }
    private void onItem5000Click(View v) {
        ItemClickHandler.item_5000(SearchActivity.this, "5000字系列检讨书", null);
    }

    /**
     * Highlights every case-insensitive occurrence of the keywords in the text;
     * the characters *, ( and ) in a keyword are escaped before matching.
     */
    public static SpannableStringBuilder matcherSearchContent(String text, String[] keywords) {
        int length = keywords.length;
        String[] keywordsCopy = new String[length];
        // Escaping works on the copy, so the caller's keywords array is left unchanged.
        System.arraycopy(keywords, 0, keywordsCopy, 0, keywords.length);
        SpannableStringBuilder styled = new SpannableStringBuilder(text);
        for (int i = 0; i < length; i++) {
            // Only *, ( and ) are escaped, so "a(b" becomes the pattern a\(b. Other regex
            // metacharacters in a keyword still act as regex syntax.
            if (keywordsCopy[i].contains("*") || keywordsCopy[i].contains("(") || keywordsCopy[i].contains(")")) {
                char[] chars = keywordsCopy[i].toCharArray();
                String strRegex = "";
                for (int j = 0; j < chars.length; j++) {
                    char c = chars[j];
                    if (c != '*' && c != '(' && c != ')') {
                        strRegex = strRegex + String.valueOf(chars[j]);
                    } else {
                        strRegex = strRegex + "\\" + String.valueOf(chars[j]);
                    }
                }
                keywordsCopy[i] = strRegex;
            }
            // (?i) makes matching case-insensitive, so keyword "ab" colours both "AB" and "ab".
            // Every match gets its own red span.
            Matcher matcher = Pattern.compile("(?i)" + keywordsCopy[i]).matcher(text);
            while (matcher.find()) {
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff5656"));
                styled.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return styled;
    }

    @Override
    public void onDestroy() {
        // With text "abc" and an empty result list, "abc(不支持)" is sent to both events; with
        // matches, only the first event is sent, with "abc(支持)".
        if(searchContent!=null&&!searchContent.isEmpty()){
            AnalyticsEvents.onEventObject(
                    "umeng_tab1_search_content",
                    AppUtils.getContext().getString(R.string.versionName),
                    searchContent+supportStatus
                    );
            // Checking for "不支持" tells "(不支持)" apart from "(支持)", since the second text is
            // contained in the first.
            if(supportStatus!=null&&!supportStatus.isEmpty()&&supportStatus.contains("不支持")){
                AnalyticsEvents.onEventObject(
                        "umeng_tab1_search_content_nosupport",
                        AppUtils.getContext().getString(R.string.versionName),
                        searchContent+supportStatus
                );
            }

        }
        super.onDestroy();

    }

    /**
     * Keeps the first occurrence of each element by equals() and preserves order; each contains()
     * scans the new list, so cost grows with the square of the size.
     */
    public ArrayList singleElement2(ArrayList allItems){
        ArrayList newAllItems = new ArrayList();
        for (Object o :allItems) {
            if(!newAllItems.contains(o)){
                newAllItems.add(o);
            }
        }
        return  newAllItems;
    }

    /**
     * Adapter whose shown list is replaced by its own Filter. Binding and getItemCount read and
     * write the activity's segmentedWords, searchContent and supportStatus.
     */
    public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchViewHolder> implements Filterable {

        public PermissionManager permissionManager;

        public Context context;

        public LayoutInflater inflater;

        /**
         * allItems is the unfiltered source that every search scans; filteredItems is what the
         * grid shows.
         */
        public ArrayList<HashMap<String, Object>> allItems;
        public ArrayList<HashMap<String, Object>> filteredItems;


        public SearchResultAdapter(Context context, ArrayList<HashMap<String, Object>> items) {
            this.context = context;
            this.allItems = items;
            this.filteredItems = items;
            inflater = LayoutInflater.from(context);

        }

        @Override
        public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the root's layout params are not taken from the
            // RecyclerView.
            View itemView = View.inflate(context, R.layout.item_button,null);
            SearchViewHolder holder = new SearchViewHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(SearchViewHolder holder, int position) {
            boolean isKey=false;
            // Holders are recycled, so the colour is reset first; otherwise a blue key colour from
            // an earlier item would carry over.
            holder.button.setTextColor(holder.defaultTextColors);
            if(segmentedWords!=null&&filteredItems!=null){
                SpannableStringBuilder styled = new SpannableStringBuilder(filteredItems.get(position).get("name").toString());

                for (int i = 0; i < segmentedWords.size(); i++) {
                    // An item counts as a key when its name is exactly a word plus "检讨书". isKey is
                    // reassigned for every word, so the value after the loop comes from the last
                    // word.
                    isKey=(segmentedWords.get(i).toString().toLowerCase().toString()+"检讨书").equals(String.valueOf(filteredItems.get(position).get("name").toString()));
                    // Words that contain the "t" placeholder or a backslash, and the fragments 检,
                    // 讨, 书, 检讨 and 检讨书, are not highlighted; a word such as "test" is skipped too.
                    if(!segmentedWords.get(i).toString().toLowerCase().toString().contains("t")
                            &&!segmentedWords.get(i).toString().toLowerCase().toString().contains("\\")
                            &&!segmentedWords.get(i).toString().toLowerCase().toString().equals("检")
                            &&!segmentedWords.get(i).toString().toLowerCase().toString().equals("讨")
                            &&!segmentedWords.get(i).toString().toLowerCase().toString().equals("书")
                            &&!segmentedWords.get(i).toString().toLowerCase().toString().equals("检讨")
                            &&!segmentedWords.get(i).toString().toLowerCase().toString().equals("检讨书")

                    ) {
                        // A word containing \, *, ( or ) stops highlighting for this item,
                        // including all words after it.
                        if(segmentedWords.get(i).toString().toLowerCase().toString().contains("\\")
                                ||segmentedWords.get(i).toString().toLowerCase().toString().contains("*")
                                ||segmentedWords.get(i).toString().toLowerCase().toString().contains("(")
                                ||segmentedWords.get(i).toString().toLowerCase().toString().contains(")")
                                ){
                            break;
                        }
                        // The word is matched literally, without case folding.
                        Matcher matcher = Pattern.compile(Pattern.quote(segmentedWords.get(i).toString())).matcher(filteredItems.get(position).get("name").toString());
                        while (matcher.find()){
                            if(segmentedWords.get(i)!=null){
                                // Blue marks a word that equals the whole name, or the name with
                                // 检讨 or 检讨书 removed. For the name "打架检讨书", the word "打架" is blue
                                // because removing 检讨书 leaves "打架". The word "打" is red.
                                if(filteredItems.get(position).get("name").toString().replace("检讨","").equals(segmentedWords.get(i).toString())
                                        ||filteredItems.get(position).get("name").toString().replace("检讨书","").equals(segmentedWords.get(i).toString())
                                        ||filteredItems.get(position).get("name").toString().equals(segmentedWords.get(i).toString())
                                ){
                                    ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#007aff"));
                                    styled.setSpan(span1, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                }else{
                                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff5656"));
                                    styled.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                }
                            }
                        }
                    }
                }
                holder.button.setText(styled);
                // When the name itself is a key, the whole button text turns blue.
                if(isKey){
                    holder.button.setTextColor(Color.parseColor("#007aff"));
                }
            }else{
                // Before any filter has published its words, the name is shown unstyled.
                holder.button.setText((CharSequence) filteredItems.get(position).get("name"));
            }

            // position is captured at bind time. The click reports the current search and result
            // status with the clicked name in braces, then opens the item.
            holder.button.setOnClickListener(v -> {
                if(searchContent!=null&&!searchContent.isEmpty()){
                        AnalyticsEvents.onEventObject(
                                "umeng_tab1_search_content",
                                AppUtils.getContext().getString(R.string.versionName),
                                searchContent+supportStatus+"{"+filteredItems.get(position).get("name")+"}"
                        );
                        if(supportStatus!=null&&!supportStatus.isEmpty()&&supportStatus.contains("不支持")){
                            AnalyticsEvents.onEventObject(
                                    "umeng_tab1_search_content_nosupport",
                                    AppUtils.getContext().getString(R.string.versionName),
                                    searchContent+supportStatus+"{"+filteredItems.get(position).get("name")+"}"
                            );
                        }

                }
                ItemClickHandler.item_search(SearchActivity.this, String.valueOf(filteredItems.get(position).get("name")), holder.button);
            });


        }

        @Override
        public int getItemCount() {

            // Besides giving the count, this updates supportStatus, so the status reflects the
            // last list the RecyclerView asked about.
            if(filteredItems!=null){
                int size=filteredItems.size();
                if(size==0){
                    supportStatus="(不支持)";
                }else{
                    supportStatus="(支持)";
                }



                return size;
            }
            return 0;
        }

        @Override
        public Filter getFilter() {
            // A new Filter is returned on every call. As with any android.widget.Filter,
            // performFiltering runs on a worker thread and publishResults runs on the UI thread.
            return new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    ArrayList<HashMap<String, Object>> filteredItems;
                    // The local copy starts from the activity's current words. On an empty query
                    // it is published unchanged, so the previous highlighting words are kept.
                    ArrayList<String> segmentedWords = SearchActivity.this.segmentedWords;


                    if (charString.isEmpty()) {
                        // If Home2Fragment has flagged the search list as ready, clearing the
                        // query shows everything again. Otherwise an error event is logged and a
                        // fixed short list is shown.
                        if(Home2Fragment.searchChanged){
                            filteredItems = allItems;
                        }else{
                            //走旧的
                            AnalyticsEvents.onEventObject(
                                    "umeng_init_search_error",
                                    AppUtils.getContext().getString(R.string.versionName),
                                    "isInitSearch没有完成,performFiltering isEmpty() error"
                            );
                            ArrayList<HashMap<String, Object>> listmap = new ArrayList<HashMap<String, Object>>();
                            HashMap<String, Object> maps = new HashMap<String, Object>();
                            listmap.clear();
                            String list = "上某某课做另外一课的作业检讨书,手机系列一检讨书,课上写作业检讨书,喝酒系列检讨书,学习态度不端正检讨书,打牌系列检讨书,讲过的题还写错检讨书,初中生数学考试不理想检讨书,初中生语文考差检讨书,乱扔垃圾检讨书,上课说话检讨书,走廊玩闹检讨书,翻墙外出检讨书,上课不认真检讨书,抽烟检讨书,早恋检讨书,夜不归宿检讨书";
                            String[] split = list.split(",");
                            if(split!=null){
                                for (String str:split){
                                    String name = str;
                                    HashMap<String, Object> maps2 = new HashMap<String, Object>();
                                    maps2.put("name", name);
                                    listmap.add(maps2);
                                }
                            }
                            filteredItems = listmap;
                        }


                    } else {
                        ArrayList<HashMap<String, Object>> filteredModels = new ArrayList<>();
                        try {
                            // keywords are replaced by the placeholder "t" before segmentation and added back afterwards
                            ArrayList<String> listKeywords = new ArrayList<>();
                            // Each keyword found in the query is replaced by "t" and remembered.
                            // 检讨 is checked before 检讨书, so "打架检讨书" becomes "打架t书" and only 检讨 is
                            // remembered.
                            listKeywords.add("说慌");
                            listKeywords.add("检讨");
                            listKeywords.add("检讨书");
                            ArrayList<String> listKeywords1 = new ArrayList<>();
                            for (int ref = 0; ref < listKeywords.size(); ++ref) {
                                if (charString.contains(listKeywords.get(ref).toString())) {
                                    charString= charString.replace(listKeywords.get(ref).toString(), "t");
                                    listKeywords1.add(listKeywords.get(ref).toString());
                                }
                            }
                            // This assigns the local list, not the activity field; the field
                            // changes only in publishResults.
                            segmentedWords= JiebaSegmenter.getJiebaSegmenterSingleton().getDividedString(charString);

                            if(segmentedWords!=null&&segmentedWords.size()>0){
                                // If the placeholder came back as a word, the remembered keywords
                                // are appended so they can be highlighted later.
                                if(segmentedWords.contains("t")){
                                    for (int j = 0; j < listKeywords1.size(); j++) {
                                        segmentedWords.add(String.valueOf(listKeywords1.get(j)));
                                    }
                                }
                                // When the (substituted) query is not already a word, the whole
                                // query is appended; if it holds a placeholder, the original typed
                                // text is used. From here on, charString is the typed text in that
                                // case.
                                if(!segmentedWords.contains(charString)){
                                    if(charString.contains("t")){
                                        charString = charString.replace(charString,charSequence.toString());
                                        segmentedWords.add(charString);
                                    }else{
                                        segmentedWords.add(charString);
                                    }
                                }
                                // Queries containing 黄 also search for the item text "不可描述".
                                if(charString.contains("黄腔")||charString.contains("黄")){
                                    segmentedWords.add("不可描述");
                                }
                                for (int m = 0; m < segmentedWords.size(); m++) {

                                    // Same exclusions as in binding, except 书 is not excluded
                                    // here, so a lone 书 word still matches every name that
                                    // contains it.
                                    if( !segmentedWords.get(m).toLowerCase().toString().contains("t")
                                            &&!segmentedWords.get(m).toLowerCase().toString().equals("检")
                                            &&!segmentedWords.get(m).toLowerCase().toString().equals("讨")
                                            &&!segmentedWords.get(m).toLowerCase().toString().equals("检讨")
                                            &&!segmentedWords.get(m).toLowerCase().toString().equals("检讨书")
                                    ){
                                        // Matching is case-insensitive substring search, and an
                                        // item is added once for every word it matches;
                                        // publishResults removes the repeats. Results are grouped
                                        // in word order.
                                        for (int j = 0; j < allItems.size(); j++) {
                                            if (String.valueOf(allItems.get(j).get("name")).toLowerCase().contains(segmentedWords.get(m).toLowerCase().toString())) {
                                                filteredModels.add(allItems.get(j));
                                            }
                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {
                            // If segmentation fails, a plain substring match against charString is
                            // used. charString may still hold "t" substitutions, depending on
                            // where the failure happened.
                            for (int j = 0; j < allItems.size(); j++) {
                                if (String.valueOf(allItems.get(j).get("name")).toLowerCase().contains(charString)) {
                                    filteredModels.add(allItems.get(j));
                                }
                            }
                        }


                        filteredItems = filteredModels;
                    }

                    FilterResults filterResults = new FilterResults();
                    // Matches and words travel together so the UI thread can swap both at once.
                    filterResults.values = new Object[]{filteredItems, segmentedWords};


                    return filterResults;
                }

                @Override
                public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    //get filtered data back from adapter through this
                    Object[] values = (Object[]) filterResults.values;
                    // This assigns SearchActivity.segmentedWords, since the adapter has no field
                    // of that name, so later binds highlight with the new words.
                    segmentedWords = (ArrayList<String>) values[1];
                    filteredItems = (ArrayList<HashMap<String, Object>>) values[0];
                    if(filteredItems!=null){
                        // Drops repeated items collected for several words, keeping the first
                        // position of each.
                        filteredItems = singleElement(filteredItems);
                    }

                    // A full refresh rebinds every visible item and calls getItemCount, which
                    // updates supportStatus.
                    notifyDataSetChanged();
                }

                // Same order-preserving deduplication by equals() as singleElement2.
                public ArrayList singleElement(ArrayList allItems){
                    ArrayList newAllItems = new ArrayList();
                    for (Object o :allItems) {
                        if(!newAllItems.contains(o)){
                            newAllItems.add(o);
                        }
                    }
                    return  newAllItems;
                }
            };
        }


        public class SearchViewHolder extends RecyclerView.ViewHolder{

        public MaterialButton button;
        public ColorStateList defaultTextColors;
            public SearchViewHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.button1);
            // Stores the layout's original text colours, so binding can restore them after a blue
            // key colour.
            defaultTextColors = button.getTextColors();

        }
    }
    }

}
