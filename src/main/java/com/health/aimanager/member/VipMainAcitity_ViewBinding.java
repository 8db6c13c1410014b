/*
 * Copies the activity's root and toolbar views, found in a source view, into the activity's
 * fields; unbind reverses this by nulling them. The target reference is cleared as well, so a
 * second unbind throws IllegalStateException.
 */
package com.health.aimanager.member;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.health.aimanager.igoodluck.R;

import butterknife.internal.Utils;

public class VipMainAcitity_ViewBinding implements Unbinder {
    public VipMainAcitity target;

    @UiThread
    public VipMainAcitity_ViewBinding(VipMainAcitity target) {
        // With no source given, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipMainAcitity_ViewBinding(VipMainAcitity target, View source) {
        this.target = target;

        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipMainAcitity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.toolbar = null;

    }
}
