/*
 * Binds BoardFragment's view pager from the inflated layout and clears the reference again on
 * unbind.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for BoardFragment. */
public class BoardFragment_ViewBinding implements Unbinder {
  private BoardFragment target;

  @UiThread
  public BoardFragment_ViewBinding(final BoardFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the layout has no R.id.viewpager or if that view is not a
    // ViewPager.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoardFragment target = this.target;
    // Guards against a second unbind: target is copied to a local and the field is nulled, so the
    // next call finds null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
  }
}
