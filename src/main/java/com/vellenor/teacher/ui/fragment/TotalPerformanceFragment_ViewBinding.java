/*
 * Finds the TabLayout under the tab_layout id and stores it in the fragment's tabLayout field on
 * construction; unbind() clears that field and throws if the binding was already cleared.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for TotalPerformanceFragment. */
public class TotalPerformanceFragment_ViewBinding implements Unbinder {
  private TotalPerformanceFragment target;

  @UiThread
  public TotalPerformanceFragment_ViewBinding(final TotalPerformanceFragment target, View source) {
    this.target = target;

    View view;
    // Throws with tabLayout named in the message if the id is missing or the view is not a
    // TabLayout, so the fragment never holds a null tab bar.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TotalPerformanceFragment target = this.target;
    // The target reference doubles as the bound flag, so null here means unbind() already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
  }
}
