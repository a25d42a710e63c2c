/*
 * Binds a NewPersonPerformanceViewModel to its layout: the constructor looks up four views by id
 * in source and stores them in the target's fields, and unbind clears them again.
 */
package com.vellenor.teacher.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;

public class NewPersonPerformanceViewModel_ViewBinding implements Unbinder {
  private NewPersonPerformanceViewModel target;

  @UiThread
  public NewPersonPerformanceViewModel_ViewBinding(NewPersonPerformanceViewModel target,
      View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails here instead of
    // leaving a null field.
    target.refreshPerson = Utils.findRequiredViewAsType(source, R.id.refresh_person, "field 'refreshPerson'", SwipeRefreshLayout.class);
    target.rvPerson = Utils.findRequiredViewAsType(source, R.id.rv_person, "field 'rvPerson'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_person_empty, "field 'llEmpty'", RelativeLayout.class);
    target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPersonPerformanceViewModel target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields makes the view model's null guards return early.
    target.refreshPerson = null;
    target.rvPerson = null;
    target.llEmpty = null;
    target.tvReload = null;
  }
}
