/*
 * Binds ClassDetailFragment's annotated view fields to views in its inflated layout, wires the
 * back row's click to onViewClicked, and clears all of it in unbind. Each id is looked up with
 * Butter Knife's required-view helpers, so a missing or wrongly typed view throws at bind time
 * instead of leaving a null field.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;

public class ClassDetailFragment_ViewBinding implements Unbinder {
  private ClassDetailFragment target;

  /**
   * Holds the back row view so unbind can detach its click listener.
   */
  private View view2131296973;

  @UiThread
  public ClassDetailFragment_ViewBinding(final ClassDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mRbCourse = Utils.findRequiredViewAsType(source, R.id.rb_course, "field 'mRbCourse'", RadioButton.class);
    target.mRbTask = Utils.findRequiredViewAsType(source, R.id.rb_task, "field 'mRbTask'", RadioButton.class);
    target.mRg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'mRg'", RadioGroup.class);
    // One lookup serves both the field and the click handler, so the view is found first and then
    // cast separately.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = Utils.castView(view, R.id.ll_back, "field 'mTvBack'", LinearLayout.class);
    view2131296973 = view;
    // Butter Knife's debouncing listener swallows extra clicks that arrive before it re-enables
    // itself, so a fast double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRbPaper = Utils.findRequiredViewAsType(source, R.id.rb_paper, "field 'mRbPaper'", RadioButton.class);
    target.mRbInClass = Utils.findRequiredViewAsType(source, R.id.rb_in_class, "field 'mRbInClass'", RadioButton.class);
    target.mRbLayered = Utils.findRequiredViewAsType(source, R.id.rb_layered, "field 'mRbLayered'", RadioButton.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.flTab = Utils.findRequiredViewAsType(source, R.id.fl_tab, "field 'flTab'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail with the exception above.
    this.target = null;

    target.mRbCourse = null;
    target.mRbTask = null;
    target.mRg = null;
    target.mTvBack = null;
    target.mRbPaper = null;
    target.mRbInClass = null;
    target.mRbLayered = null;
    target.tvCourseName = null;
    target.flTab = null;

    // Removing the listener drops the anonymous listener's reference to target held by the view.
    view2131296973.setOnClickListener(null);
    view2131296973 = null;
  }
}
