/*
 * Wires the StealthPolicyActivity's iv_back view to the activity's onViewClicked. The activity
 * keeps no field for that view, so only this binding holds it, for unbind to detach the listener.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for StealthPolicyActivity. */
public class StealthPolicyActivity_ViewBinding implements Unbinder {
  private StealthPolicyActivity target;

  private View ivBackView;

  @UiThread
  public StealthPolicyActivity_ViewBinding(StealthPolicyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StealthPolicyActivity_ViewBinding(final StealthPolicyActivity target, View source) {
    this.target = target;

    View view;
    // The description names only the method, since no activity field receives this view; a missing
    // iv_back still throws here.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    StealthPolicyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before detaching, so a second unbind throws.
    this.target = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
