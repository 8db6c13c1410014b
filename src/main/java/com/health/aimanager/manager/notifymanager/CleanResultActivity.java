/*
 * Shows the outcome of a cleaning run and offers follow-up actions. The launching intent carries
 * garbageSize, clean_comefrom and clean_content. initViewAndData binds the views, and showResult
 * then picks the title, the message and which of three follow-up panels to reveal. The fields set
 * there steer onPressBack and finish. onPressBack may show a popup, open MainActivity or finish.
 * finish posts a GarbageSizeEvent on EventBus when a garbage clean came from the main screen.
 */
package com.health.aimanager.manager.notifymanager;

import android.content.Intent;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.appmanager.AppManagerActivity;
import com.health.aimanager.manager.mainmanager.activity.BaseActivity;
import com.health.aimanager.manager.mainmanager.activity.MainActivity;

import de.greenrobot.event.EventBus;

import app.analytics.AppUtils;
import app.analytics.PreferenceStore;

import analytics.StatsAgent;

import event.GarbageSizeEvent;

public class CleanResultActivity extends BaseActivity implements View.OnClickListener {
    public TextView actionButton;
    public TextView messageView;
    public TextView titleView;
    public RelativeLayout notifyCleanLayout;
    public RelativeLayout wxCleanLayout;
    public RelativeLayout videoCleanLayout;

    /**
     * Launch source read from clean_comefrom. It decides in onPressBack whether MainActivity is
     * opened and in finish whether the event is posted.
     */
    public String comeFrom;
    public long garbageSize;

    public String cleanContent;
    /**
     * Set only for wxClean content, so that onPressBack tries the popup first.
     */
    public boolean wxCleanFlag = false;

    @Override
    public int getContentViewId() {
        // Sets the status bar colour and the entry animation before returning the layout id.
        setStatusBarColor(R.color.mainmanager_theme_mainmanager_white_0_0);
        overridePendingTransition(R.anim.videomanager_slide_in_from_bottom_3, R.anim.videomanager_slide_out_to_top_3);
        return R.layout.videomanager_memory_clean_3;
    }

    /**
     * Has to run before showResult, which writes into titleView, messageView and the panels found
     * here.
     */
    public final void initViews() {
        RelativeLayout memoryCleanLayout = findViewById(R.id.videomanager_layoutid_memory_clean_main_content_3);
        videoCleanLayout = findViewById(R.id.mainmanger_layoutid_fragment_main_video_conetent_big_0);
        notifyCleanLayout = findViewById(R.id.mainmanger_layoutid_fragment_main_notity_clean2_0);
        wxCleanLayout = findViewById(R.id.mainmanger_layoutid_fragment_main_content_wx_0);
        Button quickCleanButton = findViewById(R.id.appmanager_quick_clean_1);

        messageView = findViewById(R.id.videomanager_layoutid_memory_clean_3);
        titleView = findViewById(R.id.filemanager_layoutid_document_textview_title_7);

        actionButton = findViewById(R.id.appmanager_button_text_1);
        actionButton.setText(getString(R.string.videomanager_finish_button_3));

        // The three panels, the memory layout and the quick clean button all route to onClick.
        memoryCleanLayout.setOnClickListener(this);
        notifyCleanLayout.setOnClickListener(this);
        wxCleanLayout.setOnClickListener(this);
        videoCleanLayout.setOnClickListener(this);

        quickCleanButton.setOnClickListener(this);
    }

    public final void showResult() {
        // Without extras, no panel is revealed and the fields keep their defaults. comeFrom stays
        // null, so onPressBack simply finishes.
        if (getIntent() != null && getIntent().getExtras() != null) {
            // A missing size reads as 0, which the branches below show as the nothing-found
            // message.
            garbageSize = getIntent().getLongExtra("garbageSize", 0L);
            comeFrom = getIntent().getExtras().getString("clean_comefrom");
            cleanContent = getIntent().getExtras().getString("clean_content");
            if ("clean_content_wxClean".equals(cleanContent)) {
                wxCleanFlag = true;
            }
            if ("clean_content_memoryClean".equals(cleanContent)) {
                titleView.setText(getResources().getString(R.string.videomanager_finish_done_speed_3));
            } else {
                titleView.setText(getResources().getString(R.string.videomanager_finish_done_infor_3));
            }
            // memoryClean and garbageClean both reveal the notify panel and format garbageSize as
            // a file size. They differ only in the text shown when nothing was freed.
            if ("clean_content_memoryClean".equals(cleanContent)) {
                notifyCleanLayout.setVisibility(View.VISIBLE);
                if (garbageSize > 0) {
                    String messageText = "成功释放<font color='#ff3c00'>"
                            + AppUtils.formetFileSize(garbageSize, false) + "</font>东东！";
                    messageView.setText(Html.fromHtml(messageText));
                } else {
                    messageView.setText(getString(R.string.videomanager_finish_no_garb_3));
                }
            } else if ("clean_content_garbageClean".equals(cleanContent)) {
                notifyCleanLayout.setVisibility(View.VISIBLE);
                if (garbageSize > 0) {
                    String messageText = "成功释放<font color='#ff3c00'>"
                            + AppUtils.formetFileSize(garbageSize, false) + "</font>东东！";
                    messageView.setText(Html.fromHtml(messageText));
                } else {
                    messageView.setText(getString(R.string.videomanager_not_found_garbage_3));
                }
            } else if ("clean_content_notifyClean".equals(cleanContent)) {
                // For notification cleaning, garbageSize is a count of notifications, inserted as
                // a plain number rather than a file size.
                videoCleanLayout.setVisibility(View.VISIBLE);
                if (garbageSize > 0) {
                    String messageText = "成功删除<font color='#ff3c00'>" + garbageSize + "</font>条通知！";
                    // Html.fromHtml applies the font colour tag, so the count stands out inside
                    // the sentence.
                    messageView.setText(Html.fromHtml(messageText));
                } else {
                    messageView.setText("通知栏很干净！");
                }
            } else if ("clean_content_wxClean".equals(cleanContent)) {
                wxCleanLayout.setVisibility(View.VISIBLE);
                if (garbageSize > 0) {
                    String messageText = "成功删除<font color='#ff3c00'>"
                            + AppUtils.formetFileSize(garbageSize, false) + "</font>东东！";
                    messageView.setText(Html.fromHtml(messageText));
                } else {
                    messageView.setText(getString(R.string.videomanager_finish_no_garb_3));
                }
            } else {
                // Any other content, including none, shows the no-garbage text and ignores
                // garbageSize.
                notifyCleanLayout.setVisibility(View.VISIBLE);
                messageView.setText(getString(R.string.videomanager_finish_no_garb_3));
            }
        }
    }

