/*
 * Connects MicroLessonDirectoryActivity to its layout. Five typed views are looked up by id and
 * stored in the activity's fields, and only the back view gets a debouncing click listener, which
 * forwards to onViewClicked. unbind clears those fields and removes the listener, and it may run
 * only once.
 */
package com.vellenor.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for MicroLessonDirectoryActivity. */
public class MicroLessonDirectoryActivity_ViewBinding implements Unbinder {
  private MicroLessonDirectoryActivity target;

  /**
   * Kept so unbind can detach the back listener; the activity has no field for this view.
   */
  private View ivBackView;

  @UiThread
  public MicroLessonDirectoryActivity_ViewBinding(MicroLessonDirectoryActivity target) {
    // Searches the whole window, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MicroLessonDirectoryActivity_ViewBinding(final MicroLessonDirectoryActivity target, View source) {
    this.target = target;

    View view;
    target.ed_service = Utils.findRequiredViewAsType(source, R.id.ed_service, "field 'ed_service'", EditText.class);
    target.spinner_subject = Utils.findRequiredViewAsType(source, R.id.spinner_subject, "field 'spinner_subject'", Spinner.class);
    target.spinnerSchool = Utils.findRequiredViewAsType(source, R.id.spinner_school, "field 'spinnerSchool'", Spinner.class);
    target.spinnerGrade = Utils.findRequiredViewAsType(source, R.id.spinner_grade, "field 'spinnerGrade'", Spinner.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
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
    MicroLessonDirectoryActivity target = this.target;
    // target goes null before the fields are cleared, so a second unbind throws instead of
    // touching an already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_service = null;
    target.spinner_subject = null;
    target.spinnerSchool = null;
    target.spinnerGrade = null;
    target.mRv = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
