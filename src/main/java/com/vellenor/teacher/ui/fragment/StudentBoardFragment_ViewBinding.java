/*
 * Connects StudentBoardFragment's annotated fields to the views found by id under a root view, and
 * sends clicks on tv_black to onViewClicked through a debouncing listener. The constructor must
 * run before the fragment touches those fields. unbind nulls each field, detaches the click
 * listener, and may be called only once.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.ShadowLayout;

public class StudentBoardFragment_ViewBinding implements Unbinder {
  private StudentBoardFragment target;

  private View view7f090118;

  @UiThread
  public StudentBoardFragment_ViewBinding(final StudentBoardFragment target, View source) {
    this.target = target;

    View view;
    target.rv_folder = Utils.findRequiredViewAsType(source, R.id.rv_folder, "field 'rv_folder'", RecyclerView.class);
    target.mRvNext = Utils.findRequiredViewAsType(source, R.id.rv_next, "field 'mRvNext'", RecyclerView.class);
    // tv_black is first found as a plain View so that the same instance can be cast into the field
    // and also kept in view7f090118, which unbind needs to remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_black, "field 'tv_black' and method 'onViewClicked'");
    target.tv_black = Utils.castView(view, R.id.tv_black, "field 'tv_black'", ShadowLayout.class);
    view7f090118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ll_retry = Utils.findRequiredViewAsType(source, R.id.ll_retry, "field 'll_retry'", LinearLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentBoardFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_folder = null;
    target.mRvNext = null;
    target.tv_black = null;
    target.ll_retry = null;
    target.tv_empty = null;

    // Detaching the listener drops its reference to the fragment.
    view7f090118.setOnClickListener(null);
    view7f090118 = null;
  }
}
