/*
 * Attaches the four views of a DiscussStatisticsFragment's layout to its fields by id, and clears
 * them again on unbind; no click listeners are bound. Each lookup is required, so a layout that
 * lacks one of these ids, or holds a view of another type there, fails when this binding is
 * constructed.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;
import com.github.mikephil.charting.charts.PieChart;

public class DiscussStatisticsFragment_ViewBinding implements Unbinder {
  private DiscussStatisticsFragment target;

  @UiThread
  public DiscussStatisticsFragment_ViewBinding(DiscussStatisticsFragment target, View source) {
    this.target = target;

    target.mSw = Utils.findRequiredViewAsType(source, R.id.sw, "field 'mSw'", SwipeRefreshLayout.class);
    target.mPie = Utils.findRequiredViewAsType(source, R.id.pie, "field 'mPie'", PieChart.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.rvTaskPersonStatus = Utils.findRequiredViewAsType(source, R.id.rv_task_person_status, "field 'rvTaskPersonStatus'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscussStatisticsFragment target = this.target;
    // target is dropped before the fields are cleared, so unbind works once and any repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSw = null;
    target.mPie = null;
    target.scrollview = null;
    target.rvTaskPersonStatus = null;
  }
}
