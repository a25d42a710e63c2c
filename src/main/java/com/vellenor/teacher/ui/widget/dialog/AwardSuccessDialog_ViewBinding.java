/*
 * Connects AwardSuccessDialog to its layout by looking up each annotated view by id under a source
 * view, casting it to the field's type and storing it on the dialog; no click handlers are wired.
 * unbind nulls those fields again and throws if it is called a second time.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;

public class AwardSuccessDialog_ViewBinding implements Unbinder {
  private AwardSuccessDialog target;

  @UiThread
  public AwardSuccessDialog_ViewBinding(AwardSuccessDialog target) {
    // The decor view is the root, so this works only after setContentView, as in the dialog's
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AwardSuccessDialog_ViewBinding(AwardSuccessDialog target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the layout lacks the id or holds a view of another
    // type.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tvStudentName'", TextView.class);
    target.ivAwardImage = Utils.findRequiredViewAsType(source, R.id.iv_award_image, "field 'ivAwardImage'", ImageView.class);
    target.tvAwardText = Utils.findRequiredViewAsType(source, R.id.tv_award_text, "field 'tvAwardText'", TextView.class);
    target.tvAwardScore = Utils.findRequiredViewAsType(source, R.id.tv_award_score, "field 'tvAwardScore'", TextView.class);
    target.flBg = Utils.findRequiredViewAsType(source, R.id.fl_bg, "field 'flBg'", FrameLayout.class);
    target.flHeadBg = Utils.findRequiredViewAsType(source, R.id.fl_head_bg, "field 'flHeadBg'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AwardSuccessDialog target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvStudentName = null;
    target.ivAwardImage = null;
    target.tvAwardText = null;
    target.tvAwardScore = null;
    target.flBg = null;
    target.flHeadBg = null;
  }
}
