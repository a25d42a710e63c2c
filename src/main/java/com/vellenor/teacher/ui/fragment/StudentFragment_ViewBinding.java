/*
 * Binds the fragment's view fields and click handlers to views found by id in the inflated layout,
 * and clears them again on unbind. The constructor looks up each required view, stores it in the
 * fragment, and routes clicks on abc, tv_listener and iv_reset_top to onViewClicked through
 * debounced listeners. unbind reverses this and can run only once per binding.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;

public class StudentFragment_ViewBinding implements Unbinder {
  private StudentFragment target;

  /**
   * Kept only so unbind can detach the click listeners from these three views.
   */
  private View abcView;

  private View tvListenerView;

  private View ivResetTopView;

  @UiThread
  public StudentFragment_ViewBinding(final StudentFragment target, View source) {
    this.target = target;

    View view;
    target.className = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'className'", TextView.class);
    view = Utils.findRequiredView(source, R.id.abc, "field 'abc' and method 'onViewClicked'");
    target.abc = Utils.castView(view, R.id.abc, "field 'abc'", TextView.class);
    abcView = view;
    // The debouncing listener filters out rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.online_num = Utils.findRequiredViewAsType(source, R.id.online_num, "field 'online_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_listener, "field 'tv_listener' and method 'onViewClicked'");
    target.tv_listener = Utils.castView(view, R.id.tv_listener, "field 'tv_listener'", TextView.class);
    tvListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.onlinelisnertener_num = Utils.findRequiredViewAsType(source, R.id.onlinelisnertener_num, "field 'onlinelisnertener_num'", TextView.class);
    target.mSw = Utils.findRequiredViewAsType(source, R.id.sw, "field 'mSw'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvOfflineNum = Utils.findRequiredViewAsType(source, R.id.tv_offline_num, "field 'tvOfflineNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_reset_top, "field 'ivResetTop' and method 'onViewClicked'");
    target.ivResetTop = Utils.castView(view, R.id.iv_reset_top, "field 'ivResetTop'", ImageView.class);
    ivResetTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.className = null;
    target.abc = null;
    target.online_num = null;
    target.tv_listener = null;
    target.onlinelisnertener_num = null;
    target.mSw = null;
    target.recyclerView = null;
    target.tvOfflineNum = null;
    target.ivResetTop = null;

    abcView.setOnClickListener(null);
    abcView = null;
    tvListenerView.setOnClickListener(null);
    tvListenerView = null;
    ivResetTopView.setOnClickListener(null);
    ivResetTopView = null;
  }
}
