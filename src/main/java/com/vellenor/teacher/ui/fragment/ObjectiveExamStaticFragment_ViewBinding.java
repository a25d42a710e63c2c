/*
 * Binds an ObjectiveExamStaticFragment's views. The constructor fills eighteen of the fragment's
 * fields with views from the inflated layout, among them a bar chart, a swipe-refresh container,
 * two tab layouts and a recycler view. It also sends taps on tv_paper_title and ll_back to
 * onViewClicked. unbind nulls the same eighteen fields and removes both click listeners, and it
 * may run only once.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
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
import com.vellenor.teacher.ui.widget.tablayout.SegmentTabLayout;
import com.github.mikephil.charting.charts.BarChart;

public class ObjectiveExamStaticFragment_ViewBinding implements Unbinder {
  private ObjectiveExamStaticFragment target;

  /**
   * Holds the ll_back view so that unbind can remove its listener.
   */
  private View view7f0900ef;

  /**
   * Holds the tv_paper_title view, which is both a bound field and a click source.
   */
  private View view7f0902f6;

  @UiThread
  public ObjectiveExamStaticFragment_ViewBinding(final ObjectiveExamStaticFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'mTvAnswer'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mTvAvg = Utils.findRequiredViewAsType(source, R.id.tv_avg, "field 'mTvAvg'", TextView.class);
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'mBarChart'", BarChart.class);
    target.mSw = Utils.findRequiredViewAsType(source, R.id.sw, "field 'mSw'", SwipeRefreshLayout.class);
    target.mLlWebContent = Utils.findRequiredViewAsType(source, R.id.ll_web_content, "field 'mLlWebContent'", LinearLayout.class);
    target.mLlWebExplain = Utils.findRequiredViewAsType(source, R.id.ll_web_explain, "field 'mLlWebExplain'", LinearLayout.class);
    target.ll_web_title = Utils.findRequiredViewAsType(source, R.id.ll_web_title, "field 'll_web_title'", LinearLayout.class);
    // Looked up once and used twice: it is cast into the field and given the click listener. The
    // description string covers both uses in the error that a missing view produces.
    view = Utils.findRequiredView(source, R.id.tv_paper_title, "field 'tv_paper_title' and method 'onViewClicked'");
    // castView checks the view against ImageView, so the layout's tv_paper_title must be an
    // ImageView or a subclass of it, or binding fails.
    target.tv_paper_title = Utils.castView(view, R.id.tv_paper_title, "field 'tv_paper_title'", ImageView.class);
    view7f0902f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tabAnswer = Utils.findRequiredViewAsType(source, R.id.tab_answer, "field 'tabAnswer'", TabLayout.class);
    target.rvAnswer = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'rvAnswer'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SegmentTabLayout.class);
    // paperRoot and statisticRoot are kept as plain View, so no type check applies to them.
    target.paperRoot = Utils.findRequiredView(source, R.id.paper_root, "field 'paperRoot'");
    target.statisticRoot = Utils.findRequiredView(source, R.id.statistic_root, "field 'statisticRoot'");
    target.tvStatisticAnswer = Utils.findRequiredViewAsType(source, R.id.tv_statistic_answer, "field 'tvStatisticAnswer'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'tvTotalScore'", TextView.class);
    // ll_back binds no field; it is looked up only to attach its click listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view7f0900ef = view;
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
    ObjectiveExamStaticFragment target = this.target;
    // Guards against a second unbind, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAnswer = null;
    target.mTvRight = null;
    target.mTvAvg = null;
    target.mBarChart = null;
    target.mSw = null;
    target.mLlWebContent = null;
    target.mLlWebExplain = null;
    target.ll_web_title = null;
    target.tv_paper_title = null;
    target.tv_content = null;
    target.tabAnswer = null;
    target.rvAnswer = null;
    target.tabLayout = null;
    target.paperRoot = null;
    target.statisticRoot = null;
    target.tvStatisticAnswer = null;
    target.tvCourseName = null;
    target.tvTotalScore = null;

    // The listeners are removed so that the views no longer call back into the fragment after
    // unbinding.
    view7f0902f6.setOnClickListener(null);
    view7f0902f6 = null;
    view7f0900ef.setOnClickListener(null);
    view7f0900ef = null;
  }
}
