/*
 * Binds CumulationFragment's list, its refresh layout, its empty view and the name label, and
 * sends clicks on the back view to onClick(View). unbind clears the four fields and removes the
 * back listener, so the fragment holds nothing from a destroyed view.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for CumulationFragment. */
public class CumulationFragment_ViewBinding implements Unbinder {
  private CumulationFragment target;

  private View backView;

  @UiThread
  public CumulationFragment_ViewBinding(final CumulationFragment target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // llEmpty is bound as a plain View, so any view type under R.id.ll_empty satisfies it.
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", View.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The back view is only a click source and has no field on the fragment; it is kept here for
    // unbind alone.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onClick can branch by id.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CumulationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes any later unbind throw.
    this.target = null;

    target.mRv = null;
    target.refreshLayout = null;
    target.llEmpty = null;
    target.tvName = null;
    // The listener is removed before the reference is dropped, so the back view no longer reaches
    // the fragment.
    backView.setOnClickListener(null);
    backView = null;
  }
}
