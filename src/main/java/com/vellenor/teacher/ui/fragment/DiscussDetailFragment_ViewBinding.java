/*
 * Connects a DiscussDetailFragment to its inflated view. The constructor looks up the RecyclerView
 * and the title TextView by id and stores them in the fragment's fields. It also attaches
 * debounced click listeners that forward to the fragment's onViewClicked and onClick. unbind
 * reverses all of this once.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;

public class DiscussDetailFragment_ViewBinding implements Unbinder {
  private DiscussDetailFragment target;

  /**
   * Held so unbind can detach its listener; the RecyclerView is both a bound field and a click
   * target.
   */
  private View rvClickView;

  private View ivBackClickView;

  @UiThread
  public DiscussDetailFragment_ViewBinding(final DiscussDetailFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rv, "field 'mRv' and method 'onViewClicked'");
    target.mRv = Utils.castView(view, R.id.rv, "field 'mRv'", RecyclerView.class);
    rvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The back icon is looked up only for its click, so no field of the fragment receives it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscussDetailFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.tvTitle = null;

    rvClickView.setOnClickListener(null);
    rvClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
