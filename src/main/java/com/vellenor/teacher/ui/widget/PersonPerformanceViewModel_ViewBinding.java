/*
 * Connects the view fields of PersonPerformanceViewModel to the views inside a source layout, and
 * clears them again. The constructor looks up each field by resource id through ButterKnife's
 * Utils and writes it straight into the target's package-visible fields. unbind sets the target
 * reference and every field back to null, which is why the view model's handleError checks
 * refreshPerson for null.
 */
package com.vellenor.teacher.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;

public class PersonPerformanceViewModel_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, and used as the marker that the bindings are already cleared.
   */
  private PersonPerformanceViewModel target;

  @UiThread
  public PersonPerformanceViewModel_ViewBinding(PersonPerformanceViewModel target, View source) {
    this.target = target;

    // Each required lookup fails with an exception that names the field when the id is missing
    // from source or the view has another type.
    target.refreshPerson = Utils.findRequiredViewAsType(source, R.id.refresh_person, "field 'refreshPerson'", SwipeRefreshLayout.class);
    target.rvPerson = Utils.findRequiredViewAsType(source, R.id.rv_person, "field 'rvPerson'", RecyclerView.class);
    // Uses the untyped lookup because the field is declared as a plain View.
    target.llPersonContainer = Utils.findRequiredView(source, R.id.ll_person_container, "field 'llPersonContainer'");
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    target.tvMyScore = Utils.findRequiredViewAsType(source, R.id.tv_my_score, "field 'tvMyScore'", TextView.class);
    target.llListHeader = Utils.findRequiredViewAsType(source, R.id.ll_list_header, "field 'llListHeader'", LinearLayout.class);
    target.tvHeadName = Utils.findRequiredViewAsType(source, R.id.tv_performance_name, "field 'tvHeadName'", TextView.class);
    target.tvHeadRank = Utils.findRequiredViewAsType(source, R.id.tv_performance_rank, "field 'tvHeadRank'", TextView.class);
    target.tvHeadTotal = Utils.findRequiredViewAsType(source, R.id.tv_performance_total, "field 'tvHeadTotal'", TextView.class);
    target.tvHeadPersonScore = Utils.findRequiredViewAsType(source, R.id.tv_person_score, "field 'tvHeadPersonScore'", TextView.class);
    target.tvHeadGroupScore = Utils.findRequiredViewAsType(source, R.id.tv_group_score, "field 'tvHeadGroupScore'", TextView.class);
    target.llPerson = Utils.findRequiredViewAsType(source, R.id.ll_person, "field 'llPerson'", LinearLayout.class);
    target.llGroup = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'llGroup'", LinearLayout.class);
    target.llTotal = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'llTotal'", LinearLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_person_empty, "field 'llEmpty'", RelativeLayout.class);
    target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonPerformanceViewModel target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the references to the views, so the target no longer holds on to
    // them after unbind.
    target.refreshPerson = null;
    target.rvPerson = null;
    target.llPersonContainer = null;
    target.clRoot = null;
    target.tvMyScore = null;
    target.llListHeader = null;
    target.tvHeadName = null;
    target.tvHeadRank = null;
    target.tvHeadTotal = null;
    target.tvHeadPersonScore = null;
    target.tvHeadGroupScore = null;
    target.llPerson = null;
    target.llGroup = null;
    target.llTotal = null;
    target.llEmpty = null;
    target.tvReload = null;
    target.ivArrow = null;
  }
}
