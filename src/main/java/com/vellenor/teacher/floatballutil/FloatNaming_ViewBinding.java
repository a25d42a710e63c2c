/*
 * Connects a FloatNaming object to the child views of a given root view. The constructor looks up
 * each required child by resource id and stores it, cast to its expected class, in the matching
 * field of the target. For six of those children it also installs a debounced click listener, and
 * every one of these listeners forwards to the target's single onViewClicked method. unbind
 * reverses the work by nulling all twelve view fields on the target and removing the six
 * listeners, and it may succeed only once. The constructor must finish before the target reads any
 * bound field, and those fields are null again after unbind.
 */
package com.vellenor.teacher.floatballutil;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;

public class FloatNaming_ViewBinding implements Unbinder {
  private FloatNaming target;

  /**
   * These keep the clickable views separately from the target's fields, so unbind can still reach
   * them to remove listeners after it has already nulled those fields.
   */
  private View closeRollcallViewRef;
  private View btnRollcallNarrowViewRef;
  private View responderRetryViewRef;
  private View tvBtnNamingViewRef;
  private View tvBtnAwardViewRef;
  private View singleFeedbackViewRef;

  @UiThread
  public FloatNaming_ViewBinding(final FloatNaming target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, when no child with
    // this id exists under source. A layout that lacks any of these views therefore fails here at
    // bind time instead of causing a later NullPointerException.
    view = Utils.findRequiredView(source, R.id.close_rollcall, "field 'close_rollcall' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView, so changing the element type in the
    // layout requires changing the field type to match.
    target.close_rollcall = Utils.castView(view, R.id.close_rollcall, "field 'close_rollcall'", ImageView.class);
    closeRollcallViewRef = view;
    // Each listener captures the final target parameter rather than this.target. Every button
    // feeds the same onViewClicked, which must tell them apart by the clicked view's id. The
    // debouncing base class ignores further clicks on any debounced view until a re-enable, posted
    // on the clicked view, has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rollcall_narrow, "field 'btn_rollcall_narrow' and method 'onViewClicked'");
    target.btn_rollcall_narrow = Utils.castView(view, R.id.btn_rollcall_narrow, "field 'btn_rollcall_narrow'", ImageView.class);
    btnRollcallNarrowViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_responder_retry, "field 'll_responder_retry' and method 'onViewClicked'");
    target.ll_responder_retry = Utils.castView(view, R.id.ll_responder_retry, "field 'll_responder_retry'", LinearLayout.class);
    responderRetryViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These four views only display data, so they are found and cast in one step and get no
    // listener.
    target.tvOnlineCount = Utils.findRequiredViewAsType(source, R.id.tv_online_count, "field 'tvOnlineCount'", TextView.class);
    target.ivStudentImage = Utils.findRequiredViewAsType(source, R.id.iv_student_image, "field 'ivStudentImage'", ImageView.class);
    target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tvStudentName'", TextView.class);
    target.tvStudentStatus = Utils.findRequiredViewAsType(source, R.id.tv_naming_status, "field 'tvStudentStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_naming, "field 'tvBtnNaming' and method 'onViewClicked'");
    target.tvBtnNaming = Utils.castView(view, R.id.tv_btn_naming, "field 'tvBtnNaming'", TextView.class);
    tvBtnNamingViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_award, "field 'tvBtnAward' and method 'onViewClicked'");
    target.tvBtnAward = Utils.castView(view, R.id.tv_btn_award, "field 'tvBtnAward'", TextView.class);
    tvBtnAwardViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvToastView = Utils.findRequiredViewAsType(source, R.id.tv_text_toast, "field 'tvToastView'", TextView.class);
    // The id is ll_single_feedback but the target field is llSingleAward. The view is bound as a
    // FrameLayout and is also clickable.
    view = Utils.findRequiredView(source, R.id.ll_single_feedback, "field 'llSingleAward' and method 'onViewClicked'");
    target.llSingleAward = Utils.castView(view, R.id.ll_single_feedback, "field 'llSingleAward'", FrameLayout.class);
    singleFeedbackViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvNameText = Utils.findRequiredViewAsType(source, R.id.tv_name_text, "field 'tvNameText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FloatNaming target = this.target;
    // The first call nulls target, so any later call fails here instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close_rollcall = null;
    target.btn_rollcall_narrow = null;
    target.ll_responder_retry = null;
    target.tvOnlineCount = null;
    target.ivStudentImage = null;
    target.tvStudentName = null;
    target.tvStudentStatus = null;
    target.tvBtnNaming = null;
    target.tvBtnAward = null;
    target.tvToastView = null;
    target.llSingleAward = null;
    target.tvNameText = null;

    // Removing each listener releases the anonymous class that holds target, so views that live on
    // after unbind no longer keep the FloatNaming reachable.
    closeRollcallViewRef.setOnClickListener(null);
    closeRollcallViewRef = null;
    btnRollcallNarrowViewRef.setOnClickListener(null);
    btnRollcallNarrowViewRef = null;
    responderRetryViewRef.setOnClickListener(null);
    responderRetryViewRef = null;
    tvBtnNamingViewRef.setOnClickListener(null);
    tvBtnNamingViewRef = null;
    tvBtnAwardViewRef.setOnClickListener(null);
    tvBtnAwardViewRef = null;
    singleFeedbackViewRef.setOnClickListener(null);
    singleFeedbackViewRef = null;
  }
}
