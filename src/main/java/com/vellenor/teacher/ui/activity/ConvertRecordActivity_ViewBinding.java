/*
 * Binds ConvertRecordActivity's layout into its fields with ButterKnife and sends clicks on the
 * back row to the activity's onViewClicked(View). The constructor finds each view under a root and
 * stores it on the activity. It also keeps the clickable view, so that unbind can detach its
 * listener and null every field it set. unbind may run only once.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for ConvertRecordActivity. */
public class ConvertRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; unbind checks it to detect a second call.
   */
  private ConvertRecordActivity target;

  private View llBackView;

  @UiThread
  public ConvertRecordActivity_ViewBinding(ConvertRecordActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    // Otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConvertRecordActivity_ViewBinding(final ConvertRecordActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming 'mRv' if R.id.rv is absent or is not a RecyclerView.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onViewClicked'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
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
    ConvertRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.ll_back = null;
    // The view would otherwise keep the anonymous listener, which captures the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
