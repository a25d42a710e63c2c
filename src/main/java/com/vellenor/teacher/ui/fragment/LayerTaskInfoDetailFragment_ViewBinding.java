/*
 * Binds the layout views of a LayerTaskInfoDetailFragment to that fragment's fields and routes
 * clicks on three of them to its onViewClicked method. The constructor looks up every view in the
 * given source view and writes it into the target's fields. It keeps its own reference to each
 * clickable view. unbind later clears the target's fields and detaches those listeners, and it
 * must be called at most once.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.roundview.RoundTextView;
import com.github.mikephil.charting.charts.PieChart;

public class LayerTaskInfoDetailFragment_ViewBinding implements Unbinder {
  private LayerTaskInfoDetailFragment target;

  /**
   * Each of these three fields holds a view that got a click listener, so unbind can remove that
   * listener.
   */
  private View bindingView;

  private View modifyView;

  private View mobileView;

  @UiThread
  public LayerTaskInfoDetailFragment_ViewBinding(final LayerTaskInfoDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // The quoted description is only used in the error message if the id is missing from the
    // layout or the view has a different type, and in either case the lookup throws instead of
    // returning null.
    target.mPie = Utils.findRequiredViewAsType(source, R.id.pie, "field 'mPie'", PieChart.class);
    target.mTvAvgScore = Utils.findRequiredViewAsType(source, R.id.tv_avg_score, "field 'mTvAvgScore'", TextView.class);
    target.mTvHighestScore = Utils.findRequiredViewAsType(source, R.id.tv_highest_score, "field 'mTvHighestScore'", TextView.class);
    target.mTvLowestScore = Utils.findRequiredViewAsType(source, R.id.tv_lowest_score, "field 'mTvLowestScore'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    // These views are looked up once and then cast because each one feeds both a field and a click
    // handler, as the description string says.
    view = Utils.findRequiredView(source, R.id.tv_binding, "field 'mTvBinding' and method 'onViewClicked'");
    target.mTvBinding = Utils.castView(view, R.id.tv_binding, "field 'mTvBinding'", RoundTextView.class);
    bindingView = view;
    // ButterKnife's debouncing listener drops a repeated click that arrives before the previous
    // one has been handled, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views call the same handler, so onViewClicked has to tell them apart
        // by the id of the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify, "field 'mTvModify' and method 'onViewClicked'");
    target.mTvModify = Utils.castView(view, R.id.tv_modify, "field 'mTvModify'", RoundTextView.class);
    modifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mobile, "field 'mTvMobile' and method 'onViewClicked'");
    target.mTvMobile = Utils.castView(view, R.id.tv_mobile, "field 'mTvMobile'", RoundTextView.class);
    mobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llDescribe = Utils.findRequiredViewAsType(source, R.id.ll_describe, "field 'llDescribe'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.rvTaskPersonStatus = Utils.findRequiredViewAsType(source, R.id.rv_task_person_status, "field 'rvTaskPersonStatus'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LayerTaskInfoDetailFragment target = this.target;
    // Because target is set to null just below, a second call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPie = null;
    target.mTvAvgScore = null;
    target.mTvHighestScore = null;
    target.mTvLowestScore = null;
    target.mRv = null;
    target.mTvBinding = null;
    target.mTvModify = null;
    target.mTvMobile = null;
    target.llDescribe = null;
    target.scrollview = null;
    target.rvTaskPersonStatus = null;

    // The anonymous listeners capture target, so clearing them stops the views from keeping the
    // fragment reachable after unbinding.
    bindingView.setOnClickListener(null);
    bindingView = null;
    modifyView.setOnClickListener(null);
    modifyView = null;
    mobileView.setOnClickListener(null);
    mobileView = null;
  }
}
