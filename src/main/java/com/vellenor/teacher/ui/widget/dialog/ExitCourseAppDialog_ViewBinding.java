/*
 * Connects ExitCourseAppDialog to its layout. The constructor looks up five text views by id and
 * writes them into the dialog's fields. It then attaches click listeners to the close icon and the
 * two buttons, each forwarding to the dialog's onClick, where the view id decides the action. The
 * one-argument constructor searches the dialog window's decor view, so the content must already be
 * set. unbind clears the fields, detaches the three listeners and may run only once.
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

public class ExitCourseAppDialog_ViewBinding implements Unbinder {
  private ExitCourseAppDialog target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View view2131296845;

  private View view2131297734;

  private View view2131297738;

  @UiThread
  public ExitCourseAppDialog_ViewBinding(ExitCourseAppDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExitCourseAppDialog_ViewBinding(final ExitCourseAppDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or the view is not a TextView.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tvCourseTime'", TextView.class);
    target.tvCourseDuration = Utils.findRequiredViewAsType(source, R.id.tv_course_duration, "field 'tvCourseDuration'", TextView.class);
    target.tvCourseIntegral = Utils.findRequiredViewAsType(source, R.id.tv_course_integral, "field 'tvCourseIntegral'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onClick'");
    view2131296845 = view;
    // The debouncing listener filters rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_cancel, "method 'onClick'");
    view2131297734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_ok, "method 'onClick'");
    view2131297738 = view;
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
    ExitCourseAppDialog target = this.target;
    // target is cleared first, so a repeated unbind throws instead of touching views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.tvContent = null;
    target.tvCourseTime = null;
    target.tvCourseDuration = null;
    target.tvCourseIntegral = null;

    view2131296845.setOnClickListener(null);
    view2131296845 = null;
    view2131297734.setOnClickListener(null);
    view2131297734 = null;
    view2131297738.setOnClickListener(null);
    view2131297738 = null;
  }
}
