/*
 * Binds LayerSituationFragment's views from its inflated layout: two RecyclerViews, three text
 * views, and three clickable views, a retry row and two RoundTextView buttons. All three clicks go
 * through debouncing listeners to one onViewClicked method, which receives the tapped view. The
 * binder remembers each clickable view in its own field so unbind can detach the listeners after
 * nulling the fragment's fields. unbind works once per instance.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.roundview.RoundTextView;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for LayerSituationFragment. */
public class LayerSituationFragment_ViewBinding implements Unbinder {
  private LayerSituationFragment target;

  /**
   * One of three references used only by unbind. Adding a click binding means adding a field here
   * and a matching removal in unbind.
   */
  private View llRetryView;

  private View tvReferLayerView;

  private View tvReferClassView;

  @UiThread
  public LayerSituationFragment_ViewBinding(final LayerSituationFragment target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.groupRv = Utils.findRequiredViewAsType(source, R.id.group_rv, "field 'groupRv'", RecyclerView.class);
    target.tvLayerPreview = Utils.findRequiredViewAsType(source, R.id.tv_layer_preview, "field 'tvLayerPreview'", TextView.class);
    target.tvCoursePreview = Utils.findRequiredViewAsType(source, R.id.tv_course_preview, "field 'tvCoursePreview'", TextView.class);
    target.tvCourseLayerName = Utils.findRequiredViewAsType(source, R.id.tv_course_layer_name, "field 'tvCourseLayerName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_retry, "field 'll_retry' and method 'onViewClicked'");
    target.ll_retry = Utils.castView(view, R.id.ll_retry, "field 'll_retry'", LinearLayout.class);
    llRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_refer_layer and tv_refer_class are typed RoundTextView, so castView throws
    // IllegalStateException if the layout uses a plain TextView for either id.
    view = Utils.findRequiredView(source, R.id.tv_refer_layer, "field 'tv_refer_layer' and method 'onViewClicked'");
    target.tv_refer_layer = Utils.castView(view, R.id.tv_refer_layer, "field 'tv_refer_layer'", RoundTextView.class);
    tvReferLayerView = view;
    // This is the same handler as the retry row and the class button, so onViewClicked must tell
    // the three apart from its view argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refer_class, "field 'tv_refer_class' and method 'onViewClicked'");
    target.tv_refer_class = Utils.castView(view, R.id.tv_refer_class, "field 'tv_refer_class'", RoundTextView.class);
    tvReferClassView = view;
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
    LayerSituationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field resets, so a repeated unbind hits the check above and
    // throws.
    this.target = null;

    target.mRv = null;
    target.groupRv = null;
    target.tvLayerPreview = null;
    target.tvCoursePreview = null;
    target.tvCourseLayerName = null;
    target.ll_retry = null;
    target.tv_refer_layer = null;
    target.tv_refer_class = null;
    // The fragment's fields are already null here, so the listeners are removed through the
    // binder's own references. This frees the fragment captured by each anonymous listener.
    llRetryView.setOnClickListener(null);
    llRetryView = null;
    tvReferLayerView.setOnClickListener(null);
    tvReferLayerView = null;
    tvReferClassView.setOnClickListener(null);
    tvReferClassView = null;
  }
}
