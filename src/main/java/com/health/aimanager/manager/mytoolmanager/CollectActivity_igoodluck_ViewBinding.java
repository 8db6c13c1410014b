/*
 * Binds the activity's four annotated view fields to views found by id, and later clears them. The
 * one-argument constructor searches the window's decor view. The two-argument one assigns root,
 * toolbar, rv and fab, and Utils.findRequiredViewAsType fails when a view is missing or has
 * another type.
 */
package com.health.aimanager.manager.mytoolmanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.health.aimanager.igoodluck.R;

import butterknife.internal.Utils;

public class CollectActivity_igoodluck_ViewBinding implements Unbinder {
  public CollectActivity_igoodluck target;

  @UiThread
  public CollectActivity_igoodluck_ViewBinding(CollectActivity_igoodluck target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectActivity_igoodluck_ViewBinding(CollectActivity_igoodluck target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", ExtendedFloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectActivity_igoodluck target = this.target;
    // unbind may run only once, because the first call clears target and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.toolbar = null;
    target.rv = null;
    target.fab = null;
  }
}
