package com.health.aimanager.igoodluck.httpdemo;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import httplistener.HttpCallback;

/** 发请求的页面基类：页面是请求回调的宿主（callback.HttpCallback(页面)），请求失败时提示原因。 */
public class BaseHttpDemoActivity extends AppCompatActivity implements HttpCallback<Object> {

    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
