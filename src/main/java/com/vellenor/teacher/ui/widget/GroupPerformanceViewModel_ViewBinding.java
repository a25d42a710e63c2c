/*
 * Fills and clears the view fields of GroupPerformanceViewModel. The constructor looks up three
 * views by id in the source view and assigns them to the target, and unbind sets them back to null
 * and drops the target.
 */
package com.vellenor.teacher.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;

public class GroupPerformanceViewModel_ViewBinding implements Unbinder {
  private GroupPerformanceViewModel target;

  @UiThread
  public GroupPerformanceViewModel_ViewBinding(GroupPerformanceViewModel target, View source) {
    this.target = target;

    // Each lookup is required and type-checked, and the quoted field name appears in ButterKnife's
    // error if the id is missing or has another type.
    target.rvGroup = Utils.findRequiredViewAsType(source, R.id.rv_group, "field 'rvGroup'", RecyclerView.class);
    target.refreshGroup = Utils.findRequiredViewAsType(source, R.id.refresh_group, "field 'refreshGroup'", SwipeRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_group_empty, "field 'llEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupPerformanceViewModel target = this.target;
    // Clearing target first makes a second unbind call throw instead of quietly running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGroup = null;
    target.refreshGroup = null;
    target.llEmpty = null;
  }
}
