/*
 * Fills the dialog's package-private view fields and routes its clicks. The constructor looks up
 * the text field and title by id and stores them in the dialog. It then attaches a debouncing
 * click listener to each of the three controls, all calling the dialog's onClick, which switches
 * on the view id. References to those three views are kept so unbind can detach the listeners.
 * unbind works once; a second call throws.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.LimitedEditText;

public class AddMicroCourseDialog_ViewBinding implements Unbinder {
  private AddMicroCourseDialog target;

  private View ivCancelView;

  private View tvCancelView;

  private View tvOkView;

  @UiThread
  public AddMicroCourseDialog_ViewBinding(AddMicroCourseDialog target) {
    // Uses the dialog window's decor view as the lookup root, so it only succeeds after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMicroCourseDialog_ViewBinding(final AddMicroCourseDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another class; the
    // quoted description names the field in that error.
    target.etAdvice = Utils.findRequiredViewAsType(source, R.id.et_advice, "field 'etAdvice'", LimitedEditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onClick'");
    ivCancelView = view;
    // The debouncing listener suppresses a second click delivered right after the first, so a fast
    // double tap on OK does not call onConfirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    tvOkView = view;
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
    AddMicroCourseDialog target = this.target;
    // Clearing target first makes a repeated unbind hit the exception instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAdvice = null;
    target.tvTitle = null;

    // Removing each listener releases the anonymous class, which holds a reference to the dialog.
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
