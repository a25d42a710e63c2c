/*
 * Binds LearningChoiceFragment's tab layout and title text into its fields and attaches a
 * debouncing click listener to the back view, which calls the fragment's no-argument onClick.
 * unbind nulls both fields and detaches that listener, and it can run only once.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.tablayout.CommonTabLayout;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for LearningChoiceFragment. */
public class LearningChoiceFragment_ViewBinding implements Unbinder {
  private LearningChoiceFragment target;

  private View ivBackView;

  @UiThread
  public LearningChoiceFragment_ViewBinding(final LearningChoiceFragment target, View source) {
    this.target = target;

    View view;
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", CommonTabLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The back view has no field on the fragment, so only the binder's ivBackView reference
    // reaches it when the listener is removed.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view p0 is dropped because onClick takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningChoiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.tvTitle = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
