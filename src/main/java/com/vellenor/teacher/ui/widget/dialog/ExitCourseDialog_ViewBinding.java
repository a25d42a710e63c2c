/*
 * Connects ExitCourseDialog to its layout. The constructor binds the version text and the cancel
 * button into the dialog's fields and attaches forwarding click listeners to the cancel button,
 * the close icon and OK. The one-argument constructor searches the dialog window's decor view, so
 * the content must already be set. unbind clears the two fields, detaches all three listeners and
 * may run only once.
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
import com.vellenor.teacher.ui.widget.roundview.RoundTextView;

public class ExitCourseDialog_ViewBinding implements Unbinder {
  private ExitCourseDialog target;

  /**
   * The clicked views are kept here so that unbind can detach their listeners.
   */
  private View view2131296845;

  private View view2131297734;

  private View view2131297738;

  @UiThread
  public ExitCourseDialog_ViewBinding(ExitCourseDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExitCourseDialog_ViewBinding(final ExitCourseDialog target, View source) {
    this.target = target;

    View view;
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // tv_btn_cancel is looked up once and serves as both the field and the click target. castView
    // throws if that view is not a RoundTextView.
    view = Utils.findRequiredView(source, R.id.tv_btn_cancel, "field 'tvBtnCancel' and method 'onClick'");
    target.tvBtnCancel = Utils.castView(view, R.id.tv_btn_cancel, "field 'tvBtnCancel'", RoundTextView.class);
    view2131297734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onClick'");
    view2131296845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_ok, "method 'onClick'");
    view2131297738 = view;
    // Each click is debounced, then forwarded, and onClick chooses the action by the view's id.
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
    ExitCourseDialog target = this.target;
    // Nulling target first turns a second unbind into an exception rather than a second pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.tvBtnCancel = null;

    view2131297734.setOnClickListener(null);
    view2131297734 = null;
    view2131296845.setOnClickListener(null);
    view2131296845 = null;
    view2131297738.setOnClickListener(null);
    view2131297738 = null;
  }
}
