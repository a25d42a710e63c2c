/*
 * Looks up each view AwardFragment needs in the given root view, stores it in the fragment's
 * fields, and routes clicks on four of them to the fragment's single onViewClicked method. unbind
 * undoes all of this. The constructor runs on the UI thread once the layout exists. unbind may be
 * called only once, because the first call clears target and a second call then throws. The four
 * View fields keep the clickable views so unbind can still detach their listeners after it has
 * nulled the fragment's own references.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;

public class AwardFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null here marks bindings that are already
   * cleared.
   */
  private AwardFragment target;

  /**
   * This and the next three View fields hold the views that received click listeners. They are
   * kept apart from the target's fields because unbind nulls those first and still needs these to
   * remove the listeners.
   */
  private View view2131296779;

  private View view2131296431;

  private View view2131296772;

  private View view2131296770;

  /**
   * Every lookup is required: Utils throws if an id is missing or the view has another class, and
   * the quoted description names the field. The layout must therefore contain all these ids.
   */
  @UiThread
  public AwardFragment_ViewBinding(final AwardFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into the typed field, saved in
    // its View field and given a listener.
    View view;
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'tvClassName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_action_award, "field 'ivActionAward' and method 'onViewClicked'");
    target.ivActionAward = Utils.castView(view, R.id.iv_action_award, "field 'ivActionAward'", Button.class);
    view2131296770 = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap runs
    // onViewClicked once. All four clickable views share that handler, which must tell them apart
    // by the View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivActionClose is bound as a field only; no listener is set for it here.
    target.ivActionClose = Utils.findRequiredViewAsType(source, R.id.iv_action_close, "field 'ivActionClose'", Button.class);
    target.cbFiveScore = Utils.findRequiredViewAsType(source, R.id.cb_five_score, "field 'cbFiveScore'", CheckBox.class);
    target.cbFourScore = Utils.findRequiredViewAsType(source, R.id.cb_four_score, "field 'cbFourScore'", CheckBox.class);
    target.cbThrScore = Utils.findRequiredViewAsType(source, R.id.cb_thr_score, "field 'cbThrScore'", CheckBox.class);
    target.cbTwoScore = Utils.findRequiredViewAsType(source, R.id.cb_two_score, "field 'cbTwoScore'", CheckBox.class);
    target.cbOneScore = Utils.findRequiredViewAsType(source, R.id.cb_one_score, "field 'cbOneScore'", CheckBox.class);
    target.llTopInfo = Utils.findRequiredViewAsType(source, R.id.ll_top_info, "field 'llTopInfo'", LinearLayout.class);
    target.tvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'tvTotalScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    view2131296779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.totalScore = Utils.findRequiredViewAsType(source, R.id.total_score, "field 'totalScore'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.rlNum = Utils.findRequiredViewAsType(source, R.id.rl_num, "field 'rlNum'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_award, "field 'btnAward' and method 'onViewClicked'");
    target.btnAward = Utils.castView(view, R.id.btn_award, "field 'btnAward'", Button.class);
    view2131296431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.awardConfirm = Utils.findRequiredViewAsType(source, R.id.award_confirm, "field 'awardConfirm'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_action_subtraction, "field 'iv_action_subtraction' and method 'onViewClicked'");
    target.iv_action_subtraction = Utils.castView(view, R.id.iv_action_subtraction, "field 'iv_action_subtraction'", Button.class);
    view2131296772 = view;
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
    AwardFragment target = this.target;
    // A second call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    // Nulling the fragment's view fields drops its references to the view tree; code that reads
    // these fields after unbind sees null.
    target.tvClassName = null;
    target.ivActionAward = null;
    target.ivActionClose = null;
    target.cbFiveScore = null;
    target.cbFourScore = null;
    target.cbThrScore = null;
    target.cbTwoScore = null;
    target.cbOneScore = null;
    target.llTopInfo = null;
    target.tvTotalScore = null;
    target.ivCancel = null;
    target.totalScore = null;
    target.tvScore = null;
    target.rlNum = null;
    target.mRecyclerView = null;
    target.btnAward = null;
    target.awardConfirm = null;
    target.recyclerView = null;
    target.iv_action_subtraction = null;

    // Removed through the saved views because each anonymous listener holds the captured target,
    // which would otherwise keep the fragment reachable from the view.
    view2131296770.setOnClickListener(null);
    view2131296770 = null;
    view2131296779.setOnClickListener(null);
    view2131296779 = null;
    view2131296431.setOnClickListener(null);
    view2131296431 = null;
    view2131296772.setOnClickListener(null);
    view2131296772 = null;
  }
}
