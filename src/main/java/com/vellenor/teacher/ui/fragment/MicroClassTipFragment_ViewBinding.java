/*
 * Connects MicroClassTipFragment's views to its fields. The constructor finds the RecyclerView and
 * the root layout in the source view, throwing if either is missing or of the wrong type, and
 * sends clicks on the RecyclerView to onViewClicked. unbind clears these references and the click
 * listener, and a second call throws IllegalStateException.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;

public class MicroClassTipFragment_ViewBinding implements Unbinder {
  private MicroClassTipFragment target;

  /**
   * Keeps the clicked view so unbind can remove its listener after the target's fields are
   * cleared.
   */
  private View view2131297378;

  @UiThread
  public MicroClassTipFragment_ViewBinding(final MicroClassTipFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rv, "field 'mRv' and method 'onViewClicked'");
    target.mRv = Utils.castView(view, R.id.rv, "field 'mRv'", RecyclerView.class);
    view2131297378 = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession before
    // forwarding one to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MicroClassTipFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mRoot = null;

    view2131297378.setOnClickListener(null);
    view2131297378 = null;
  }
}
