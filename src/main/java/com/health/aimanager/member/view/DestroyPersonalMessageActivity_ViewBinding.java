/*
 * Looks up five views in a DestroyPersonalMessageActivity layout, stores them in that activity's
 * fields and clears them again through ButterKnife's Unbinder contract. The one-argument
 * constructor searches the activity's window decor view, while the two-argument one searches any
 * root view it is given. After unbind the fields are null, and a second unbind throws.
 */
package com.health.aimanager.member.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.health.aimanager.igoodluck.R;

import butterknife.internal.Utils;

public class DestroyPersonalMessageActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind runs; a null here is how a repeated unbind is detected.
   */
  public DestroyPersonalMessageActivity target;

  @UiThread
  public DestroyPersonalMessageActivity_ViewBinding(DestroyPersonalMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DestroyPersonalMessageActivity_ViewBinding(DestroyPersonalMessageActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type, and the
    // message names the field.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_content_vip = Utils.findRequiredViewAsType(source, R.id.tv_content_vip, "field 'tv_content_vip'", TextView.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DestroyPersonalMessageActivity target = this.target;
    // Clearing twice fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so this binding no longer holds on to the activity.
    this.target = null;

    target.root = null;
    target.toolbar = null;
    target.tv_content_vip = null;
    target.tv_sure = null;
    target.tv_cancel = null;
  }
}
