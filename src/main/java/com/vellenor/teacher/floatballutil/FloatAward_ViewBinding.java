/*
 * Connects a FloatAward to the views of its inflated layout and later disconnects them. The
 * constructor looks up each required id under source, casts it to the expected widget class and
 * stores it in the matching FloatAward field. Twelve of those views also get a debounced click
 * listener that forwards the clicked view to target.onViewClicked. Those twelve are also kept in
 * private fields here so that unbind can remove their listeners again. The binding is meant to be
 * created once and unbound once; a second unbind throws.
 */
package com.vellenor.teacher.floatballutil;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.roundview.RoundTextView;
import com.wang.avi.AVLoadingIndicatorView;

public class FloatAward_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind; null therefore means the bindings
   * are already cleared, which unbind checks.
   */
  private FloatAward target;

  /**
   * Each of these private View fields holds one view that received a click listener, so unbind can
   * detach it; views that only fill FloatAward fields are not kept here.
   */
  private View btnAwardNarrowView;
  private View ivActionCloseView;
  private View ivActionSubtractionView;
  private View ivActionAwardView;
  private View llDialogView;
  private View llSingleFeedbackView;
  private View llMultiFeedbackView;
  private View tvBtnAwardView;
  private View tvBtnImproveView;
  private View llCategoryTypeView;
  private View ivCancelView;
  private View ivMultiCancelView;

  /**
   * Every lookup is mandatory: if an id is absent from source, or a view is not of the expected
   * class, Butter Knife's Utils throws and construction stops partway, so the layout must contain
   * all ids listed below.
   */
  @UiThread
  public FloatAward_ViewBinding(final FloatAward target, View source) {
    this.target = target;

    // One local is reused for every view that needs both a field and a listener, and is copied
    // into its private field before being overwritten.
    View view;
    // The description string is only used to build the error message when the id cannot be found
    // or cast.
    view = Utils.findRequiredView(source, R.id.btn_award_narrow, "field 'btnAwardNarrow' and method 'onViewClicked'");
    target.btnAwardNarrow = Utils.castView(view, R.id.btn_award_narrow, "field 'btnAwardNarrow'", ImageView.class);
    btnAwardNarrowView = view;
    // The listener captures the final target parameter. Every clickable view shares the same
    // handler, so onViewClicked must tell them apart from the view it is passed. Debouncing
    // collapses rapid repeated taps into a single doClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_close, "field 'ivActionClose' and method 'onViewClicked'");
    target.ivActionClose = Utils.castView(view, R.id.iv_action_close, "field 'ivActionClose'", ImageView.class);
    ivActionCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that need no listener use findRequiredViewAsType, which looks up and casts in one
    // call; no local reference is kept for them.
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvAvailableScore = Utils.findRequiredViewAsType(source, R.id.tv_available_score, "field 'tvAvailableScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_action_subtraction, "field 'ivActionSubtraction' and method 'onViewClicked'");
    target.ivActionSubtraction = Utils.castView(view, R.id.iv_action_subtraction, "field 'ivActionSubtraction'", RoundTextView.class);
    ivActionSubtractionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_award, "field 'ivActionAward' and method 'onViewClicked'");
    target.ivActionAward = Utils.castView(view, R.id.iv_action_award, "field 'ivActionAward'", RoundTextView.class);
    ivActionAwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The dialog container itself is clickable, so taps on it that no clickable child consumes
    // also reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_dialog, "field 'llDialog' and method 'onViewClicked'");
    target.llDialog = Utils.castView(view, R.id.ll_dialog, "field 'llDialog'", FrameLayout.class);
    llDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tvStudentName'", TextView.class);
    target.ivAwardImage = Utils.findRequiredViewAsType(source, R.id.iv_award_image, "field 'ivAwardImage'", ImageView.class);
    target.tvAwardText = Utils.findRequiredViewAsType(source, R.id.tv_award_text, "field 'tvAwardText'", TextView.class);
    target.tvAwardScore = Utils.findRequiredViewAsType(source, R.id.tv_award_score, "field 'tvAwardScore'", TextView.class);
    target.flBg = Utils.findRequiredViewAsType(source, R.id.fl_bg, "field 'flBg'", FrameLayout.class);
    // The single-student feedback container is clickable and is routed to the same onViewClicked
    // handler as the buttons.
    view = Utils.findRequiredView(source, R.id.ll_single_feedback, "field 'llSingleFeedback' and method 'onViewClicked'");
    target.llSingleFeedback = Utils.castView(view, R.id.ll_single_feedback, "field 'llSingleFeedback'", FrameLayout.class);
    llSingleFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMultiHead = Utils.findRequiredViewAsType(source, R.id.iv_multi_head, "field 'ivMultiHead'", ImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivMultiAwardImage = Utils.findRequiredViewAsType(source, R.id.iv_multi_award_image, "field 'ivMultiAwardImage'", ImageView.class);
    target.tvMultiAwardText = Utils.findRequiredViewAsType(source, R.id.tv_multi_award_text, "field 'tvMultiAwardText'", TextView.class);
    target.tvMultiAwardScore = Utils.findRequiredViewAsType(source, R.id.tv_multi_award_score, "field 'tvMultiAwardScore'", TextView.class);
    target.rvStudentList = Utils.findRequiredViewAsType(source, R.id.rv_student_list, "field 'rvStudentList'", RecyclerView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // The multi-student counterpart of the single feedback container, bound and routed to
    // onViewClicked in the same way.
    view = Utils.findRequiredView(source, R.id.ll_multi_feedback, "field 'llMultiFeedback' and method 'onViewClicked'");
    target.llMultiFeedback = Utils.castView(view, R.id.ll_multi_feedback, "field 'llMultiFeedback'", FrameLayout.class);
    llMultiFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name and the layout id differ here, so renaming either requires changing this
    // lookup as well.
    target.tvToastView = Utils.findRequiredViewAsType(source, R.id.tv_text_toast, "field 'tvToastView'", TextView.class);
    target.rvLabelList = Utils.findRequiredViewAsType(source, R.id.rv_label_list, "field 'rvLabelList'", RecyclerView.class);
    target.tvCategoryText = Utils.findRequiredViewAsType(source, R.id.tv_category_text, "field 'tvCategoryText'", TextView.class);
    // Award and improve buttons are RoundTextView instances; the cast fails if the layout declares
    // them as another class.
    view = Utils.findRequiredView(source, R.id.tv_btn_award, "field 'tvBtnAward' and method 'onViewClicked'");
    target.tvBtnAward = Utils.castView(view, R.id.tv_btn_award, "field 'tvBtnAward'", RoundTextView.class);
    tvBtnAwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_improve, "field 'tvBtnImprove' and method 'onViewClicked'");
    target.tvBtnImprove = Utils.castView(view, R.id.tv_btn_improve, "field 'tvBtnImprove'", RoundTextView.class);
    tvBtnImproveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Category selector row, a LinearLayout that receives clicks like the buttons above.
    view = Utils.findRequiredView(source, R.id.ll_category_type, "field 'llCategoryType' and method 'onViewClicked'");
    target.llCategoryType = Utils.castView(view, R.id.ll_category_type, "field 'llCategoryType'", LinearLayout.class);
    llCategoryTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLessScore = Utils.findRequiredViewAsType(source, R.id.tv_less_score, "field 'tvLessScore'", TextView.class);
    target.ivImageAwardBg_1 = Utils.findRequiredViewAsType(source, R.id.iv_image_award_bg_1, "field 'ivImageAwardBg_1'", ImageView.class);
    target.flHeadBg = Utils.findRequiredViewAsType(source, R.id.fl_head_bg, "field 'flHeadBg'", FrameLayout.class);
    target.llProgressBg = Utils.findRequiredViewAsType(source, R.id.ll_progress_bg, "field 'llProgressBg'", LinearLayout.class);
    // The loading indicator comes from a separate library, so its class must match the widget
    // declared in the layout for the cast to succeed.
    target.loadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingIndicatorView'", AVLoadingIndicatorView.class);
    target.imageview_failure = Utils.findRequiredViewAsType(source, R.id.imageview_failure, "field 'imageview_failure'", ImageView.class);
    target.imageview_success = Utils.findRequiredViewAsType(source, R.id.imageview_success, "field 'imageview_success'", ImageView.class);
    target.textview_message = Utils.findRequiredViewAsType(source, R.id.textview_message, "field 'textview_message'", TextView.class);
    // Only a click handler is wanted for this view, so FloatAward gets no field and the reference
    // lives solely in ivCancelView.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onViewClicked'");
    ivCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as iv_cancel: click handling only, referenced solely by ivMultiCancelView.
    view = Utils.findRequiredView(source, R.id.iv_multi_cancel, "method 'onViewClicked'");
    ivMultiCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call super so every field and listener is still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    FloatAward target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any repeated call fail fast, even if a later step
    // here throws.
    this.target = null;

    // Every view field that the constructor set on FloatAward is nulled so it no longer holds the
    // layout's views; code in FloatAward that touches these fields after unbinding will see null.
    target.btnAwardNarrow = null;
    target.ivActionClose = null;
    target.tvTeacherName = null;
    target.tvAvailableScore = null;
    target.ivActionSubtraction = null;
    target.ivActionAward = null;
    target.recyclerView = null;
    target.llDialog = null;
    target.ivHead = null;
    target.tvStudentName = null;
    target.ivAwardImage = null;
    target.tvAwardText = null;
    target.tvAwardScore = null;
    target.flBg = null;
    target.llSingleFeedback = null;
    target.ivMultiHead = null;
    target.ivBg = null;
    target.ivMultiAwardImage = null;
    target.tvMultiAwardText = null;
    target.tvMultiAwardScore = null;
    target.rvStudentList = null;
    target.tvCount = null;
    target.llMultiFeedback = null;
    target.tvToastView = null;
    target.rvLabelList = null;
    target.tvCategoryText = null;
    target.tvBtnAward = null;
    target.tvBtnImprove = null;
    target.llCategoryType = null;
    target.tvLessScore = null;
    target.ivImageAwardBg_1 = null;
    target.flHeadBg = null;
    target.llProgressBg = null;
    target.loadingIndicatorView = null;
    target.imageview_failure = null;
    target.imageview_success = null;
    target.textview_message = null;

    // Removing each listener drops the view's reference to the anonymous listener and, through it,
    // to FloatAward; the field is nulled afterwards so this binding keeps no view either.
    btnAwardNarrowView.setOnClickListener(null);
    btnAwardNarrowView = null;
    ivActionCloseView.setOnClickListener(null);
    ivActionCloseView = null;
    ivActionSubtractionView.setOnClickListener(null);
    ivActionSubtractionView = null;
    ivActionAwardView.setOnClickListener(null);
    ivActionAwardView = null;
    llDialogView.setOnClickListener(null);
    llDialogView = null;
    llSingleFeedbackView.setOnClickListener(null);
    llSingleFeedbackView = null;
    llMultiFeedbackView.setOnClickListener(null);
    llMultiFeedbackView = null;
    tvBtnAwardView.setOnClickListener(null);
    tvBtnAwardView = null;
    tvBtnImproveView.setOnClickListener(null);
    tvBtnImproveView = null;
    llCategoryTypeView.setOnClickListener(null);
    llCategoryTypeView = null;
    // The two cancel views are handled like the others even though FloatAward has no field for
    // them.
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    ivMultiCancelView.setOnClickListener(null);
    ivMultiCancelView = null;
  }
}
