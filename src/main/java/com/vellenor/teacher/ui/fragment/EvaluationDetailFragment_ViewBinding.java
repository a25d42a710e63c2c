/*
 * Binds EvaluationDetailFragment's title and recycler view, and routes clicks on iv_back to the
 * fragment's no-argument onClick. unbind releases them again.
 */
package com.vellenor.teacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.vellenor.teacher.R;

/** Hand-written equivalent of what butterknife-compiler 8.8.1 would generate for EvaluationDetailFragment. */
public class EvaluationDetailFragment_ViewBinding implements Unbinder {
  private EvaluationDetailFragment target;

  private View ivBackView;

  @UiThread
  public EvaluationDetailFragment_ViewBinding(final EvaluationDetailFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Both lookups throw IllegalStateException naming the field if the id is missing or holds a
    // view of another type.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The click carries no view to the fragment; iv_back is the only source, so none is
        // needed.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes a second unbind throw instead of nulling fields twice.
    this.target = null;

    target.tvTitle = null;
    target.mRv = null;
    // Removing the listener keeps a click that arrives after unbind away from the fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
