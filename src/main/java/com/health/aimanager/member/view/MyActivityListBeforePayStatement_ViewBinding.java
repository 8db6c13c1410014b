/*
 * Binds the root and toolbar views of MyActivityListBeforePayStatement to its fields and clears
 * them again through ButterKnife's Unbinder contract. The one-argument constructor searches the
 * activity's decor view. unbind nulls both fields and throws if it is called a second time.
 */
package com.health.aimanager.member.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.health.aimanager.igoodluck.R;

import butterknife.internal.Utils;

public class MyActivityListBeforePayStatement_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a repeated unbind is detected.
   */
  public MyActivityListBeforePayStatement target;

  @UiThread
  public MyActivityListBeforePayStatement_ViewBinding(MyActivityListBeforePayStatement target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyActivityListBeforePayStatement_ViewBinding(MyActivityListBeforePayStatement target,
      View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyActivityListBeforePayStatement target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.toolbar = null;
  }
}
