/*
 * Connects EditMicroCourseDialog to its layout. The constructor looks up the name box and the two
 * lists by id and writes them into the dialog's package-private fields. It then attaches click
 * listeners to the close icon, cancel and OK views, each forwarding to the dialog's onClick. The
 * one-argument constructor searches the dialog window's decor view, so it only finds views after
 * content has been set. unbind undoes every step and may run only once.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.LimitedEditText;

public class EditMicroCourseDialog_ViewBinding implements Unbinder {
  private EditMicroCourseDialog target;

  /**
   * The clicked views are kept so that unbind can detach their listeners.
   */
  private View view2131296845;

  private View view2131297745;

  private View view2131297882;

  @UiThread
  public EditMicroCourseDialog_ViewBinding(EditMicroCourseDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditMicroCourseDialog_ViewBinding(final EditMicroCourseDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is absent from the layout or the
    // view has a different type.
    target.etAdvice = Utils.findRequiredViewAsType(source, R.id.et_advice, "field 'etAdvice'", LimitedEditText.class);
    target.rvSubject = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rvSubject'", RecyclerView.class);
    target.rvGrade = Utils.findRequiredViewAsType(source, R.id.rv_grade, "field 'rvGrade'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onClick'");
    view2131296845 = view;
    // The debouncing listener filters clicks that arrive while an earlier click is still pending,
    // so rapid double taps are not forwarded twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view2131297745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    view2131297882 = view;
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
    EditMicroCourseDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of writing into an already-cleared
    // dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAdvice = null;
    target.rvSubject = null;
    target.rvGrade = null;

    view2131296845.setOnClickListener(null);
    view2131296845 = null;
    view2131297745.setOnClickListener(null);
    view2131297745 = null;
    view2131297882.setOnClickListener(null);
    view2131297882 = null;
  }
}
