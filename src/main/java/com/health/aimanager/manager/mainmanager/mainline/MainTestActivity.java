/*
 * Activity that only sets activity_main_test as its content view in onCreate and adds no behaviour
 * of its own.
 */
package com.health.aimanager.manager.mainmanager.mainline;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.health.aimanager.igoodluck.R;

//测试主页activity
public class MainTestActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_test);
    }
}
