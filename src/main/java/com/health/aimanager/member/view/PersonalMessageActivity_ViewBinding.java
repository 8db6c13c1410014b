/*
 * Binds views from a PersonalMessageActivity layout into the activity's fields and wires two click
 * handlers, and unbind undoes all of it. Every lookup is a required one, so the constructor must
 * run after the activity's content view is set. unbind clears the fields, detaches both listeners
 * and drops the target, so it may run only once.
 */
package com.health.aimanager.member.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.health.aimanager.igoodluck.R;

public class PersonalMessageActivity_ViewBinding implements Unbinder {
    public PersonalMessageActivity target;
    /**
     * Held so unbind can detach this view's click listener; the activity's own tvBtnText field is
     * nulled separately.
     */
    public View tvBtnTextView;
    /**
     * The cancellation view is not stored on the activity, so this field is unbind's only
     * reference to it.
     */
    public View tvBtnCancellationView;

    @UiThread
    public PersonalMessageActivity_ViewBinding(PersonalMessageActivity target) {
        // Uses the window's decor view as the lookup root, so ids anywhere in the activity's
        // window are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalMessageActivity_ViewBinding(final PersonalMessageActivity target, View source) {
        this.target = target;

        target.headimgIv = Utils.findRequiredViewAsType(source, R.id.headimg_Iv, "field 'headimgIv'", ImageView.class);
        target.myaccountHeadimgRlyt = Utils.findRequiredViewAsType(source, R.id.myaccount_headimg_Rlyt, "field 'myaccountHeadimgRlyt'", RelativeLayout.class);
        target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'nickNameTv'", TextView.class);
        target.nickNameRlyt = Utils.findRequiredViewAsType(source, R.id.nick_name_Rlyt, "field 'nickNameRlyt'", RelativeLayout.class);
        // The description string only appears in the exception raised when the id is missing from
        // the layout.
        View textButton = Utils.findRequiredView(source, R.id.tv_btn_text, "field 'tvBtnText' and method 'onViewClicked'");
        target.tvBtnText = Utils.castView(textButton, R.id.tv_btn_text, "field 'tvBtnText'", RelativeLayout.class);
        tvBtnTextView = textButton;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap
        // reaches the handler once.
        textButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {

                // This button calls the no-argument onViewClicked, while the cancellation button
                // below calls the overload that takes the clicked view.
                target.onViewClicked();

            }
        });
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        tvBtnCancellationView = Utils.findRequiredView(source, R.id.tv_btn_cancellation, "method 'onViewClicked'");
        tvBtnCancellationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {

                target.onViewClicked(clicked);

            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PersonalMessageActivity target = this.target;
        // A second unbind call fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.headimgIv = null;
        target.myaccountHeadimgRlyt = null;
        target.nickNameTv = null;
        target.nickNameRlyt = null;
        target.tvBtnText = null;
        target.root = null;
        target.toolbar = null;

        // Listeners are removed before the references are dropped, so the views stop holding
        // listeners that capture the activity.
        tvBtnTextView.setOnClickListener(null);
        tvBtnTextView = null;
        tvBtnCancellationView.setOnClickListener(null);
        tvBtnCancellationView = null;

        this.target = null;
    }
}
