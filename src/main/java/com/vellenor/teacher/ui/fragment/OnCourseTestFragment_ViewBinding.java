/*
 * Binds OnCourseTestFragment's tab bar, content frame and title view, and sends taps on iv_back to
 * the fragment's onClick, which takes no view argument. unbind clears the three fields and the
 * back listener, and it throws if called twice.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.tablayout.CommonTabLayout;

public class OnCourseTestFragment_ViewBinding implements Unbinder {
  private OnCourseTestFragment target;

  /**
   * Kept so that unbind can detach the back button's listener.
   */
  private View view7f0900ed;

  @UiThread
  public OnCourseTestFragment_ViewBinding(final OnCourseTestFragment target, View source) {
    this.target = target;

    View view;
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", CommonTabLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0900ed = view;
    // DebouncingOnClickListener drops a tap that follows another one too quickly, so a fast double
    // tap on back calls onClick only once.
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
    OnCourseTestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.flContent = null;
    target.tvTitle = null;

    view7f0900ed.setOnClickListener(null);
    view7f0900ed = null;
  }
}
