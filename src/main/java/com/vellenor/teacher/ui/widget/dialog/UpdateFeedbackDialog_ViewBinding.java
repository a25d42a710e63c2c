/*
 * Connects UpdateFeedbackDialog's annotated fields and its onClick method to the views in the
 * dialog's layout. The constructor looks up each required view, stores the radio buttons, group
 * and rating bar in the dialog's fields, and attaches a debouncing click listener to the cancel,
 * negative and positive views that forwards to target.onClick. unbind reverses all of this once.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;

public class UpdateFeedbackDialog_ViewBinding implements Unbinder {
  private UpdateFeedbackDialog target;

  private View view2131296845;
  private View view2131297213;
  private View view2131297264;

  @UiThread
  public UpdateFeedbackDialog_ViewBinding(UpdateFeedbackDialog target) {
    // Uses the dialog window's decor view as the search root, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateFeedbackDialog_ViewBinding(final UpdateFeedbackDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing or the view
    // has the wrong type.
    target.rgResolved = Utils.findRequiredViewAsType(source, R.id.rg_resolved, "field 'rgResolved'", RadioButton.class);
    target.cbNoSolved = Utils.findRequiredViewAsType(source, R.id.cb_no_solved, "field 'cbNoSolved'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onClick'");
    // The view is kept so that unbind can remove its listener.
    view2131296845 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.negtive, "method 'onClick'");
    view2131297213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.positive, "method 'onClick'");
    view2131297264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateFeedbackDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgResolved = null;
    target.cbNoSolved = null;
    target.rg = null;
    target.ratingbar = null;

    // Clearing the listeners drops the anonymous listeners' references to the dialog.
    view2131296845.setOnClickListener(null);
    view2131296845 = null;
    view2131297213.setOnClickListener(null);
    view2131297213 = null;
    view2131297264.setOnClickListener(null);
    view2131297264 = null;
  }
}
