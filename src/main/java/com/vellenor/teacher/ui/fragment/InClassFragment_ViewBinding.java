/*
 * Copies the tab strip and content FrameLayout of InClassFragment out of the inflated layout into
 * its fields, and nulls them again on unbind. The constructor must run on the UI thread, and
 * unbind may run once per instance.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.tablayout.CommonTabLayout;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for InClassFragment. */
public class InClassFragment_ViewBinding implements Unbinder {
  private InClassFragment target;

  @UiThread
  public InClassFragment_ViewBinding(final InClassFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, naming the field, if the id is missing or the view is not a
    // CommonTabLayout.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", CommonTabLayout.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.mFlContent = null;
  }
}
