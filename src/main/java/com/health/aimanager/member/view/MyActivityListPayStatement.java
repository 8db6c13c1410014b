/*
 * Sets up a themed screen whose toolbar is titled from the class name. It then observes the bus
 * channel that requestList returns and fills a text list when a List arrives there. requestList
 * both starts the request and names the channel, so a subclass overrides only that method to show
 * another list on the same screen.
 */
package com.health.aimanager.member.view;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.igoodluck.UserApiHelper;

import java.util.List;

import app.analytics.PrefsManager;
import app.analytics.SettingsKeys;

import eventbus.EventBus2;
import eventbus.EventObserver;
import statusbar.AdLoader;

/**
 * Admin list of the pay statements (UserApiHelper.getPayStatementList); the result arrives on the
 * "get_my_PayStatement_list" bus channel. A tap copies the row, as in MyActivityListFeedBack.
 */
public class MyActivityListPayStatement extends AppCompatActivity {

    public ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_list_feedback);
        // A theme color saved in preferences wins; SettingsKeys.themeColor is used when none was
        // saved.
        String mainTheme = PrefsManager.getInstance().getString("update_evenbus_main_theme_save", SettingsKeys.themeColor);
        AdLoader.with(this).fitsSystemWindows(true).statusBarColor(mainTheme).navigationBarColor(R.color.backgroundColor).init();
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Strips the first "MyActivity".length() characters of the runtime class name, so this
        // screen is titled "ListPayStatement" and a subclass gets its own title. Any subclass name
        // must be at least that long.
        toolbar.setTitle(getClass().getSimpleName().substring("MyActivity".length()));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        listView = findViewById(R.id.list_view);
        // requestList runs before the observer is attached, and its returned channel is the one
        // observed, with this activity as owner.
        EventBus2.getDefault(requestList()).observe(this, new EventObserver<Object>() {
            @Override
            public void onChanged(Object object) {
                // Anything other than a List on the channel is ignored, so the list keeps whatever
                // it showed before.
                if (object instanceof List) {
                    listView.setAdapter(new ArrayAdapter<>(MyActivityListPayStatement.this, R.layout.item_list_textview, (List<?>) object));
                    listView.setOnItemClickListener((parent, view, position, id) -> {
                        // The cast holds because ArrayAdapter with only a layout id needs
                        // item_list_textview's root to be a TextView.
                        String name = ((TextView) view).getText().toString();
                        UserApiHelper.copy(name);
                        // The position is zero-based, so the first row reads as 0.
                        Toast.makeText(MyActivityListPayStatement.this, "您选择的" + position + "是：" + name, Toast.LENGTH_LONG).show();
                    });
                }
            }
        });
    }

    /** Asks the server for the list and returns the bus channel its result is posted on. */
    public String requestList() {
        UserApiHelper.getPayStatementList(this, true);
        return UserApiHelper.MY_PAY_STATEMENT_LIST_EVENT;
    }
}
