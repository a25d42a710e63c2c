/*
 * Looks up the views of a fragment's layout by id, stores each one in a field of
 * TeaWhiteBoardFragment, and routes taps on twelve of them to the fragment's single onViewClicked
 * method. All the work happens in the constructor, which must run on the UI thread once the layout
 * root exists. unbind() undoes it by nulling every field it set and detaching the twelve click
 * listeners. The class keeps its own copies of the twelve clickable views so it can still reach
 * them after the fragment's fields are cleared. A second unbind() call is rejected with an
 * exception.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.vellenor.teacher.R;
import com.github.mikephil.charting.charts.PieChart;

/**
 * One binding object serves one fragment instance. It holds the fragment from construction until
 * unbind(), so its lifetime should match the view's lifetime, not the fragment's.
 */
public class TeaWhiteBoardFragment_ViewBinding implements Unbinder {
  /**
   * This is non-null from the constructor until unbind(). unbind() uses null here as its "already
   * cleared" marker.
   */
  private TeaWhiteBoardFragment target;

  /**
   * This and the next eleven fields hold the raw views that received click listeners. unbind()
   * needs them because it nulls target's fields before detaching the listeners.
   */
  private View teamSortViewBound;
  private View classSortViewBound;
  private View lookTopicViewBound;
  private View commitStatisticsViewBound;
  private View btnSubmitViewBound;
  private View btnCorrectViewBound;
  private View btnOverMissionViewBound;
  private View voteStatisticsViewBound;
  private View studentExampleViewBound;
  private View awdraViewBound;
  private View btnOverVoteViewBound;
  private View exampleFunctionViewBound;

