/*
 * A demo screen that puts fixed counts on several badge views, changes badges on click and listens
 * on an event bus for BusMessage. It registers in onCreate and unregisters in onDestroy. A
 * BusMessage posted while it is registered shows a count of 10 on the third badge; clicking that
 * badge clears it and opens TargetActivity.
 */
package com.health.aimanager.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.my.badgeview.BadgeImageView;
import com.health.aimanager.my.badgeview.BadgeLinearLayout;
import com.health.aimanager.my.badgeview.BadgeTextView;
import com.health.aimanager.stepview.master.TargetActivity;

import java.util.Random;

import app.ui2.DensityUtils;

import event.BusMessage;

import bus.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivityBageView extends Activity {

    /**
     * Kept as a field because both the event handler and this badge's click listener change it.
     */
    public BadgeTextView badgeTv3;


    /**
     * Runs on the main thread whichever thread posted the message, and ignores the message's
     * content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(BusMessage message) {
        badgeTv3.setBadgeCount( 10);
        badgeTv3.setBadgeShown(true);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_badgeview);

        EventBusHelper.getDefault().register(this);

        BadgeLinearLayout testLinear = findViewById(R.id.test_linear2);
        testLinear.setBadgeCount(20);

        BadgeImageView bivViewImg1 = findViewById(R.id.mainmanger_layoutid_fragment_main_content_wx_pic_0);
        bivViewImg1.setBadgeCount(2);
        bivViewImg1.setImageResource(R.drawable.main_cleaned_ok);

        final BadgeTextView badgeTv1 = findViewById(R.id.badge_tv1);
        badgeTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                badgeTv1.setBadgeCount(87);
            }
        });

        final BadgeTextView badgeTv2 = findViewById(R.id.badge_tv2);
        badgeTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // new Random().nextInt(n) gives 0 to n - 1, so 0–9 and 0–49 go through
                // DensityUtils.dip2px for the top and right padding, and the count below is 0–99.
                badgeTv2.setPaddingTop(DensityUtils.dip2px(v.getContext(), new Random().nextInt(10)));
                badgeTv2.setPaddingRight(DensityUtils.dip2px(v.getContext(), new Random().nextInt(50)));
                badgeTv2.setBadgeColor(0xFF000000);

                badgeTv2.setBadgeCount(new Random().nextInt(100));
            }
        });

        badgeTv3 = findViewById(R.id.badge_tv3);
        badgeTv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the count and hides the badge before starting TargetActivity.
                badgeTv3.setBadgeCount(0);
                badgeTv3.setBadgeShown(false);
                startActivity(new Intent(MainActivityBageView.this,TargetActivity.class));
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check means unregister runs only for an instance that is still
        // registered.
        if (EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().unregister(this);
        }
    }
}
