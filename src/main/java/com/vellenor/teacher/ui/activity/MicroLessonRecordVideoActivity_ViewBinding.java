/*
 * Binds MicroLessonRecordVideoActivity's list field and sends back-button taps to onViewClicked,
 * and unbind clears both. The one-argument constructor searches the window's decor view, so the
 * content view must already be set; a second unbind throws.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for MicroLessonRecordVideoActivity. */
public class MicroLessonRecordVideoActivity_ViewBinding implements Unbinder {
  private MicroLessonRecordVideoActivity target;

  private View ivBackView;

  @UiThread
  public MicroLessonRecordVideoActivity_ViewBinding(MicroLessonRecordVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MicroLessonRecordVideoActivity_ViewBinding(final MicroLessonRecordVideoActivity target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    // The back view has no field in the activity and is kept in ivBackView only so unbind can drop
    // its listener.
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
    MicroLessonRecordVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    // Removing the listener ends the view's reference to the released activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
