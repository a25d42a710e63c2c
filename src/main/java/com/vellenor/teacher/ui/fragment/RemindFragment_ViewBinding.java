/*
 * Binds a fragment's recycler view and two image buttons from its layout. Taps on both buttons go
 * to one handler, which gets the tapped view so the fragment can tell them apart by id. unbind()
 * clears the fields and removes both listeners, and throws if called a second time.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for RemindFragment. */
public class RemindFragment_ViewBinding implements Unbinder {
  private RemindFragment target;

  /**
   * closeView and ivRemindView keep the views that got listeners, so unbind() can detach them
   * after the fragment's fields are nulled.
   */
  private View closeView;

  private View ivRemindView;

  @UiThread
  public RemindFragment_ViewBinding(final RemindFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, here the close image, which onViewClicked can match by its id.
        target.onViewClicked(p0);
      }
    });
    // The local view is reused for the second button; a new listener is set on this new view, so
    // each button has its own listener.
    view = Utils.findRequiredView(source, R.id.iv_remind, "field 'remind' and method 'onViewClicked'");
    target.remind = Utils.castView(view, R.id.iv_remind, "field 'remind'", ImageView.class);
    ivRemindView = view;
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
    RemindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.close = null;
    target.remind = null;
    // Listeners are removed because each anonymous listener captures the fragment, and the views
    // would otherwise keep it reachable.
    closeView.setOnClickListener(null);
    closeView = null;
    ivRemindView.setOnClickListener(null);
    ivRemindView = null;
  }
}
