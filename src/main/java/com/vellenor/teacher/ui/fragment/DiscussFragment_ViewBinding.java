/*
 * Binds DiscussFragment's title, its CommonTabLayout tab bar and its content frame, and routes
 * clicks on iv_back to the fragment's no-argument onClick. unbind nulls the fields and removes the
 * back listener.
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

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for DiscussFragment. */
public class DiscussFragment_ViewBinding implements Unbinder {
  private DiscussFragment target;

  private View ivBackView;

  @UiThread
  public DiscussFragment_ViewBinding(final DiscussFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The layout must hold the app's own CommonTabLayout under R.id.tab; a view of any other type
    // throws IllegalStateException.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", CommonTabLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    // iv_back has no field on the fragment; ivBackView keeps it only so unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick takes no argument, so the fragment receives no clicked view and cannot tell
        // sources apart; this is its only click binding.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscussFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line, a repeated unbind throws.
    this.target = null;

    target.tvTitle = null;
    target.tab = null;
    target.flContent = null;
    // Detaching the listener first stops a late click from reaching a fragment whose fields are
    // already null.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
