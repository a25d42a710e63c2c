/*
 * Binds LayerPagerFragment's views from its inflated layout into its fields: a SlidingTabLayout
 * with a ViewPager, the main content layout, the empty-state image and text views, and two
 * clickable views, the handle button and the retry row. Each clickable view is cast into its field
 * and also given a debouncing listener that forwards to onViewClicked with the tapped view. unbind
 * must come after the constructor and only once. It nulls the eight fields, then removes both
 * listeners through the references this class keeps.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.tablayout.SlidingTabLayout;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for LayerPagerFragment. */
public class LayerPagerFragment_ViewBinding implements Unbinder {
  private LayerPagerFragment target;

  /**
   * Held here as well as on the fragment, because unbind nulls the fragment's field before it
   * detaches this view's listener.
   */
  private View tvHandleBtnView;

  private View llRetryView;

  @UiThread
  public LayerPagerFragment_ViewBinding(final LayerPagerFragment target, View source) {
    this.target = target;

    View view;
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    // A missing R.id.tv_handle_btn throws IllegalStateException with this description in its
    // message. A view of the wrong type fails in castView on the next line.
    view = Utils.findRequiredView(source, R.id.tv_handle_btn, "field 'tvHandleBtn' and method 'onViewClicked'");
    target.tvHandleBtn = Utils.castView(view, R.id.tv_handle_btn, "field 'tvHandleBtn'", TextView.class);
    tvHandleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter, so this listener holds the fragment until
        // unbind detaches it.
        target.onViewClicked(p0);
      }
    });
    target.ivNoHasCourse = Utils.findRequiredViewAsType(source, R.id.iv_no_has_course, "field 'ivNoHasCourse'", ImageView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_retry, "field 'll_retry' and method 'onViewClicked'");
    target.ll_retry = Utils.castView(view, R.id.ll_retry, "field 'll_retry'", LinearLayout.class);
    llRetryView = view;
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
    LayerPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNoData = null;
    target.tvHandleBtn = null;
    target.ivNoHasCourse = null;
    target.tab = null;
    target.viewpager = null;
    target.tv_empty = null;
    target.ll_main = null;
    target.ll_retry = null;
    tvHandleBtnView.setOnClickListener(null);
    tvHandleBtnView = null;
    llRetryView.setOnClickListener(null);
    llRetryView = null;
  }
}
