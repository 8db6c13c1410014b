/*
 * Fills a membership-purchase dialog with three fixed plan cards and two payment options, and
 * shows the member status line. It preselects one plan and one payment option, then writes the
 * chosen price, product label and payment code into slot 0 of the fragment's priceArray,
 * vipLabelArray and payTypeArray. Radio-group listeners keep those slots and the summary line
 * current. The pay button passes the three values, the activity and the title to fragment.choose.
 * All listeners share that fragment state, and the plan listener also shares the local
 * payNameArray with onBind.
 */
package com.health.aimanager.manager.mainmanager.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SpanUtils;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.igoodluck.R;
import com.health.aimanager.igoodluck.UserApiHelper;
import com.health.aimanager.my.UserAgreementActivity;
import com.health.aimanager.my.badgeview.BadgeTextView;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kyle.radiogrouplib.NestedRadioGroup;
import com.kyle.radiogrouplib.NestedRadioLayout;

import app.analytics.AppUtils;

/**
 * Binds the dialog's inflated view. It also groups the listener and span classes, which reach the
 * dialog's fields through their owner reference.
 */
public class VipPrivilegeDialog extends OnBindView<CustomDialog> {

    public final MyCenterFragment fragment;
    public final AppCompatActivity activity;
    public final String title;

    /**
     * type is passed unchanged to the OnBindView constructor. The fragment must expose the three
     * one-slot arrays, because the later steps write their choices into index 0 of each.
     */
    public VipPrivilegeDialog(MyCenterFragment fragment, int type, AppCompatActivity activity,String title) {
        super(type);
        this.fragment = fragment;
        this.activity = activity;
        this.title = title;
    }



    /**
     * Runs once per binding and does its steps in order. It writes card texts, sets status
     * visibility, makes the default selections, seeds the fragment state from them, and only then
     * attaches the listeners.
     */
    @Override
    public void onBind(final CustomDialog dialog, View v) {

        TextView tvPayInfo3 = v.findViewById(R.id.tv_month_pay3);
        TextView tvPayCount3 = v.findViewById(R.id.tv_count_pay3);
        TextView tvPriceNormal3 = v.findViewById(R.id.tv_price_normal3);
        TextView tvPriceSpare3 = v.findViewById(R.id.tv_price_spare3);

        tvPayInfo3.setText("1个月会员");
        tvPayCount3.setText("￥5.88");
        tvPriceNormal3.setText("原价:￥7.98");
        tvPriceSpare3.setText("新人特惠");

        // The card with id rl_3month and its "2" views show the one-year plan, and every branch
        // below maps that id to price 9.88.
        TextView tvPayInfo = v.findViewById(R.id.tv_3month_pay2);
        TextView tvPayCount = v.findViewById(R.id.tv_count_pay2);
        TextView tvPriceNormal = v.findViewById(R.id.tv_price_normal2);
        TextView tvPriceSpare = v.findViewById(R.id.tv_price_spare2);

        tvPayInfo.setText("1年会员");
        tvPayCount.setText("￥9.88");
        tvPriceNormal.setText("原价:￥19.98");
        tvPriceSpare.setText("赠送12个月");

        TextView tvPayInfoYear = v.findViewById(R.id.tv_year_info);
        TextView tvPayCountYear = v.findViewById(R.id.tv_year_count);
        TextView tvPriceNormalYear = v.findViewById(R.id.tv_price_normal1);
        TextView tvPriceSpareYear = v.findViewById(R.id.tv_year_price_spare1);;

        tvPayInfoYear.setText("3年会员");
        tvPayCountYear.setText("￥19.88");
        tvPriceNormalYear.setText("原价:￥59.98");
        tvPriceSpareYear.setText("限时送36个月");

        LinearLayout llWarmInfo = v.findViewById(R.id.title_warning);
        TextView tv_vip_status_text = v.findViewById(R.id.title_info);
        MyCenterFragment.setVipStatusText(fragment, tv_vip_status_text);
        // The warning strip is hidden only when the locally stored VIP flag is true. The status
        // text set just below is applied whatever that flag is.
        if(UserApiHelper.getVipStatusLocal())
            llWarmInfo.setVisibility(View.GONE);
        else
            llWarmInfo.setVisibility(View.VISIBLE);
        MyCenterFragment.getVipStatusText(fragment).setVisibility(View.VISIBLE);
        MyCenterFragment.getVipStatusText(fragment).setText("开通VIP会员解锁更多模板和字数，您还不是VIP会员.");

        TextView tvTitle = v.findViewById(R.id.tv_top_title);
        tvTitle.setText("VIP会员特权");

        TextView tvInfo = v.findViewById(R.id.my_info_vip);
        tvInfo.setText("\u3000\u3000" + "任何软件都需要盈利才能坚持下去。以前作者的软件一直采用免费加广告的模式，从中赚取一些广告费来维持。但是很多人不喜欢广告，作者也不喜欢。而软件还需盈利，作者希望做一些改变。\n" +
                "\u3000\u3000" + "我们公平的交易，若您试用后觉得软件不错，请付费开通VIP会员支持软件。");

        // A one-element array, so PlanChangeListener can replace the displayed product name that
        // the summary line reads, and onBind sees the same reference.
        String[] payNameArray = new String[]{"1个月会员"};
        ImageView btnClose = v.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new CloseClickListener(this,dialog));
        BadgeTextView tvPayGo = v.findViewById(R.id.button_paygo);
        TextView tvBtnPrice = v.findViewById(R.id.select_tip2);
        NestedRadioGroup groupSelect = v.findViewById(R.id.nestedGroup);

