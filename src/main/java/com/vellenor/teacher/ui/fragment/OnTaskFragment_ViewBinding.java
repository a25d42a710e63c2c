/*
 * Connects OnTaskFragment's annotated fields to views looked up in a source view, and routes taps
 * on iv_back to target.onClick through a debouncing listener. The constructor fills the three
 * fields and keeps the back view; unbind nulls them and detaches that listener.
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

public class OnTaskFragment_ViewBinding implements Unbinder {
  private OnTaskFragment target;

  /**
   * Held so unbind can remove the click listener it attached.
   */
  private View view2131296841;

  @UiThread
  public OnTaskFragment_ViewBinding(final OnTaskFragment target, View source) {
    this.target = target;

    View view;
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", CommonTabLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131296841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnTaskFragment target = this.target;
    // Target is nulled on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.flContent = null;
    target.tvTitle = null;

    view2131296841.setOnClickListener(null);
    view2131296841 = null;
  }
}
