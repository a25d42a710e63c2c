/*
 * Copies view references from an inflated layout into a LayerBoardDetailFragment, wires its
 * clickable views, and later undoes both. The constructor looks up each view in source by ID,
 * checks its type and assigns it to the matching field on target. Eight of those views also get a
 * debouncing click listener that forwards to target.onViewClicked, and they are kept in this
 * object's own fields. unbind nulls the target's fields and detaches those listeners, and it
 * succeeds only once per binding because it clears target first and a second call finds it null.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.roundview.RoundLinearLayout;
import com.github.mikephil.charting.charts.PieChart;

public class LayerBoardDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is what marks this binding as
   * already released.
   */
  private LayerBoardDetailFragment target;

  /**
   * Holds the look_topic view so unbind can remove its click listener; the seven fields below do
   * the same for btn_submit, btn_over_mission, awdra, btn_over_vote, example_function,
   * tv_look_answer_list and llCorrectBtn, in that order.
   */
  private View view2131296487;

  private View view2131296504;

  private View view2131297255;

  private View view2131296361;

  private View view2131297259;

  private View view2131297340;

  private View view2131296356;

  private View view2131296478;

  /**
   * Must run on the UI thread. A missing ID in source, or a view of another type, stops binding
   * with an exception whose message uses the quoted field description, so the layout and the
   * target's declared field types must agree.
   */
  @UiThread
  public LayerBoardDetailFragment_ViewBinding(final LayerBoardDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mStatistics = Utils.findRequiredViewAsType(source, R.id.mStatistics, "field 'mStatistics'", LinearLayout.class);
    target.rl_answer = Utils.findRequiredViewAsType(source, R.id.rl_answer, "field 'rl_answer'", RelativeLayout.class);
    // Clickable views are fetched as a plain View first and cast separately, because the untyped
    // reference is what gets stored for unbind and receives the listener.
    view = Utils.findRequiredView(source, R.id.look_topic, "field 'look_topic' and method 'onViewClicked'");
    target.look_topic = Utils.castView(view, R.id.look_topic, "field 'look_topic'", TextView.class);
    view2131296487 = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one, across all debounced views, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view in this binding calls this same handler and passes itself as p0, so
        // the target has to tell them apart from the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onViewClicked'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", TextView.class);
    view2131296504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_correct is bound as a field only and gets no listener, unlike btn_submit above it.
    target.btn_correct = Utils.findRequiredViewAsType(source, R.id.btn_correct, "field 'btn_correct'", TextView.class);
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.mPieChart, "field 'mPieChart'", PieChart.class);
    view = Utils.findRequiredView(source, R.id.btn_over_mission, "field 'btn_over_mission' and method 'onViewClicked'");
    target.btn_over_mission = Utils.castView(view, R.id.btn_over_mission, "field 'btn_over_mission'", TextView.class);
    view2131297255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_vote = Utils.findRequiredViewAsType(source, R.id.ll_vote, "field 'll_vote'", LinearLayout.class);
    target.ll_piechart = Utils.findRequiredViewAsType(source, R.id.ll_piechart, "field 'll_piechart'", LinearLayout.class);
    // The field name and the layout ID differ here: mRecyclerView is filled from
    // mRecyclerViewClass.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewClass, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewTeam = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewTeam, "field 'mRecyclerViewTeam'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.awdra, "field 'awdra' and method 'onViewClicked'");
    target.awdra = Utils.castView(view, R.id.awdra, "field 'awdra'", TextView.class);
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_over_vote, "field 'btn_over_vote' and method 'onViewClicked'");
    target.btn_over_vote = Utils.castView(view, R.id.btn_over_vote, "field 'btn_over_vote'", TextView.class);
    view2131297259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Again the ID spelling differs from the field: mPieChartVote comes from mpiechart_vote.
    target.mPieChartVote = Utils.findRequiredViewAsType(source, R.id.mpiechart_vote, "field 'mPieChartVote'", PieChart.class);
    target.ll_piechart_static = Utils.findRequiredViewAsType(source, R.id.ll_piechart_static, "field 'll_piechart_static'", LinearLayout.class);
    target.mPieChart_static = Utils.findRequiredViewAsType(source, R.id.mPieChart_static, "field 'mPieChart_static'", PieChart.class);
    target.ll_example = Utils.findRequiredViewAsType(source, R.id.ll_example, "field 'll_example'", LinearLayout.class);
    target.ngv = Utils.findRequiredViewAsType(source, R.id.ngv, "field 'ngv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.example_function, "field 'example_function' and method 'onViewClicked'");
    // The SwitchView is treated like the other clickable views: its plain click listener, not a
    // toggle callback, is what reaches onViewClicked.
    target.example_function = Utils.castView(view, R.id.example_function, "field 'example_function'", SwitchView.class);
    view2131297340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.example_rv = Utils.findRequiredViewAsType(source, R.id.example_rv, "field 'example_rv'", RecyclerView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.rl_topic = Utils.findRequiredViewAsType(source, R.id.rl_topic, "field 'rl_topic'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_look_answer_list, "field 'tv_look_answer_list' and method 'onViewClicked'");
    target.tv_look_answer_list = Utils.castView(view, R.id.tv_look_answer_list, "field 'tv_look_answer_list'", TextView.class);
    view2131296356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mPhotoView is declared and checked as ImageView here, so any ImageView subclass placed in
    // the layout satisfies it.
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", ImageView.class);
    target.ll_tongji = Utils.findRequiredViewAsType(source, R.id.ll_tongji, "field 'll_tongji'", LinearLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.ll_correct = Utils.findRequiredViewAsType(source, R.id.ll_correct, "field 'll_correct'", LinearLayout.class);
    target.correct_num = Utils.findRequiredViewAsType(source, R.id.correct_num, "field 'correct_num'", TextView.class);
    target.tv_describe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
    target.ll_describe = Utils.findRequiredViewAsType(source, R.id.ll_describe, "field 'll_describe'", LinearLayout.class);
    target.rvTaskPersonStatus = Utils.findRequiredViewAsType(source, R.id.rv_task_person_status, "field 'rvTaskPersonStatus'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_correct_btn, "field 'llCorrectBtn' and method 'onViewClicked'");
    // llCorrectBtn must be a RoundLinearLayout, and the whole layout acts as the clickable
    // control.
    target.llCorrectBtn = Utils.castView(view, R.id.ll_correct_btn, "field 'llCorrectBtn'", RoundLinearLayout.class);
    view2131296478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivCorect is the field's own spelling and must match the target's declaration; the layout ID
    // is iv_correct.
    target.ivCorect = Utils.findRequiredViewAsType(source, R.id.iv_correct, "field 'ivCorect'", ImageView.class);
    target.rvVotePerson = Utils.findRequiredViewAsType(source, R.id.rv_vote_person, "field 'rvVotePerson'", RecyclerView.class);
  }

  /**
   * Releases the views held by the target and by this binding; a second call throws
   * IllegalStateException instead of repeating the work.
   */
  @Override
  @CallSuper
  public void unbind() {
    LayerBoardDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else means a call that fails partway still counts as
    // unbound.
    this.target = null;

    // Nulling every bound field lets the fragment outlive its view without keeping the old view
    // tree reachable.
    target.mStatistics = null;
    target.rl_answer = null;
    target.look_topic = null;
    target.btn_submit = null;
    target.btn_correct = null;
    target.mPieChart = null;
    target.btn_over_mission = null;
    target.ll_vote = null;
    target.ll_piechart = null;
    target.mRecyclerView = null;
    target.mRecyclerViewTeam = null;
    target.awdra = null;
    target.btn_over_vote = null;
    target.mPieChartVote = null;
    target.ll_piechart_static = null;
    target.mPieChart_static = null;
    target.ll_example = null;
    target.ngv = null;
    target.example_function = null;
    target.example_rv = null;
    target.tab = null;
    target.rl_topic = null;
    target.tv_look_answer_list = null;
    target.mPhotoView = null;
    target.ll_tongji = null;
    target.mRv = null;
    target.ll_correct = null;
    target.correct_num = null;
    target.tv_describe = null;
    target.ll_describe = null;
    target.rvTaskPersonStatus = null;
    target.llCorrectBtn = null;
    target.ivCorect = null;
    target.rvVotePerson = null;

    // Each listener is an anonymous class holding the fragment, so removing it breaks the path
    // from the views back to the target; the stored view references are then dropped too.
    view2131296487.setOnClickListener(null);
    view2131296487 = null;
    view2131296504.setOnClickListener(null);
    view2131296504 = null;
    view2131297255.setOnClickListener(null);
    view2131297255 = null;
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
    view2131297259.setOnClickListener(null);
    view2131297259 = null;
    view2131297340.setOnClickListener(null);
    view2131297340 = null;
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
    view2131296478.setOnClickListener(null);
    view2131296478 = null;
  }
}
