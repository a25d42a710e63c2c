/*
 * Binds CourseFragment's list, empty view, filter panel and content views. Clicks on view_black,
 * tv_ok, tv_cancel and ll_bottom all go to one onClick(View) method, which receives the clicked
 * view. unbind nulls every field and removes each listener, so nothing in the layout keeps calling
 * the fragment.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for CourseFragment. */
public class CourseFragment_ViewBinding implements Unbinder {
  private CourseFragment target;

  /**
   * Each clicked view has a field of its own only so that unbind can remove its listener; ok,
   * cancel and ll_bottom are not fields on the fragment.
   */
  private View viewBlackView;

  private View tvOkView;

  private View tvCancelView;

  private View llBottomView;

  @UiThread
  public CourseFragment_ViewBinding(final CourseFragment target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.llCourseFilter = Utils.findRequiredViewAsType(source, R.id.ll_course_filter, "field 'llCourseFilter'", LinearLayout.class);
    // flContent is bound as a LinearLayout, so the fl_content view in the layout must be one, or
    // the lookup throws IllegalStateException.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", LinearLayout.class);
    target.rvSection = Utils.findRequiredViewAsType(source, R.id.rv_section, "field 'rvSection'", RecyclerView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.llFilterView = Utils.findRequiredViewAsType(source, R.id.ll_filter_view, "field 'llFilterView'", LinearLayout.class);
    // viewBlack is both a fragment field and a click source, so it is found once and then cast
    // into the field, with one description covering both uses.
    view = Utils.findRequiredView(source, R.id.view_black, "field 'viewBlack' and method 'onClick'");
    target.viewBlack = Utils.castView(view, R.id.view_black, "field 'viewBlack'", View.class);
    viewBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners pass the clicked view, so onClick must tell them apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bottom, "method 'onClick'");
    llBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mLlEmpty = null;
    target.llCourseFilter = null;
    target.flContent = null;
    target.rvSection = null;
    target.rvContent = null;
    target.llFilterView = null;
    target.viewBlack = null;
    // Each listener is cleared before its reference is dropped, so these views stop calling back
    // into a fragment that has released them.
    viewBlackView.setOnClickListener(null);
    viewBlackView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    llBottomView.setOnClickListener(null);
    llBottomView = null;
  }
}
