/*
 * Binds the views of a SubjectivityCorrectStaticFragment layout into that fragment's fields and
 * wires two click targets, then undoes all of it in unbind. The constructor looks up each view by
 * id in source, casts it to the field's type with Butter Knife's Utils and stores it on the
 * target. The tv_paper_title and ll_back views also get debounced listeners that forward to
 * target.onViewClicked. Both views are kept in this object's fields so that unbind can detach
 * their listeners. unbind may run only once per binding, after the constructor has finished.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.MaxRecyclerView;
import com.vellenor.teacher.ui.widget.tablayout.SegmentTabLayout;
import com.github.mikephil.charting.charts.PieChart;

public class SubjectivityCorrectStaticFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs; a null value marks the bindings as cleared, so a second
   * unbind call throws.
   */
  private SubjectivityCorrectStaticFragment target;

  /**
   * Kept only so that unbind can remove the click listener set on this view.
   */
  private View viewTvPaperTitle;

  /**
   * Holds the ll_back view, which has no field on the fragment, so this reference is the only way
   * unbind can reach it.
   */
  private View viewLlBack;

  /**
   * Every lookup is a required one, so a layout that lacks one of these ids, or holds a view of
   * the wrong type, fails here instead of leaving a null field to fail later.
   */
  @UiThread
  public SubjectivityCorrectStaticFragment_ViewBinding(final SubjectivityCorrectStaticFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTvMarks = Utils.findRequiredViewAsType(source, R.id.tv_marks, "field 'mTvMarks'", TextView.class);
    target.mTvLow = Utils.findRequiredViewAsType(source, R.id.tv_low, "field 'mTvLow'", TextView.class);
    target.mTvAvg = Utils.findRequiredViewAsType(source, R.id.tv_avg, "field 'mTvAvg'", TextView.class);
    target.mSw = Utils.findRequiredViewAsType(source, R.id.sw, "field 'mSw'", SwipeRefreshLayout.class);
    target.mLlWebContent = Utils.findRequiredViewAsType(source, R.id.ll_web_content, "field 'mLlWebContent'", LinearLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", MaxRecyclerView.class);
    target.mRvTitle = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'mRvTitle'", RecyclerView.class);
    target.mLlAnswer = Utils.findRequiredViewAsType(source, R.id.ll_answer, "field 'mLlAnswer'", LinearLayout.class);
    target.mLlWebExplain = Utils.findRequiredViewAsType(source, R.id.ll_web_explain, "field 'mLlWebExplain'", LinearLayout.class);
    target.mTvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'mTvAnswer'", LinearLayout.class);
    target.answer = Utils.findRequiredViewAsType(source, R.id.answer, "field 'answer'", TextView.class);
    target.explain = Utils.findRequiredViewAsType(source, R.id.explain, "field 'explain'", TextView.class);
    // A single lookup serves both the field and the click method, so the view is found once and
    // then cast to ImageView for the field.
    view = Utils.findRequiredView(source, R.id.tv_paper_title, "field 'tv_paper_title' and method 'onViewClicked'");
    target.tv_paper_title = Utils.castView(view, R.id.tv_paper_title, "field 'tv_paper_title'", ImageView.class);
    viewTvPaperTitle = view;
    // The debouncing listener drops repeated taps that arrive before the first one is handled, so
    // a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.chartAnswer = Utils.findRequiredViewAsType(source, R.id.chart_answer, "field 'chartAnswer'", PieChart.class);
    target.chartCorrect = Utils.findRequiredViewAsType(source, R.id.chart_correct, "field 'chartCorrect'", PieChart.class);
    target.paperRoot = Utils.findRequiredView(source, R.id.paper_root, "field 'paperRoot'");
    target.statisticRoot = Utils.findRequiredView(source, R.id.statistic_root, "field 'statisticRoot'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SegmentTabLayout.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    // Only the click method is bound for this id, so no fragment field is set.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewLlBack = view;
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
    // The target is copied to a local and this.target is cleared before any field is reset, so a
    // second call hits the null check and throws instead of clearing twice.
    SubjectivityCorrectStaticFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMarks = null;
    target.mTvLow = null;
    target.mTvAvg = null;
    target.mSw = null;
    target.mLlWebContent = null;
    target.mRv = null;
    target.mRvTitle = null;
    target.mLlAnswer = null;
    target.mLlWebExplain = null;
    target.mTvAnswer = null;
    target.answer = null;
    target.explain = null;
    target.tv_paper_title = null;
    target.tv_content = null;
    target.chartAnswer = null;
    target.chartCorrect = null;
    target.paperRoot = null;
    target.statisticRoot = null;
    target.tabLayout = null;
    target.tvCourseName = null;
    target.score = null;

    // Both listeners are anonymous classes that capture the fragment, so detaching them stops
    // these views from keeping it reachable after unbind.
    viewTvPaperTitle.setOnClickListener(null);
    viewTvPaperTitle = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
  }
}
