/*
 * Shows a membership purchase screen: onCreate sets up the toolbar and status bar, strikes through
 * three list prices, and wires two radio groups whose listeners keep the shared fields price and
 * payType in step with the current selection. choose later reads those two fields to build either
 * a WxAppPayInfo or an AliAppPayInfo request and hands it to UserApiHelper. onCreate must run
 * before choose, because it seeds both fields from the initially checked options; otherwise choose
 * would use the field defaults.
 */
package com.health.aimanager.member;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.igoodluck.UserApiHelper;
import com.health.aimanager.igoodluck.httpdemo.http.api.AliAppPayInfo;
import com.health.aimanager.igoodluck.httpdemo.http.api.WxAppPayInfo;
import com.health.aimanager.igoodluck.httpdemo.http.util.MoneyUtils;
import com.kyle.radiogrouplib.NestedRadioGroup;
import com.kyle.radiogrouplib.NestedRadioLayout;

import app.analytics.PrefsManager;
import app.analytics.SettingsKeys;

import statusbar.AdLoader;

/**
 * <pre>
 *     @desc   :会员的页面
 * </pre>
 */
public class VipMainAcitity extends AppCompatActivity {
    public Button payButton;

    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    public TextView priceView1 ;
    public TextView priceView2 ;
    public TextView priceView3 ;

    /**
     * Plan amount as a decimal string; the default is replaced in onCreate once the checked plan
     * is read, e.g. the 1-month option seeds "5.88".
     */
    public String  price = "0.01";
    /**
     * Either "wx" or "zfb"; choose falls back to the wx request for any other non-null value.
     */
    public  String payType = "wx";

    private void navigateBack(View view) {
        onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_main);
        ButterKnife.bind(this);
        // Theme colour is read from preferences under this key, with SettingsKeys.themeColor as
        // the default when none was saved; it then tints the status bar below.
        String color = PrefsManager.getInstance().getString("update_evenbus_main_theme_save", SettingsKeys.themeColor);

        AdLoader.with(this).fitsSystemWindows(true).statusBarColor(color).navigationBarColor(R.color.backgroundColor).init();
        toolbar.setTitle(getString(R.string.会员特权));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The toolbar's navigation button behaves the same as the system back action.
        toolbar.setNavigationOnClickListener(this::navigateBack);


         priceView1 = findViewById(R.id.tv_price_normal1);
        priceView2 = findViewById(R.id.tv_price_normal2);
        priceView3 = findViewById(R.id.tv_price_normal3);
        payButton = findViewById(R.id.button_paygo);

        NestedRadioGroup groupMonth = findViewById(R.id.nestedGroup);

        // OR-ing in the strike-through flag keeps the text's existing paint flags, so the three
        // normal prices show as crossed out.
        priceView1.setPaintFlags(priceView1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        priceView2.setPaintFlags(priceView2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        priceView3.setPaintFlags(priceView3.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        NestedRadioLayout nestedRadioLayout1 = findViewById(R.id.rl_year);
        nestedRadioLayout1.setChecked(false);
        NestedRadioLayout nestedRadioLayout2 = findViewById(R.id.rl_3month);
        nestedRadioLayout2.setChecked(false);
        NestedRadioLayout nestedRadioLayout3 = findViewById(R.id.rl_1month);
        nestedRadioLayout3.setChecked(true);


        // The change listener is attached only after these setChecked calls, so price is seeded
        // here by reading the checked flags; with rl_1month checked it becomes "5.88".
        if (nestedRadioLayout1.isChecked()) {
            price="19.88";
        }
        if (nestedRadioLayout2.isChecked()) {
            price="9.88";
        }
        if (nestedRadioLayout3.isChecked()) {
            price="5.88";
        }
        new StringBuilder().append("init total==").append(price);
        // Maps the newly checked plan id to its amount, e.g. picking rl_3month sets price to
        // "9.88"; any other id leaves price unchanged.
        groupMonth.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
                new StringBuilder().append("onCheckedChanged==").append(checkedId).append("");
                if (checkedId == R.id.rl_year) {
                    price="19.88";
                } else if (checkedId == R.id.rl_3month) {
                    price="9.88";
                } else if (checkedId == R.id.rl_1month) {
                    price="5.88";
                }
                new StringBuilder().append("onCheckedChanged total==").append(price);
            }
        });


        NestedRadioGroup groupPay = findViewById(R.id.nestedGroup2);

        NestedRadioLayout nestedRadioLayout21 = findViewById(R.id.rl_wxpay);
        nestedRadioLayout21.setChecked(true);
        NestedRadioLayout nestedRadioLayout22 = findViewById(R.id.rl_alipay);
        nestedRadioLayout22.setChecked(false);

        // As with price, payType is seeded before its listener exists; with rl_wxpay checked it
        // starts as "wx".
        if (nestedRadioLayout21.isChecked()) {
            payType="wx";
        }
        if (nestedRadioLayout22.isChecked()) {
            payType="zfb";
        }
        new StringBuilder().append("init pay==").append(payType);
        // Keeps payType in step with the payment group; ids other than the two options leave it as
        // it was.
        groupPay.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
                new StringBuilder().append("onCheckedChanged==").append(checkedId).append("");
                if (checkedId == R.id.rl_wxpay) {
                    payType="wx";
                } else if (checkedId == R.id.rl_alipay) {
                    payType="zfb";
                }
                new StringBuilder().append("onCheckedChanged groupPay pay==").append(payType);
            }
        });



    }

    /**
     * Starts a payment for the current price and payType, but only when the local login status is
     * true; otherwise it does nothing.
     */
    public void choose(View view) {
        Boolean islogon = UserApiHelper.getUserLoginedStatusLocal();
        if (islogon) {
            // 用户已登录
            if (payType!=null) {
                // The "wx" test runs before the "zfb" test and uses contains rather than equals; a
                // null payType skips payment entirely.
                if (payType.contains("wx")) {
                    WxAppPayInfo payData = new WxAppPayInfo();
                    payData.setDescription("季会员");
                    // The wx request gets the amount converted by MoneyUtils.yuan2Fen, while the
                    // zfb branch below passes the price string unchanged.
                    payData.setTotal(MoneyUtils.yuan2Fen(price));
                    payData.setAttach("季会员自定义");
                    UserApiHelper.postWxPayData(this, true , payData);
                }else if (payType.contains("zfb")) {
                    AliAppPayInfo aliPayData = new AliAppPayInfo();
                    aliPayData.setSubject("年会员");
                    aliPayData.setTotal(price);
                    aliPayData.setBody("年会员自定义");
                    UserApiHelper.postAliPayData(this, true, aliPayData);
                } else {
                    // Any other payType builds the same wx request as the first branch.
                    WxAppPayInfo payData = new WxAppPayInfo();
                    payData.setDescription("季会员");
                    payData.setTotal(MoneyUtils.yuan2Fen(price));
                    payData.setAttach("季会员自定义");
                    UserApiHelper.postWxPayData(this, true , payData);
                }
            }
        }
    }


    public void logoIn() {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
