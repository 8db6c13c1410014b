/*
 * Links the privacy settings activity to its layout. Each row view is looked up, cast and stored
 * into the activity's field, then given a click listener that forwards to onViewClicked. The view
 * references are kept here so that unbind can detach those listeners and null every field, leaving
 * the activity holding no views after destruction.
 */
package com.health.aimanager.manager.mainmanager.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.health.aimanager.igoodluck.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the three rows and the explanation text, and routes row clicks through
 * DebouncingOnClickListener to onViewClicked.
 */
public class PrivacySettingActivity_ViewBinding implements Unbinder {
  public PrivacySettingActivity target;

  public View permissionPhoneView;
  public View permissionStorageView;
  public View permissionLocationView;

  @UiThread
  public PrivacySettingActivity_ViewBinding(PrivacySettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacySettingActivity_ViewBinding(final PrivacySettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the id is missing from
    // the layout. castView likewise throws if the view is not a MoreRowView.
    view = Utils.findRequiredView(source, R.id.permission_phone, "field 'permission_phone' and method 'onViewClicked'");
    target.permission_phone = Utils.castView(view, R.id.permission_phone, "field 'permission_phone'", MoreRowView.class);
    permissionPhoneView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its next queued
    // task, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_storage, "field 'permission_storage' and method 'onViewClicked'");
    target.permission_storage = Utils.castView(view, R.id.permission_storage, "field 'permission_storage'", MoreRowView.class);
    permissionStorageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_location, "field 'permission_location' and method 'onViewClicked'");
    target.permission_location = Utils.castView(view, R.id.permission_location, "field 'permission_location'", MoreRowView.class);
    permissionLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_explain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tv_explain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacySettingActivity target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.permission_phone = null;
    target.permission_storage = null;
    target.permission_location = null;
    target.tv_explain = null;

    // Clearing the listeners stops the row views from reaching the activity through the anonymous
    // click classes.
    permissionPhoneView.setOnClickListener(null);
    permissionPhoneView = null;
    permissionStorageView.setOnClickListener(null);
    permissionStorageView = null;
    permissionLocationView.setOnClickListener(null);
    permissionLocationView = null;
  }
}
