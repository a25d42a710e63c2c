/*
 * Connects the LayerPagerDetailFragment layout to the fragment's view fields and to its click
 * handler, as a ButterKnife Unbinder. The constructor resolves each id in the given root view and
 * assigns the view to a target field. For nine of those views it also attaches a debouncing click
 * listener that forwards to the target's single onViewClicked method, and keeps each such view in
 * a field of this class. unbind reverses this: it drops the target reference, nulls every bound
 * field on the target, then removes the listeners from those nine views and forgets them.
 * Construction must come before unbind, and unbind may run only once.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.bin.david.form.core.SmartTable;
import com.vellenor.teacher.R;
import com.github.mikephil.charting.charts.PieChart;

public class LayerPagerDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it is non-null from construction until the first unbind, which uses null
   * as its already-cleared marker.
   */
  private LayerPagerDetailFragment target;

  /**
   * Views that received a click listener, kept here because unbind nulls the fragment's fields
   * first and still needs these references to detach the listeners.
   */
  private View tvEndView;
  private View endDisplayAnswerView;
  private View displayAnswerView;
  private View btnFullmarksView;
  private View btnAddView;
  private View btnPunctuationView;
  private View btnUnfinishedView;
  private View tvBlackView;
  private View llSelectScoreView;

  /**
   * Each lookup throws if its id is missing from source or its view has another type, and the
   * quoted field and method names only feed that error message. Lookups run in a fixed order, so
   * the first missing view stops binding and leaves the later fields unset.
   */
  @UiThread
  public LayerPagerDetailFragment_ViewBinding(final LayerPagerDetailFragment target, View source) {
    this.target = target;

    View view;
    // Clickable views are found with findRequiredView and cast separately, so the raw View can be
    // kept for unbind while the typed result goes into the fragment's field.
    view = Utils.findRequiredView(source, R.id.tv_end, "field 'mTvEnd' and method 'onViewClicked'");
    target.mTvEnd = Utils.castView(view, R.id.tv_end, "field 'mTvEnd'", TextView.class);
    tvEndView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier
    // debounced click is still being handled, so a quick double tap reaches onViewClicked once;
    // the clicked view is passed on so the handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRl'", LinearLayout.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    target.ll_end_display_answer = Utils.findRequiredViewAsType(source, R.id.ll_end_display_answer, "field 'll_end_display_answer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.end_display_answer, "field 'end_display_answer' and method 'onViewClicked'");
    // Both answer-display toggles are SwitchView widgets, but they are bound through a plain click
    // listener that goes to the same onViewClicked as the buttons.
    target.end_display_answer = Utils.castView(view, R.id.end_display_answer, "field 'end_display_answer'", SwitchView.class);
    endDisplayAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ll_display_answer = Utils.findRequiredViewAsType(source, R.id.ll_display_answer, "field 'll_display_answer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.display_answer, "field 'display_answer' and method 'onViewClicked'");
    target.display_answer = Utils.castView(view, R.id.display_answer, "field 'display_answer'", SwitchView.class);
    displayAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without handlers use findRequiredViewAsType, which does the lookup and the cast in one
    // step and keeps no extra reference in this class.
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    target.mPie = Utils.findRequiredViewAsType(source, R.id.pie, "field 'mPie'", PieChart.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRbClass = Utils.findRequiredViewAsType(source, R.id.rb_class, "field 'mRbClass'", RadioButton.class);
    target.mRbGroup = Utils.findRequiredViewAsType(source, R.id.rb_group, "field 'mRbGroup'", RadioButton.class);
    target.mRg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'mRg'", RadioGroup.class);
    target.rg_score = Utils.findRequiredViewAsType(source, R.id.rg_score, "field 'rg_score'", RadioGroup.class);
    target.mLlPaperStatistics = Utils.findRequiredViewAsType(source, R.id.ll_paper_statistics, "field 'mLlPaperStatistics'", LinearLayout.class);
    target.mSw = Utils.findRequiredViewAsType(source, R.id.sw, "field 'mSw'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_fullmarks, "field 'btnFullMarks' and method 'onViewClicked'");
    target.btnFullMarks = Utils.castView(view, R.id.btn_fullmarks, "field 'btnFullMarks'", TextView.class);
    btnFullmarksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", TextView.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_punctuation, "field 'btnPunctuation' and method 'onViewClicked'");
    target.btnPunctuation = Utils.castView(view, R.id.btn_punctuation, "field 'btnPunctuation'", TextView.class);
    btnPunctuationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTaskScore = Utils.findRequiredViewAsType(source, R.id.tv_task_score, "field 'tvTaskScore'", TextView.class);
    target.llScore = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'llScore'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_unfinished, "field 'btn_unfinished' and method 'onViewClicked'");
    target.btn_unfinished = Utils.castView(view, R.id.btn_unfinished, "field 'btn_unfinished'", TextView.class);
    btnUnfinishedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The cast here is to RadioButton, so the view with id cb_one_score in the layout must be a
    // RadioButton or a subclass of it.
    target.cb_one_score = Utils.findRequiredViewAsType(source, R.id.cb_one_score, "field 'cb_one_score'", RadioButton.class);
    target.bomRv = Utils.findRequiredViewAsType(source, R.id.bomrv, "field 'bomRv'", RecyclerView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_black, "field 'tv_black' and method 'onViewClicked'");
    target.tv_black = Utils.castView(view, R.id.tv_black, "field 'tv_black'", TextView.class);
    tvBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", SmartTable.class);
    target.tableGroup = Utils.findRequiredViewAsType(source, R.id.tableGroup, "field 'tableGroup'", SmartTable.class);
    target.rvTaskPersonStatus = Utils.findRequiredViewAsType(source, R.id.rv_task_person_status, "field 'rvTaskPersonStatus'", RecyclerView.class);
    // A LinearLayout row is itself made clickable, so a tap anywhere in ll_select_score reaches
    // onViewClicked with the row as the clicked view.
    view = Utils.findRequiredView(source, R.id.ll_select_score, "field 'llSelectScore' and method 'onViewClicked'");
    target.llSelectScore = Utils.castView(view, R.id.ll_select_score, "field 'llSelectScore'", LinearLayout.class);
    llSelectScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LayerPagerDetailFragment target = this.target;
    // Reading target into a local first lets the method null this.target before touching the
    // fragment, so a second call fails at once instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be collected while the fragment object lives on; reading
    // any of these fields after unbind gives null.
    target.mTvEnd = null;
    target.mRl = null;
    target.chronometer = null;
    target.ll_end_display_answer = null;
    target.end_display_answer = null;
    target.ll_display_answer = null;
    target.display_answer = null;
    target.fl_content = null;
    target.mPie = null;
    target.mRv = null;
    target.mRbClass = null;
    target.mRbGroup = null;
    target.mRg = null;
    target.rg_score = null;
    target.mLlPaperStatistics = null;
    target.mSw = null;
    target.btnFullMarks = null;
    target.btnAdd = null;
    target.btnPunctuation = null;
    target.tvTaskScore = null;
    target.llScore = null;
    target.btn_unfinished = null;
    target.cb_one_score = null;
    target.bomRv = null;
    target.ll_bottom = null;
    target.ll_top = null;
    target.scrollview = null;
    target.tv_black = null;
    target.table = null;
    target.tableGroup = null;
    target.rvTaskPersonStatus = null;
    target.llSelectScore = null;
    target.tvScore = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the fragment. These view fields are non-null here whenever the constructor completed.
    tvEndView.setOnClickListener(null);
    tvEndView = null;
    endDisplayAnswerView.setOnClickListener(null);
    endDisplayAnswerView = null;
    displayAnswerView.setOnClickListener(null);
    displayAnswerView = null;
    btnFullmarksView.setOnClickListener(null);
    btnFullmarksView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    btnPunctuationView.setOnClickListener(null);
    btnPunctuationView = null;
    btnUnfinishedView.setOnClickListener(null);
    btnUnfinishedView = null;
    tvBlackView.setOnClickListener(null);
    tvBlackView = null;
    llSelectScoreView.setOnClickListener(null);
    llSelectScoreView = null;
  }
}
