/*
 * Connects a FloatVote object to the child views of a given root view. The views include the close
 * and narrow buttons, a ChooseMoneyLayout, a RecyclerView of results and several stop or send
 * buttons. The constructor finds and casts each required child into the target's fields and
 * attaches debounced click listeners to six views, all routed to the target's onViewClicked.
 * unbind clears the twelve fields and the six listeners and throws if it is called twice.
 */
package com.vellenor.teacher.floatballutil;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.ChooseMoneyLayout;

public class FloatVote_ViewBinding implements Unbinder {
  private FloatVote target;

  /**
   * These hold the clickable views so unbind can detach their listeners. sentVoteViewRef is the
   * only place the send button is kept, because the target has no field for it.
   */
  private View closeVoteViewRef;
  private View narrowVoteViewRef;
  private View responderRetryViewRef;
  private View stopVoteViewRef;
  private View resultStopVoteViewRef;
  private View sentVoteViewRef;

  @UiThread
  public FloatVote_ViewBinding(final FloatVote target, View source) {
    this.target = target;

    View view;
    // If btn_close_vote is missing from source, findRequiredView throws IllegalStateException with
    // this description in its message. If the view is present but not an ImageView, castView
    // throws instead.
    view = Utils.findRequiredView(source, R.id.btn_close_vote, "field 'btn_close_vote' and method 'onViewClicked'");
    target.btn_close_vote = Utils.castView(view, R.id.btn_close_vote, "field 'btn_close_vote'", ImageView.class);
    closeVoteViewRef = view;
    // The listener captures the final target parameter and sends the clicked view to
    // onViewClicked, which has to branch on its id. The debouncing base class drops clicks that
    // arrive before its posted re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_narrow_vote, "field 'btn_narrow_vote' and method 'onViewClicked'");
    target.btn_narrow_vote = Utils.castView(view, R.id.btn_narrow_vote, "field 'btn_narrow_vote'", ImageView.class);
    narrowVoteViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These views are bound without listeners. ll_vote_view must be a RelativeLayout despite its
    // ll prefix, or the cast fails.
    target.moneyChoseMoney = Utils.findRequiredViewAsType(source, R.id.money_chose_money, "field 'moneyChoseMoney'", ChooseMoneyLayout.class);
    target.ll_vote_view = Utils.findRequiredViewAsType(source, R.id.ll_vote_view, "field 'll_vote_view'", RelativeLayout.class);
    target.rl_money_chose = Utils.findRequiredViewAsType(source, R.id.rl_money_chose, "field 'rl_money_chose'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_responder_retry, "field 'll_responder_retry' and method 'onViewClicked'");
    target.ll_responder_retry = Utils.castView(view, R.id.ll_responder_retry, "field 'll_responder_retry'", LinearLayout.class);
    responderRetryViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvBtnTerm = Utils.findRequiredViewAsType(source, R.id.tv_btn_term, "field 'tvBtnTerm'", TextView.class);
    target.rl_money_empty = Utils.findRequiredViewAsType(source, R.id.rl_money_empty, "field 'rl_money_empty'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_stop_vote, "field 'tv_btn_stop_vote' and method 'onViewClicked'");
    target.tv_btn_stop_vote = Utils.castView(view, R.id.tv_btn_stop_vote, "field 'tv_btn_stop_vote'", TextView.class);
    stopVoteViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The RecyclerView of results is only bound here. Its adapter and layout manager are set by
    // whoever uses the target.
    target.rv_Select_result = Utils.findRequiredViewAsType(source, R.id.rv_select_result, "field 'rv_Select_result'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_result_stop_vote, "field 'tv_result_stop_vote' and method 'onViewClicked'");
    target.tv_result_stop_vote = Utils.castView(view, R.id.tv_result_stop_vote, "field 'tv_result_stop_vote'", TextView.class);
    resultStopVoteViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvToastView = Utils.findRequiredViewAsType(source, R.id.tv_text_toast, "field 'tvToastView'", TextView.class);
    // tv_btn_sent_vote is required only for its click handler, so it is looked up without a cast,
    // and no target field receives it.
    view = Utils.findRequiredView(source, R.id.tv_btn_sent_vote, "method 'onViewClicked'");
    sentVoteViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FloatVote target = this.target;
    // This throws when unbind has already run once, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_close_vote = null;
    target.btn_narrow_vote = null;
    target.moneyChoseMoney = null;
    target.ll_vote_view = null;
    target.rl_money_chose = null;
    target.ll_responder_retry = null;
    target.tvBtnTerm = null;
    target.rl_money_empty = null;
    target.tv_btn_stop_vote = null;
    target.rv_Select_result = null;
    target.tv_result_stop_vote = null;
    target.tvToastView = null;

    closeVoteViewRef.setOnClickListener(null);
    closeVoteViewRef = null;
    narrowVoteViewRef.setOnClickListener(null);
    narrowVoteViewRef = null;
    responderRetryViewRef.setOnClickListener(null);
    responderRetryViewRef = null;
    stopVoteViewRef.setOnClickListener(null);
    stopVoteViewRef = null;
    resultStopVoteViewRef.setOnClickListener(null);
    resultStopVoteViewRef = null;
    // The send button's listener is cleared here like the others, because this ref is the only
    // remaining path to it.
    sentVoteViewRef.setOnClickListener(null);
    sentVoteViewRef = null;
  }
}
