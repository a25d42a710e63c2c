/*
 * Binds three views of a layout onto the fields of a NewGroupPerformanceViewModel and clears them
 * again. The constructor looks up each view by id in the given root view and assigns it to the
 * target. unbind nulls the same fields, and a binding can be unbound only once.
 */
package com.vellenor.teacher.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for NewGroupPerformanceViewModel. */
public class NewGroupPerformanceViewModel_ViewBinding implements Unbinder {
  private NewGroupPerformanceViewModel target;

  @UiThread
  public NewGroupPerformanceViewModel_ViewBinding(final NewGroupPerformanceViewModel target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found or the view has another type. The
    // quoted field name goes into that error message.
    target.rvGroup = Utils.findRequiredViewAsType(source, R.id.rv_group, "field 'rvGroup'", RecyclerView.class);
    target.refreshGroup = Utils.findRequiredViewAsType(source, R.id.refresh_group, "field 'refreshGroup'", SwipeRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_group_empty, "field 'llEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewGroupPerformanceViewModel target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGroup = null;
    target.refreshGroup = null;
    target.llEmpty = null;
  }
}
