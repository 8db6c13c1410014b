/*
 * Binding for WeekPlanViewHolder that looks up four TextViews by id in the row view and assigns
 * them to the holder's fields, then clears them again in unbind.
 */
package com.health.aimanager.manager.mainmanager.mainline;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.health.aimanager.igoodluck.R;

public class WeekPlanFragment$WeekPlanViewHolder_ViewBinding implements Unbinder {

  public  WeekPlanFragment.WeekPlanViewHolder target;

  @UiThread
  public WeekPlanFragment$WeekPlanViewHolder_ViewBinding(WeekPlanFragment.WeekPlanViewHolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws an exception naming the field if the id is absent or the
    // view is not a TextView.
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
    target.mDetailTv = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'mDetailTv'", TextView.class);
    target.mGoBtn = Utils.findRequiredViewAsType(source, R.id.btn_go, "field 'mGoBtn'", TextView.class);
    target.mWriteBtn = Utils.findRequiredViewAsType(source, R.id.btn_write, "field 'mWriteBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
     WeekPlanFragment.WeekPlanViewHolder target = this.target;
    // Unbinding is allowed once; target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mDetailTv = null;
    target.mGoBtn = null;
    target.mWriteBtn = null;
  }
}
