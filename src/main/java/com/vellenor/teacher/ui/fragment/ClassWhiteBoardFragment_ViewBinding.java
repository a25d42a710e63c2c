/*
 * Connects a ClassWhiteBoardFragment to the views of its inflated layout through Butter Knife. The
 * constructor looks up each required view under source by resource id, casts it and stores it in a
 * field of the fragment. It also sends the clicks of eight views to the fragment's single
 * onViewClicked handler. Each of those eight views is also held in a private field here, so that
 * unbind can still remove its listener after the fragment's own fields are cleared. The
 * constructor runs on the UI thread once the layout exists. unbind may run only once after that,
 * and a second call throws.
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
import com.vellenor.teacher.ui.widget.tablayout.SegmentTabLayout;
import com.github.mikephil.charting.charts.PieChart;

public class ClassWhiteBoardFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ClassWhiteBoardFragment target;

  /**
   * Views that carry click listeners, kept so unbind can still reach them after the fragment's
   * fields are nulled. btnOverCorrectView has no matching fragment field at all.
   */
  private View lookTopicView;
  private View btnSubmitView;
  private View btnCorrectView;
  private View btnOverMissionView;
  private View awdraView;
  private View btnOverVoteView;
  private View exampleFunctionView;
  private View btnOverCorrectView;

  /**
   * Any id missing from source makes findRequiredView throw with the quoted description, and a
   * view of another type makes the cast throw. So if a layout change drops or retypes one of these
   * ids, binding fails here rather than later inside the fragment.
   */
  @UiThread
  public ClassWhiteBoardFragment_ViewBinding(final ClassWhiteBoardFragment target, View source) {
    this.target = target;

    // Scratch reference reused for every view that needs both a fragment field and a click
    // listener.
    View view;
    target.mStatistics = Utils.findRequiredViewAsType(source, R.id.mStatistics, "field 'mStatistics'", LinearLayout.class);
    target.rl_answer = Utils.findRequiredViewAsType(source, R.id.rl_answer, "field 'rl_answer'", RelativeLayout.class);
    // A clickable view is found untyped first, so the same instance can be cast into the fragment
    // field, remembered in this binding and given a listener.
    view = Utils.findRequiredView(source, R.id.look_topic, "field 'look_topic' and method 'onViewClicked'");
    target.look_topic = Utils.castView(view, R.id.look_topic, "field 'look_topic'", TextView.class);
    lookTopicView = view;
    // Butter Knife's DebouncingOnClickListener shares one enabled flag among all its instances.
    // After a click it is off until the main thread turns it back on, so a fast second tap on this
    // or any other bound view is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same method with the tapped view, so the fragment has to
        // tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.commit_num = Utils.findRequiredViewAsType(source, R.id.commit_num, "field 'commit_num'", TextView.class);
    target.commit_student_names = Utils.findRequiredViewAsType(source, R.id.commit_student_names, "field 'commit_student_names'", TextView.class);
    target.not_commit_student_names = Utils.findRequiredViewAsType(source, R.id.not_commit_student_names, "field 'not_commit_student_names'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onViewClicked'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", TextView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_correct, "field 'btn_correct' and method 'onViewClicked'");
    target.btn_correct = Utils.castView(view, R.id.btn_correct, "field 'btn_correct'", TextView.class);
    btnCorrectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.mPieChart, "field 'mPieChart'", PieChart.class);
    view = Utils.findRequiredView(source, R.id.btn_over_mission, "field 'btn_over_mission' and method 'onViewClicked'");
    target.btn_over_mission = Utils.castView(view, R.id.btn_over_mission, "field 'btn_over_mission'", TextView.class);
    btnOverMissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_vote = Utils.findRequiredViewAsType(source, R.id.ll_vote, "field 'll_vote'", LinearLayout.class);
    target.ll_piechart = Utils.findRequiredViewAsType(source, R.id.ll_piechart, "field 'll_piechart'", LinearLayout.class);
    // The id and the type here differ from the field name: mRecyclerView is looked up under
    // mRecyclerViewClass and cast to GridView, so the fragment field must accept a GridView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewClass, "field 'mRecyclerView'", GridView.class);
    target.mRecyclerViewTeam = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewTeam, "field 'mRecyclerViewTeam'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.awdra, "field 'awdra' and method 'onViewClicked'");
    target.awdra = Utils.castView(view, R.id.awdra, "field 'awdra'", TextView.class);
    awdraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_over_vote, "field 'btn_over_vote' and method 'onViewClicked'");
    target.btn_over_vote = Utils.castView(view, R.id.btn_over_vote, "field 'btn_over_vote'", TextView.class);
    btnOverVoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPieChartVote = Utils.findRequiredViewAsType(source, R.id.mpiechart_vote, "field 'mPieChartVote'", PieChart.class);
    target.ll_piechart_static = Utils.findRequiredViewAsType(source, R.id.ll_piechart_static, "field 'll_piechart_static'", LinearLayout.class);
    target.mPieChart_static = Utils.findRequiredViewAsType(source, R.id.mPieChart_static, "field 'mPieChart_static'", PieChart.class);
    // Nine option rows are bound one by one, followed by nine matching vote_answe text views.
    // Every one of these eighteen ids must exist in the layout, or binding fails.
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
    // ngv is cast to RecyclerView; as with the other fields, a different widget under this id
    // makes the cast throw.
    target.ngv = Utils.findRequiredViewAsType(source, R.id.ngv, "field 'ngv'", RecyclerView.class);
    target.tv_vote_subject = Utils.findRequiredViewAsType(source, R.id.tv_vote_subject, "field 'tv_vote_subject'", TextView.class);
    target.tvNocommit = Utils.findRequiredViewAsType(source, R.id.tv_nocommit, "field 'tvNocommit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.example_function, "field 'example_function' and method 'onViewClicked'");
    // example_function is cast to the SwitchView widget from the ch.ielse library, yet it still
    // gets a plain click listener that goes to onViewClicked.
    target.example_function = Utils.castView(view, R.id.example_function, "field 'example_function'", SwitchView.class);
    exampleFunctionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.example_rv = Utils.findRequiredViewAsType(source, R.id.example_rv, "field 'example_rv'", RecyclerView.class);
    target.ll_not_commit = Utils.findRequiredViewAsType(source, R.id.ll_not_commit, "field 'll_not_commit'", LinearLayout.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SegmentTabLayout.class);
    // btn_over_correct gets only a click listener and no fragment field. The btnOverCorrectView
    // reference in this binding is therefore the only way unbind can detach it.
    view = Utils.findRequiredView(source, R.id.btn_over_correct, "method 'onViewClicked'");
    btnOverCorrectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Drops the fragment's references to its views, so they can be released once the fragment's view
   * is gone, and removes every click listener set in the constructor.
   */
  @Override
  @CallSuper
  public void unbind() {
    ClassWhiteBoardFragment target = this.target;
    // Clearing this.target before any other step makes a second unbind throw IllegalStateException
    // instead of writing to fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled, including the ones whose views are also
    // held in this binding's private fields.
    target.mStatistics = null;
    target.rl_answer = null;
    target.look_topic = null;
    target.commit_num = null;
    target.commit_student_names = null;
    target.not_commit_student_names = null;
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
    target.tab = null;

    // Listeners are removed through the binding's own references, since the fragment fields were
    // just cleared. Each reference is dropped right after its listener is detached.
    lookTopicView.setOnClickListener(null);
    lookTopicView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnCorrectView.setOnClickListener(null);
    btnCorrectView = null;
    btnOverMissionView.setOnClickListener(null);
    btnOverMissionView = null;
    awdraView.setOnClickListener(null);
    awdraView = null;
    btnOverVoteView.setOnClickListener(null);
    btnOverVoteView = null;
    exampleFunctionView.setOnClickListener(null);
    exampleFunctionView = null;
    btnOverCorrectView.setOnClickListener(null);
    btnOverCorrectView = null;
  }
}
