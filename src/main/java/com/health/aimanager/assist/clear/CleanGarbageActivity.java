package com.health.aimanager.assist.clear;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The junk scan and clean screen: hosts ScanGarbageDetailFragment, which reads this activity's
 * extras. Back is held until the scan result is shown.
 */
public class CleanGarbageActivity extends AppCompatActivity {
    public ScanGarbageDetailFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new ScanGarbageDetailFragment();
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !fragment.isKeyBack(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
