/*
 * Connects AwardListSuccessDialog to its layout: the constructor looks up each annotated view by
 * id under a source view, casts it to the field's type and stores it on the dialog, then hooks the
 * confirm button and the cancel icon to the dialog's onClick. unbind reverses this by nulling the
 * fields and detaching both listeners, and it may run only once.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;

public class AwardListSuccessDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as spent.
   */
  private AwardListSuccessDialog target;

  private View viewTvCount;

  /**
   * The cancel icon has no field on the dialog, so this reference is the only way unbind can reach
   * it to remove its listener.
   */
  private View viewIvCancel;

  @UiThread
  public AwardListSuccessDialog_ViewBinding(AwardListSuccessDialog target) {
    // Uses the window's decor view as the root, so the content view must already be set, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AwardListSuccessDialog_ViewBinding(final AwardListSuccessDialog target, View source) {
    this.target = target;

    View view;
    target.ivAwardImage = Utils.findRequiredViewAsType(source, R.id.iv_award_image, "field 'ivAwardImage'", ImageView.class);
    target.tvAwardText = Utils.findRequiredViewAsType(source, R.id.tv_award_text, "field 'tvAwardText'", TextView.class);
    target.tvAwardScore = Utils.findRequiredViewAsType(source, R.id.tv_award_score, "field 'tvAwardScore'", TextView.class);
    target.rvStudentList = Utils.findRequiredViewAsType(source, R.id.rv_student_list, "field 'rvStudentList'", RecyclerView.class);
    // The required lookups throw with the quoted description when the layout lacks the id, so a
    // renamed view fails at bind time instead of later.
    view = Utils.findRequiredView(source, R.id.tv_count, "field 'tvCount' and method 'onClick'");
    target.tvCount = Utils.castView(view, R.id.tv_count, "field 'tvCount'", TextView.class);
    viewTvCount = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvLessScore = Utils.findRequiredViewAsType(source, R.id.tv_less_score, "field 'tvLessScore'", TextView.class);
    target.ivImageAwardBg_1 = Utils.findRequiredViewAsType(source, R.id.iv_image_award_bg_1, "field 'ivImageAwardBg_1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onClick'");
    viewIvCancel = view;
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
    AwardListSuccessDialog target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAwardImage = null;
    target.tvAwardText = null;
    target.tvAwardScore = null;
    target.rvStudentList = null;
    target.tvCount = null;
    target.ivHead = null;
    target.ivBg = null;
    target.tvLessScore = null;
    target.ivImageAwardBg_1 = null;

    viewTvCount.setOnClickListener(null);
    viewTvCount = null;
    viewIvCancel.setOnClickListener(null);
    viewIvCancel = null;
  }
}
