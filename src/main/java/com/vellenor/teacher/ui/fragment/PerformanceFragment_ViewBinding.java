/*
 * Binds the fragment's views by id into its package-visible fields and routes clicks on the back
 * view to onViewClicked, and unbind reverses this. The constructor runs on the UI thread against
 * the inflated layout. unbind may be called only once, because a second call throws
 * IllegalStateException.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;

public class PerformanceFragment_ViewBinding implements Unbinder {
  private PerformanceFragment target;

  /**
   * Held only so that unbind can detach the click listener from the back view.
   */
  private View view2131296370;

  @UiThread
  public PerformanceFragment_ViewBinding(final PerformanceFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the id is missing from source or
    // the view has a different type.
    target.mRbThisClass = Utils.findRequiredViewAsType(source, R.id.rb_this_class, "field 'mRbThisClass'", RadioButton.class);
    target.mRbTotalScore = Utils.findRequiredViewAsType(source, R.id.rb_total_score, "field 'mRbTotalScore'", RadioButton.class);
    target.mRg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'mRg'", RadioGroup.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRvLeft = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'mRvLeft'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    view2131296370 = view;
    // The debouncing listener ignores further clicks until a posted reset runs on the main thread,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTop = Utils.findRequiredViewAsType(source, R.id.top, "field 'mTop'", TextView.class);
    target.mSw = Utils.findRequiredViewAsType(source, R.id.sw, "field 'mSw'", SwipeRefreshLayout.class);
    target.mSw2 = Utils.findRequiredViewAsType(source, R.id.sw2, "field 'mSw2'", SwipeRefreshLayout.class);
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerformanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.mRbThisClass = null;
    target.mRbTotalScore = null;
    target.mRg = null;
    target.mRv = null;
    target.mRvLeft = null;
    target.back = null;
    target.mTop = null;
    target.mSw = null;
    target.mSw2 = null;
    target.fl_content = null;

    // Detaching the listener stops the back view from keeping a reference to the fragment.
    view2131296370.setOnClickListener(null);
    view2131296370 = null;
  }
}
