/*
 * Looks up tv_back and penTrajectoryView in the given root view and stores them in the activity's
 * fields. It also routes debounced clicks on tv_back to onViewClicked. unbind reverses this once
 * and clears the activity's references.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.robotpen.views.widget.PenTrajectoryView;

import com.vellenor.teacher.R;

public class PlaybackActivity_ViewBinding implements Unbinder {
  private PlaybackActivity target;

  private View tvBackView;

  @UiThread
  public PlaybackActivity_ViewBinding(PlaybackActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaybackActivity_ViewBinding(final PlaybackActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no tv_back; the description string names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onViewClicked'");
    target.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.penTrajectoryView = Utils.findRequiredViewAsType(source, R.id.penTrajectoryView, "field 'penTrajectoryView'", PenTrajectoryView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaybackActivity target = this.target;
    // A second unbind call fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_back = null;
    target.penTrajectoryView = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
