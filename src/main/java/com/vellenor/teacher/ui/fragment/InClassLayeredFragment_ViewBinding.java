/*
 * Wires InClassLayeredFragment to its SlidingTabLayout and ViewPager by looking each id up in the
 * inflated source view and storing the result in the fragment's fields. unbind reverses this by
 * nulling both fields, so the fragment stops holding views after its layout is gone.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.tablayout.SlidingTabLayout;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for InClassLayeredFragment. */
public class InClassLayeredFragment_ViewBinding implements Unbinder {
  private InClassLayeredFragment target;

  @UiThread
  public InClassLayeredFragment_ViewBinding(final InClassLayeredFragment target, View source) {
    this.target = target;

    View view;
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InClassLayeredFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.viewpager = null;
  }
}
