/*
 * Finds the SamplePhotoViewActivity's photo view, back control, name label and two turn arrows
 * inside a source view and stores them into the activity's fields. The back control and both
 * arrows share one click handler, the activity's onViewClicked, which receives the tapped view.
 * Each of those three clickable views is also kept here so unbind can remove its listener. unbind
 * clears the activity's fields first, then detaches the listeners, and may run only once per
 * binding.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;
import com.vellenor.teacher.photoview.PhotoView;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for SamplePhotoViewActivity. */
public class SamplePhotoViewActivity_ViewBinding implements Unbinder {
  private SamplePhotoViewActivity target;

  /**
   * These three hold the clickable views only so unbind can reach them after the activity's own
   * fields are nulled.
   */
  private View llBackView;

  private View turnLeftView;

  private View turnRightView;

  @UiThread
  public SamplePhotoViewActivity_ViewBinding(SamplePhotoViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SamplePhotoViewActivity_ViewBinding(final SamplePhotoViewActivity target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if photo_view is missing or not a PhotoView, instead of leaving a null
    // field.
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The turn arrows and the back control all call the one onViewClicked, which must tell them
    // apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.turn_left, "field 'turnLeft' and method 'onViewClicked'");
    target.turnLeft = Utils.castView(view, R.id.turn_left, "field 'turnLeft'", ImageView.class);
    turnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.turn_right, "field 'turnRight' and method 'onViewClicked'");
    target.turnRight = Utils.castView(view, R.id.turn_right, "field 'turnRight'", ImageView.class);
    turnRightView = view;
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
    SamplePhotoViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;
    target.llBack = null;
    target.tvName = null;
    target.turnLeft = null;
    target.turnRight = null;
    // Each anonymous listener captures the activity, so it is removed from its view to stop the
    // view keeping the activity reachable.
    llBackView.setOnClickListener(null);
    llBackView = null;
    turnLeftView.setOnClickListener(null);
    turnLeftView = null;
    turnRightView.setOnClickListener(null);
    turnRightView = null;
  }
}