    @Override
    public void initViewAndData() {
        TextView titleView = (TextView) obtainView(R.id.filemanager_layoutid_document_textview_title_7);
        // This title is replaced by showResult whenever the intent has extras.
        titleView.setText(getString(R.string.videomanager_clean_key_title_3));

        RelativeLayout backButton = findViewById(R.id.filemanager_layout_allfie_back_1);
        backButton.setOnClickListener(this);

        initViews();
        showResult();
    }

    @Override
    public void onBackPressed() {
        onPressBack();
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Runs before super.finish on every path that closes the screen, including the onClick
        // branches. The freed size is posted only for a garbage clean started from the main
        // screen.
        if ("clean_comefrom_main".equals(comeFrom) &&
                "clean_content_garbageClean".equals(cleanContent) &&
                "clean_comefrom_main".equals(comeFrom)
        ) {
            GarbageSizeEvent event = new GarbageSizeEvent();
            event.setGarbageSize(garbageSize);
            EventBus.getDefault().post(event);
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // Each entry either opens a follow-up screen and finishes, or defers to onPressBack.
        switch (v.getId()) {
            case R.id.filemanager_layout_allfie_back_1:
                onPressBack();
                break;
            case R.id.videomanager_layoutid_memory_clean_main_content_3:
                startActivity(new Intent(this, AppManagerActivity.class));
                finish();
                break;
            case R.id.mainmanger_layoutid_fragment_main_video_conetent_big_0:
                finish();
                break;
            case R.id.mainmanger_layoutid_fragment_main_notity_clean2_0:
                // Without notification permission, the permission screen opens. With it, the
                // switch preference (default true) picks the clean screen or the settings screen,
                // and the settings screen is tagged as coming from main.
                if (AppUtils.isNotifyPermissionEnabled()) {
                    boolean switchFlag = PreferenceStore.getInstance().getBoolean("mainmanager_notify_clean_0_switch", true);
                    if (switchFlag) {
                        startActivity(new Intent(this, NotifyCleanActivity.class));
                    } else {
                        Intent mIntent = new Intent(this, NotifySettingActivity.class);
                        mIntent.putExtra("clean_comefrom", "clean_comefrom_main");
                        startActivity(mIntent);
                    }
                    finish();
                } else {
                    startActivity(new Intent(this, NotifyPermissionActivity.class));
                    finish();
                }
                break;
            // The quick clean button behaves exactly like the back button.
            case R.id.appmanager_quick_clean_1:
                onPressBack();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume under the same name, the class's simple name.
        StatsAgent.onPause(this, CleanResultActivity.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        StatsAgent.onResume(this, CleanResultActivity.class.getSimpleName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key presses are consumed here and sent to onPressBack. Returning true stops the
        // default back handling for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onPressBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onPressBack() {
        // For wx cleaning, a popup gets the first chance. When showPopupWindow returns true, the
        // activity stays open.
        if (wxCleanFlag && AppUtils.showPopupWindow(this, 2)) {
            return;
        }
        // Entries from the float, notify and desktop-dialog sources open MainActivity, and this
        // branch does not finish the activity. All other sources just finish.
        if ("clean_comefrom_float".equals(comeFrom)
                || "clean_comefrom_notify".equals(comeFrom)
                || "clean_comefrom_wx_desk_dialog".equals(comeFrom)
                || "clean_comefrom_uninstall_desk_dialog".equals(comeFrom)
        ) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            finish();
        }
    }
}
