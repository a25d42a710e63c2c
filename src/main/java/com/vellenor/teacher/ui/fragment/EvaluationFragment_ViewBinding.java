/*
 * Connects an EvaluationFragment to its layout. The tab strip, content container and title text
 * are looked up by id and stored in the fragment. The back icon gets a debounced listener that
 * calls the fragment's onClick. unbind clears those fields and the listener, and runs only once.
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

public class EvaluationFragment_ViewBinding implements Unbinder {
  private EvaluationFragment target;

  /**
   * Kept only so unbind can remove the back icon's listener, since the icon is not stored in the
   * fragment.
   */
  private View ivBackClickView;

  @UiThread
  public EvaluationFragment_ViewBinding(final EvaluationFragment target, View source) {
    this.target = target;

    View view;
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", CommonTabLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackClickView = view;
    // The debouncing listener drops a click that follows another before the main thread has moved
    // on, so a quick double tap calls onClick once.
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
    EvaluationFragment target = this.target;
    // A repeat unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.flContent = null;
    target.tvTitle = null;

    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