  /**
   * Every lookup here is a required one. If the layout lacks an id, or the id names a view of
   * another type, ButterKnife throws. The quoted description string becomes part of that error
   * message.
   */
  @UiThread
  public TeaWhiteBoardFragment_ViewBinding(final TeaWhiteBoardFragment target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call finds the view under source and casts it to the given class
    // in one step. A layout change to the view type must be matched here.
    target.fl_main = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'fl_main'", LinearLayout.class);
    target.mStatistics = Utils.findRequiredViewAsType(source, R.id.mStatistics, "field 'mStatistics'", LinearLayout.class);
    target.rl_answer = Utils.findRequiredViewAsType(source, R.id.rl_answer, "field 'rl_answer'", RelativeLayout.class);
    // This one variable is reused for each clickable view in turn. It is saved into the matching
    // ...ViewBound field before it is overwritten.
    View view;
    // Clickable views take two steps: findRequiredView returns the plain View, which is kept for
    // the listener and for unbind, and castView then gives the typed reference for the fragment's
    // field.
    view = Utils.findRequiredView(source, R.id.team_sort, "field 'team_sort' and method 'onViewClicked'");
    target.team_sort = Utils.castView(view, R.id.team_sort, "field 'team_sort'", TextView.class);
    teamSortViewBound = view;
    // The anonymous listener captures target, so the view keeps a reference to the fragment until
    // unbind() sets the listener back to null. DebouncingOnClickListener drops repeated taps
    // before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twelve listeners call the same method with the tapped view. onViewClicked therefore
        // has to branch on the view's id to tell the buttons apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_sort, "field 'class_sort' and method 'onViewClicked'");
    target.class_sort = Utils.castView(view, R.id.class_sort, "field 'class_sort'", TextView.class);
    classSortViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.look_topic, "field 'look_topic' and method 'onViewClicked'");
    target.look_topic = Utils.castView(view, R.id.look_topic, "field 'look_topic'", TextView.class);
    lookTopicViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_statistics, "field 'commit_statistics' and method 'onViewClicked'");
    target.commit_statistics = Utils.castView(view, R.id.commit_statistics, "field 'commit_statistics'", TextView.class);
    commitStatisticsViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view and the two after it are display-only TextViews with no listener. Only the
    // fragment's field refers to them.
    target.commit_num = Utils.findRequiredViewAsType(source, R.id.commit_num, "field 'commit_num'", TextView.class);
    target.commit_student_names = Utils.findRequiredViewAsType(source, R.id.commit_student_names, "field 'commit_student_names'", TextView.class);
    target.not_commit_student_names = Utils.findRequiredViewAsType(source, R.id.not_commit_student_names, "field 'not_commit_student_names'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onViewClicked'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", TextView.class);
    btnSubmitViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_correct, "field 'btn_correct' and method 'onViewClicked'");
    target.btn_correct = Utils.castView(view, R.id.btn_correct, "field 'btn_correct'", TextView.class);
    btnCorrectViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // PieChart comes from the MPAndroidChart library. The layout must declare that exact class at
    // this id, or the cast fails.
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.mPieChart, "field 'mPieChart'", PieChart.class);
    view = Utils.findRequiredView(source, R.id.btn_over_mission, "field 'btn_over_mission' and method 'onViewClicked'");
    target.btn_over_mission = Utils.castView(view, R.id.btn_over_mission, "field 'btn_over_mission'", TextView.class);
    btnOverMissionViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vote_statistics, "field 'vote_statistics' and method 'onViewClicked'");
    target.vote_statistics = Utils.castView(view, R.id.vote_statistics, "field 'vote_statistics'", TextView.class);
    voteStatisticsViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_vote = Utils.findRequiredViewAsType(source, R.id.ll_vote, "field 'll_vote'", LinearLayout.class);
    target.ll_piechart = Utils.findRequiredViewAsType(source, R.id.ll_piechart, "field 'll_piechart'", LinearLayout.class);
    // The field is filled from the id mRecyclerViewClass and cast to GridView. The layout must
    // hold a GridView under that id, and a RecyclerView there would throw.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewClass, "field 'mRecyclerView'", GridView.class);
    // This view and the next id are both RecyclerViews, but they are separate views under distinct
    // ids.
    target.mRecyclerViewTeam = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewTeam, "field 'mRecyclerViewTeam'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.student_example, "field 'student_example' and method 'onViewClicked'");
    target.student_example = Utils.castView(view, R.id.student_example, "field 'student_example'", TextView.class);
    studentExampleViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.awdra, "field 'awdra' and method 'onViewClicked'");
    target.awdra = Utils.castView(view, R.id.awdra, "field 'awdra'", TextView.class);
    awdraViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_over_vote, "field 'btn_over_vote' and method 'onViewClicked'");
    target.btn_over_vote = Utils.castView(view, R.id.btn_over_vote, "field 'btn_over_vote'", TextView.class);
    btnOverVoteViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPieChartVote = Utils.findRequiredViewAsType(source, R.id.mpiechart_vote, "field 'mPieChartVote'", PieChart.class);
    target.ll_piechart_static = Utils.findRequiredViewAsType(source, R.id.ll_piechart_static, "field 'll_piechart_static'", LinearLayout.class);
    target.mPieChart_static = Utils.findRequiredViewAsType(source, R.id.mPieChart_static, "field 'mPieChart_static'", PieChart.class);
    // These nine LinearLayouts and the nine vote_answe_ TextViews below are bound one to one, from
    // one to nine. Each pair must exist in the layout even if fewer options are shown.
    target.ll_one = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'll_one'", LinearLayout.class);
    target.ll_two = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'll_two'", LinearLayout.class);
    target.ll_three = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'll_three'", LinearLayout.class);
    target.ll_four = Utils.findRequiredViewAsType(source, R.id.ll_four, "field 'll_four'", LinearLayout.class);
    target.ll_five = Utils.findRequiredViewAsType(source, R.id.ll_five, "field 'll_five'", LinearLayout.class);
    target.ll_six = Utils.findRequiredViewAsType(source, R.id.ll_six, "field 'll_six'", LinearLayout.class);
    target.ll_seven = Utils.findRequiredViewAsType(source, R.id.ll_seven, "field 'll_seven'", LinearLayout.class);
    target.ll_eight = Utils.findRequiredViewAsType(source, R.id.ll_eight, "field 'll_eight'", LinearLayout.class);
    target.ll_nine = Utils.findRequiredViewAsType(source, R.id.ll_nine, "field 'll_nine'", LinearLayout.class);
    target.vote_answe_one = Utils.findRequiredViewAsType(source, R.id.vote_answe_one, "field 'vote_answe_one'", TextView.class);
    target.vote_answe_two = Utils.findRequiredViewAsType(source, R.id.vote_answe_two, "field 'vote_answe_two'", TextView.class);
    target.vote_answe_three = Utils.findRequiredViewAsType(source, R.id.vote_answe_three, "field 'vote_answe_three'", TextView.class);
    target.vote_answe_four = Utils.findRequiredViewAsType(source, R.id.vote_answe_four, "field 'vote_answe_four'", TextView.class);
    target.vote_answe_five = Utils.findRequiredViewAsType(source, R.id.vote_answe_five, "field 'vote_answe_five'", TextView.class);
    target.vote_answe_six = Utils.findRequiredViewAsType(source, R.id.vote_answe_six, "field 'vote_answe_six'", TextView.class);
    target.vote_answe_seven = Utils.findRequiredViewAsType(source, R.id.vote_answe_seven, "field 'vote_answe_seven'", TextView.class);
    target.vote_answe_eight = Utils.findRequiredViewAsType(source, R.id.vote_answe_eight, "field 'vote_answe_eight'", TextView.class);
    target.vote_answe_nine = Utils.findRequiredViewAsType(source, R.id.vote_answe_nine, "field 'vote_answe_nine'", TextView.class);
    target.ll_example = Utils.findRequiredViewAsType(source, R.id.ll_example, "field 'll_example'", LinearLayout.class);
    target.ngv = Utils.findRequiredViewAsType(source, R.id.ngv, "field 'ngv'", RecyclerView.class);
    target.tv_vote_subject = Utils.findRequiredViewAsType(source, R.id.tv_vote_subject, "field 'tv_vote_subject'", TextView.class);
    target.tvNocommit = Utils.findRequiredViewAsType(source, R.id.tv_nocommit, "field 'tvNocommit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.example_function, "field 'example_function' and method 'onViewClicked'");
    // The SwitchView is bound with a plain click listener like the TextViews, so its taps reach
    // onViewClicked too.
    target.example_function = Utils.castView(view, R.id.example_function, "field 'example_function'", SwitchView.class);
    exampleFunctionViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.example_rv = Utils.findRequiredViewAsType(source, R.id.example_rv, "field 'example_rv'", RecyclerView.class);
    target.ll_not_commit = Utils.findRequiredViewAsType(source, R.id.ll_not_commit, "field 'll_not_commit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeaWhiteBoardFragment target = this.target;
    // A second call lands here and throws, because the line below already nulled target on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a later call is rejected even if something below throws partway
    // through.
    this.target = null;

    // These assignments null each field the constructor set. This releases the view references the
    // fragment would otherwise keep after its view is destroyed.
    target.fl_main = null;
    target.mStatistics = null;
    target.rl_answer = null;
    target.team_sort = null;
    target.class_sort = null;
    target.look_topic = null;
    target.commit_statistics = null;
    target.commit_num = null;
    target.commit_student_names = null;
    target.not_commit_student_names = null;
    target.btn_submit = null;
    target.btn_correct = null;
    target.mPieChart = null;
    target.btn_over_mission = null;
    target.vote_statistics = null;
    target.ll_vote = null;
    target.ll_piechart = null;
    target.mRecyclerView = null;
    target.mRecyclerViewTeam = null;
    target.student_example = null;
    target.awdra = null;
    target.btn_over_vote = null;
    target.mPieChartVote = null;
    target.ll_piechart_static = null;
    target.mPieChart_static = null;
    target.ll_one = null;
    target.ll_two = null;
    target.ll_three = null;
    target.ll_four = null;
    target.ll_five = null;
    target.ll_six = null;
    target.ll_seven = null;
    target.ll_eight = null;
    target.ll_nine = null;
    target.vote_answe_one = null;
    target.vote_answe_two = null;
    target.vote_answe_three = null;
    target.vote_answe_four = null;
    target.vote_answe_five = null;
    target.vote_answe_six = null;
    target.vote_answe_seven = null;
    target.vote_answe_eight = null;
    target.vote_answe_nine = null;
    target.ll_example = null;
    target.ngv = null;
    target.tv_vote_subject = null;
    target.tvNocommit = null;
    target.example_function = null;
    target.example_rv = null;
    target.ll_not_commit = null;

    // Each listener is removed from the saved raw view, and the saved reference is then dropped.
    // This breaks the link from the view back to the fragment held by the anonymous listener.
    teamSortViewBound.setOnClickListener(null);
    teamSortViewBound = null;
    classSortViewBound.setOnClickListener(null);
    classSortViewBound = null;
    lookTopicViewBound.setOnClickListener(null);
    lookTopicViewBound = null;
    commitStatisticsViewBound.setOnClickListener(null);
    commitStatisticsViewBound = null;
    btnSubmitViewBound.setOnClickListener(null);
    btnSubmitViewBound = null;
    btnCorrectViewBound.setOnClickListener(null);
    btnCorrectViewBound = null;
    btnOverMissionViewBound.setOnClickListener(null);
    btnOverMissionViewBound = null;
    voteStatisticsViewBound.setOnClickListener(null);
    voteStatisticsViewBound = null;
    studentExampleViewBound.setOnClickListener(null);
    studentExampleViewBound = null;
    awdraViewBound.setOnClickListener(null);
    awdraViewBound = null;
    btnOverVoteViewBound.setOnClickListener(null);
    btnOverVoteViewBound = null;
    exampleFunctionViewBound.setOnClickListener(null);
    exampleFunctionViewBound = null;
  }
}