        // strike through the original prices
        tvPriceNormalYear.setPaintFlags(tvPriceNormalYear.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvPriceNormal.setPaintFlags(tvPriceNormal.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvPriceNormal3.setPaintFlags(tvPriceNormal3.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        NestedRadioLayout rl_pay_year = v.findViewById(R.id.rl_year);
        NestedRadioLayout rl_pay_month = v.findViewById(R.id.rl_3month);
        NestedRadioLayout rl_pay_1month = v.findViewById(R.id.rl_1month);
        // pre-select the configured default plan: 1 = one month, 2 = one year, 3 = three years
        if (UserApiHelper.vipServiceMenberDefault() == 1) {
            rl_pay_year.setChecked(false);
            rl_pay_month.setChecked(false);
            rl_pay_1month.setChecked(true);
        } else if (UserApiHelper.vipServiceMenberDefault() == 2) {
            rl_pay_year.setChecked(false);
            rl_pay_month.setChecked(true);
            rl_pay_1month.setChecked(false);
        } else if (UserApiHelper.vipServiceMenberDefault() == 3) {
            rl_pay_year.setChecked(true);
            rl_pay_month.setChecked(false);
            rl_pay_1month.setChecked(false);
        }else{
            rl_pay_year.setChecked(false);
            rl_pay_month.setChecked(false);
            rl_pay_1month.setChecked(true);
        }

        // Exactly one card was checked above, so only one of these three blocks runs. For example,
        // a default of 3 checks rl_year, which stores "19.88" and the three-year label in slot 0.
        if (rl_pay_year.isChecked()) {
            fragment.priceArray[0] = "19.88";
            fragment.vipLabelArray[0]="好运申请书(3年会员-送36个月)";
            payNameArray[0] = "3年会员-送36个月，送6年(72个月)";
        }
        if (rl_pay_month.isChecked()) {
            fragment.priceArray[0] = "9.88";
            fragment.vipLabelArray[0]="好运申请书(1年会员-赠送12个月)";
            payNameArray[0] = "1年会员-赠送12个月，送2年(24个月)";
        }
        if (rl_pay_1month.isChecked()) {
            fragment.priceArray[0] = "5.88";
            fragment.vipLabelArray[0]="好运申请书(1个月会员)";
            payNameArray[0] = "1个月会员";
        }
        new StringBuilder().append("init total==").append(fragment.priceArray[0]).append("，payContentStr[0]==").append(fragment.vipLabelArray[0]);

        // SpanUtils applies setClickSpan to the segment appended just before it, so only the
        // product name and the price take the span colour. The surrounding words keep the default
        // style.
        tvBtnPrice.setText(new SpanUtils()
                .append("您开通的是:")
                .append(payNameArray[0])
                .setClickSpan(new ProductNameSpan(this))
                .append("，支付:")
                .append(fragment.priceArray[0])
                .setClickSpan(new PriceSpan(this))
                .append("元")
                .create());

        // The listener is attached after the setChecked calls above, so it cannot see those
        // initial selections. That is why the initial state is written directly in the blocks
        // above instead.
        groupSelect.setOnCheckedChangeListener(new PlanChangeListener(this,payNameArray,tvBtnPrice));

        tvPayGo.setText("立即开通会员");
        NestedRadioGroup groupPay = v.findViewById(R.id.nestedGroup2);
        NestedRadioLayout rl_wxpay = v.findViewById(R.id.rl_wxpay);
        // The first payment option starts checked and the second unchecked. The two checks below
        // then always store "wx" as the initial payment code.
        rl_wxpay.setChecked(true);
        NestedRadioLayout rl_alipay = v.findViewById(R.id.rl_alipay);
        rl_alipay.setChecked(false);
        if (rl_wxpay.isChecked())
            fragment.payTypeArray[0] = "wx";
        if (rl_alipay.isChecked())
            fragment.payTypeArray[0] = "zfb";
        new StringBuilder().append("init pay==").append(fragment.payTypeArray[0]);

        // It is attached only after payTypeArray[0] has been seeded, and it covers later changes.
        groupPay.setOnCheckedChangeListener(new PayMethodListener(this));

        // The pay button reads the fragment's slot-0 values when it is tapped, not when it is
        // bound, so it always uses the latest selections.
        tvPayGo.setOnClickListener(new PayClickListener(this,dialog,tvPayGo));
        TextView tvVipTip = v.findViewById(R.id.vip_tip);
        tvVipTip.setVisibility(View.VISIBLE);
        // A LinkMovementMethod is needed for the agreement span in this text to receive taps.
        // Without it the span is only coloured.
        tvVipTip.setMovementMethod(LinkMovementMethod.getInstance());
        tvVipTip.setText(new SpanUtils()
                .append("点开通即视为阅读并同意")
                .append("《会员服务协议》")
                .setClickSpan(new AgreementSpan(this))
                .append("。")
                .create());
    }

    /**
     * Only dismisses the dialog. The fragment's slot-0 values keep the last plan and payment
     * choices after it closes.
     */
    public class CloseClickListener implements View.OnClickListener {
        public final VipPrivilegeDialog owner;
        public final CustomDialog dialog;

        public CloseClickListener(VipPrivilegeDialog owner, CustomDialog dialog) {
            this.owner = owner;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /**
     * Maps the checked payment id to a code in payTypeArray[0]. Any other id leaves the previous
     * code in place.
     */
    public class PayMethodListener implements NestedRadioGroup.OnCheckedChangeListener {
        public final VipPrivilegeDialog owner;

        public PayMethodListener(VipPrivilegeDialog owner) {
            this.owner = owner;
        }

        @Override
        public void onCheckedChanged(NestedRadioGroup basicLayout, int rsId) {
            new StringBuilder().append("onCheckedChanged==").append(rsId).append("");
            if (rsId == R.id.rl_wxpay)
                owner.fragment.payTypeArray[0] = "wx";
            else if (rsId == R.id.rl_alipay)
                owner.fragment.payTypeArray[0] = "zfb";
            new StringBuilder().append("onCheckedChanged groupPay pay==").append(owner.fragment.payTypeArray[0]);
        }
    }

    /**
     * Starts the purchase with the current selection and ignores rapid repeat taps.
     */
    public class PayClickListener implements View.OnClickListener {
        public final VipPrivilegeDialog owner;
        public final CustomDialog dialog;
        public final BadgeTextView tvPayGo;

        public PayClickListener(VipPrivilegeDialog owner, CustomDialog dialog, BadgeTextView tvPayGo) {
            this.owner = owner;
            this.dialog = dialog;
            this.tvPayGo = tvPayGo;
        }

        @Override
        public void onClick(View view) {
            // When AppUtils reports a fast repeat click, the tap is dropped before any state
            // changes.
            if (AppUtils.isFastClick())
                return;

            // The dialog is stored on the fragment before choose runs, so the fragment holds it
            // during that call.
            owner.fragment.payDialog = dialog;
            owner.fragment.choose(owner.fragment.priceArray[0], owner.fragment.payTypeArray[0],owner.fragment.vipLabelArray[0],owner.activity, owner.title);
            // The badge is hidden after choose returns.
            if(tvPayGo != null)
                tvPayGo.setBadgeShown(false);
        }
    }

    /**
     * Keeps the fragment's price and label slots and the shared product-name slot in step with the
     * selected plan card, then rebuilds the summary text.
     */
    public class PlanChangeListener implements NestedRadioGroup.OnCheckedChangeListener {
        public final VipPrivilegeDialog owner;
        public final String[] productNameArray;
        public final TextView tipView;

        public PlanChangeListener(VipPrivilegeDialog owner, String[] productNameArray, TextView tipView) {
            this.owner = owner;
            this.productNameArray = productNameArray;
            this.tipView = tipView;
        }

        @Override
        public void onCheckedChanged(NestedRadioGroup basicLayout, int rsId) {
            new StringBuilder().append("onCheckedChanged==").append(rsId).append("");
            // The three branches match those in onBind. For example, selecting rl_1month stores
            // "5.88", and the summary then ends with the price 5.88 and the currency word. An
            // unknown id leaves all three slots unchanged, but the text below is still rebuilt.
            if (rsId == R.id.rl_year) {
                owner.fragment.priceArray[0] = "19.88";
                owner.fragment.vipLabelArray[0]="好运申请书(3年会员-送36个月)";
                productNameArray[0] = "3年会员-送36个月，送6年(72个月)";
            } else if (rsId == R.id.rl_3month) {
                owner.fragment.priceArray[0] = "9.88";
                owner.fragment.vipLabelArray[0]="好运申请书(1年会员-赠送12个月)";
                productNameArray[0] = "1年会员-赠送12个月，送2年(24个月)";
            } else if (rsId == R.id.rl_1month) {
                owner.fragment.priceArray[0] = "5.88";
                owner.fragment.vipLabelArray[0]="好运申请书(1个月会员)";
                productNameArray[0] = "1个月会员";
            }
            new StringBuilder().append("onCheckedChanged total==").append(owner.fragment.priceArray[0]).append("，payContentStr[0]==").append(owner.fragment.vipLabelArray[0]);
            // tipView can only be null if the constructor received null. In that case only the
            // slots are updated.
            if(tipView!=null){
                // Inside this class, ProductNameSpan and PriceSpan resolve to the nested classes
                // below, which take this listener, and not to the dialog-level classes of the same
                // names.
                tipView.setText(new SpanUtils()
                        .append("您开通的是:")
                        .append(productNameArray[0])
                        .setClickSpan(new ProductNameSpan(this))
                        .append("，支付:")
                        .append(owner.fragment.priceArray[0])
                        .setClickSpan(new PriceSpan(this))
                        .append("元")
                        .create());
            }
        }

        /**
         * Colours the product name in the rebuilt summary. Tapping it does nothing.
         */
        public class ProductNameSpan extends ClickableSpan {
            public final PlanChangeListener listener;

            public ProductNameSpan(PlanChangeListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(@NonNull View widget) {}

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The colour is read from the application-wide context returned by Apoo00on, not
                // from the dialog view.
                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
            }
        }

        /**
         * Colours the price in the rebuilt summary. Tapping it does nothing.
         */
        public class PriceSpan extends ClickableSpan {
            public final PlanChangeListener listener;

            public PriceSpan(PlanChangeListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(@NonNull View widget) {}

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
            }
        }
    }

    /**
     * Clickable agreement link that opens UserAgreementActivity with the integer extra "code" set
     * to 6.
     */
    public class AgreementSpan extends ClickableSpan {
        public final VipPrivilegeDialog owner;

        public AgreementSpan(VipPrivilegeDialog owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // The Intent is built with the fragment's host activity as context and started through
            // the fragment.
            Intent intent = new Intent(owner.fragment.getActivity(), UserAgreementActivity.class);
            intent.putExtra("code", 6);
            // FLAG_ACTIVITY_NEW_TASK asks for the agreement screen to be started in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.fragment.startActivity(intent);
        }

        /**
         * Only recolours the link text. Because ClickableSpan's own drawing is replaced, no
         * underline is drawn.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
        }
    }

    /**
     * Colours the product name in the first summary built by onBind. Tapping it does nothing.
     */
    public class ProductNameSpan extends ClickableSpan {
        public final VipPrivilegeDialog owner;

        public ProductNameSpan(VipPrivilegeDialog owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(@NonNull View widget) {
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
        }
    }

    /**
     * Colours the price in the first summary built by onBind, with the same colour as the other
     * spans.
     */
    public class PriceSpan extends ClickableSpan {
        public final VipPrivilegeDialog owner;

        public PriceSpan(VipPrivilegeDialog owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(@NonNull View widget) {
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
        }
    }
}
