/*
 * Binds a fragment's start layout, close image and recycler view from its layout, and sends taps
 * on the close image to the fragment's no-argument handler. unbind() nulls all three fields,
 * detaches that one listener and throws if the binding was already cleared.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for ResponderFragment. */
public class ResponderFragment_ViewBinding implements Unbinder {
  private ResponderFragment target;

  /**
   * Only the close image gets a listener, so it is the only view kept for unbind().
   */
  private View closeView;

  @UiThread
  public ResponderFragment_ViewBinding(final ResponderFragment target, View source) {
    this.target = target;

    View view;
    // The field is a RelativeLayout; a view of another type under this id makes the lookup throw
    // with the quoted field name in the message.
    target.ll_begin = Utils.findRequiredViewAsType(source, R.id.ll_begin, "field 'll_begin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // This lookup comes after the listener is set, so if this id is missing the constructor throws
    // with the close listener already attached.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResponderFragment target = this.target;
    // Nulling target next makes any later call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_begin = null;
    target.close = null;
    target.mRecyclerView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
