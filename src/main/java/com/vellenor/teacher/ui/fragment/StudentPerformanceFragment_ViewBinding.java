/*
 * Connects StudentPerformanceFragment to its inflated layout: the constructor finds the back
 * button, content container and tab bar in the source view, stores them in the fragment's fields,
 * and routes back clicks to onViewClicked. unbind reverses all of this and may run only once per
 * binding.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.tablayout.SegmentTabLayout;

public class StudentPerformanceFragment_ViewBinding implements Unbinder {
  private StudentPerformanceFragment target;

  /**
   * Holds the back view so unbind can detach its click listener.
   */
  private View view2131296370;

  @UiThread
  public StudentPerformanceFragment_ViewBinding(final StudentPerformanceFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296370 = view;
    // The debouncing listener ignores clicks that arrive too soon after one already handled, so a
    // quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SegmentTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentPerformanceFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.fl_content = null;
    target.tabLayout = null;

    view2131296370.setOnClickListener(null);
    view2131296370 = null;
  }
}
