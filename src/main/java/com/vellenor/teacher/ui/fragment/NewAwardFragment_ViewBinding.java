/*
 * Binds a NewAwardFragment's views from an inflated layout. The constructor copies the recycler
 * view and two text views into the fragment's fields, and routes taps on the award and subtraction
 * icons to the fragment's onViewClicked. unbind reverses this by clearing the fields and both
 * listeners, and it can run only once per binding.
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

public class NewAwardFragment_ViewBinding implements Unbinder {
  private NewAwardFragment target;

  /**
   * Kept only so that unbind can detach the click listener from the award icon.
   */
  private View view7f090221;

  private View view7f090222;

  @UiThread
  public NewAwardFragment_ViewBinding(final NewAwardFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvAvailableScore = Utils.findRequiredViewAsType(source, R.id.tv_available_score, "field 'tvAvailableScore'", TextView.class);
    View view;
    // findRequiredView throws if the layout lacks this id, so the layout must contain both icons;
    // the string names the bound method in that error.
    view = Utils.findRequiredView(source, R.id.iv_action_award, "method 'onViewClicked'");
    view7f090221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_subtraction, "method 'onViewClicked'");
    view7f090222 = view;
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
    NewAwardFragment target = this.target;
    // A second unbind call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvTeacherName = null;
    target.tvAvailableScore = null;

    view7f090221.setOnClickListener(null);
    view7f090221 = null;
    view7f090222.setOnClickListener(null);
    view7f090222 = null;
  }
}
