/*
 * Lists pre-payment statement entries and lets the user copy one by tapping it. onCreate sets the
 * layout, binds the toolbar, themes the system bars and calls
 * UserApiHelper.getBeforePayStatementList. It then observes the "get_my_beforePayStatement_list"
 * channel of EventBus2 with this activity. When a List arrives, it becomes the data of an
 * ArrayAdapter, and a tap on a row copies that row's text and shows its position and text.
 */
package com.health.aimanager.member.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.igoodluck.UserApiHelper;

import java.util.List;

import app.analytics.PrefsManager;
import app.analytics.SettingsKeys;

import statusbar.AdLoader;

import eventbus.EventBus2;
import eventbus.EventObserver;

public class MyActivityListBeforePayStatement extends AppCompatActivity{

    /**
     * Assigned in onCreate before the observer is registered, so onChanged can use it.
     */
    public ListView listView;
    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private void onNavigationBack(View view) {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_list_beforepaystatement);
        ButterKnife.bind(MyActivityListBeforePayStatement.this);
        String mainTheme = PrefsManager.getInstance().getString("update_evenbus_main_theme_save", SettingsKeys.themeColor);
        AdLoader.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(mainTheme)
                .navigationBarColor(R.color.backgroundColor)
                .init();
        toolbar.setTitle("ListBeforePayStatement");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> {
            onNavigationBack(view);
        });

        // The list view is filled only by the observer below, never from this call's return.
        UserApiHelper.getBeforePayStatementList(this,true);
        listView  = findViewById(R.id.list_view);
        EventObserver<Object> eventObserverInfo =  new  EventObserver<Object>(){
            @Override
            public void onChanged(Object object) {
                // Null and non-List payloads are ignored, so any earlier adapter stays in place.
                if(object != null){
                    new StringBuilder().append("GET_MY_FEEDBACK_LIST onChanged--->>>").append(object.toString());
                    if (object instanceof List) {
                        // Each delivery replaces the adapter. item_list_textview must have a
                        // TextView as its root, because ArrayAdapter needs one and onItemClick
                        // casts each row view to TextView.
                        ArrayAdapter<Object> arrayAdapter = new ArrayAdapter<>(MyActivityListBeforePayStatement.this, com.health.aimanager.igoodluck.R.layout.item_list_textview, (List) object);
                        listView.setAdapter(arrayAdapter);

                        // 设置每一项的点击事件
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // 触发后，执行的事件
                                TextView tv = (TextView) view;
                                String name = tv.getText().toString();
                                UserApiHelper.copy(name);
                                // The position is zero-based; for example, tapping the third row
                                // shows 2.
                                Toast.makeText(MyActivityListBeforePayStatement.this, "您选择的" + position + "是：" + name, Toast.LENGTH_LONG).show();
                            }
                        });

                    }
                }
            }
        };
        EventBus2.getDefault("get_my_beforePayStatement_list").observe(this,eventObserverInfo);

    }



}
